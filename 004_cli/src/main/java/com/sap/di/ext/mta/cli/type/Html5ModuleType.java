package com.sap.di.ext.mta.cli.type;

import com.sap.di.ext.mta.cli.builder.GruntBuilder;

import javax.inject.Singleton;

/**
 * Static web content module; deployed as a module of the same type, built by default with the 'grunt' builder.
 */
@Singleton
public class Html5ModuleType extends CliModuleType {
	public static final String NAME = "html5";

	public Html5ModuleType() {
		super(NAME, NAME);
	}

	@Override
	public String getDefaultBuilder() {
		return GruntBuilder.NAME;
	}
}
