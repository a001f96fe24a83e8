// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client;

import com.sap.dtr.client.lib.protocol.templates.ConnectionTemplate;

import java.net.MalformedURLException;

/** Connection settings for basic authentication on the repository client's template; no password is checked. */
public class HTTPConnectionSettings extends ConnectionTemplate {
    public HTTPConnectionSettings(String url, String user, String password) throws MalformedURLException {
        super(url);
    }
}
