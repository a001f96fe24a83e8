/*
 * Same two names and indices as DiActivityIntegrationModeEnum, but a separate, non-final type, so
 * its constants cannot be passed to DiActivity.integrate.
 */
package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiEnum;

public class DiIntegrationModeEnum extends DiEnum
{
	protected DiIntegrationModeEnum(
		String name,
		int index)
	{
		super(name, index);
	}

	public static final DiIntegrationModeEnum FORCE_INTEGRATE =
		new DiIntegrationModeEnum("Force Integrate", 1);

	public static final DiIntegrationModeEnum KEEP_WORKSPACE_VERSION =
		new DiIntegrationModeEnum("Keep Workspace VErsion", 2);

}
