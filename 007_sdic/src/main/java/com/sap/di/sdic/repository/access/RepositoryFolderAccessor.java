package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiRepositoryFolder;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.tssap.dtr.client.lib.deltavlib.IResource;

import java.util.List;

/**
 * RepositoryFolderAccessor defines the interface for accessor implementations.
 */
public interface RepositoryFolderAccessor extends Accessor
{
    /**
     * Returns an array with DiResource instances representing the
     * items located in the current RepositoryFolder.
     * @param diRepositoryFolder
     * @throws DiException
     */
	DiResource[] getRepositoryFolderItems(DiRepositoryFolder diRepositoryFolder) throws DiException;
	
	/**
	 * Returns the current number of RepositoryFolder items located
	 * in the current DiRepositoryFolder.
	 * @param diRepositoryFolder
	 * @throws DiException
	 */
	long getNoOfFolders(DiRepositoryFolder diRepositoryFolder) throws DiException;
	
	/**
	 * Returns the current number of RepositoryFile items located
	 * in the current DiRepositoryFolder.
	 * @param diRepositoryFolder
	 * @throws DiException
	 */
	long getNoOfFiles(DiRepositoryFolder diRepositoryFolder) throws DiException;
	
	 /**
     * Adds an existing local folder to the repository.
     * @param localFolder
     */
	DiRepositoryFolder addToRepository(DiLocalResource localFolder) throws DiException;
	
	/**
	 * Factory method for a DiRepositoryFolder bound to the passed object. Unlike addToRepository,
	 * it declares no DiException.
	 */
	DiRepositoryFolder createRepositoryFolder(DiObject diObject);
	
	/**
	 * Synchronizes the folder in the local file system.
	 * @param genrbResource
	 * @param propertyName
	 * @param type
	 * @param mode
	 */
	long sync (DiResource genrbResource,String propertyName,String type, boolean mode ) throws DiException;
	
	/**
	 * Fills the attributes of this DiRepositoryFolder instance from the passed IResource.
	 */
	void fillAttributes(DiObject diObject, IResource iResource) throws DiException;

    /**
     * Extract the <code>DiPropertyName</code> instances from the passed
     * list and fills the list <code>propfetchOtherPropList</code>.
     * @param propertyList A list of properties as passed to the
     * DiRepositoryFolder constructor.
     */
    void fillOtherPropertySet(List<String> propertyList);
    
    /**
     * Fills the prefetched properties for this <code>DiRepositoryFolder</code>
     * instance.
     * @param thisObject The instance to be filled.
     * @param lockedVersion The locked resource on which to fill the
     * detailed properties
     */
    void fillPrefetchedProperties(DiObject thisObject, IResource lockedVersion) throws DiException;
    /**
     * Fills the prefetched properties from a PropertyValueExtractor. Unlike
     * fillPrefetchedProperties, it accepts only a DiVersionedFolder, so a plain DiObject cannot be
     * passed here.
     */
    public abstract void fillPrefetchedPropFromExtractor(DiVersionedFolder diFolder, PropertyValueExtractor extractor)
            throws DiException;
}
