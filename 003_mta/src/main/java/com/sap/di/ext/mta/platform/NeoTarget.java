/*
 * Names the NEO deployment platform; verifying a deployment descriptor adds the deployer version
 * parameter, and putIfAbsent keeps any version the descriptor already sets.
 */
package com.sap.di.ext.mta.platform;

import com.sap.di.ext.mta.dto.DeploymentDescriptor;

import javax.inject.Singleton;

@Singleton
public class NeoTarget implements TargetPlatform {
	
	public static final String NAME = "NEO";
	
	public static final String DEPLOYER_VERSION_PARAM = "hcp-deployer-version";
	
	public static final String DEPLOYER_VERSION = "1.0.0";
	
	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public void verifyDeployDescriptor(DeploymentDescriptor desc) {
		desc.getParameters().putIfAbsent(DEPLOYER_VERSION_PARAM, DEPLOYER_VERSION);
	}
	
}
