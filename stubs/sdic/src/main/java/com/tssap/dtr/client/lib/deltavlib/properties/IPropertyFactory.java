// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.properties;

public interface IPropertyFactory {
    IProperty createStringProperty(String namespace, String name, String value);
    IProperty createDavHrefSetProperty(String namespace, String name, String[] hrefs);
    IProperty createEmptyProperty(String namespace, String name);
}
