// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.protocol;

import com.tssap.dtr.client.lib.protocol.session.SessionContext;
import java.net.MalformedURLException;

/** A connection to one server URL; the in-memory servers need no session or timeouts. */
public class Connection {
    private final URL url;

    public Connection(String url, SessionContext context) throws MalformedURLException {
        this.url = new URL(url);
    }
    public void setSocketReadTimeout(int timeout) {
    }
    public void setSocketConnectTimeout(int timeout) {
    }
    public void setSocketExpirationTimeout(int timeout) {
    }
    public URL getUrl() {
        return url;
    }
}
