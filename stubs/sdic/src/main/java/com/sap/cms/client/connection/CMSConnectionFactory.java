// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.connection;

import com.sap.dtr.client.lib.protocol.templates.InvalidTemplateIDException;

public class CMSConnectionFactory {
    public static ICMSConnectionPool createConnectionPool(String name) {
        throw new UnsupportedOperationException("CMSConnectionFactory.createConnectionPool");
    }

    public static ICMSConnectionPrincipal createConnectionPrincipal(String user, String password) {
        throw new UnsupportedOperationException("CMSConnectionFactory.createConnectionPrincipal");
    }

    public static ICMSConnectionPrincipal createConnectionPrincipal(String user, String password, String sso2Ticket) {
        throw new UnsupportedOperationException("CMSConnectionFactory.createConnectionPrincipal");
    }

    public static ICMSConnectionIdentifier createConnectionIdentifier(int templateID, ICMSConnectionPool pool,
            ICMSConnectionPrincipal principal) throws InvalidTemplateIDException {
        throw new UnsupportedOperationException("CMSConnectionFactory.createConnectionIdentifier");
    }
}
