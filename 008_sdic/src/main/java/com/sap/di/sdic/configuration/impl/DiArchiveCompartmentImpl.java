/*
 * Archive compartment that adds no behaviour of its own; every call is inherited from
 * DiCompartmentImpl and answered through the compartment accessor.
 */
package com.sap.di.sdic.configuration.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.configuration.DiArchiveCompartment;

/**
 * DiArchiveCompartment implementation class.
 */
public class DiArchiveCompartmentImpl extends DiCompartmentImpl implements DiArchiveCompartment {
	public DiArchiveCompartmentImpl(DiManager mgr) {
		super(mgr);
	}
}
