/*
 * Exposes a source compartment's permission flags for activation, modification and change in the
 * active location, along with its locality, active and inactive locations and workspaces,
 * repository URL and source state. It also creates a DC build request for a chosen set of build
 * variants and resolves the workspace for a given software component.
 */
package com.sap.di.sdic.configuration.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.build.DiDCBuildRequest;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.configuration.DiSourceState;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiWorkspace;

public interface SourceCompartmentAccessor extends Accessor {

	boolean isActivationAllowed(DiSourceCompartment buildSpaceSourceCompartment);
	
	boolean isModificationAllowed(DiSourceCompartment buildSpaceSourceCompartment);
	
	boolean isChangeInActiveLocationAllowed(
			DiSourceCompartment buildSpaceSourceCompartment);

	boolean isSourceLocal(DiSourceCompartment buildSpaceSourceCompartment);

	String getInactiveLocation(DiSourceCompartment buildSpaceSourceCompartment);
	
	String getActiveLocation(DiSourceCompartment buildSpaceSourceCompartment);

	String getRepositoryURL(DiSourceCompartment buildSpaceSourceCompartment);

	DiWorkspace getActiveWorkspace(DiSourceCompartment buildSpaceSourceCompartment)
			throws DiException;

	DiWorkspace getInactiveWorkspace(
			DiSourceCompartment buildSpaceSourceCompartment) throws DiException;

	DiSWComponent getInactiveSoftwareComponent(
			DiSourceCompartment buildSpaceSourceCompartment) throws DiException;

	/**
	 * The inputs are the compartment and the array of variants to build; failures surface as
	 * DiException.
	 */
	DiDCBuildRequest createBuildRequest(
			DiSourceCompartment buildSpaceCompartment, DiBuildVariant[] buildVariantsToBuild) throws DiException;

	DiSourceState getSourceState(DiSourceCompartment buildSpaceCompartment);

	/**
	 * Takes the software component first, then the compartment.
	 */
	DiWorkspace getWorkspace(DiSWComponent swComponent, DiSourceCompartment buildSpaceCompartment) throws DiException;
}
