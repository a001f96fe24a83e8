/*
 * Reads a compartment's caption, description, name, archive and source state flags, default flag,
 * local archive folder and software component identity, lists its build variants and used
 * compartments, and syncs its DC archives and DC definition archives. The last two members work on
 * more than one compartment. One builds the compartments of a DiDevConfig from a
 * com.sap.tc.complib DevelopmentConfiguration and returns them in a map keyed by string. The other
 * finds the default compartment for a software component from a DiManager, a name and a vendor.
 */
package com.sap.di.sdic.configuration.access;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.exception.DiException;
import com.sap.tc.complib.DevelopmentConfiguration;

import java.util.Map;

public interface CompartmentAccessor extends Accessor {

	/*
	 * Compartment
	 */
	/**
	 * @return caption as String
	 */
	String getCaption(DiCompartment buildSpaceCompartment);

	String getDescription(DiCompartment buildSpaceCompartment);

	/**
	 * @return compartment name as String
	 */
	String getCompartmentName(DiCompartment buildSpaceCompartment);

	DiSWComponent getActiveSoftwareComponent(
			DiCompartment buildSpaceCompartment) throws DiException;

	boolean getHasArchiveState(DiCompartment buildSpaceCompartment);

	boolean getHasSourceState(DiCompartment buildSpaceCompartment);

	boolean isDefaultCompartment(DiCompartment buildSpaceCompartment);

	String getLocalArchiveFolder(DiCompartment buildSpaceCompartment);

	String getSCAlias(DiCompartment buildSpaceCompartment, String buildSCVersion);

	String getSCVendor(DiCompartment buildSpaceCompartment);

	String getSCName(DiCompartment buildSpaceCompartment);

	String getSCVersion(DiCompartment buildSpaceCompartment) throws DiException;

	DiBuildVariant[] getBuildVariants(DiCompartment buildSpaceCompartment);

	DiBuildVariant getBuildVariant(DiCompartment buildSpaceCompartment, String buildVariantName);

	DiCompartment[] getUsedCompartments(DiCompartment buildSpaceCompartment);
	
	/**
	 * Takes the build variants to sync along with the compartment, plus a flag for syncing with
	 * the active state, and reports failures as DiException.
	 */
	void syncDCArchives(DiCompartment buildSpaceCompartment, DiBuildVariant[] buildVariants, boolean syncWithActiveState) throws DiException;

	void syncDCDefinitionArchives(DiCompartment buildSpaceCompartment, boolean syncWithActiveState) throws DiException;
	
	DiCompartment getDefaultCompartmentForSC(
			DiManager buildSpaceDiManager, String swName,
			String swVendor) throws DiException;

	Map<String, DiCompartment> initializeSoftwareCompartments(
			DiDevConfig buildSpaceDevConfig,
			DevelopmentConfiguration libDevConfiguration) throws DiException;
}
