package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.state.store.client.DiClient;

import java.util.Date;

/**
 * A workspace represents a collection of activities and their associated updates available at a development client
 * during a development lifetime span. Workspaces span multiple lifetime and lifespans, meaning that workspaces carry
 * information across several iterations along the version axis (developmental lifetimes and life spans) along the
 * variant axis (different workspaces may represent different configuration frameworks schedule lines or maintenance
 * strategies). Workspaces are typically used as the direct argument for certain capabilites and methods, such as
 * synchronization with workspaces at other development clients (sync rules executed in the context of a workspace) or
 * change listeners (listeners that listen to all changes in the current context of a workspace). Workspaces are a usual
 * and frequent context for executing actions, iterating over versions and performing other repository requests
 */
public interface DiWorkspace extends DiVersionSet {

    /**
     * Returns the last integration sequence number.
     * 
     * @return the last integration sequence number
     */
    int getLastIntegrationSeqNum();

    /**
     * Returns the repository URL this workspace belongs to.
     * 
     * @return repository URL
     */
    String getRepositoryURL();

    /**
     * Creates a new activity in the workspace.
     * 
     * @param name
     *            name of the new activity. The name must be unique and not start with '_'. It must not contain white
     *            space too.
     * @return new activity
     * @throws DiException
     */
    DiActivity createActivity(String name) throws DiException;

    /**
     * Creates a new activity in the workspace.
     * 
     * @param name
     *            name of the new activity. The name must be unique and not start with '_'. It must not contain white
     *            space too.
     * @param properties
     *            an array of properties of the new activity.
     * @return new activity
     * @throws DiException
     */
    DiActivity createActivity(String name, DiProperty[] properties) throws DiException;

    /**
     * Forces the workspace to receive modifications from the central store. This is in contrast to a volatile
     * workspace that does not perform synchronization by default.
     * 
     * @throws DiException
     */
    void sync() throws DiException;

    /**
     * Performs a sync from the central store. It uses <code>DiSyncOptions</code> to controls how these
     * synchronization actions are performed, and if the dependencies to other SCs need to be considered.
     * 
     * @param scName
     * @param scVendor
     * @throws DiException
     * @see com.sap.di.sdic.DiSyncOptions
     */
    void sync(String scName, String scVendor) throws DiException;

    /**
     * Forces synchronization with the central store and waits for all requested updates to become available at
     * this workspace. This is in contrast to {@link #sync()} that returns immediately.
     * 
     * @throws DiException
     */
    void forceSync() throws DiException;

    /**
     * Forces a sync from the central store. It uses <code>DiSyncOptions</code> to controls how these
     * synchronization actions are performed, and if the dependencies to other SCs need to be considered.
     * 
     * @param scName
     * @param scVendor
     * @throws DiException
     * @see com.sap.di.sdic.DiSyncOptions
     */
    void forceSync(String scName, String scVendor) throws DiException;

    /**
     * Returns all activities for given state.
     * 
     * @param activityState
     *            {@link DiActivityStateEnum}
     * @return activities for given state
     * @throws DiException
     */
    DiActivity[] getActivities(DiActivityStateEnum activityState) throws DiException;

    /**
     * Returns the activity with given name.
     * 
     * @param activityName
     *            name of activity
     * @return activity with given name
     * @throws DiException
     */
    DiActivity getActivityByName(String activityName) throws DiException;

    /**
     * Returns all empty activities for given state.
     * 
     * @param activityState
     *            {@link DiActivityStateEnum}
     * @return empty activities for given state
     * @throws DiException
     */
    DiActivity[] getEmptyActivities(DiActivityStateEnum activityState) throws DiException;

    /**
     * Returns the activities fulfilling the search criteria, considering the search properties. The list of search
     * properties effectively defines the activity search that is implicitly used to retrieve the result set. The
     * passed properties must be valid properties of {@link DiActivity} (case sensitive).
     * 
     * @param state
     *            .
     * @param createdAfter
     *            includes activities created after this date.
     * @param createdBefore
     *            includes activities created before this date.
     * @param createdBy
     *            activities created by the specified user. If no user is specified, all workspace activities are
     *            returned.
     * @param includeEmpty
     *            Set to true to include empty activities in the search result.
     * @param searchAttributes
     *            a <code>DiProperty</code> encapsulating the search attributes
     * @return an Activity set containing the search result
     * @throws DiException
     *             occurs if an error occurs during the search activity
     * @see DiActivity
     * @see DiProperty
     */
    DiActivity[] getActivities(DiActivityStateEnum state, Date createdAfter, Date createdBefore, String createdBy,
            boolean includeEmpty, DiProperty[] searchAttributes) throws DiException;

