/*
 * Final DiEnum subclass whose two constants, indexed 1 and 2, are the modes DiActivity.integrate
 * accepts.
 */
package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiEnum;

public final class DiActivityIntegrationModeEnum extends DiEnum
{
	/**
	 * Protected in a final class, so new modes can only be created within this package.
	 */
	protected DiActivityIntegrationModeEnum(
		String sName,
		int iIndex)
	{
		super(sName, iIndex);
	}

	public static final DiActivityIntegrationModeEnum FORCE_INTEGRATE =
		new DiActivityIntegrationModeEnum("Force Integrate", 1);

	public static final DiActivityIntegrationModeEnum KEEP_WORKSPACE_VERSION =
		new DiActivityIntegrationModeEnum("Keep Workspace VErsion", 2);

}
