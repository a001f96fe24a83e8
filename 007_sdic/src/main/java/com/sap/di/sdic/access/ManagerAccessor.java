package com.sap.di.sdic.access;

import com.sap.di.sdic.DiLocation;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.landscape.DiDomain;

/**
 * 
 * Manager based accessors -- gets context information from the manager
 * 
 */
public interface ManagerAccessor extends Accessor {

	/**
     * initialize the SDIC for the given manager and development config
     * 
     * @param currentManager
     * 		  the manager of the repository
     * @param schedulerConfig
     *        Developmentconfig for scheduler endpoints
     */
    public void initializeSDIC(final DiManager currentManager, final DiDevConfig schedulerConfig);
    
    
    /**
     * get the default Development config
     * 
     * @param diManager diManager instance
	 * @return the corresponding Development configuration context to the DiManager
	 */
	public DiDevConfig getDefaultDevConfig(DiManager diManager);
	
	/**
     * get the location from the manager
     * 
     * @param diManager diManager instance
     * @param id id of the configuration to locate
	 * @return location of the corresponding manager
	 */
	public DiLocation location(DiManager diManager, String id);
	
	/**
     * get a domain from the diManager
     * 
     * @param diManager diManager instance
	 * @return the domain 
	 */
	public DiDomain getDomain(DiManager diManager);
}
