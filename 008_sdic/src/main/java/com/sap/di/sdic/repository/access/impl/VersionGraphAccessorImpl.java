/*
 * Maps a DeltaV version history on a DTR server into SDIC version-graph objects: revisions,
 * revision relations, root revision and active version or revision in a workspace.
 * createDiVersionGraph finds the history for a versioned resource and copies its properties onto a
 * new graph with fillAttributes. It then builds every revision and relation with
 * updateVersionGraph and caches them as SDIC properties on the graph; refresh reruns that build.
 * The revision, relation and root getters return the cached property when present, otherwise they
 * reopen the history from the graph's ABSOLUTE_REMOTE_PATH. Public operations are bracketed by
 * monitor.startRequest/endRequest, and VcmFailure from the client library is wrapped into
 * DiException or DiRemoteServerException.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiRevision;
import com.sap.di.sdic.repository.DiRevisionRelation;
import com.sap.di.sdic.repository.DiVersionGraph;
import com.sap.di.sdic.repository.DiVersionGraphRevision;
import com.sap.di.sdic.repository.DiVersionHistory;
import com.sap.di.sdic.repository.DiVersionRelation;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.RevisionAccessor;
import com.sap.di.sdic.repository.access.RevisionRelationAccessor;
import com.sap.di.sdic.repository.access.VersionGraphAccessor;
import com.sap.di.sdic.repository.access.VersionGraphRevisionAccessor;
import com.sap.di.sdic.repository.access.VersionHistoryAccessor;
import com.sap.di.sdic.repository.access.VersionedResourceAccessor;
import com.sap.di.sdic.repository.access.WorkspaceAccessor;
import com.sap.di.sdic.repository.impl.DiVersionGraphImpl;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IVersion;
import com.tssap.dtr.client.lib.deltavlib.IVersionControlledResource;
import com.tssap.dtr.client.lib.deltavlib.IVersionHistory;
import com.tssap.dtr.client.lib.deltavlib.IWorkspace;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.factory.DefaultPropertyManagerAccess;
import com.tssap.dtr.client.lib.deltavlib.properties.ICachedPropertyManager;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.xcm.VersionRelation;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Holds no state of its own beyond what AccessorImpl keeps; all per-graph data lives in SDIC
 * properties on the DiObjectImpl instances passed in, so one accessor serves many graphs.
 */
public class VersionGraphAccessorImpl extends AccessorImpl implements VersionGraphAccessor {

	/**
	 * Trace location passed to every monitor request and every wrapped exception raised here.
	 */
	private final static Location TRACE = 
		Location.getLocation(VersionGraphAccessorImpl.class );
	
	public VersionGraphAccessorImpl( DiInternalManager mgr ) {
		super(mgr);
	}

