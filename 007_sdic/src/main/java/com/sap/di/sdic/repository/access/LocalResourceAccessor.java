package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.DiWorkspace;
import com.tssap.dtr.client.lib.deltavlib.IResource;

import java.util.Date;

/**
 * LocalResourceAccessor defines the interface for accessor implementations.
 */
public interface LocalResourceAccessor extends Accessor {
    /**
     * Adds a DiLocalResource to the repository.
     * 
     * @param localResource The local resource.
     * @return A DiResource instance representing the new object in the
     *         repository.
     * @throws DiException When the operation fails.
     */
    DiResource addToRepository(DiLocalResource localResource) throws DiException;

    /**
     * Adds a DiLocalResource to version control, i.e. creates a DiVersionedResource representing the resource in the
     * repository.
     * 
     * @param localResource The local resource.
     * @param activity The activity to be associated with the newly created DiVersionedResource.
     * @return A DiVersionedResource instance representing the new object in the repository.
     * @throws DiException When the operation fails.
     */

    DiVersionedResource addToVersionControl(DiLocalResource localResource, DiActivity activity) throws DiException;

    /**
     * Reads (prefetches) properties from the object state store, if available.
     * 
     * @param localResource The local resource.
     * @param propertyList The names of the properties that will be read from the object state store.
     */
    void readProperties(DiLocalResource localResource, DiPropertyNameList propertyList);

    /**
     * @param localResource The local resource.
     * @return the absolute remote path
     */
    String getAbsoluteRemotePath(DiLocalResource localResource);

    /**
     * @param localResource The local resource
     * @return the creation date, or null if not available.
     */
    Date getCreationDate(DiLocalResource localResource);

    /**
     * Sets the creation date.
     * @param localResource The local resource
     * @param createDate The creation date, or null if not available.
     */
    void setCreationDate(DiLocalResource localResource, Date createDate);

    /**
     * @param localResource The local resource.
     * @return the name of the creator, or null if not available.
     */
    String getCreatorName(DiLocalResource localResource);

    /**
     * Sets the creator name.
     * @param localResource The local resource.
     * @param creatorName The creator name, or null if not available.
     */
    void setCreatorName(DiLocalResource localResource, String creatorName);

    /**
     * @param localResource The local resource.
     * @return the associated comment, or null if not available.
     */
    String getComment(DiLocalResource localResource);

    /**
     * Sets the associated comment.
     * @param localResource The local resource.
     * @param comment The new comment, or <code>null</code>.
     */
    void setComment(DiLocalResource localResource, String comment);

    /**
     * @param localResource The local resource.
     * @return the name of the resource.
     */
    String getName(DiLocalResource localResource);

    /**
     * @param localResource The local resource.
     * @return the size of the related LocalResource
     */
    long getSize(DiLocalResource localResource);

    /**
     * Sets the size of the related LocalResource.
     * @param localResource The local resource.
     * @param size The size to be used.
     */
    void setSize(DiLocalResource localResource, long size);

    /**
     * @param localResource The local resource.
     * @return the description, or null if not available.
     */
    String getDescription(DiLocalResource localResource);
    
    /**
     * Sets a flag if the related LocalResource is a file
     * @param localResource The local resource.
     * @param isFile
     */
    void setIsFile(DiLocalResource localResource, boolean isFile);
    
    /**
     * Detects if the related LocalResource is a file.
     * @param localResource The local resource.
     * @return If is file
     */
    boolean isFile(DiLocalResource localResource);
    
    /**
     * Detects if the related LocalResource is a collection. Unlike isFile, this interface offers
     * no matching setter, so callers cannot set the collection flag through this accessor.
     */
    boolean isCollection(DiLocalResource localResource);
    
    /**
     * Check if the File is modifiable
     * @param localResource The local resource
     */
    boolean isModifiable(DiLocalResource localResource);
    
    /**
     * Set the modifiablity flag
     * @param localResource The local resource
     * @param readonly
     */
    public abstract void setIsModifiable(DiLocalResource localResource, boolean readonly);
    
    /**
     * Sets the absolute repository path.
     * @param localResource The local resource
     * @param path The absolute path.
     */
    void setAbsolutePath(DiLocalResource localResource, String path);

    /**
     * Returns the associated DiResource instance representing the repository object.
     */
    DiVersionedResource getDiResource(DiLocalResource locResource, IResource deltavResource) throws DiException;
    
    /**
     * Returns the associated DiWorkspace instance.
     */
    DiWorkspace getRelatedWorkspace(DiLocalResource locResource) throws DiException;
    
    /**
     * Determines the version state.
     * @param localResource The local resource
     * 
     * @return The version state of the associated
     * workbench resource.
     */
    public DiVersionedResourceStateEnum getVersionState(DiLocalResource localResource);
}
