/*
 * Build option whose name and value list are not stored here but fetched on each call from the
 * accessor the manager registers for DiBuildOption, with this object passed as the key.
 */
package com.sap.di.sdic.configuration.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.configuration.DiBuildOption;
import com.sap.di.sdic.configuration.access.impl.BuildOptionAccessorImpl;
import com.sap.di.sdic.impl.DiObjectImpl;

import java.util.List;

/**
 * DiBuildOption implementation class.
 */
public class DiBuildOptionImpl extends DiObjectImpl implements DiBuildOption {

	public DiBuildOptionImpl(DiManager mgr) {
		super(mgr);
	}
	
	private BuildOptionAccessorImpl getAccessor(){
		return (BuildOptionAccessorImpl) this._internalManager.getAccessor(DiBuildOption.class);
	}
	
	public String getName() {
		return getAccessor().getName(this);
	}

	public List<String> getValues() {
		return getAccessor().getValues(this);
	}
}
