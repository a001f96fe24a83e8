package com.sap.di.sdic.configuration;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiWorkspace;

/**
 * Represents a source state
 * 
 */
public interface DiSourceState extends DiObject {

	/**
	 * Returns the DiCompartment, of which the current DiSourceState is a member
	 * 
	 * @return  DiCompartment
	 */
	public DiCompartment getCompartment();
	
	/**
	 * Returns the inactive workspace of the current DiSourceState
	 * 
	 * @return the inactive workspace of the current DiSourceState as a DiWorkspace
	 * @throws DiException
	 */
	public DiWorkspace getInactiveWorkspace() throws DiException;

	/**
	 * Returns the active workspace of the current DiSourceState
	 * 
	 * @return the active workspace of the current DiSourceState as a DiWorkspace
	 * @throws DiException
	 */
	public DiWorkspace getActiveWorkspace() throws DiException;
	
	/**
	 * Returns the URL of the repository of the SDIC property file 
	 * 
	 * @return the URL of the repository of the SDIC property file as a String
	 */
	public String getRepositoryURL(); 
	
	/**
	 * Returns the type of the repository
	 * 
	 * @return the type of the repository as a String
	 */
	public String getRepositoryType(); 
	
	/**
	 * Returns the type of the DiSourceState as an DiSourceStateTypeEnum
	 * 
	 * @return type of the DiSourceState as an DiSourceStateTypeEnum
	 */
	public DiSourceStateTypeEnum getSourceStateType();
}
