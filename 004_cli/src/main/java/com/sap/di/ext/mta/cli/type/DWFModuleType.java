package com.sap.di.ext.mta.cli.type;

import com.sap.di.ext.mta.cli.builder.DWFBuilder;

import javax.inject.Singleton;

/**
 * Module of dwf content; deployed as a module of the same type, built by default with the 'dwf' builder.
 */
@Singleton
public class DWFModuleType extends CliModuleType {
	public static final String NAME = "dwf";

	public DWFModuleType() {
		super(NAME, NAME);
	}

	@Override
	public String getDefaultBuilder() {
		return DWFBuilder.NAME;
	}
}
