package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyName;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.tssap.dtr.client.lib.deltavlib.IFile;
import com.tssap.dtr.client.lib.deltavlib.IResource;

import java.util.Date;
import java.util.List;

/**
 * ResourceAccessor defines the interface for accessor implementations.
 */
public interface ResourceAccessor extends Accessor {
    /**
     * Reads (prefetches) properties from the object state store.
     * 
     * @param resource The DiResource.
     * @param propertyList The names of the properties that will be read from the object state store.
     */
    void readProperties(DiResource resource, DiPropertyNameList propertyList);

    /**
     * Get the creation date associated with this DiResource instance.
     * @param diResource The related DiResources
     */
    Date getCreationDate(DiResource diResource);

    /**
     * Get the creator name associated with this DiResource instance.
     * @param diResource The related DiResources
     */
    String getCreatorName(DiResource diResource);

    /**
     * Sets the creator name for the DiResource instance.
     * @param diResource The related DiResources
     * @param creator The new value.
     */
    void setCreatorName(DiResource diResource, String creator) throws DiException;

    /**
     * Get the comment associated with this DiResource instance.
     * @param diResource The related DiResources
     */
    String getComment(DiResource diResource);

    /**
     * Sets the comment for this DiResource instance.
     * @param diResource The related DiResources
     * @param comment New value.
     */
    void setComment(DiResource diResource, String comment) throws DiException;

    /**
     * Get the (display name) associated with this DiResource instance.
     * @param diResource The related DiResources
     */
    String getDisplayName(DiResource diResource);

    /**
     * Sets the display name for the DiResource instance.
     * @param diResource The related DiResources
     * @param displayName The new value.
     */
    void setDisplayName(DiResource diResource, String displayName) throws DiException;

    /**
     * Returns the name of this DiResource.
     * @param diResource The related DiResources
     */
    String getName(DiResource diResource);

    /**
     * Retrieves the size of the resource.
     * @param diResource The related DiResources 
     */
    public long getSize(DiResource diResource);

    /**
     * Get the description associated with this DiResource instance.
     * @param diResource The related DiResources
     */
    String getDescription(DiResource diResource);

    /**
     * Returns the last modification date.
     * @param diResource The related DiResources
     */
    Date getLastModified(DiResource diResource);

    /**
     * Returns the name of the last modifier.
     * @param diResource The related DiResources
     */
    String getLastModifier(DiResource diResource);

    /**
     * Returns true if the resource is a file.
     * @param diResource The related DiResources
     */
    boolean isFile(DiResource diResource);

    /**
     * Returns true if the resource is a collection.
     * @param diResource The related DiResources
     */
    boolean isCollection(DiResource diResource);

    /**
     * Returns true if the resource is modifiable.
     * @param diResource The related DiResources
     */
    boolean isModifiable(DiResource diResource) throws DiException;

    /**
     * Returns the absolute remote path for this resource.
     * @param diResource The related DiResources
     */
    String getAbsoluteRemotePath(DiResource diResource);

    /**
     * Returns an identifier that describes the DiObject.
     * @param diResource The related DiResources
     */
    String getObjectID(DiResource diResource);

    /**
     * @param diResource The related DiResources
     */
    DiPropertyNameList getSIDEProperties(DiResource diResource);

    /**
     * Fills the attributes of this <code>DiResource</code> instance.
     * @param diResource The related DiResources
     * @param deltaVResource The resource instance for reading the related properties.
     */
    void fillAttributes(DiResource diResource, IResource deltaVResource) throws DiException;

    /**
     * Gets the value corresponding to the specified property name.
     * @param diResource The related DiResources
     * @param propertyName
     * @return propertyValue
     */
    DiProperty getSIDEProperty(DiResource diResource, DiPropertyName propertyName) throws DiException;

    /**
     * Returns the associated <code>IResource</code> interface instance.
     * @param diResource The related DiResources
     * @throws DiException The associated remote resource cannot be retrieved.
     */
    IResource getResource(DiResource diResource) throws DiException;

    /**
     * Returns the <code>IResource</code> instance for the passed path.
     * @param diObject The related DiObject
     * @param absoluteRemotePath
     * @return The associated IResource instance.
     * @throws DiException The associated remote resource cannot be retrieved.
     */
    IResource getResourceByPath(DiObject diObject, String absoluteRemotePath) throws DiException;

    /**
     * Returns the <code>IResource</code> instance for the passed identifier.
     * @param diObject The related DiObject
     * @param objectID
     * @return The associated IResource instance.
     * @throws DiException The associated remote resource cannot be retrieved.
     */
    IResource getResourceByID(DiObject diObject, String objectID) throws DiException;

    /**
     * Returns the associated proxy <code>IResource</code> interface instance.
     * @param diResource The related DiResources
     */
    IResource getDeltaVProxyResource(DiResource diResource) throws DiException;

