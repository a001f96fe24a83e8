/*
 * Registers the "cds" module type, which is built by the CDS builder by default and deploys as
 * "cds" on XSA or CF, with null for other platforms.
 */
package com.sap.di.ext.mta.cli.type;

import com.sap.di.ext.mta.cli.builder.CdsCliBuilder;
import com.sap.di.ext.mta.dto.DesignModule;

import javax.inject.Singleton;

@Singleton
public class CdsCliModuleType extends CliModuleType {
	public static final String TARGET_TYPE_CF_XSA = "cds";

	public CdsCliModuleType() {
		super(TARGET_TYPE_CF_XSA, TARGET_TYPE_CF_XSA);
	}

	@Override
	public String getDefaultBuilder() {
		return CdsCliBuilder.NAME;
	}

	/**
	 * Platform names match case-sensitively, so "cf" returns null.
	 */
	public String getDeploymentTypeName(String platformName, DesignModule module) {
		if ("XSA".equals(platformName) || "CF".equals(platformName)) {
			return TARGET_TYPE_CF_XSA;
		}
		return null;
	}
}
