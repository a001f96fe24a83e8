package com.sap.di.ext.mta.cli.type;

import com.sap.di.ext.mta.cli.builder.HdbBuilder;

import javax.inject.Singleton;

/**
 * Database content module; deployed as a module of the same type, built by default with the 'hdb' builder.
 */
@Singleton
public class HdbModuleType extends CliModuleType {
	public static final String NAME = "hdb";

	public HdbModuleType() {
		super(NAME, NAME);
	}

	@Override
	public String getDefaultBuilder() {
		return HdbBuilder.NAME;
	}
}
