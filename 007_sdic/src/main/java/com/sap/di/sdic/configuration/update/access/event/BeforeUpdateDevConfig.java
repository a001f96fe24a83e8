/*
 * Event raised before a development configuration update, carrying the configuration name from the
 * constructor, which setConfiguration may later replace.
 */
package com.sap.di.sdic.configuration.update.access.event;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;

public class BeforeUpdateDevConfig extends BeforeOperationEvent {

	private String _configuration;

	public BeforeUpdateDevConfig(DiManager source, String configName) {
		super(source);
		_configuration = configName;
	}

	public String getConfiguration() {
		return _configuration;
	}

	public void setConfiguration(String config) {
		_configuration = config;
	}
}