    /**
     * Returns the proxy <code>IResource</code> interface instance for the passed path.
     * @param diObject The related DiObject
     * @param absoluteRemotePath
     * @throws DiException The associated remote resource cannot be retrieved.
     */
    IResource getDeltaVProxyResourceByPath(DiObject diObject, String absoluteRemotePath) throws DiException;

    /**
     * Returns the proxy <code>IResource</code> interface instance for the passed identifier.
     * @param diObject The related DiObject
     * @param objectID
     * @throws DiException The associated remote resource cannot be retrieved.
     */
    IResource getDeltaVProxyResourceByID(DiObject diObject, String objectID) throws DiException;

    /**
     * Returns the associated proxy <code>IFile</code> interface instance.
     * @param diResource The related DiResources
     */
    IFile getDeltaVProxyFile(DiResource diResource) throws DiException;

    /**
     * Returns the proxy <code>IFile</code> interface instance for the passed path.
     * @param diObject The related DiObject
     * @param absoluteRemotePath
     */
    IFile getDeltaVProxyFileByPath(DiObject diObject, String absoluteRemotePath) throws DiException;

    /**
     * Refreshes the state of the resource.
     * @param diResource The related DiResources
     */
    void refresh(DiResource diResource) throws DiException;

    /**
     * Returns a list of properties along with their value.
     * @param diResource The related DiResources
     */
    DiProperty[] getSDICProperties(DiResource diResource, DiPropertyName[] extendedPropertyRequests) throws DiException;

    /**
     * Sets the custom properties associated with the DiResource.
     * @param diResource The related DiResources
     * @param customProperties the array of custom properties
     */
    void setCustomProperties(DiResource diResource, DiProperty[] customProperties) throws DiException;

    /**
     * Returns a list of properties along with their value.
     * @param diResource The related DiResources
     */
    DiProperty[] getSDICProperties(DiResource diResource) throws DiException;

    /**
     * Returns a list of properties along with their value.
     * @param iResource The related IRessources
     */
    DiProperty[] getSDICProperties(IResource iResource) throws DiException;

    /**
     * @param diResource The related DiResources
     * @return The custom properties associated with the DiResource.
     */
    DiProperty[] getCustomProperties(DiResource diResource) throws DiException;

    /**
     * @param diResource The related DiResources
     * @return the name of the SC from which the workbench part corresponding
     * to this resource originates.
     */
    String getAssociatedSCName(DiResource diResource);

    /**
     * @param diResource The related DiResources
     * @return the name of the SC vendor from which the workbench part corresponding
     * to this resource originates.
     */
    String getAssociatedSCVendor(DiResource diResource);

    /**
     * @param diResource The related DiResources
     * @return an identifier describing the workbench part that
     * corresponds to this resource.
     */
    String getResourceID(DiResource diResource);

    /**
     * Extract the <code>DiPropertyName</code> instances from the passed
     * list and fills the list <code>propfetchOtherPropList</code>.
     * @param propertyList A list of properties as passed to the
     * DiResource constructor.
     */
    void fillOtherPropertySet(List<String> propertyList);

    /**
     * Fills the prefetched properties for this <code>DiResource</code>
     * instance.
     * @param thisObject The instance to be filled.
     * @param lockedVersion The locked resource on which to fill the
     * detailed properties
     */
    void fillPrefetchedProperties(DiObject thisObject, IResource lockedVersion) throws DiException;

    /**
     * Fills the attributes of this DiResource from a PropertyValueExtractor. It is the extractor
     * counterpart of fillAttributes, which reads from an IResource. The target must be the
     * implementation type DiObjectImpl, not just any DiObject.
     */
    void fillAttributesFromExtractor(DiObjectImpl thisObject, PropertyValueExtractor extractor) throws DiException;

    /**
     * Fills the prefetched properties from a PropertyValueExtractor. It is the extractor
     * counterpart of fillPrefetchedProperties and also requires the implementation type
     * DiObjectImpl. Callers that need both attributes and prefetched properties from one extractor
     * call this method and fillAttributesFromExtractor separately.
     */
    void fillPrefetchedPropFromExtractor(DiObjectImpl diObject, PropertyValueExtractor extractor) throws DiException;

    /**
     * Returns the <code>String</code> representation of the path
     * represented by the DiResource in the repository.
     * @param diResource The related DiResources
     */
    String getPath(DiResource diResource);

    /**
     * Sets properties of the DiResource using the passed IResource. The names in removeProperties
     * identify properties to be removed. Because the list is a list of names, the property values
     * themselves do not appear in this signature.
     */
    void setProperties(DiResource diObject, IResource iResource, List<String> removeProperties) throws DiException;
}
