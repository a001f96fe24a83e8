/*
 * Declares the operations on activities in a versioned repository workspace: reading their
 * attributes, creating them, looking them up and listing them, and changing their content and
 * state. Methods take and return the library's DiActivity wrappers, but several also expose the
 * underlying DeltaV client types IActivity and IActivityComposite, so implementations translate
 * between the two layers. Most lookups take a DiWorkspace to scope the search. Check-in and
 * integrate return arrays of collision objects. The fill methods populate a DiActivityImpl from a
 * DeltaV activity or from the state store.
 */
package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiObjectCreationContext;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiActivityElement;
import com.sap.di.sdic.repository.DiActivityIntegrationModeEnum;
import com.sap.di.sdic.repository.DiActivityStateEnum;
import com.sap.di.sdic.repository.DiCheckInCollision;
import com.sap.di.sdic.repository.DiIntegrateCollision;
import com.sap.di.sdic.repository.DiIntegration;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.impl.DiActivityImpl;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.xcm.ActivityCompositeDef;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityComposite;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityContent;

import java.util.Date;
import java.util.List;

public interface ActivityAccessor extends Accessor {
    
    //  attributes/properties
    
    public Date getCheckedinDate(DiActivity activity); 
    
    /**
     * Accepts any DiObject rather than only an activity, and, like getActivityContent, lets the
     * DeltaV VcmFailure escape instead of declaring only DiException.
     */
    public String getActivityBaseURL(DiObject object) throws DiException, VcmFailure;
    
    public DiWorkspace getCreationWorkspace(DiActivity activity) throws DiException;
    
    public DiActivityStateEnum getState(DiActivity activity);
    
    //  create/delete
    
    public DiActivity createActivity(DiWorkspace workspace, String name) throws DiException;
    
    /**
     * Overload of createActivity that also passes an array of DiProperty values for the new
     * activity.
     */
    public DiActivity createActivity(DiWorkspace workspace, String name, DiProperty[] properties) throws DiException;
    
    //  retrieval
    
    public List<DiActivityElement> getActivityElements(DiActivity activity) throws DiException;      
    
    /**
     * getDVActivity and getDiActivity convert in opposite directions between the wrapper and the
     * DeltaV IActivity; going back to the wrapper also needs a DiWorkspace.
     */
    public IActivity getDVActivity(DiActivity activity) throws DiException;
    
    public DiActivity getDiActivity(DiWorkspace workspace, IActivity activity) throws DiException;
    
    public DiActivity getActivityByName(DiWorkspace workspace, String name) throws DiException;
    
    public DiActivity getActivityByPath(DiWorkspace workspace, String pathFromRoot) throws DiException;
    
    /**
     * Short form of the listing query, filtering only by state, user name and name pattern.
     */
    public DiActivity[] getActivities(DiWorkspace workspace, DiActivityStateEnum state,  String userName, String namePattern) throws DiException;
    
    /**
     * Full listing query that adds a check-in date window, a content-only switch, a history switch
     * and requested properties to the short form's filters.
     */
    public DiActivity[] getActivities(DiWorkspace workspace, DiActivityStateEnum state,  String userName,  String namePattern,
            Date checkedInAfter, Date checkedInBefore, boolean withContentOnly, boolean includeHistory, DiProperty[] properties) throws DiException;
    
    /**
     * Takes exactly the same filter list as the full getActivities overload.
     */
    public DiActivity[] getAllOpenActivities(DiWorkspace workspace, DiActivityStateEnum state,  String userName, String namePattern,
            Date checkedInAfter, Date checkedInBefore, boolean withContentOnly, boolean includeHistory, DiProperty[] properties) throws DiException;
    
    /**
     * Same filters again, but returns raw DeltaV IActivity objects instead of DiActivity wrappers.
     */
    public IActivity[] getDeltaVActivities(DiWorkspace workspace, DiActivityStateEnum state,  String userName, String namePattern,
            Date checkedInAfter, Date checkedInBefore, boolean withContentOnly, boolean includeHistory, DiProperty[] properties) throws DiException;
    
    public DiActivity[] getEmptyActivities(DiWorkspace workspace, DiActivityStateEnum state) throws DiException;
    
    /**
     * Returns activity composites rather than activities, and has no content-only or history
     * flags.
     */
    public IActivityComposite[] getActivityContents(DiWorkspace workspace, DiActivityStateEnum state,  String userName, String namePattern,
            Date checkedInAfter, Date checkedInBefore, DiProperty[] properties) throws DiException;
    
