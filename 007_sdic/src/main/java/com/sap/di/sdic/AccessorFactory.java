package com.sap.di.sdic;

import com.sap.di.sdic.impl.SDICCoreAccessorImpl;

/**
 * This class is to be used in the client for accessing any required accessor.
 */
public final class AccessorFactory {

	/**
	 * extract an SDIC accessor
	 */
	public static final SDICCoreAccessor getSDICCoreAccessor() {
		// Delegates to the implementation's getInstance; no accessor is built here.
		return SDICCoreAccessorImpl.getInstance();
	}
}
