package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;

/**
 * Fetches the version of a development configuration for a SIDE.
 *
 */
public class FetchDevConfVersionForSIDE extends BeforeOperationEvent{
	
	private String _sideID;
	private String _devConfName;
	/**
	 * getDevConfigVersion returns null until setDevConfigVersion is called.
	 */
	private String _devConfigVersion;
	
	
    /**
     * Creates an instance.
     * 
     * @param manager the observed manager
     * @param sideID the SIDE id
     * @param devConfName name of the development configuration
     */
	public FetchDevConfVersionForSIDE( final DiManager manager, final String sideID, final String devConfName) {
		// The manager is the observed object. The SIDE id and configuration name are stored
		// unchanged as query inputs.
		super( manager );
		_sideID=sideID;
		_devConfName=devConfName;
	}
	
	public String getDevConfigVersion( ){
		return _devConfigVersion;
	}
	
	
	public String getDevConfName(){
		return _devConfName;
	}
	
	
	public String getSideID(){
		return _sideID;
	}
	/**
	 * Sets the DevConfigVersion.
	 * 
	 * @param version configuration version
	 */	
	public void setDevConfigVersion( final String version ) {
		_devConfigVersion=version;
	}
}
