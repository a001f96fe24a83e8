/*
 * Stub object accessor whose only query, getManager, returns null for any object, so callers must
 * not rely on it.
 */
package com.sap.di.sdic.access.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.ObjectAccessor;
import com.sap.di.sdic.impl.DiInternalManager;

public class ObjectAccessorImpl extends AccessorImpl implements ObjectAccessor {
	public ObjectAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}

	public DiManager getManager(DiObject obj) {

		return null;
	}
}
