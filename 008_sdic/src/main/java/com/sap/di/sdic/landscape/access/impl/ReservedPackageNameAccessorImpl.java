package com.sap.di.sdic.landscape.access.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.landscape.DiReservedPackageName;
import com.sap.di.sdic.landscape.access.ReservedPackageNameAccessor;
import com.sap.di.sdic.landscape.impl.DiReservedPackageNameImpl;
import com.sap.di.sdic.repository.DiVersionedResource;

/**
 * Creates reserved package name objects bound to a versioned resource.
 */
public class ReservedPackageNameAccessorImpl extends AccessorImpl implements ReservedPackageNameAccessor {


	public ReservedPackageNameAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}
	
	/**
	 * The new object shares obj's manager; obj must be a DiVersionedResource, otherwise the cast
	 * throws ClassCastException before anything is returned.
	 */
	public DiReservedPackageName createReservedPackageName(DiObject obj)
	throws DiException {
		DiReservedPackageNameImpl packageName = new DiReservedPackageNameImpl(obj
				.getManager());
		packageName.setVersionedResource((DiVersionedResource) obj);
		return packageName;
	}

}
