package com.sap.di.sdic.access;

import com.sap.di.sdic.DiLocation;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.access.impl.VersionedResourceLocation;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiFile;
import com.sap.di.sdic.repository.DiFolder;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceIdentifier;
import com.sap.di.sdic.repository.DiWorkspace;

/**
 * Extracts the Location associated with the current object or it's context.
 */
public interface LocationAccessor extends Accessor {

    /**
	 * get local folder associated with the name and location
	 * 
	 * @param location
	 *            location of the local folder
	 * @param workspaceOwner
	 *            owner of the workspace
	 * @param workspaceName
	 *            name of the workspace
	 * @param activityId the id of the Activity
	 * @param vendorId the vendorId
	 * @param repositoryResourcePath
	 *            path of the folder inside the repository
	 * @return local folder else an Exception
	 * @throws DiException
	 *             if there is no such folder
	 */
	public DiFolder localFolder(DiLocation location, String workspaceOwner,
			String workspaceName, String activityId, String vendorId,
			String repositoryResourcePath) throws DiException;

	/**
	 * get local file associated with the name and location
	 * 
	 * @param location
	 *            location of the local file
	 * @param workspaceOwner
	 *            owner of the workspace
	 * @param workspaceName
	 *            name of the workspace
	 * @param activityId
	 *            the id of the Activity
	 * @param vendorId
	 *            the vendorId
	 * @param repositoryResourcePath
	 *            path of the folder inside the repository
	 * @return local file else an Exception
	 * @throws DiException
	 *             if there is no such file
	 */
	public DiFile localFile(DiLocation location, String workspaceOwner,
			String workspaceName, String activityId, String vendorId,
			String repositoryResourcePath) throws DiException;

	/**
	 * get repository resource associated with the name and location
	 * 
	 * @param location
	 *            location of the repository resource
	 * @param workspaceOwner
	 *            owner of the workspace
	 * @param workspaceName
	 *            name of the workspace
	 * @param activityId
	 *            the id of the Activity
	 * @param vendorId
	 *            the vendorId
	 * @param repositoryResourcePath
	 *            path of the resource inside the repository
	 * @return repository resource else an Exception
	 * @throws DiException
	 *             if there is no such resource
	 */
	public DiResource repositoryResource(DiLocation location,
			String workspaceOwner, String workspaceName, String activityId,
			String vendorId, String repositoryResourcePath) throws DiException;

	/**
	 * construct the location of a versioned resource
	 * 
	 * @param manager
	 *            the DiManager
	 * @param identifier
	 *            identifier of the versioned resource
	 * @return location of the versioned resource
	 * @throws DiException
	 */
	public VersionedResourceLocation constructVersionedResourceLocation(
			DiManager manager, DiVersionedResourceIdentifier identifier)
			throws DiException;

	/**
	 * get versioned resource associated with the name and location, version has
	 * the value "active"
	 * 
	 * @param location
	 *            location of the versioned resource
	 * @param workspaceOwner
	 *            owner of the workspace
	 * @param workspaceName
	 *            name of the workspace
	 * @param activityId
	 *            the id of the Activity
	 * @param vendorId
	 *            the vendorId
	 * @param repositoryResourcePath
	 *            path of the resource inside the repository
	 * @return versioned repository resource else an Exception
	 * @throws DiException
	 *             if there is no such resource
	 */
	public DiVersionedResource getActiveVersionedResource(
			DiLocation location, String workspaceOwner, String workspaceName,
			String activityId, String vendorId, String repositoryResourcePath)
			throws DiException;

	/**
	 * get versioned resource associated with the name and location and version
	 * 
	 * @param location
	 *            location of the versioned resource
	 * @param workspaceOwner
	 *            owner of the workspace
	 * @param workspaceName
	 *            name of the workspace
	 * @param activityId
	 *            the id of the Activity
	 * @param vendorId
	 *            the vendorId
	 * @param repositoryResourcePath
	 *            path of the resource inside the repository
	 * @param version
	 *            version of the resource
	 * @return repository resource else an Exception
	 * @throws DiException
	 *             if there is no such resource
	 */
	public DiVersionedResource getVersionedResource(DiLocation location,
			String workspaceOwner, String workspaceName, String activityId,
			String vendorId, String repositoryResourcePath, String version)
			throws DiException;

