package com.sap.di.ext.mta.cli.type;

import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.type.MtaModuleType;

/**
 * A module type the tool builds: its name in mta.yaml, the type it is deployed as, and the builder
 * used when the module names none.
 */
public abstract class CliModuleType implements MtaModuleType {

	private final String name;
	private final String targetType;

	protected CliModuleType(String name, String targetType) {
		this.name = name;
		this.targetType = targetType;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * The same deployment type on every platform; a type that a platform does not take overrides
	 * this and returns null for it.
	 */
	@Override
	public String getDeploymentTypeName(String platformName, DesignModule module) {
		return targetType;
	}

	public abstract String getDefaultBuilder();
}
