package com.sap.di.sdic.repository;

import com.sap.di.sdic.exception.DiException;

/**
 * Set of versions. Integration workspaces are available both as objects and as URL strings.
 */
public interface DiVersionSet extends DiResource
{
	public DiVersionedResource[] getVersions() throws DiException;
	
	public DiWorkspace[] getIntegrationWorkspaces() throws DiException;
	
	public String[] getIntegrationWorkspaceURLs() throws DiException;
	
	public String getPropagationReqID() throws DiException;

	public String getVersionSetURL() throws DiException;    
	
	/**
	 * Returns true if the version set is owned by the user that is used to access the repository
	 *
	 * @return <code>true</code> if the version set is owned by the user, otherwise it returns <code>false</code>
	 */
	public boolean isOwnedByUser() throws DiException;
}
