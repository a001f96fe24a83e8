package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiObjectStateEnum;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.event.BeforeRemoveFromClient;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.tssap.dtr.client.lib.deltavlib.IResource;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * VersionedFileAccessor defines the interface for accessor implementations.
 */
public interface VersionedFileAccessor extends Accessor {
    /**
     * Adds the selected resource to version control.
     * 
     * @param diLocResource the resource to the version controlled.
     * @param activity the activity to be used for the operation.
     * @exception DiException When the operation fails.
     */
    DiVersionedFile addToVersionControl(DiLocalResource diLocResource, DiActivity activity) throws DiException;

    /**
     * @param diWorkspace the workspace to be used.
     * @param absoluteRemotePath the path to the resource.
     * @return The corresponding versioned file.
     * @throws DiException The requested repository resource is not
     * available.
     */
    DiVersionedFile getVersionedFile(DiWorkspace diWorkspace, String absoluteRemotePath) throws DiException;

    /**
     * 
     * @param diWorkspace the workspace this resource is to be used for.
     * @param absoluteRemotePath the path to the resource.
     * @param versionNumber the requested version.
     * @return The corresponding versioned file of the requested version.
     * @throws DiException When the operation fails.
     */
    DiVersionedFile getVersionedFile(DiWorkspace diWorkspace, String absoluteRemotePath, String versionNumber)
            throws DiException;

    /**
     * 
     * @param diParent
     * @return Returns the associated default <code>DiVersionedFile</code> interface instance.
     */
    DiVersionedFile createVersionedFile(DiObject diParent);

    /**
     * Returns an InputStream enabling reading of content of the DiResource
     * object.
     * 
     * @param diVersionedFile
     * @throws DiException When the operation fails.
     */
    InputStream getContent(DiVersionedFile diVersionedFile) throws DiException;

    /**
     * Sets the content for an existing DiVersionedFile instance.
     * 
     * @param diVersionedFile
     * @param inputStream
     * a stream with the content to be uploaded.
     * @param contentType
     * @param expectedLength
     * @throws DiException When the operation fails.
     */
    void setContent(DiVersionedFile diVersionedFile, InputStream inputStream, String contentType, long expectedLength)
            throws DiException;

    /**
     * Attempts to get the versioned file which corresponds to the passed
     * resource.
     * 
     * @param parent the parent instance.
     * @param iResource
     * @return The versioned file instance.
     * @throws DiException The associated remote resource cannot be
     * retrieved.
     */
    public DiVersionedFile getVersionedFileFromResource(DiObject parent, IResource iResource) throws DiException;

    /**
     * Synchronizes the file in the local file system.
     * 
     * @param diVersionedResource
     * @param timestamp The sync time-stamp of the resource.
     * @return The sync date.
     */
    long sync(DiResource diVersionedResource, long timestamp) throws DiException;

    /**
     * Synchronizes the file in the local file system without raising
     * the before-end event.
     * 
     * @param diVersionedResource
     * @param timeStamp The sync time-stamp of the resource.
     * @return The sync date.
     */
    long syncWithoutRaisingBeforeEndEvent(DiResource diVersionedResource, long timeStamp) throws DiException;

    /**
     * Retrieve a reference to the active versioned file.
     * 
     * @param diWorkspace the workspace to use for the active resources
     * @param name
     * @return The active representing resource instance.
     * @exception DiException
     * The requested repository resource is not available.
     */
    DiVersionedFile getActiveVersionedFile(DiWorkspace diWorkspace, String name) throws DiException;

    /**
     * @param diVersionedFile The source resource.
     * @return The length of the file in bytes.
     */
    long getContentLength(DiVersionedFile diVersionedFile);

    /**
     * Retrieves an <b>existing</b> versioned resource object.
     * 
     * @param diWorkspace
     * @param path The absolute remote path the object is to be constructed from.
     * @return The requested version object.
     * @throws DiException When the operation fails.
     */
    DiVersionedFile getWorkspaceVersionedFile(DiObject diWorkspace, String path) throws DiException;

