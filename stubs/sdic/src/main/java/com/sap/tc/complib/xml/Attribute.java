// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib.xml;

/** An XML attribute of a property element. */
public class Attribute {
    public String name;
    public String value;

    public Attribute(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
