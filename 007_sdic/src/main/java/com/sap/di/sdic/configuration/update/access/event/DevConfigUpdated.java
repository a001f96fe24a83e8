/*
 * Event for a changed development configuration, carrying the DiManager, a configuration string
 * and the affected SIDE IDs.
 */
package com.sap.di.sdic.configuration.update.access.event;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;

/**
 * Raised if the DevConfig (SIDE, Compartments, BuildVariants) has been changed.
 *
 */
public class DevConfigUpdated extends EventImpl {

	private DiManager _diManager;
	private String _configuration;

	public DevConfigUpdated(DiManager diManager, String configuration, String[] sides) {
		super(diManager, sides);
		_diManager = diManager;
		_configuration = configuration;
	}

	public String getConfiguration() {
		return _configuration;
	}

	public DiManager getDiManager() {
		return _diManager;
	}

	public void setConfiguration(String config) {
		_configuration = config;
	}

	/**
	 * Only replaces the field that getDiManager returns; the source passed to the superclass
	 * constructor stays as it was.
	 */
	public void setDiManager(DiManager man) {
		_diManager = man;
	}
}
