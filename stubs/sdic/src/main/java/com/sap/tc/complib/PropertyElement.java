// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import com.sap.tc.complib.xml.Attribute;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A property of a development component: a named value in a namespace, with attributes and child elements. */
public class PropertyElement {
    private final String name;
    private final String value;
    private String namespacePrefix;
    private String namespace;
    final List<Attribute> attributes = new ArrayList<>();
    final List<PropertyElement> children = new ArrayList<>();

    PropertyElement(String name, String namespacePrefix, String value) {
        this.name = name;
        this.namespacePrefix = namespacePrefix;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getNamespacePrefix() {
        return namespacePrefix;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespacePrefix, String namespace) {
        this.namespacePrefix = namespacePrefix;
        this.namespace = namespace;
    }

    public Attribute[] getAttributes() {
        return attributes.toArray(new Attribute[0]);
    }

    /** Sets the attribute, replacing one of the same name. */
    public void setAttribute(String name, String value) {
        attributes.removeIf(a -> a.name.equals(name));
        attributes.add(new Attribute(name, value));
    }

    public Iterator<PropertyElement> getChildren() {
        return children.iterator();
    }

    public PropertyElement addChild(String name, String value) {
        PropertyElement child = new PropertyElement(name, null, value);
        children.add(child);
        return child;
    }
}
