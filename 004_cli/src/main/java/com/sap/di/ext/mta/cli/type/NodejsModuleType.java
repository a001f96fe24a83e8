package com.sap.di.ext.mta.cli.type;

import com.sap.di.ext.mta.cli.builder.NpmBuilder;

import javax.inject.Singleton;

/**
 * Node.js application module; deployed as a module of the same type, built by default with the 'npm' builder.
 */
@Singleton
public class NodejsModuleType extends CliModuleType {
	public static final String NAME = "nodejs";

	public NodejsModuleType() {
		super(NAME, NAME);
	}

	@Override
	public String getDefaultBuilder() {
		return NpmBuilder.NAME;
	}
}
