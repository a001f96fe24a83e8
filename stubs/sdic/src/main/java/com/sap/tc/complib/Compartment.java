// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import java.util.Map;
import java.util.Set;

/** A compartment of a development configuration: one software component, in source or archive state. */
public class Compartment {
    String name;
    String caption;
    String description;
    String scName;
    String scVendor;
    boolean defaultCompartment;
    SourceState sourceState;
    boolean hasArchiveState;
    boolean activationAllowed;
    boolean modificationAllowed;
    Map<String, String> scAliases;
    Map<String, BuildVariant> buildVariants;
    Set<String> usedCompartments;

    public String getName() {
        return name;
    }

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public String getScName() {
        return scName;
    }

    public String getScVendor() {
        return scVendor;
    }

    public boolean IsDefaultCompartment() {
        return defaultCompartment;
    }

    public boolean hasSourceState() {
        return sourceState != null;
    }

    public boolean getHasArchiveState() {
        return hasArchiveState;
    }

    public boolean isActivationAllowed() {
        return activationAllowed;
    }

    public boolean isModificationAllowed() {
        return modificationAllowed;
    }

    public SourceState getSourceState() {
        return sourceState;
    }

    /** Alias of a used software component to the name of its compartment. */
    public Map<String, String> getScAliases() {
        return scAliases;
    }

    public Map<String, BuildVariant> getBuildVariants() {
        return buildVariants;
    }

    public Set<String> getUsedCompartments() {
        return usedCompartments;
    }
}