    /**
     * Returns the activities fulfilling the search criteria, considering the search properties. The list of search
     * properties effectively defines the activity search that is implicitly used to retrieve the result set. The
     * passed properties must be valid properties of {@link DiActivity} (case sensitive).
     * 
     * @param state
     *            .
     * @param createdAfter
     *            includes activities created after this date.
     * @param createdBefore
     *            includes activities created before this date.
     * @param createdBy
     *            activities created by the specified user. If no user is specified, all workspace activities are
     *            returned.
     * @param includeEmpty
     *            Set to true to include empty activities in the search result.
     * @param dcName
     *            activities contain a dc with db name, like the specified name
     * @param searchAttributes
     *            a <code>DiProperty</code> encapsulating the search attributes
     * @return an Activity set containing the search result
     * @throws DiException
     *             occurs if an error occurs during the search activity
     * @see DiActivity
     * @see DiProperty
     */
    DiActivity[] getActivities(DiActivityStateEnum state, Date createdAfter, Date createdBefore, String createdBy,
            boolean includeEmpty, String dcName, DiProperty[] searchAttributes) throws DiException;

    /**
     * Returns the activities fulfilling the search criteria, considering the search properties. The list of search
     * properties effectively defines the activity search that is implicitly used to retrieve the result set. The
     * passed properties must be valid properties of {@link DiActivity} (case sensitive).
     * 
     * @param state
     *            .
     * @param createdAfter
     *            includes activities created after this date.
     * @param createdBefore
     *            includes activities created before this date.
     * @param createdBy
     *            activities created by the specified user. If no user is specified, all workspace activities are
     *            returned.
     * @param includeEmpty
     *            Set to true to include empty activities in the search result.
     * @param dcName
     *            activities contain a dc with db name, like the specified name
     * @param includeSubActivities
     *            include sub-activities in the result.
     * @param searchAttributes
     *            a <code>DiProperty</code> encapsulating the search attributes
     * @return an Activity set containing the search result
     * @throws DiException
     *             occurs if an error occurs during the search activity
     * @see DiActivity
     * @see DiProperty
     */
    DiActivity[] getActivities(DiActivityStateEnum state, Date createdAfter, Date createdBefore, String createdBy,
            boolean includeEmpty, String dcName, boolean includeSubActivities, DiProperty[] searchAttributes)
            throws DiException;

    /**
     * Returns the open collisions for this workspace.
     * 
     * @return array of open collisions, empty array if there are none
     * @throws DiException
     */
    DiIntegrateCollision[] getIntegrateCollisions() throws DiException;

    /**
     * Returns the current activity set at this client.
     * 
     * @param workspace
     *            the workspace to get the current activity set for
     * @return the current activity set
     * @throws DiException
     */
    @Deprecated
    DiActivity[] getCurrentActivitySet(DiWorkspace workspace) throws DiException;

    /**
     * Returns an activity by activity id.
     *
     * @param activityID
     *            the activity's id
     * @return activity with given id
     * @throws DiException
     *             if repository access fails
     */
    DiActivity getActivityByID(String activityID) throws DiException;

    /**
     * Retrieving a VersionedResource by its GUID.
     * 
     * @param guid
     *            the unique ID of the resource
     * @return the VersionedResource
     * @throws DiException
     *             if repository access fails
     */
    DiVersionedResource getVersionedResourceByID(String guid) throws DiException;

    /**
     * Returns collisions of a certain type relative to this workspace.
     * 
     * @param collisionType
     *            type used for filtering
     * @param collisionState
     *            state used for filtering
     * @return array of collisions matching the type and the state, empty array if there aren't any
     * @throws DiException
     *             if a problem occurs on repository access.
     */
    DiIntegrateCollision[] getIntegrateCollisions(DiCollisionTypeEnum collisionType, DiCollisionStateEnum collisionState)
            throws DiException;

    /**
     * Internal method for updating resources in the cache. Do NOT USE!
     * 
     * @param resources
     *            resources to be updated in the cache
     * @param clientState
     *            client state corresponding to <code>resources</code>
     */
    @Deprecated
    void updateResources(DiVersionedResource[] resources, DiClient clientState) throws DiException;

    /**
     * Returns all open activities of the workspace.
     * 
     * @return array of open activities, empty array if there are none
     * @throws DiException
     */
    DiActivity[] getAllOpenActivities() throws DiException;

}