    /**
     * Retrieves a DiVersionedFile instance together with its contents.
     * @param diObject The current workspace instance.
     * @param path The repository file's path.
     * @return The related DiVersionedFile instance. 
     */
    DiVersionedFile getWorkspaceVersionedFileWithContents(DiObject diObject, String path) throws DiException;

    /**
     * Fills the attributes of this <code>DiVersionedFile</code> instance.
     * @param diObject
     * @param iResource
     */
    void fillAttributes(DiObject diObject, IResource iResource) throws DiException;

    /**
     * Fills the property list of the current instance.
     * 
     */
    void fillPropertyList(List<String> propertyList, String propertyName);

    /**
     * Fills the detailed properties for this <code>DiVersionedFile</code>
     * instance.
     * @param diParent The instance to be filled.
     * @param lockedResource The locked resource on which to fill the
     * detailed properties
     */
    public abstract void fillPrefetchedProperties(DiObject diParent, IResource lockedResource) throws DiException;

    /**
     * Fills the attributes of this DiVersionedFile from a PropertyValueExtractor rather than from
     * an IResource, as fillAttributes does. It accepts only a DiVersionedFile, not a general
     * DiObject.
     */
    public abstract void fillAttributesFromExtractor(DiVersionedFile diFile, PropertyValueExtractor extractor)
            throws DiException;

    public abstract void fillPrefetchedPropFromExtractor(DiVersionedFile diFile, PropertyValueExtractor extractor)
            throws DiException;

    /**
     * Sets the content of a file.
     * @param targetFile The destination.
     * @param fileContent
     * @param contentType
     * @param fIStream The content to be uploaded.
     * @param formatVer
     * @param fileLength The expected size in bytes.
     * @param fileArray
     */
    void setContent(DiObject targetFile, String fileContent, String contentType, InputStream fIStream, String formatVer,
            long fileLength, DiProperty[] fileArray) throws DiException;

    /**
     * Sets the document type of the file. This may fail with a DiException.
     */
    public void setDocumentType(DiVersionedFile diFile, String documentType) throws DiException;

    /**
     * Sets the format version of the file. This may fail with a DiException.
     */
    public void setFormatVersion(DiVersionedFile diFile, String formatVersion) throws DiException;

    /**
     * Sets document type and format version in a single call, instead of calling setDocumentType
     * and setFormatVersion one after the other.
     */
    public void setDocumentTypeAndFormatVersion(DiVersionedFile diFile, String documentType, String formatVersion)
            throws DiException;
    
    /**
     * @param vFile
     * @param operation
     * @param eventLoop
     */
    public void upload(DiVersionedFile vFile, DiRepositoryOperationTypeEnum operation, boolean eventLoop) throws DiException;
    
    /**
     * @param diObject
     * @param operation
     * @param eventLoop
     */
    public void download(DiVersionedFile diObject,  DiRepositoryOperationTypeEnum operation, boolean eventLoop) throws DiException;
    
    /**
     * Removes the currently processed resource tree from the client.
     * @param vRoot The root node currently processed.
     * @param event The event instance which contains some further details.
     * @param vSource The source <code>DiVersionedResource</code> flat list of the passed root node.
     * @param vTarget The target <code>DiVersionedResource</code> flat list.
     */
    public void performRemoveFromClient(DiVersionedResource vRoot, BeforeRemoveFromClient event, Map<String, DiVersionedResource> vSource, Map<String, DiVersionedResource> vTarget) 
    	throws DiException;

    /**
     * Checks out the file for deletion.
     * @param vFile
     * @param vActivity
     */
    public void checkOutForDelete(DiVersionedFile vFile, DiActivity vActivity)
            throws DiException;
    
    /**
     * Checks out the file for editing.
     * @param vFile
     * @param vActivity
     * @param lock
     */
    public void checkoutForEdit(DiVersionedFile vFile, DiActivity vActivity, boolean lock)
            throws DiException;
    
    /**
     * Determines the object state of the file.
     * @param vFile
     */
    public DiObjectStateEnum  getObjectState(DiVersionedFile vFile) throws DiException;

	
}
