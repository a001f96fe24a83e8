/*
 * Identifies the XSA deployment platform by name; its descriptor verification makes no checks and
 * leaves the descriptor unchanged.
 */
package com.sap.di.ext.mta.platform;

import com.sap.di.ext.mta.dto.DeploymentDescriptor;

import javax.inject.Singleton;

@Singleton
public class XsaTarget implements TargetPlatform {
	
	public static final String NAME = "XSA";
	
	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public void verifyDeployDescriptor(DeploymentDescriptor desc) { }
	
}
