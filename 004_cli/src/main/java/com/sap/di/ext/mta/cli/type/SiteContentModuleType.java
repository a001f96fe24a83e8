package com.sap.di.ext.mta.cli.type;

import com.sap.di.ext.mta.cli.builder.SiteContentBuilder;

import javax.inject.Singleton;

/**
 * Site content module; deployed as a module of the same type, built by default with the 'sitecontent' builder.
 */
@Singleton
public class SiteContentModuleType extends CliModuleType {
	public static final String NAME = "sitecontent";

	public SiteContentModuleType() {
		super(NAME, NAME);
	}

	@Override
	public String getDefaultBuilder() {
		return SiteContentBuilder.NAME;
	}
}
