/*
 * Gives read access to a development configuration: its name, description, caption, version,
 * locality, name service, build space and compartments. It also looks up compartments by alias,
 * name or software component, and finds development components and workspaces. Other members start
 * from a DiManager and a configuration name or SIDE ID to fetch a com.sap.tc.complib
 * DevelopmentConfiguration, turn one into a DiDevConfig, or record a version for a SIDE and
 * configuration name. clearDevConfigCache takes no arguments, so it acts on the accessor as a
 * whole.
 */
package com.sap.di.sdic.configuration.access;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiSCStateEnum;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiNameService;
import com.sap.di.sdic.landscape.DiTrack;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.tc.complib.DevelopmentConfiguration;

public interface DevConfigAccessor extends Accessor {

	String getName(DiDevConfig buildSpaceDevConfig);

	String getDescription(DiDevConfig buildSpaceDevConfig);

	/**
	 * @return caption as String
	 */
	String getCaption(DiDevConfig buildSpaceDevConfig);

	String getConfigVersion(DiDevConfig buildSpaceDevConfig);

	/**
	 * Unlike the overload above, this finds the version from the manager, configuration name and
	 * SIDE ID instead of a loaded DiDevConfig, and may throw DiException.
	 */
	String getConfigVersion(DiManager buildSpaceManager, String buildSpaceDevConfigName,
			String buildSpaceSideID) throws DiException;

	boolean isLocal(DiDevConfig buildSpaceDevConfig);

	DiNameService getNameService(DiDevConfig buildSpaceDevConfig);

	/**
	 * Get the DiBuildSpace object represented by this DiDevConfig
	 * 
	 * @return DiBuildSpace object represented by this DiDevConfig
	 */
	DiBuildSpace getBuildSpace(DiDevConfig buildSpaceDevConfig) throws DiException;

	/**
	 * Return array of DiCompartments of DiBuildSpace assigned to this DiDevConfig
	 */
	DiCompartment[] getCompartments(DiDevConfig buildSpaceDevConfig);

	/**
	 * Returns default Compartment for given Software Component (specified by its name and vendor)
	 * 
	 * @param buildSpaceDevConfig
	 *            Development Configuration
	 * @param swName
	 *            Name of Software Component
	 * @param swVendor
	 *            Vendor of Software Component
	 * @return Default Compartment for given Component
	 */
	DiCompartment getDefaultCompartmentForSC(DiDevConfig buildSpaceDevConfig, String swName,
			String swVendor) throws DiException;

	/**
	 * Declares no DiException, unlike getCompartmentByName, so a failed alias lookup cannot
	 * surface as that checked exception here.
	 */
	DiCompartment getCompartmentByAlias(DiDevConfig buildSpaceDevConfig,
			String buildSCAlias, String buildSCVersion);

	DevelopmentConfiguration getLatestDevConfig(
			DiManager buildSpaceDiManager, String buildSpaceDevConfigName) throws DiException;

	DevelopmentConfiguration getDevConfForSIDE(
			DiManager buildSpaceManager,String buildSpaceSideID) throws DiException;

	DiDevConfig getDiDevConfigForSIDE(DiManager buildSpaceManager, String buildSpaceSideID) throws DiException;
	
	DiDevConfig initializeDiDevConfig(DiManager buildSpaceDiManager,
			DevelopmentConfiguration libDevConfig) throws DiException;

	String[] getDevConfigList(DiTrack buildSpaceTrack) throws DiException;

	/**
	 * Takes a generic DiObject and a workspace rather than a DiDevConfig.
	 */
	DiSWComponent getSWComponentFromWS(DiObject obj, DiWorkspace ws) throws DiException;

	/**
	 * This overload selects by SC alias, vendor and SC state; the overload below takes only SC
	 * name and vendor.
	 */
	DiDevelopmentComponent getDevelopmentComponent(DiDevConfig buildSpaceDevConfig,
			String buildSCAlias, String buildSCVendor,
			DiSCStateEnum buildSCStateEnum) throws DiException;

	DiDevelopmentComponent getDevelopmentComponent(DiDevConfig buildSpaceDevConfig, String scName,
			String scVendor) throws DiException;

	DiCompartment getCompartmentByName(DiDevConfig buildSpaceDevConfig, String compartmentName) throws DiException;

	DiDevConfigHeader getAssociatedDevConfigHeader(DiDevConfig buildSpaceDevConfig) throws DiException;

	void clearDevConfigCache();

	DiWorkspace getWorkspaceByPath(DiDevConfig buildSpaceDevConfig, String fileName) throws DiException;

	/**
	 * Takes the same SIDE ID and configuration name as getConfigVersion(DiManager, String, String)
	 * but in the opposite order, SIDE ID first, and declares no exception.
	 */
	void setDevConfigVersionForSIDE(String buildSpaceSideID,
			String buildSpaceDevConfName, String version);
}
