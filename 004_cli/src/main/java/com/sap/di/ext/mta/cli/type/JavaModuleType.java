package com.sap.di.ext.mta.cli.type;

import com.sap.di.ext.mta.cli.builder.MavenBuilder;

import javax.inject.Singleton;

/**
 * Java application module; deployed as a module of the same type, built by default with the 'maven' builder.
 */
@Singleton
public class JavaModuleType extends CliModuleType {
	public static final String NAME = "java";

	public JavaModuleType() {
		super(NAME, NAME);
	}

	@Override
	public String getDefaultBuilder() {
		return MavenBuilder.NAME;
	}
}
