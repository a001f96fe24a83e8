// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

/** A top-level property of a development component. */
public class Property extends PropertyElement {
    Property(String name, String namespacePrefix, String value) {
        super(name, namespacePrefix, value);
    }
}
