/*
 * Implements ReservedNameAccessor with a getName that always returns null and holds no state
 * beyond the manager passed to the constructor.
 */
package com.sap.di.sdic.landscape.access.impl;

import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.landscape.access.ReservedNameAccessor;

public class ReservedNameAccessorImpl extends AccessorImpl implements ReservedNameAccessor {

	public ReservedNameAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}

	public String getName() throws DiException {
		return null;
	}

}
