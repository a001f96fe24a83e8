package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiRepositoryFile;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.tssap.dtr.client.lib.deltavlib.IFile;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;

import java.io.InputStream;
import java.util.List;

/**
 * RepositoryFileAccessor defines the interface for accessor implementations.
 */

public interface RepositoryFileAccessor extends Accessor
{
	/**
     * Returns an <code>InputStream</code> enabling reading of the file's content.
     * @param repositoryFile
     * @return The <code>InputStream</code> to digest the file's contents.
     */
    InputStream getContent(DiRepositoryFile repositoryFile) throws DiException;

    /**
     * Specifies the contents of the DiRepositoryFile.
     * @param repositoryFile
     * @param inputStream
     * @param contentType
     * @param expectedLength
     */
    void setContent(DiRepositoryFile repositoryFile, InputStream inputStream, String contentType, long expectedLength) throws DiException;

    /**
     * Fills the attributes of this <code>DiRepositoryFile</code> instance.
     * @param repositoryFile
     * @param localProxy
     */
    void fillAttributes(DiRepositoryFile repositoryFile, IResource localProxy) throws DiException;

    /**
     * Adds an existing local file to the repository.
     * @param localFile
     */
    DiRepositoryFile addToRepository(DiLocalResource localFile) throws DiException;
    
    /**
     * Factory method for a DiRepositoryFile bound to the passed object. Unlike addToRepository, it
     * declares no DiException, so callers need no error handling for this step.
     */
    DiRepositoryFile createRepositoryFile(DiObject diObject);
    
    /**
     * Gets the content type of the associated file.
     * @param repositoryFile
     * @return The content type.
     */
    String getContentType(DiRepositoryFile repositoryFile);
    
    /**
     * Sets the content type of the associated file. Unlike getContentType, this may fail with a
     * DiException.
     */
    void setContentType(DiRepositoryFile repositoryFile, String contentType) throws DiException;
    
    /**
     * Returns the length of the file's content.
     * @param repositoryFile
     * @return The number of bytes.
     */
    long getContentLength(DiRepositoryFile repositoryFile);
    
    /**
     * Synchronizes the file in the local file system.
     * @param repositoryFile
     * @param timestamp
     * @return The sync date.
     */
    long sync (DiRepositoryFile repositoryFile,long timestamp ) throws DiException;
    
    /**
     * Extract the <code>DiPropertyName</code> instances from the passed
     * list and fills the list <code>propfetchOtherPropList</code>.
     * @param propertyList A list of properties as passed to the
     * DiRepositoryFile constructor.
     */
    void fillOtherPropertySet(List<String> propertyList);
    
    /**
     * Fills the prefetched properties for this <code>DiRepositoryFile</code>
     * instance.
     * @param thisObject The instance to be filled.
     * @param lockedVersion The locked resource on which to fill the
     * detailed properties
     */
    void fillPrefetchedProperties(DiObject thisObject, IResource lockedVersion) throws DiException;
    
    /**
     * Fills the prefetched properties from a PropertyValueExtractor instead of a locked IResource.
     * It is the extractor counterpart of fillPrefetchedProperties and takes the same DiObject
     * type.
     */
    void fillPrefetchedPropFromExtractor(DiObject diObject, PropertyValueExtractor extractor) throws DiException;
    
    
    /**
     * Sets file content addressed through a DiObject together with dstDir and intfc, instead of an
     * existing DiRepositoryFile. The custom properties in customprop are passed along with the
     * content. dSize is the expected content length.
     */
    void setContent(DiObject diobj, String dstDir, String intfc, InputStream stream, String contentType, long dSize, DiProperty[] customprop) throws DiException;
    
    /**
     * Sets content directly on a DeltaV IFile. Custom properties are passed here as library
     * IProperty instances, not as DiProperty.
     */
    void setContent(IFile fsFile, InputStream inStream, String contentType, long fSize, IProperty[] custom) throws DiException;
}