	/**
	 * get domain associated with the name and location
	 * 
	 * @param location
	 *            location of the domain
	 * @param domainName the name
	 * @return domain else an Exception
	 * @throws DiException
	 *             if there is no such domain
	 */
	public DiDomain getDomain(DiLocation location, String domainName)
			throws DiException;
	
	
	/**
	 * get workspace associated with the name and location
	 * 
	 * @param location
	 *            location of the workspace
	 * @param owner the name of the owner of the workspace
	 * @param workspaceName
	 *            name of the workspace
	 * @param create 
	 * 			true  - create a new workspace with that name and owner if it does not
	 *            exist and return the workspace object
	 *            false - return if a workspace already exists else do not create
	 * @return workspace
	 * @throws DiException
	 *             if there is no such workspace
	 */
	public DiWorkspace workspace(DiLocation location, String owner,
			String workspaceName, boolean create) throws DiException;

	/**
	 * creates a location object
	 * 
	 * @param manager
	 *            the DiManager
	 *            
	 * @return location object
	 */
	public DiLocation createLocation(final DiManager manager);
	
	/**
	 * get a versioned resource
	 * 
	 * @param location
	 *            the location object
	 * @param workspaceOwner
	 *            the name of the workspace owner
	 * @param workspaceId
	 *            the name of the workspace id
	 * @param activityId
	 * 			  the name of the activity id
	 * @param vendorId
	 *            the name of the vendor id
	 * @param path
	 * 			  the name of the path
	 * @return versioned resource
	 * @throws DiException
	 *             if there is no such resource
	 */
	public DiVersionedResource getVersionedResource(DiLocation location,
			String workspaceOwner, String workspaceId, String activityId,
			String vendorId, String path) throws DiException;

	/**
	 * get a versioned resource
	 * 
	 * @param location
	 *            the location object
	 * @param workspace
	 *            the workspace
	 * @param path
	 *            the path of the resource
	 * @return versioned resource
	 * @throws DiException
	 *             if there is no such resource
	 */
	public DiVersionedResource getVersionedResource(DiLocation location,
			String workspace, 
			String path) throws DiException;
	

	/**
	 * get an activity based on the creator (workspace owner),
	 * workspaceName and activityName
	 * 
	 * @param location
	 *            the location object
	 * @param workspaceOwner
	 *            the name of the workspace owner
	 * @param workspaceName
	 *            the name of the workspace
	 * @param activityName
	 * 			  the name of the activity
	 * @return activity
	 * @throws DiException
	 *             if there is no such activity
	 */
	public DiActivity activity(DiLocation location, String workspaceOwner,
			String workspaceName, String activityName)
			throws DiException;

	/**
	 * get a domain
	 * 
	 * @param location
	 *           the location object
	 * @return domain
	 * @throws DiException
	 *             if there is no such domain
	 */
	public DiDomain domain(DiLocation location) throws DiException;

	/**
	 * get a developmentComponent
	 * 
	 * @param location
	 *            location of the Development Component
	 * @param workspaceOwner
	 *            owner of the workspace
	 * @param workspaceName
	 *            name of the workspace
	 * @param vendorId
	 * @param name the Component name
	 * @param unique the flag to get unique object
	 * @param create the flag to create object
	 * @return Development Component else an Exception
	 * @throws DiException
	 *             if there is no such Development Component
	 */
	public DiDevelopmentComponent getDevelopmentComponent(
			DiLocation location, String workspaceOwner, String workspaceName,
			String vendorId, String name, boolean unique,
			boolean create) throws DiException;

	/**
	 * get a developmentConfig object
	 * 
	 * @param location
	 * @param configName
	 * @param configType
	 * @return developmentConfig object  
	 * @throws DiException
	 *             if there is an error in retrieving the object.
	 */
	public DiDevConfig developmentConfig(DiLocation location,
			String configName, String configType) throws DiException;

	/**
	 * get a resource
	 * 
	 * @param location
	 * @param name
	 * @return resource object  
	 * @throws DiException
	 *             if there is an error in retrieving the object.
	 */
	public DiResource resource(DiLocation location, String name)
			throws DiException;
}
