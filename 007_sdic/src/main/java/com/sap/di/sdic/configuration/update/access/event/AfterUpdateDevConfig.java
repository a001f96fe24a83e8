package com.sap.di.sdic.configuration.update.access.event;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;

/**
 * AfterUpdateDevConfig Is raised after dev configuration has been updated.
 * 
 */
public class AfterUpdateDevConfig extends AfterOperationEvent {

	/**
	 * Kept apart from the source given to super; setDiManager changes only this field, not that
	 * source.
	 */
	private DiManager _diManager;
	/**
	 * Set at construction but may be replaced later through setConfiguration.
	 */
	private String _configuration;

	public AfterUpdateDevConfig(DiManager diManager, String configuration, boolean isSuccessful) {
		super(diManager, isSuccessful);
		_diManager = diManager;
		_configuration = configuration;
	}

	/**
	 * Returns the updated configuration.
	 * 
	 * @return A string representation of the configuration.
	 */
	public String getConfiguration() {
		return _configuration;
	}

	/**
	 * Returns a DiManager object.
	 * 
	 * @return A DiManager object.
	 */
	public DiManager getDiManager() {
		return _diManager;
	}
	
	/**
	 * Module internal use only: sets the configuration representation.
	 * 
	 * @param config A string representation of the configuration.
	 */
	public void setConfiguration(String config) {
		_configuration = config;
	}
	
	/**
	 * Module internal use only: sets the DiManager object.
	 * 
	 * @param man A DiManager object.
	 */
	public void setDiManager(DiManager man) {
		_diManager = man;
	}
}
