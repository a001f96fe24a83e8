// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.properties;

public interface ICachedPropertyManager {
    IPropertyNameIterator getResourceCachedProperties(Class<?> type);
    String[] getResourceCachedProperties_(Class<?> type);
    void setResourceCachedProperties(Class<?> type, String[] qualifiedNames);
}
