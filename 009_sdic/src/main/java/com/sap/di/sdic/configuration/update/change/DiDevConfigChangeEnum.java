package com.sap.di.sdic.configuration.update.change;

import com.sap.di.sdic.DiEnum;

/**
 * This class enumerates the entity (e.g. Compartment, SourceState) on which a change has occurred.
 * 
 * 
 */
public class DiDevConfigChangeEnum extends DiEnum {
    /**
     * Indicates that a change, affects either name or description of the development configuration in which DIaccess is
     * running.
     */
    public static final DiDevConfigChangeEnum CONFIGURATION_LEVEL_CHANGE = new DiDevConfigChangeEnum(
	    "Configuration Level Change", 1);

    /**
     * Indicates that we have a change in a compartment between old (current DIaccess perspective) and new (results from
     * request to CentralDIServices) state.
     */
    public static final DiDevConfigChangeEnum COMPARTMENT_LEVEL_CHANGE = new DiDevConfigChangeEnum(
	    "Compartment Level Change", 2);

    /**
     * Indicates that we have a change in a compartment's build variant between old (current DIaccess perspective) and
     * new (results from request to CentralDIServices) state.
     */
    public static final DiDevConfigChangeEnum BUILDVARIANT_LEVEL_CHANGE = new DiDevConfigChangeEnum(
	    "BuildVariant Level Change", 3);

    /**
     * Indicates that we have a change in a compartment's buildvariant's bvmapping between old (current DIaccess
     * perspective) and new (results from request to CentralDIServices) state.
     */
    public static final DiDevConfigChangeEnum BV_MAPPING_CHANGE = new DiDevConfigChangeEnum("BV Mapping Change", 4);

    /**
     * Indicates that we have a change in a compartment's buildvariant's buildoption between old (current DIaccess
     * perspective) and new (results from request to CentralDIServices) state.
     */
    public static final DiDevConfigChangeEnum BUILD_OPTION_CHANGE = new DiDevConfigChangeEnum("Build Option Change", 5);

    /**
     * Indicates that we have a change in a compartment's sourcestate between old (current DIaccess perspective) and new
     * (results from request to CentralDIServices) state.
     */
    public static final DiDevConfigChangeEnum SOURCE_STATE_CHANGE = new DiDevConfigChangeEnum("Source State Change", 6);

    /**
     * Indicates that we have a change in a compartment's dependency on a used compartment between
     * old (current DIaccess perspective) and new (results from request to CentralDIServices)
     * state. Details come as DiDependencyLevelChange.
     */
    public static final DiDevConfigChangeEnum DEPENDENCY_CHANGE = new DiDevConfigChangeEnum("Dependency Change", 7);

    /**
     * Indicates that we have a change in a compartment's aliasmap between old (current DIaccess perspective) and new
     * (results from request to CentralDIServices) state.
     */
    public static final DiDevConfigChangeEnum ALIAS_MAP_CHANGE = new DiDevConfigChangeEnum("Alias Map Change", 8);

    /**
     * Indicates that we have a change in an attribute (e.g. property of compartment or BuildVariant (see above)) between
     * old (current DIaccess perspective) and new (results from request to CentralDIServices) state.
     */
    public static final DiDevConfigChangeEnum ATTRIBUTE_CHANGE = new DiDevConfigChangeEnum("Attribute Change", 9);

    /**
     * Indicates that we have a change in a property of an entity between old and new state. It is
     * the property counterpart of ATTRIBUTE_CHANGE; details come as DiPropertyChange through
     * DiEntityLevelChange.getPropertyChanges.
     */
    public static final DiDevConfigChangeEnum PROPERTY_CHANGE = new DiDevConfigChangeEnum("Property Change", 10);

    /**
     * Ordinals run from 1 to 10 with no gaps or repeats. A new entity level needs an unused value
     * such as 11.
     */
    protected DiDevConfigChangeEnum(String name, int ordinal) {
	super(name, ordinal);
    }
}
