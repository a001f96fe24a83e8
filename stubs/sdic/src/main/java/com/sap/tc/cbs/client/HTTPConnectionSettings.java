// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client;

import com.sap.dtr.client.lib.protocol.templates.ConnectionTemplate;

import java.net.MalformedURLException;

/** Connection settings for basic authentication: the repository client's template plus user and password. */
public class HTTPConnectionSettings extends ConnectionTemplate {
    final String user;
    final String password;

    public HTTPConnectionSettings(String url, String user, String password) throws MalformedURLException {
        super(url);
        this.user = user;
        this.password = password;
    }
}
