// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.protocol;

import java.net.MalformedURLException;

/** A server URL, checked when it is made. */
public class URL {
    private final java.net.URL url;

    public URL(String url) throws MalformedURLException {
        this.url = new java.net.URL(url);
    }
    @Override
    public String toString() {
        return url.toString();
    }
}
