// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import java.util.ArrayList;
import java.util.List;

/** The typed attributes of a development component. */
public class AttributeList {
    final List<Attribute> attributes = new ArrayList<>();

    public Attribute[] getAttributesArray() {
        return attributes.toArray(new Attribute[0]);
    }

    public void addAttribute(String typeName, String typeVendor, String value) {
        attributes.add(new Attribute(typeName, typeVendor, value));
    }

    public void removeAttribute(Attribute attribute) {
        attributes.remove(attribute);
    }
}