    /**
     * Overload that adds a relative path pattern and treats its name pattern as case sensitive.
     */
    public IActivityComposite[] getActivityContents(DiWorkspace workspace, DiActivityStateEnum state,  String userName,
            String caseSensitiveNamePattern, String relativePathPattern, Date checkedInAfter, Date checkedInBefore, 
            DiProperty[] properties) throws DiException;
    
    public DiActivity[] getCurrentActivitySet(DiWorkspace workspace) throws DiException;
    
    public DiActivity getActivityByID(DiWorkspace workspace, String ID) throws DiException;
    
    public DiActivity[] getUsedActivities(DiVersionedResource resource) throws DiException;
    
    //  operations
        
    public boolean isEmpty(DiActivity activity) throws DiException;

    public void moveElements(DiActivity sourceActivity, DiActivityElement[] elements, DiActivity targetActivity) throws DiException;
    
    /**
     * The two uncheckout overloads differ in scope: this one takes a chosen element array, and the
     * one below takes only the activity.
     */
    public void uncheckout(DiActivity activity, DiActivityElement[] elements) throws DiException;
    
    
    public void uncheckout(DiActivity activity) throws DiException;    
    
    public void download(DiActivity activity, boolean forced) throws DiException;
    
    /**
     * The upload overloads differ: this one takes an operation type, the other an element array,
     * and both carry an automerge flag.
     */
    public void upload(DiActivity activity, DiRepositoryOperationTypeEnum opType, boolean automergeCollidingFiles) throws DiException;
    
    public void upload(DiActivity activity, DiActivityElement[] elements, boolean automergeConflictingFiles) throws DiException;

    /**
     * Declares no checked exception, unlike most operations here, and maps an array of activities
     * to a new array.
     */
    public DiActivity[] createAdminActivities(DiActivity[] currentActivityArray);
    
    /**
     * The returned DiCheckInCollision objects are the type that CheckInCollisionAccessor creates
     * and resolves.
     */
    public DiCheckInCollision[] checkIn(DiActivity activity) throws DiException;
    
    public DiIntegration getDiIntegration(DiWorkspace workspace, DiActivity activity) throws  DiException;      
    
    public DiIntegrateCollision[] integrate(DiActivity activity, DiWorkspace sourceWorkspace, DiActivityIntegrationModeEnum type) throws DiException;

    public void uncheckoutUnchangedFiles(DiActivity acitivity) throws DiException;
    
    public DiVersionedResource[] getUnchangedElements(DiActivity activity) throws DiException;
       
    public DiVersionedResource[] getActivityResources(DiActivity activity, boolean listChildrenOfFolders) throws DiException;

    public void setDescription(DiActivity activity, final String description) throws DiException;
    
    public String getDescription(DiActivity activity);
    
    public void delete(DiActivity activity) throws DiException;
    
    //  filling objects
    
    public void fillAttributes(DiActivityImpl diActivity, IActivity activity) throws DiException;
    
    public void fillOtherPropertySet(List<String> propertySet);
    
    public void fillPrefetchedProperties(DiObject object, IActivity activity) throws DiException;
    
    public void fillOtherAttributesForActivityFromStateStore(DiActivityImpl activity, DiWorkspace workspace) throws DiException;
    
    public ActivityCompositeDef getActivityCompsiteDef(boolean isStateStore);
    
    public void setDisplayName(DiActivityImpl impl, String name) throws DiException;   
    
    public void refresh(DiActivity diActivity) throws DiException;   
    
    public String getSideID(DiActivity activity);
    
	public String getSideRelease(DiActivity activity);
    
    public DiVersionedResource[] getActivityResourcesFromRemote(DiActivity activity) throws DiException;
    
    public DiActivity getCreatingActivity(DiVersionedResource diVersionedResource) throws DiException;
    
    public String getCreatedLocation(DiActivity activity);
    
    public String getClientName(DiActivity activity);

    public boolean isValid(DiActivity activity);

    public boolean isOpen(DiActivity activity);
    
    public boolean isReleased(DiActivity activity) throws DiException;

    /**
     * Works directly on a DeltaV IActivity with no wrapper involved, and declares only VcmFailure.
     */
    public IActivityContent getActivityContent(IActivity activity) throws VcmFailure;

	public void checkActivityStateBeforeCheckout(DiActivity activity) throws DiException;  
	
	public String existsInActivityFromStateStore(DiActivity activity, String path) throws DiException;

	public DiObjectCreationContext getActivityCreationContext(DiActivity activity) throws DiException;

}
