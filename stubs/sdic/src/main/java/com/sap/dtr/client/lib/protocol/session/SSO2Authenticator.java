// Stand-in for the repository server's client library (outside code, see README).
package com.sap.dtr.client.lib.protocol.session;

/** Authenticates a session with a single sign-on ticket. */
public class SSO2Authenticator {
    private final SessionContext context;
    private final String ticket;

    public SSO2Authenticator(SessionContext context, String ticket) {
        this.context = context;
        this.ticket = ticket;
    }
    public SessionContext getContext() {
        return context;
    }
    public String getTicket() {
        return ticket;
    }
}
