// Stand-in for the repository server's client library (outside code, see README).
package com.sap.dtr.client.lib.protocol.templates;

import com.sap.dtr.client.lib.protocol.IConnectionTemplate;
import com.sap.dtr.client.lib.protocol.session.SessionContext;
import java.net.MalformedURLException;
import java.net.URL;

/** The settings of connections to one server URL; the in-memory servers need no timeouts. */
public class ConnectionTemplate implements IConnectionTemplate {
    private final URL url;
    private final SessionContext sessionContext;

    public ConnectionTemplate(String url) throws MalformedURLException {
        this(url, new SessionContext());
    }
    public ConnectionTemplate(String url, SessionContext context) throws MalformedURLException {
        this.url = new URL(url);
        this.sessionContext = context;
    }
    public SessionContext getSessionContext() {
        return sessionContext;
    }
    public void setSocketReadTimeout(int timeout) {
    }
    public void setSocketConnectTimeout(int timeout) {
    }
    public void setSocketExpirationTimeout(int timeout) {
    }
    public String getUrl() {
        return url.toString();
    }
    /** The path of the server URL, e.g. "/dtr/" for "http://host:50000/dtr/"; "/" when the URL has none. */
    public String getBasePath() {
        String path = url.getPath();
        return path.length() == 0 ? "/" : path;
    }
}
