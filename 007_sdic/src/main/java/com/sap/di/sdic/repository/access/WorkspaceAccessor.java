/*
 * Declares the accessor contract for workspaces: reading integration metadata, synchronising,
 * resolving workspaces by name, compartment or software component, creating and listing
 * activities, reading integrate collisions, updating resources and filling attributes from DeltaV
 * IResource and IWorkspace objects. Every method carries public abstract, which the language
 * already implies for interface methods. The interface holds no state and fixes no order of calls.
 */
package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiActivityStateEnum;
import com.sap.di.sdic.repository.DiCollisionStateEnum;
import com.sap.di.sdic.repository.DiCollisionTypeEnum;
import com.sap.di.sdic.repository.DiIntegrateCollision;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.sync.DummyFolderSyncCallback;
import com.sap.di.sdic.state.store.client.DiClient;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IWorkspace;

import java.util.Date;
import java.util.List;
import java.util.Properties;

public interface WorkspaceAccessor extends Accessor {

	/**
	 * These three metadata getters declare no checked exception, unlike most other methods here.
	 */
	public abstract int getLastIntegrationSeqNum(DiWorkspace me);

	public abstract String getRepositoryURL(DiWorkspace me);

	public abstract Date getLastIntegrationDate(DiWorkspace me);

	/**
	 * Returns a long; the meaning of the trailing boolean b cannot be read from the declaration.
	 */
	public abstract long sync(DiWorkspace diWorkspace, String resourcePath,
			String repo, boolean b) throws DiException;

	/**
	 * Returns a Properties object and takes the workspace as a String with a DiManager parent,
	 * instead of a DiWorkspace.
	 */
	public abstract Properties syncWithoutContents(DiManager parent,
			String workspace, String root,
			DummyFolderSyncCallback iSyncInstance, int isn) throws DiException;

	public abstract DiIntegrateCollision[] getIntegrateCollisions(
			DiWorkspace parent) throws DiException;

	/**
	 * getWorkspace has three overloads: name plus DiObject parent, DiCompartment plus
	 * cacheWorkspace flag, and DiSourceCompartment plus DiSWComponent.
	 */
	public abstract DiWorkspace getWorkspace(String workspaceName, DiObject parent) throws DiException;

	public abstract DiWorkspace getWorkspace(DiCompartment parent, boolean cacheWorkspace) throws DiException;

	public abstract DiWorkspace createWorkspace(DiObject parent);

	/**
	 * The method name is kept as spelled; the overload below also takes a DiProperty array.
	 */
	public abstract DiActivity createActivtiy(DiWorkspace parent, String activityName)
			throws DiException;

	public abstract DiActivity createActivtiy(DiWorkspace parent, String activityName,
			DiProperty[] diProperties) throws DiException;

	public abstract DiActivity[] getActivities(DiWorkspace parent,
			DiActivityStateEnum filterState) throws DiException;

	public abstract DiActivity[] getEmptyActivities(DiWorkspace parent,
			DiActivityStateEnum filterState) throws DiException;

	public abstract DiActivity getActivityByName(DiWorkspace parent, String activityName)
			throws DiException;

	public abstract DiWorkspace getCreationWorkspace(DiActivity parent)
	throws DiException;
	
	public abstract IWorkspace getDVWorkspace(DiWorkspace parent) throws DiException;

	public abstract IWorkspace getDVWorkspace(DiObject parent, String path)  throws DiException;
	
	public abstract String getAssociatedSCName(DiWorkspace diWorkspace);

	public abstract String getAssociatedSCVendor(DiWorkspace diWorkspace);

	/**
	 * The wide overload of getActivities, adding a date range, creator, name part, hierarchy flag
	 * and property filter to the state filter.
	 */
	public abstract DiActivity[] getActivities(DiWorkspace parent, DiActivityStateEnum state,
			Date from, Date to, String creator, String activityNamePart,
			boolean completeCurrentHierarchy, DiProperty[] activityProperties)
			throws DiException;

	public abstract DiWorkspace getActiveWorkspace(DiWorkspace diWorkspace) throws DiException;

	public abstract DiVersionedResource getVersionedResourceByID( DiWorkspace diWorkspace, String resourceID)throws DiException;
	
	/**
	 * Overload of getIntegrateCollisions that filters by collision type and state.
	 */
	public abstract DiIntegrateCollision [] getIntegrateCollisions( DiWorkspace _diWorkspace, DiCollisionTypeEnum collisionType, DiCollisionStateEnum collisionStateType) throws DiException;

	public abstract void updateResources(DiWorkspace me,
			DiVersionedResource[] resources, DiClient user) throws DiException;

	public abstract void fillAttributes(DiObject parent, IResource iResource)
	throws DiException;

	/**
	 * Unlike the fillPropertyList methods of the other accessors, takes no language code and
	 * declares no exception.
	 */
	public abstract void fillOtherPropertySet(List<String> propertyList);

	public abstract void fillPrefetchedProperties(DiObject parent, IResource iResource)
	throws DiException;

	public abstract DiWorkspace loadWorkspaceFromDVWorkspace(DiObject parent,
			IWorkspace iWorkspace) throws DiException;

	public abstract DiWorkspace getCachedWorkspace(DiManager parent, String name) throws DiException;

	public abstract DiWorkspace getWorkspace(DiSourceCompartment parent, DiSWComponent swComponent) throws DiException;
	
	public abstract DiActivity[] getAllOpenActivities(DiWorkspace diWorkspace)throws DiException;

}