	/**
	 * Always throws SAPUnsupportedOperationException with message key standard_0029 and the method
	 * name as its argument; the revision-based getters below supply graph data instead.
	 */
	public DiVersionRelation[] getVersionRelations(DiVersionGraph obj) {
		throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
				new Object[] { "getVersionRelations()" });		
	}

	/**
	 * Always throws SAPUnsupportedOperationException, like getVersionRelations.
	 */
	public DiVersionedResource[] getContainedVersions(DiVersionGraph obj) {
		throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
				new Object[] { "getContainedVersions()" });		
	}

	/**
	 * Always throws SAPUnsupportedOperationException; the overload that takes a DiWorkspace does
	 * the lookup.
	 */
	public DiVersionedResource getActiveVersion(DiVersionGraph obj) {
		throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
				new Object[] { "getActiveVersion()" });		
	}
	
	
	/**
	 * When creating the DiVersionGraph object, provided properties such as repository path are
	 * fetched and set on DiVersionGraph object.
	 */
	private void fillAttributes(DiObject sdicObj, Object dvObj) 
		throws DiException {
		
		// The request starts before the try, so the finally always ends it, even when a cast or a
		// remote call fails.
		DiMonitor monitor = sdicObj.getManager().getMonitor();
		monitor.startRequest(TRACE, "VersionGraphAccessor#fillAttributes");
		
		try {
			// The DeltaV client's list of property names cached for version histories; each name
			// is read from the resource and stored under the SDIC property with the same name.
			ICachedPropertyManager cachedPropMgr = DefaultPropertyManagerAccess.getInstance();
			String[] props =  cachedPropMgr.getResourceCachedProperties_(IVersionHistory.class);
			
			// dvObj must be an IResource (createDiVersionGraph passes an IVersionHistory) and
			// sdicObj a DiObjectImpl, otherwise the cast throws ClassCastException.
			IResource dvResource = (IResource)dvObj;
			DiObjectImpl impl = (DiObjectImpl)sdicObj; 
			IProperty prop = null;
			
			for (int i = 0; i < props.length; i++) {
				try {
					prop = dvResource.getProperty(props[i]);
					// Properties the resource doesn't carry are skipped, so the SDIC object gets
					// no entry for them rather than a null value.
					if (prop != null) {
						impl.setSDICProperty(
							 DiPropertyNameList.DiPropertyNameImpl.getFromName(props[i]),
								 prop.getValue());

					 }
				 } catch (VcmFailure e) {
					 // One failing property stops the fill; properties already copied stay on the
					 // object.
					 throw new DiRemoteServerException(TRACE, e);
				 }
			}
			
			// Path and name are read directly from the resource rather than from the cached
			// property list, and they are set after the cached properties.
			fillPrefetchedProperties(sdicObj, dvObj);

		} finally {
			monitor.endRequest();
		}
	}
	
	private void fillPrefetchedProperties(DiObject res, Object obj) throws DiException {
		DiObjectImpl diObjImpl = (DiObjectImpl)res;
		IResource dvResource = (IResource)obj;		
	 	try {
			// ABSOLUTE_REMOTE_PATH is what every reload path in this class later uses to reopen
			// the version history.
			diObjImpl.setSDICProperty(DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, dvResource.getPath() );
			diObjImpl.setSDICProperty(DiSDICPropertyName.CANONICAL_PATH, dvResource.getCanonicalPath());
			diObjImpl.setSDICProperty(DiSDICPropertyName.NAME, dvResource.getCanonicalName() );
		} catch (VcmFailure e) {
			throw new DiRemoteServerException(TRACE, e);
 		} 
		
	}
	
	/**
	 * Returns REVISION_RELATION_LIST if updateVersionGraph has cached it; otherwise it rebuilds
	 * the deduplicated relation set from the server and returns it without storing it, so each
	 * call on an uncached graph goes back to the server.
	 */
	public DiRevisionRelation[] getRevisionRelations( DiVersionGraph impl ) throws DiException {
		DiMonitor monitor = impl.getManager().getMonitor();
		monitor.startRequest(TRACE, "VersionGraphAccessor#getRevisionRelations");
		
		DiRevisionRelation[] revRelations = null;
		DiRevisionRelation[] tempRevRelations = null;
		
		tempRevRelations = (DiRevisionRelation[])
			((DiObjectImpl)impl).getSDICProperty( DiSDICPropertyName.REVISION_RELATION_LIST );
				 
		// This cache hit returns before the try/finally, so it has to end the monitor request
		// itself.
		if (tempRevRelations != null) {
			revRelations = tempRevRelations;

			monitor.endRequest();
			return revRelations;
		}
		
		// The path and host are resolved outside the try, so a failure here escapes without
		// reaching the finally.
		String resourcePath = getStringProperty(impl, 
				DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
		DTRHost dtrHost = getDTRHost(impl);
			 
		try {
			IVersionHistory versionHistory = dtrHost.getDeltaVLocatorFactory().
					createVersionHistory( dtrHost.getConnectionID(), resourcePath );
			
			IVersion [] versions = versionHistory.getVersionSet();
			
			// Keyed by relation resource path so that a relation reported from both of its ends is
			// created once. For example, with A→B, A's successor relation and B's predecessor
			// relation share one path and give one entry.
			HashMap<String,DiRevisionRelation> pathRelationMap = new HashMap<String,DiRevisionRelation>();

			RevisionRelationAccessor revisionAccessor = (RevisionRelationAccessor)
				getAccessor(DiRevisionRelation.class);
			for (int i=0; i < versions.length; i++) {     			
				VersionRelation[] preRels = versions[i].getPredecessorRelationSet();
				if (preRels != null) {					
					for(int pi=0; pi < preRels.length; pi++) {						
						// Predecessors are scanned before successors for each version, so the
						// first occurrence of a path decides which VersionRelation the single
						// DiRevisionRelation is built from.
						if ( pathRelationMap.get( preRels[pi].getRelationResourcePath() ) == null ){
							DiRevisionRelation relation = 
								revisionAccessor.createDiRevisionRelation(impl, preRels[pi]);
							pathRelationMap.put(preRels[pi].getRelationResourcePath(), relation);
						}
					}
				}
				VersionRelation[] sucRels = versions[i].getSuccessorRelationSet();
				if (sucRels != null) {					
					for(int si=0; si < sucRels.length; si++) {						
						if ( pathRelationMap.get( sucRels[si].getRelationResourcePath() ) == null ) {
							DiRevisionRelation relation =
								revisionAccessor.createDiRevisionRelation(impl, sucRels[si]);
							pathRelationMap.put(sucRels[si].getRelationResourcePath(), relation);
						}
					}
				}
				
			}

			// Element order follows HashMap iteration, not the order of the version set.
			return pathRelationMap.values().toArray( 
				new DiRevisionRelation[pathRelationMap.size()] );
		} catch (VcmFailure e) {
			// Wrapped as a plain DiException here, while fillAttributes uses
			// DiRemoteServerException.
			throw new DiException(TRACE, e);
		} finally {
			monitor.endRequest();
		}
	}

	/**
	 * Returns the cached REVISION_LIST when set; otherwise it creates one DiVersionGraphRevision
	 * per server version, in getVersionSet order, without caching the result.
	 */
	public DiVersionGraphRevision[] getContainedRevisions( 
			DiVersionGraph impl ) throws DiException {
		DiMonitor monitor = impl.getManager().getMonitor();
		monitor.startRequest(TRACE, "VersionGraphAccessor#getContainedRevisions");
		
		DiVersionGraphRevision[] revisioins = null;
		
		
		DiVersionGraphRevision[] tempRevision =  
			(DiVersionGraphRevision[])((DiObjectImpl)impl).getSDICProperty(DiSDICPropertyName.REVISION_LIST);
		// A cache hit returns outside the try/finally, hence the explicit endRequest.
		if (tempRevision != null) {
			revisioins = tempRevision;

			monitor.endRequest();
			return revisioins;
		}
		
		String resourcePath = getStringProperty(impl, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
		DTRHost dtrHost = getDTRHost(impl);
			 
		try {
			// The inner try only converts VcmFailure; the outer finally ends the monitor request
			// on every exit from the fetch.
			try {
				IVersionHistory versionHistory =
						dtrHost.getDeltaVLocatorFactory().
						createVersionHistory( dtrHost.getConnectionID(), resourcePath );
				IVersion [] versions = versionHistory.getVersionSet();
				// The array size equals the number of versions; an empty history yields an empty
				// array, not null.
				DiVersionGraphRevision [] diRevision = new DiVersionGraphRevision[versions.length];
				
				VersionGraphRevisionAccessor verGraphRevisionAccessor =
					(VersionGraphRevisionAccessor) getAccessor(DiVersionGraphRevision.class);
				
				for (int i = 0; i < versions.length; i++){
					diRevision[i] = verGraphRevisionAccessor
						.createDiVersionGraphRevision(impl, versions[i]);					
				} 
				
				return diRevision;
			} catch (VcmFailure e) {
				throw new DiException(TRACE, e);
			} 
		} finally {
			monitor.endRequest();
		}
	}
	
	public DiRevision getActiveRevision( DiVersionGraph impl ) throws DiException {
		throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
				new Object[] { "getActiveRevision()" });
	}
	/*
	 * (non-Javadoc)
	 * @see com.sap.di.sdic.repository.access.VersionGraphAccessor#getVersionHistory(com.sap.di.sdic.repository.DiVersionGraph)
	 */
	public DiVersionHistory getVersionHistory( DiVersionGraph impl ) throws DiException {
		throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
				new Object[] { "getVersionHistory()" });
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.sap.di.sdic.repository.access.VersionGraphAccessor#getActiveVersion(com.sap.di.sdic.repository.DiVersionGraph, com.sap.di.sdic.repository.DiWorkspace)
	 */
	public DiVersionedResource getActiveVersion( DiVersionGraph impl, DiWorkspace diWorkspace ) throws DiException {			
		// Not cached: each call asks the server for the version that diWorkspace currently
		// selects.
		DiMonitor monitor = impl.getManager().getMonitor();
		monitor.startRequest(TRACE, "VersionGraphAccessor#getActiveVersion");
		
		String resourcePath = getStringProperty(impl, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
		DTRHost dtrHost = getDTRHost(impl);
			 
		WorkspaceAccessor workspaceAccessor =
			(WorkspaceAccessor)getAccessor(DiWorkspace.class);
		// The DeltaV workspace is resolved before the try, so a failure here isn't wrapped by the
		// VcmFailure handler below.
		IWorkspace iWS = workspaceAccessor.getDVWorkspace(diWorkspace);
 		 	 
		try {
			IVersionHistory versionHistory =
				dtrHost.getDeltaVLocatorFactory().
					createVersionHistory( dtrHost.getConnectionID(), resourcePath );
 
			// The version history reports which of its versions is active in that workspace;
			// getVersionSelector then gives the version-controlled resource in the workspace that
			// selects it, which is what the versioned-resource accessor wraps.
			IVersion version = 
				versionHistory.getActiveVersionInWorkspace(iWS);
			IVersionControlledResource iVCR = version.getVersionSelector(iWS);
 
			VersionedResourceAccessor verResAccessor = 
				(VersionedResourceAccessor)getAccessor(DiVersionedResource.class);
			DiVersionedResource diVerRes = verResAccessor.createVersionedResource(impl, iVCR);
		
			// copy workspace
			String workspacePath = getStringProperty(diWorkspace, DiSDICPropertyName.DAV_WORKSPACE);
			((DiObjectImpl)diVerRes).setSDICProperty(DiSDICPropertyName.DAV_WORKSPACE, workspacePath);
			
			// copy workspace id
			IDProperty  workspaceID = 
				(IDProperty)((DiObjectImpl)diWorkspace).getSDICProperty( DiSDICPropertyName.WORKSPACE_ID );
			((DiObjectImpl)diVerRes).setSDICProperty(DiSDICPropertyName.WORKSPACE_ID, workspaceID);
			 
			return diVerRes;
		} catch (VcmFailure e) {
			throw new DiException(TRACE, e);
		} finally {
			monitor.endRequest();
		}
		 
	}
	 
	/*
	 * (non-Javadoc)
	 * @see com.sap.di.sdic.repository.access.VersionGraphAccessor#createDiVersionGraph(com.sap.di.sdic.repository.DiVersionedResource)
	 */
	public DiVersionGraph createDiVersionGraph( 
			DiVersionedResource diVersionedResource ) throws DiException  {		
		 
		// Builds a graph for the versioned resource's history and fills it eagerly, so later
		// cached getters avoid server calls.
		DiMonitor monitor = diVersionedResource.getManager().getMonitor();
		monitor.startRequest(TRACE, "VersionGraphAccessor#createDiVersionGraph");
		
		VersionedResourceAccessor versionedResourceAccessor =
			(VersionedResourceAccessor) getAccessor( DiVersionedResource.class );
		
		// check if the version is new added version and not yet exists in the repository
		if(diVersionedResource.getVersionState() == 
				DiVersionedResourceStateEnum.CHECKED_OUT_FOR_CREATE) {
			monitor.endRequest();
			return null;
		}
		
		try {
			// When the versioned resource has a version-controlled resource, its history is used
			// directly; otherwise the history is located by object ID.
			IVersionControlledResource vcr = versionedResourceAccessor.getDVVCR( diVersionedResource );
			IVersionHistory versionHistory = null;
			
			if ( vcr != null ) {
				versionHistory = vcr.getVersionHistory();
			} else {
				// For an object ID of X the path is "nonvresbyid/X", which ensureBaseServerPath
				// turns into a server path before the history is opened.
				String path = "nonvresbyid/" + diVersionedResource.getObjectID();
				
				DTRHost dtrHost = getDTRHost(diVersionedResource);
				versionHistory = dtrHost.getDeltaVLocatorFactory().
					createVersionHistory( dtrHost.getConnectionID(), dtrHost.ensureBaseServerPath (path) );
			}
			 
			DiVersionGraph diVersionGraph = 
				new DiVersionGraphImpl( diVersionedResource.getManager() );
			
			// fillAttributes stores ABSOLUTE_REMOTE_PATH, which getRevisionRelations,
			// getRootRevision and refresh later need to reopen this history; the URL key is taken
			// from the source resource.
			fillAttributes(diVersionGraph, versionHistory);
			((DiObjectImpl)diVersionGraph).setURLKey(getURLKey(diVersionedResource));
			
			// Fills REVISION_LIST, REVISION_RELATION_LIST and ROOT_REVISION so the getters hit the
			// cache.
			updateVersionGraph(diVersionGraph, versionHistory);
			
			return diVersionGraph;
		} catch (VcmFailure e) {
			throw new DiException(TRACE, e);
		} finally {
			monitor.endRequest();
		}
	}
	 
	/**
	 * Returns the cached ROOT_REVISION if present; otherwise it fetches the root version and
	 * returns a new revision object that isn't cached and isn't the instance held in
	 * REVISION_LIST.
	 */
	public DiVersionGraphRevision getRootRevision( DiVersionGraph impl ) throws DiException {
		DiMonitor monitor = impl.getManager().getMonitor();
		monitor.startRequest(TRACE, "VersionGraphAccessor#getRootRevision");
		
		DiVersionGraphRevision revision = null;
		 
		revision = (DiVersionGraphRevision)((DiObjectImpl)impl).getSDICProperty(
			DiSDICPropertyName.ROOT_REVISION);
		
		if (revision!=null) {
			monitor.endRequest();
			return revision;
		}
		
		String resourcePath = getStringProperty(impl, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
		DTRHost dtrHost = getDTRHost(impl);
			 		
		try {
			IVersionHistory versionHistory =
					dtrHost.getDeltaVLocatorFactory().
					createVersionHistory( dtrHost.getConnectionID(), resourcePath );
			
			IVersion version = versionHistory.getRootVersion();
			
			VersionGraphRevisionAccessor verGraphRevisionAccessor =
				(VersionGraphRevisionAccessor) getAccessor(DiVersionGraphRevision.class);
			return verGraphRevisionAccessor.createDiVersionGraphRevision(impl, version);								
		} catch (VcmFailure e) {
			throw new DiException(TRACE, e);
		} finally {
			monitor.endRequest();
		}
	}
	/*
	 * (non-Javadoc)
	 * @see com.sap.di.sdic.repository.access.VersionGraphAccessor#getActiveRevision(com.sap.di.sdic.repository.DiVersionGraph, com.sap.di.sdic.repository.DiWorkspace)
	 */
	public DiRevision getActiveRevision( DiVersionGraph impl, DiWorkspace diWorkspace ) throws DiException {
		// Same lookup as getActiveVersion, but wraps the active version itself as a DiRevision and
		// copies the workspace path and ID onto it via copyProperty.
		DiMonitor monitor = impl.getManager().getMonitor();
		monitor.startRequest(TRACE, "VersionGraphAccessor#getActiveRevision");
		
		String resourcePath = getStringProperty(impl, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
		DTRHost dtrHost = getDTRHost(impl);
			 
		WorkspaceAccessor workspaceAccessor = 
			(WorkspaceAccessor)getAccessor(DiWorkspace.class);
		IWorkspace iWS = workspaceAccessor.getDVWorkspace(diWorkspace);
		 	 
		try {
			IVersionHistory versionHistory =
					dtrHost.getDeltaVLocatorFactory().
					createVersionHistory( dtrHost.getConnectionID(), resourcePath );
			
			IVersion version = versionHistory.getActiveVersionInWorkspace(iWS);
			
			RevisionAccessor revisionAccessor = 
				(RevisionAccessor)getAccessor(DiRevision.class);
			DiRevision revision = revisionAccessor.createDiRevision(impl, version);
			
			copyProperty(diWorkspace, revision, DiSDICPropertyName.DAV_WORKSPACE);
			copyProperty(diWorkspace, revision, DiSDICPropertyName.WORKSPACE_ID);
			
			return revision;			
		} catch (VcmFailure e) {
			throw new DiException(TRACE, e);
		} finally {
			monitor.endRequest();
		}
	}
	/*
	 * (non-Javadoc)
	 * @see com.sap.di.sdic.repository.access.VersionGraphAccessor#getVersionHistory(com.sap.di.sdic.repository.DiVersionGraph, com.sap.di.sdic.repository.DiWorkspace)
	 */
	public DiVersionHistory getVersionHistory( DiVersionGraph impl, 
			DiWorkspace diWorkspace ) throws DiException {
		// Creation is delegated entirely to the version-history accessor; this method only
		// brackets it with a monitor request, and nothing is cached here.
		DiMonitor monitor = impl.getManager().getMonitor();
		monitor.startRequest(TRACE, "VersionGraphAccessor#getVersionHistory");
		
		try {
			VersionHistoryAccessor versionHisAcc = (VersionHistoryAccessor)
				getAccessor(DiVersionHistory.class);
			DiVersionHistory diVerHistory = versionHisAcc.createDiVersionHistory(impl, diWorkspace);
			return diVerHistory;			
		} finally {
			monitor.endRequest();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.di.sdic.repository.access.VersionGraphAccessor#refresh(com.sap.di.sdic.repository.DiVersionGraph)
	 */
	public void refresh(DiVersionGraph diVersionGraph) throws DiException {
		// Reopens the history by the graph's stored path and rebuilds all cached properties;
		// arrays obtained before the refresh keep the old revision objects, because
		// updateVersionGraph creates new ones.
		DiMonitor monitor = diVersionGraph.getManager().getMonitor();
		monitor.startRequest(TRACE, "VersionGraphAccessor#refresh");
		
		String resourcePath =
			getStringProperty(diVersionGraph, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
		DTRHost dtrHost = getDTRHost(diVersionGraph);
			 		
		try {
			IVersionHistory versionHistory = 
				dtrHost.getDeltaVLocatorFactory().
					createVersionHistory( dtrHost.getConnectionID(), resourcePath );

			updateVersionGraph(diVersionGraph, versionHistory);
			  
		} catch (VcmFailure e) {
			throw new DiException(TRACE, e);
		} finally {
			monitor.endRequest();
		}
	}	
	
	/**
	 * Works in two passes: first it creates one revision per version and indexes it by resource
	 * ID, then it wires predecessor and successor lists by looking up each neighbour's version ID
	 * in that index. A neighbour whose version ID matches no revision's resource ID becomes a null
	 * array entry.
	 */
	private void updateVersionGraph(DiVersionGraph diVersionGraph, 
			IVersionHistory versionHistory) throws DiException { 
		
		VersionGraphRevisionAccessor versionGraphRevisionAccessor = 
			 (VersionGraphRevisionAccessor)
			 getAccessor(DiVersionGraphRevision.class);
		RevisionRelationAccessor revisionRelationAccessor = 
			 (RevisionRelationAccessor)
			 getAccessor(DiRevisionRelation.class);  
			
		try {
			IVersion [] versions = versionHistory.getVersionSet();
			DiVersionGraphRevision [] diRevisions = new DiVersionGraphRevision[versions.length];
			Hashtable<String, DiVersionGraphRevision> resIDRevisionMap = 
				new Hashtable<String, DiVersionGraphRevision>();
			 
			for (int i = 0; i < versions.length; i++)  {
				diRevisions[i] = versionGraphRevisionAccessor
					.createDiVersionGraphRevision(diVersionGraph, versions[i]);
				// Hashtable rejects null keys, so a revision without a resource ID makes put
				// throw.
				resIDRevisionMap.put(diRevisions[i].getResourceID(), diRevisions[i]);
			}
			
			// The revision list is stored before any relation wiring, so a failure later in this
			// method leaves the graph with revisions but with stale or missing relation
			// properties.
			setProperty(diVersionGraph, DiSDICPropertyName.REVISION_LIST, diRevisions);
			
			//used to make sure one relation would not create twice
			HashMap<String,DiRevisionRelation> pathRelationMap = new HashMap<String,DiRevisionRelation>();
			// Kept across all versions, so the graph-level relation list holds one relation per
			// resource path.
			for(int i=0; i < versions.length; i++){
				// predecessor
				IVersion [] preIVersions = versions[i].getPredecessorSet();
				VersionRelation[] preRelations = versions[i].getPredecessorRelationSet(); 
				// A version without predecessors, such as the root, gets no PREDECESSOR_LIST or
				// PREDECESSOR_RELATION_LIST property at all rather than empty arrays.
				if ((preIVersions != null) && (preIVersions.length > 0)){
				 	DiVersionGraphRevision [] preDiRevisions = 
				 		new DiVersionGraphRevision[preIVersions.length];
				 	
				 	for(int j=0; j<preIVersions.length; j++) {
						preDiRevisions[j] = resIDRevisionMap.get(preIVersions[j].getVersionId());
					}
				 	
				 	// set predecessor
				 	setProperty(diRevisions[i], DiSDICPropertyName.PREDECESSOR_LIST, 
				 			preDiRevisions);

			 		// Sized from the relation set, which the library reports separately from the
			 		// predecessor versions.
			 		DiRevisionRelation [] preDiRelations = 
			 			new DiRevisionRelation[preRelations.length];
			 		
			 		for(int j=0; j < preRelations.length; j++) {
			 			// The per-revision relation and the graph-level one come from separate
			 			// createDiRevisionRelation calls, so they are distinct instances even when
			 			// they describe the same relation.
			 			preDiRelations[j] = 
			 				revisionRelationAccessor.createDiRevisionRelation(diVersionGraph, preRelations[j]);
			 			//makes sure that a relation is only created once
			 			if ( pathRelationMap.get( preRelations[j].getRelationResourcePath() ) == null ){
			 				DiRevisionRelation relation = 
			 					revisionRelationAccessor.createDiRevisionRelation(diVersionGraph, preRelations[j]);
			 				pathRelationMap.put(preRelations[j].getRelationResourcePath(), relation);
			 			}
			 		}
			 		// set predecessor relation
			 		setProperty( diRevisions[i], 
			 			DiSDICPropertyName.PREDECESSOR_RELATION_LIST, preDiRelations); 		 		
			 	 } 
			 
				// successors
				IVersion [] sucIVersions = versions[i].getSuccessorSet();
				VersionRelation[] sucRelations = versions[i].getSuccessorRelationSet(); 
				 
				// A version without successors, such as a leaf, gets no SUCCESSOR_LIST or
				// SUCCESSOR_RELATION_LIST property.
				if((sucIVersions != null) && (sucIVersions.length > 0)){ 
					DiVersionGraphRevision[] sucDiRevisions =
						new DiVersionGraphRevision[sucIVersions.length]; 
					for(int j=0; j<sucIVersions.length; j++){
						sucDiRevisions[j] = resIDRevisionMap.get(sucIVersions[j].getVersionId());
					} 
					// set successor
					setProperty( diRevisions[i], 
							DiSDICPropertyName.SUCCESSOR_LIST, sucDiRevisions); 
					// set successor relation
					DiRevisionRelation[] sucDiRelations = new DiRevisionRelation[sucRelations.length];
					for(int j=0; j < sucRelations.length; j++){
						sucDiRelations[j] = revisionRelationAccessor.createDiRevisionRelation(diVersionGraph, sucRelations[j]);
			 			//makes sure that a relation is only created once
			 			if ( pathRelationMap.get( sucRelations[j].getRelationResourcePath() ) == null ){
			 				DiRevisionRelation relation = 
			 					revisionRelationAccessor.createDiRevisionRelation(diVersionGraph, sucRelations[j]);
			 				pathRelationMap.put(sucRelations[j].getRelationResourcePath(), relation);
			 			}
					}

					setProperty( diRevisions[i], 
							DiSDICPropertyName.SUCCESSOR_RELATION_LIST, sucDiRelations);
				}
			}
			
			//sets all revision relations on graph
			DiRevisionRelation[] diRevRelationOfGraph = 
				pathRelationMap.values().toArray( 
					new DiRevisionRelation[pathRelationMap.size()]);

			// The graph's relation list is the deduplicated union. For a linear history A→B→C, the
			// four relation occurrences (A succ, B pred, B succ, C pred) reduce to two entries if
			// both ends of each relation report the same path.
			setProperty(diVersionGraph, DiSDICPropertyName.REVISION_RELATION_LIST, 
					diRevRelationOfGraph);

			// set root revision 
			String rootVerID = versionHistory.getRootVersion().getVersionId();
			setProperty(diVersionGraph, DiSDICPropertyName.ROOT_REVISION, resIDRevisionMap.get(rootVerID));			
		} catch (VcmFailure e) {
			// Converts only VcmFailure; properties set before the failure remain on the graph and
			// its revisions.
			throw new DiException(TRACE, e);
		}
	}
}
