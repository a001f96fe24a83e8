/*
 * Resolves integration collisions on a DeltaV repository server and keeps the client-side
 * collision object's properties in step with the server. acceptActiveVersion,
 * acceptCollidingVersion, createMergeVersion and markAsResolved each change server state and then
 * refresh the collision's attributes. They do this by re-querying the server through
 * getDVIntegrationColl and copying the result back with fillAttributes. The getters only read
 * properties that fillAttributes and createIntegrationCollision stored earlier. Those two methods
 * must therefore run before any getter returns meaningful data.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiCollision;
import com.sap.di.sdic.repository.DiCollisionCategoryEnum;
import com.sap.di.sdic.repository.DiCollisionStateEnum;
import com.sap.di.sdic.repository.DiIntegrateCollision;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.ActivityAccessor;
import com.sap.di.sdic.repository.access.CollisionAccessor;
import com.sap.di.sdic.repository.access.IntegrateCollisionAccessor;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.repository.access.VersionedResourceAccessor;
import com.sap.di.sdic.repository.access.WorkspaceAccessor;
import com.sap.di.sdic.repository.access.event.AfterAddToVersionControl;
import com.sap.di.sdic.repository.impl.DiIntegrateCollisionImpl;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.IVersion;
import com.tssap.dtr.client.lib.deltavlib.IWorkspace;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.xcm.CollisionReportFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollisionQuery;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollisionReport;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollisionReportFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollisionResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegrateCollision;
import com.tssap.dtr.client.lib.deltavlib.xcm.IPersistentCollision;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IntegrateCollisionAccessorImpl extends AccessorImpl implements IntegrateCollisionAccessor
{
	/**
	 * Trace location used both for monitor requests and for wrapping server failures into
	 * DiException subclasses.
	 */
	private static final Location TRACE = Location.getLocation(IntegrateCollisionAccessorImpl.class);

	/**
	 * Empty, so fillOtherPropertySet adds no names of its own and the copied property names come
	 * only from the CollisionAccessor.
	 */
	private static final String[] requiredIntCollPropertyNames = new String[] {
	};
	
	public IntegrateCollisionAccessorImpl(DiInternalManager mgr)
	{
		super(mgr);
	}

	/**
	 * Keeps the active version: calls discard on the colliding version, passing the active
	 * version, within the given activity and workspace. It then refreshes the collision and
	 * announces the active resource to AfterAddToVersionControl listeners.
	 */
	public void acceptActiveVersion(DiIntegrateCollision diIntegrateCollision,
								 DiActivity diActivity, DiWorkspace diWorkspace) throws DiException
	{							 	
		// endRequest sits in finally, so every startRequest is closed even when the discard or the
		// refresh throws.
		DiMonitor monitor = diWorkspace.getManager().getMonitor();
		monitor.startRequest(TRACE,
			 "IntegrateCollisionAccessor#acceptActiveVersion");
		try
		{
			VersionedResourceAccessor verAcc = (VersionedResourceAccessor)
                getAccessor(
				 DiVersionedResource.class);
			ActivityAccessor actAcc = (ActivityAccessor) getAccessor(DiActivity.class);
			WorkspaceAccessor wkspcAcc = (WorkspaceAccessor) getAccessor(DiWorkspace.class);
			CollisionAccessor collisionAcc = (CollisionAccessor) getAccessor(DiCollision.class);
			
			// The active and colliding versions are first resolved from the collision's own
			// properties and then mapped to their DeltaV proxies, because discard works on proxies
			// only.
			DiVersionedResource diActiveResource = collisionAcc.getActiveVersion(diIntegrateCollision);
			IVersion dvActiveVer = verAcc.getDeltaVProxyVersion(diActiveResource);
			DiVersionedResource resource = collisionAcc.getCollidingVersion(diIntegrateCollision);
			IVersion dvCollVer = verAcc.getDeltaVProxyVersion(resource);
			IActivity dvActivity = actAcc.getDVActivity(diActivity);
			IWorkspace dvWorkspace = wkspcAcc.getDVWorkspace(diWorkspace);
			
			// The roles here are the reverse of acceptCollidingVersion: the colliding proxy is the
			// receiver and the active proxy is the argument.
			dvCollVer.discard(dvActiveVer, dvActivity, dvWorkspace);
			// refresh the attributes of the collision after the discard
			fillAttributes(diIntegrateCollision, getDVIntegrationColl(
							diIntegrateCollision));
			
			// The resource must be added before informListeners, since listeners see only the
			// resources registered at that moment.
			AfterAddToVersionControl addToVersionControlEvent = new AfterAddToVersionControl(diActivity, true);
			addToVersionControlEvent.addActivityResourceToPersist(diActiveResource);
			addToVersionControlEvent.informListeners();
		}
		catch (VcmFailure e)
		{
			// Only VcmFailure is wrapped; DiException thrown by the accessors passes through
			// unchanged.
			throw new DiRemoteServerException(TRACE, e);
		}
		finally
		{
			monitor.endRequest();
		}							 					
	}
	
	/**
	 * Mirror of acceptActiveVersion that keeps the colliding version instead: discard is called on
	 * the active proxy with the colliding proxy as argument.
	 */
	public void acceptCollidingVersion(DiIntegrateCollision obj,
									DiActivity activity, DiWorkspace workspace) throws DiException
	{
		DiMonitor monitor = workspace.getManager().getMonitor();
		monitor.startRequest(TRACE,
			 "IntegrateCollisionAccessor#acceptCollidingVersion");
		try
		{
			VersionedResourceAccessor verAcc = (VersionedResourceAccessor)
                getAccessor(
				 DiVersionedResource.class);
			ActivityAccessor actAcc = (ActivityAccessor) getAccessor(DiActivity.class);
			WorkspaceAccessor wkspcAcc = (WorkspaceAccessor) getAccessor(DiWorkspace.class);
			CollisionAccessor collisionAcc = (CollisionAccessor) getAccessor(DiCollision.class);
			
			DiVersionedResource diActiveVersion = collisionAcc.getActiveVersion(obj);
			IVersion dvActiveVer = verAcc.getDeltaVProxyVersion(diActiveVersion);
			DiVersionedResource diCollidingVersion = collisionAcc.getCollidingVersion(obj);
			IVersion dvCollVer = verAcc.getDeltaVProxyVersion(diCollidingVersion);
			IActivity dvActivity = actAcc.getDVActivity(activity);
			IWorkspace dvWorkspace = wkspcAcc.getDVWorkspace(workspace);
			
			dvActiveVer.discard(dvCollVer, dvActivity, dvWorkspace);
			// refresh the attributes of the collision after the discard
			fillAttributes(obj, getDVIntegrationColl(obj));
			
			AfterAddToVersionControl addToVersionControlEvent = new AfterAddToVersionControl(activity, true);
			// Here the colliding version, not the active one, is handed to listeners for
			// persisting.
			addToVersionControlEvent.addActivityResourceToPersist(diCollidingVersion);
			addToVersionControlEvent.informListeners();
		}
		catch (VcmFailure e)
		{
			throw new DiRemoteServerException(TRACE, e);
		}
		finally
		{
			monitor.endRequest();
		}							 					
	}
	
	/**
	 * Looks up the activity by the stored workspace relation and the integrated-activity path that
	 * fillPrefetchedProperties records on every refresh.
	 */
	public DiActivity getIntegratedActivity(DiIntegrateCollision obj)
		throws DiException
	{
		ActivityAccessor actAcc = (ActivityAccessor) getAccessor(DiActivity.class);
		
		return actAcc.getActivityByPath(
					(DiWorkspace) getProperty(obj, DiPropertyNameList.DiRelation.WORKSPACE),
					 (String) getProperty(obj, DiPropertyNameList.DiSDICPropertyName.INTEGRATED_ACTIVITY_PATH));
	}
	
	/**
	 * The resolving-activity path is stored only when the server reports a resolving activity. For
	 * an unresolved collision this property may never have been set.
	 */
	public DiActivity getResolvingActivity(DiIntegrateCollision obj)
		throws DiException
	{
		ActivityAccessor actAcc = (ActivityAccessor) getAccessor(DiActivity.class);
		
		return actAcc.getActivityByPath(
					(DiWorkspace) getProperty(obj, DiPropertyNameList.DiRelation.WORKSPACE),
					 (String) getProperty(obj, DiPropertyNameList.DiSDICPropertyName.RESOLVING_ACTIVITY_PATH));						
	}
	
	/**
	 * Always throws; merged versions are reached through createMergeVersion instead.
	 */
	public DiVersionedFile getMergedVersion(DiIntegrateCollision obj)
	{
		throw new SAPUnsupportedOperationException(TRACE,
			"com.sap.exception.standard_0029",
			new Object[]{ "getMergedVersion()"});
	}
	
	/**
	 * Returns the date stored by the last refresh; fillPrefetchedProperties writes it
	 * unconditionally.
	 */
	public Date getResolutionDate(DiIntegrateCollision obj)
		throws DiException
	{
		return getDateProperty(obj, DiPropertyNameList.DiSDICPropertyName.RESOLUTION_DATE);
	}
	
	public DiWorkspace getWorkspace(DiIntegrateCollision obj) throws DiException
	{
		return (DiWorkspace) getProperty(obj, DiPropertyNameList.DiRelation.WORKSPACE); 
	}
	
	public String getResolvedBy(DiIntegrateCollision obj) throws DiException
	{
		return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.RESOLVED_BY); 
	}

	/**
	 * The workspace relation and workspace ID are set before fillAttributes. This matters because
	 * any later getDVIntegrationColl call reads the WORKSPACE property to build its server query.
	 */
	public DiIntegrateCollision createIntegrationCollision(DiWorkspace object, IIntegrateCollision obj) throws DiException
	{
        DiIntegrateCollisionImpl intColl = new DiIntegrateCollisionImpl(object.getManager());
        // fill default URL key
        setURLKey(object, intColl);
        setProperty(intColl, DiPropertyNameList.DiRelation.WORKSPACE, object);
        // The workspace ID is copied from the workspace object's own property store rather than
        // obtained from the server.
        setProperty(intColl, 
            DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID, 
            ((DiObjectImpl)object).getPropertyValue(DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID));
		fillAttributes(intColl, obj);
		return intColl;
	}	
	
	/**
	 * Queries the server for collisions of the stored workspace and integrated activity. A single
	 * match is returned; of several, the one on this collision's resource; else null.
	 */
	public IIntegrateCollision getDVIntegrationColl(DiIntegrateCollision intColl) throws DiException
	{
		// Unlike the other server calls here, the monitor request starts before the try, so a
		// failure while building the query leaves the request open.
		DiMonitor monitor = intColl.getManager().getMonitor();
		monitor.startRequest(TRACE,
		 "IntegrationCollisionAccessor#getDVIntegrationCollision(DiIntegrateCollision )");
		ICollisionReportFactory collisionFactory = CollisionReportFactory.getInstance();
		DTRHost host = getDTRHost(intColl);
		ICollisionQuery collisionQuery = collisionFactory.createQuery();
		// The query is narrowed to this collision's workspace and integrated activity; the
		// resource is matched afterwards by path.
		DiWorkspace workspace = (DiWorkspace) getProperty(intColl, DiPropertyNameList.DiRelation.WORKSPACE);
		collisionQuery.setWorkspace(workspace.getAbsoluteRemotePath());
		collisionQuery.setIntegratedActivity(getStringProperty(intColl, DiPropertyNameList.DiSDICPropertyName.INTEGRATED_ACTIVITY_PATH));
		ICollisionReport collisionReport = collisionFactory.createReport(host.getConnectionID(), host.ensureBaseServerPath(""));
		IIntegrateCollision integrateCollision = null;
		try
		{
			IPersistentCollision[] collisions = collisionReport.select(collisionQuery);
			// The activity may collide on several resources: the collision of this resource is taken.
			String path = getStringProperty(intColl, DiPropertyNameList.DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
			for (int i = 0; i < collisions.length; i++)
			{
				// With exactly one result it is taken regardless of path. Otherwise the last
				// result whose resource path equals ABSOLUTE_REMOTE_PATH wins. For example, three
				// results with none matching leave the result null.
				if (collisions.length == 1 || collisions[i].getCollisionResource().getPath().equals(path))
				{
					integrateCollision = collisions[i];
				}
			}
		}
		catch (VcmFailure e)
		{
			// Failures are wrapped as plain DiException here, not as DiRemoteServerException as in
			// the other methods.
			throw new DiException(TRACE, e);
		}
		finally
		{
			monitor.endRequest();
		}	
		// Callers pass this value straight to fillAttributes, which dereferences it, so they rely
		// on the query finding a match.
		return integrateCollision;			
	}
	
	public DiCollisionCategoryEnum getCollisionCategory(DiIntegrateCollision obj)
		throws DiException
	{
		// Constant; it is not read from the server.
		return DiCollisionCategoryEnum.INTEGRATE;
	}


    /**
     * Returns whatever the COLLISION_STATE property holds, cast to the enum.
     */
    public DiCollisionStateEnum getCollisionState(DiIntegrateCollision intColl)
        throws DiException
    {
		// The collision resource's state name is stored as its DiCollisionStateEnum.
		return (DiCollisionStateEnum) getProperty(intColl, DiPropertyNameList.DiSDICPropertyName.COLLISION_STATE);
    }
	
	/**
	 * Checks out the active version for edit in the given activity, refreshes the collision, and
	 * returns that same active version as the merge target. The cast requires the active version
	 * to be a file.
	 */
	public DiVersionedFile createMergeVersion(DiIntegrateCollision obj,
				DiActivity activity, DiWorkspace workspace) throws DiException
	{
		DiVersionedResource activeVersion = obj.getActiveVersion();
		// The refresh follows the checkout so that the stored properties reflect the checked-out
		// state on the server.
		activeVersion.checkoutForEdit(activity, true);
		fillAttributes(obj, getDVIntegrationColl(obj));
		return ((DiVersionedFile)activeVersion);
	}
	
	/**
	 * Marks the merge by replacing the predecessor set of the active version's working resource
	 * with one entry: the DeltaV active version of mergedVersion. Unlike the accept methods, it
	 * opens no monitor request and fires no event.
	 */
	public void markAsResolved(DiIntegrateCollision obj,
									DiVersionedFile mergedVersion) throws DiException
	{
		DiVersionedResource activeVersion = obj.getActiveVersion();
		VersionedResourceAccessor acc = (VersionedResourceAccessor) 
			getAccessor(DiVersionedResource.class);
		IVersion dvMergedVer = acc.getDVActiveVersion(mergedVersion); 
		try
		{
			// A one-element array replaces any earlier predecessors entirely rather than adding to
			// them.
			acc.getWorkingResource(activeVersion).setPredecessorSet(new IVersion[]{ dvMergedVer});
			
			fillAttributes(obj, getDVIntegrationColl(obj));
		}
		catch (VcmFailure e)
		{
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	/**
	 * Copies every required property present on the server collision resource into the client
	 * object by name, then fills the prefetched values.
	 */
	private void fillAttributes(DiIntegrateCollision diInteColl, IIntegrateCollision dvInteColl) throws DiException
	{
		List<String> requiredPropertyNames = new ArrayList<String>();
		fillOtherPropertySet(requiredPropertyNames);
		// the workspace property is not copied from the collision resource
		requiredPropertyNames.remove(DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE.getQualifiedName());
		String[] propNames = requiredPropertyNames.toArray(new String[requiredPropertyNames.size()]);
				
		ICollisionResource dvResource = dvInteColl.getCollisionResource();
		try {
			
			for (int i = 0; i < propNames.length; i++) {
						
							IProperty prop = dvResource.getProperty(propNames[i]);
							// Properties the server does not return are skipped, so their previous
							// client values stay in place.
							if (prop!= null) {
								setProperty(diInteColl, DiPropertyNameList.DiPropertyNameImpl.getFromName(propNames[i]), 
												prop.getValue());
							}
					}
			// Runs after the generic copy, so values it sets override any of the same name copied
			// in the loop.
			fillPrefetchedProperties(diInteColl, dvInteColl);
		}
		catch (VcmFailure e)
		{
			throw new DiRemoteServerException(TRACE, e);
		}
	
	}
	
   /**
    * Builds the name list by appending this class's own names, of which there are none, and then
    * letting the CollisionAccessor append its names to the same list.
    */
   private void fillOtherPropertySet(List<String> requiredPropertyNames)
    {
        for (int i = 0; i < requiredIntCollPropertyNames.length; i++ )
        {
            requiredPropertyNames.add(requiredIntCollPropertyNames[i]);
        }
        
        CollisionAccessor collAcc = (CollisionAccessor) getAccessor(DiCollision.class);
        collAcc.fillOtherPropertySet(requiredPropertyNames);
    }

	/**
	 * Layers the prefetched values in order: collision-level, then resource-level, then the
	 * activity paths, the resolution date and resolved-by taken directly from the collision
	 * resource.
	 */
	private void fillPrefetchedProperties(
            DiIntegrateCollision diInteCollision,
            IIntegrateCollision dvIntCollision) throws DiException
    {
      
        try
        {
            CollisionAccessor collAcc = (CollisionAccessor) getAccessor(DiCollision.class);
            collAcc.fillPrefetchedProperties(diInteCollision, dvIntCollision);
            ICollisionResource collisionResource = dvIntCollision.getCollisionResource();
            ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
            resAcc.fillPrefetchedProperties(diInteCollision, collisionResource);
            
            // take the values of the properties stored on the DAV collision resource
            IActivity integratedActivity = collisionResource.getIntegratedActivity();
            // The integrated activity is used without a null check, while the resolving activity
            // is checked.
            setProperty(diInteCollision, DiPropertyNameList.DiSDICPropertyName.INTEGRATED_ACTIVITY_PATH, 
                integratedActivity.getPath());

            IActivity resolvingActivity = collisionResource.getResolvingActivity();
            // For an unresolved collision the resolving-activity path keeps whatever value it had
            // before.
            if (resolvingActivity != null) {
                setProperty(diInteCollision, DiPropertyNameList.DiSDICPropertyName.RESOLVING_ACTIVITY_PATH,
				 resolvingActivity.getPath());
            }
            // The date and resolver are stored exactly as the resource returns them, without a
            // null check.
            setProperty(diInteCollision, DiPropertyNameList.DiSDICPropertyName.RESOLUTION_DATE,
                collisionResource.getResolutionDate());
            setProperty(diInteCollision, DiPropertyNameList.DiSDICPropertyName.RESOLVED_BY,
                collisionResource.getResolvedBy());
        }
        catch (VcmFailure e)
        {
            throw new DiRemoteServerException(TRACE, e);
        }
    }
}
