// Stand-in for the repository server's client library (outside code, see README).
package com.sap.dtr.client.lib.protocol.session;

/** Authenticates a session with a single sign-on ticket. */
public class SSO2Authenticator {
    public SSO2Authenticator(SessionContext context, String ticket) {
    }
}
