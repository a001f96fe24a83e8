package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiGUID;
import com.sap.di.sdic.DiObjectCreationContext;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.exception.DiException;

/**
 * Represents a versioned resource.
 */
public interface DiVersionedResource extends DiResource {

    /**
     * Returns the state of the resource. The state of a resource indicates whether the resource is local or
     * replicated, and whether it is under a version control or not. Refer to {@link DiVersionedResourceStateEnum}.
     * 
     * @return state of the resource
     * @throws DiException if there are problems retrieving the repository information
     */
    DiVersionedResourceStateEnum getVersionState() throws DiException;
    
    /**
     * Returns the graph of versions the resource has undergone.
     *
     * @return version graph of this resource. See {@link DiVersionGraph}
     * @throws DiException
     */
    DiVersionGraph getVersionGraph() throws DiException;

    /**
     * Returns the creating activity of the resource.
     *
     * @return creating activity of this resource
     * @throws DiException
     */
    DiActivity getCreatingActivity() throws DiException;

    /**
     * Returns a list of the activities this resource is being used in.
     * 
     * @return an array of DiActivites
     * @throws DiException
     */
    DiActivity[] getUsedActivities() throws DiException;

    /**
     * Returns the sequence number of the resource.
     *
     * @return sequence number of the resource
     * @throws DiException
     */
    int getSequenceNumber() throws DiException;

    /**
     * Returns the workspace, the resource belongs to.
     * 
     * @return the workspace, the resource belongs to
     * @throws DiException
     */
    DiWorkspace getWorkspace() throws DiException;

    /**
     * Returns the state of the resource relative to the current workspace.
     *
     * @return state of this resource
     * @throws DiException
     */
    DiObjectStateEnum getObjectState() throws DiException;

    /**
     * Returns the list of foreign checkouters of this resource.
     *
     * @return an array of the foreign checkouters of this resource
     * @throws DiException
     */
    String[] getForeignCheckouters() throws DiException;

    /**
     * Returns the type of associated development component.
     *
     * @return type of the associated development component
     * @deprecated use method {@link DiVersionedResource#getAssociatedDCType()} instead
     */
    @Deprecated
    DiDCTypeEnum getAssociatedDevelopmentComponentType();
    
    /**
     * Returns the type of associated development component.
     *
     * @return type of the associated development component
     * @throws DiException 
     */
    DiDCTypeEnum getAssociatedDCType() throws DiException;

    /**
     * Returns the document type of this resource.
     *
     * @return document type of this resource
     */
    String getDocumentType();

    /**
     * Returns the format version of the resource.
     *
     * @return format version of this resource
     */
    String getFormatVersion();

    /**
     * Returns the synchronization state of this resource at the client.
     * 
     * @return synchronization state enum
     */
    DiSyncStateEnum getResourceSyncState();

    /**
     * Upload the specified resource from client to the repository. The check-out state of this resource is preserved.
     * 
     * @throws DiException
     * @deprecated
     */
    @Deprecated
    void upload() throws DiException;

    /**
     * Remove this resource from the client state store together with its versions.
     * 
     * @throws DiException 
     */
    void removeFromClient() throws DiException;
    
    /**
     * Returns the version history of the resource.
     *
     * @return version history of the resource
     * @throws DiException
     * @see DiVersionHistory
     */
    DiVersionHistory getVersionHistory() throws DiException;

    /**
     * Returns the version id of this resource.
     * 
     * @return version id
     * @throws DiException
     */
    DiGUID getVersionID() throws DiException;

    /**
     * Checks-out this resource for edit.
     * 
     * @param activity
     *            requested activity user wants to be in when editing this resource
     * @param exclusive
     *            request an exclusive checkout for this resource
     * @throws DiException
     */
    void checkoutForEdit(DiActivity activity, boolean exclusive) throws DiException;

    /**
     * Checks-out this resource for delete.
     * 
     * @param activity
     *            requested activity user wants to be in when deleting this resource
     * @throws DiException
     */
    void checkOutForDelete(DiActivity activity) throws DiException;

    /**
     * Undoes a check-out.
     * 
     * @throws DiException
     */
    void uncheckOut() throws DiException;

    /**
     * Move the resource to the specified activity. The resource should have a checked-out status in order for the move
     * to be carried out. On successful completion, the resource is checked-out for edit in the specified activity.
     * 
     * @param moveToActivity
     *            requested activity user wants to move this resource into
     * @throws DiException
     */
    void move(DiActivity moveToActivity) throws DiException;

    /**
     * Returns the version id of the checked-out version of this resource.
     * 
     * @return version id of the checked-out version
     * @throws DiException
     */
    DiGUID getCheckedOutVersionID() throws DiException;

    /**
     * Check if the resource is checked-out exclusively.
     * 
     * @return true if the resource is exclusively CO, otherwise false
     */
    boolean isExclusivelyCheckedOut() throws DiException;

    /**
     * Returns the list of client names that have foreign checkouts on this resource.
     * 
     * @return names of clients having foreign checkouts on this resource
     * @throws DiException
     */
    String[] getForeignCheckouterClientNames() throws DiException;

    /**
     * Returns the DC that is related to this resource.
     * 
     * @return the DC this resource is related to
     * @deprecated use method {@link DiVersionedResource#getAssociatedDevelopmentComponent()} instead
     */
    @Deprecated
    DiDevelopmentComponent getRelatedDC() throws DiException;

    /**
    * Returns the associated Development Component
    * See {@link DiVersionedResource#getDCRelativePath()} .
     *
     * @return the Development Component this resource is associated to
     */
    DiDevelopmentComponent getAssociatedDevelopmentComponent() throws DiException;

    /**
     * Returns the path to this object relative to the DC this object is related to. This means that the given DC
     * constructed with the returned path leads to this object.
     * 
     * <pre>
     * DiVersionedResource resource = ...;
     * DiDevelopmentComponent dc = resource.getAssociatedDevelopmentComponent();
     * String path = resource.getDCRelativePath();
     * DiVersionedResource resourceFound = dc.getVersionedResource(path);
     * 
     * if (!resource.equals(resourceFound))
     *     throw new IllegalStateException();
     * </pre>
     * 
     * @return the path to this resource under the parent DC, <code>null</code> if there is no relation to a DC
     */
    String getDCRelativePath() throws DiException;

    /**
     * Returns whether the resource is marked as deleted at client side.
     * 
     * @return true if the resource is marked as deleted, false otherwise
     * @throws DiException
     */
    public boolean isDeleted() throws DiException;

    /**
     * Returns the resource information of commit time of this version
     * 
     * @return resource information of commit time of this version
     */
    DiObjectCreationContext getCreationContext() throws DiException;

    /**
     * Returns the resource information wich are valid when this version of the resource is checked out at client side.
     * 
     * @return the resource information which are valid when there is a checkout or checkin of this version to client side,
     * <code>null</code> if the resource is not checked out
     */
    DiObjectCreationContext[] getCheckedoutResourceContexts() throws DiException;

}
