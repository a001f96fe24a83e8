// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import java.util.Objects;

/** Names a component by name, vendor and the alias of its software component; equal when kind, name and vendor are. */
public abstract class ComponentReference {
    private final String name;
    private final String vendor;
    private final String scAlias;

    ComponentReference(String name, String vendor, String scAlias) {
        this.name = name;
        this.vendor = vendor;
        this.scAlias = scAlias;
    }

    public String getName() {
        return name;
    }

    public String getVendor() {
        return vendor;
    }

    public String getSCAlias() {
        return scAlias;
    }

    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Objects.equals(name, ((ComponentReference) o).name)
                && Objects.equals(vendor, ((ComponentReference) o).vendor);
    }

    public int hashCode() {
        return Objects.hash(name, vendor);
    }
}
