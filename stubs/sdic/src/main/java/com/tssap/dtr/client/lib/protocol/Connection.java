// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.protocol;

import com.tssap.dtr.client.lib.protocol.session.SessionContext;
import java.net.MalformedURLException;

/** A connection to one server URL with its session context. */
public class Connection {
    private final URL url;
    private final SessionContext sessionContext;
    private int socketReadTimeout;
    private int socketConnectTimeout;
    private int socketExpirationTimeout;

    public Connection(String url, SessionContext context) throws MalformedURLException {
        this.url = new URL(url);
        this.sessionContext = context;
    }
    public void setSocketReadTimeout(int timeout) {
        socketReadTimeout = timeout;
    }
    public void setSocketConnectTimeout(int timeout) {
        socketConnectTimeout = timeout;
    }
    public void setSocketExpirationTimeout(int timeout) {
        socketExpirationTimeout = timeout;
    }
    public URL getUrl() {
        return url;
    }
    public SessionContext getSessionContext() {
        return sessionContext;
    }
}
