// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A build variant of a compartment: its build options with their values, and its variant mapping. */
public class BuildVariant {
    String name;
    boolean required;
    final Map<String, List<String>> buildOptions = new LinkedHashMap<>();
    Map<String, String> variantMapping;

    public String getName() {
        return name;
    }

    public boolean getIsRequired() {
        return required;
    }

    public List<String> getBuildOptionNames() {
        return new ArrayList<>(buildOptions.keySet());
    }

    public List<String> getBuildOptionValues(String optionName) {
        return buildOptions.get(optionName);
    }

    public Map<String, String> getVariantMapping() {
        return variantMapping;
    }
}
