/*
 * Stub manager accessor: every query returns null and initialization does nothing, so callers get
 * no configuration, location or domain from it.
 */
package com.sap.di.sdic.access.impl;

import com.sap.di.sdic.DiLocation;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.access.ManagerAccessor;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.landscape.DiDomain;

public class ManagerAccessorImpl extends AccessorImpl implements ManagerAccessor {
	public ManagerAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}

	/**
	 * No-op: the manager and configuration passed in are neither stored nor validated.
	 */
	public void initializeSDIC(DiManager obj, DiDevConfig devConfig) {

	}

	public DiDevConfig getDefaultDevConfig(DiManager obj) {

		return null;
	}

	public DiLocation location(DiManager obj, String name) {

		return null;
	}

	public DiDomain getDomain(DiManager obj) {

		return null;
	}
}
