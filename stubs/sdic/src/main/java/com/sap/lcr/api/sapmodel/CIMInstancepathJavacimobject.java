// Stand-in for the landscape directory and name server client library (outside code, see README).
package com.sap.lcr.api.sapmodel;

/** An instance found by following an association, as its model object. */
public class CIMInstancepathJavacimobject {
    private final Object javaCIMObject;

    public CIMInstancepathJavacimobject(Object javaCIMObject) {
        this.javaCIMObject = javaCIMObject;
    }

    public Object getJavaCIMObject() {
        return javaCIMObject;
    }
}
