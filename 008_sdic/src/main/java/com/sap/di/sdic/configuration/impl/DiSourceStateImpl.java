/*
 * Source state view over one source compartment. Workspaces and the repository URL are forwarded
 * to the compartment, the repository type is a fixed constant, and the state type is derived from
 * the compartment's flags.
 */
package com.sap.di.sdic.configuration.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.configuration.DiSourceState;
import com.sap.di.sdic.configuration.DiSourceStateTypeEnum;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiWorkspace;

/**
 * DiSourceState implementation class
 */
public class DiSourceStateImpl extends DiObjectImpl implements DiSourceState {
	private DiSourceCompartment _compartment;
	private static final String REPOSITORY_TYPE_DTR = "DTR";

	/**
	 * The compartment must be non-null, because its manager is read here to build the base object.
	 */
	public DiSourceStateImpl(DiSourceCompartment compartment) {
		super(compartment.getManager());
		_compartment = compartment;
	}

	public DiCompartment getCompartment() {
		return _compartment;
	}

	public DiWorkspace getInactiveWorkspace() throws DiException {
		return _compartment.getInactiveWorkspace();
	}

	public DiWorkspace getActiveWorkspace() throws DiException {
		return _compartment.getActiveWorkspace();
	}

	public String getRepositoryURL() {
		return _compartment.getRepositoryURL();
	}

	public String getRepositoryType() {
		return REPOSITORY_TYPE_DTR;
	}

	/**
	 * Checks in priority order: local wins first, then read-only when modification is disallowed,
	 * then CHANGE only when active-location changes are allowed and activation is not. Example: a
	 * compartment that is not local, is modifiable, and has both of the last two flags true gives
	 * ACTIVATION.
	 */
	public DiSourceStateTypeEnum getSourceStateType() {
		if (_compartment.isSourceLocal()) {
			return DiSourceStateTypeEnum.LOCAL;
		} else if (!_compartment.isModificationAllowed()) {
			return DiSourceStateTypeEnum.READONLY;
		} else if (_compartment.isChangeInActiveLocationAllowed() && !_compartment.isActivationAllowed()) {
			return DiSourceStateTypeEnum.CHANGE;
		} else {
			return DiSourceStateTypeEnum.ACTIVATION;
		}
	}

	@Override
	public DiManager getManager() {
		return _compartment.getManager();
	}

	public void refresh() throws DiException {		
	}
}
