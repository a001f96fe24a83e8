// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.properties;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The namespace URI bound to each property name prefix ("XCM", "SDIC", ...), for the whole JVM. */
public final class NSPrefixToUriMap {
    private static final Map<String, String> URIS = new ConcurrentHashMap<String, String>();

    private NSPrefixToUriMap() {
    }
    /** Binding a prefix again to the same URI does nothing; to another URI it fails. */
    public static void bindPrefixToNamespace(String prefix, String uri) throws NSPrefixBindingException {
        String bound = URIS.putIfAbsent(prefix, uri);
        if (bound != null && !bound.equals(uri)) {
            throw new NSPrefixBindingException("Prefix " + prefix + " is already bound to " + bound);
        }
    }
    public static String getUriForPrefix(String prefix) {
        return URIS.get(prefix);
    }
}
