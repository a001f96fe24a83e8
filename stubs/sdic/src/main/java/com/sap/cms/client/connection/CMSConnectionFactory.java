// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.connection;

import com.sap.dtr.client.lib.protocol.templates.ConnectionTemplate;
import com.sap.dtr.client.lib.protocol.templates.InvalidTemplateIDException;
import com.tssap.dtr.client.lib.deltavlib.connection.DvConnectionPool;

public class CMSConnectionFactory {
    /** The change management clients keep their connection templates as the repository clients do. */
    public static ICMSConnectionPool createConnectionPool(String name) {
        return new Pool(name);
    }

    private static final class Pool extends DvConnectionPool implements ICMSConnectionPool {
        Pool(String name) {
            super(name);
        }
    }

    public static ICMSConnectionPrincipal createConnectionPrincipal(String user, String password) {
        return createConnectionPrincipal(user, password, null);
    }

    /**
     * This stub drops the password and ticket and keeps only the user, though a principal is
     * documented as authenticating with one of them.
     */
    public static ICMSConnectionPrincipal createConnectionPrincipal(String user, String password, String sso2Ticket) {
        return new ICMSConnectionPrincipal() {
            public String getUser() {
                return user;
            }
        };
    }

    public static ICMSConnectionIdentifier createConnectionIdentifier(int templateID, ICMSConnectionPool pool,
            ICMSConnectionPrincipal principal) throws InvalidTemplateIDException {
        String url = ((ConnectionTemplate) pool.getConnectionTemplate(templateID)).getUrl();
        return new ICMSConnectionIdentifier() {
            public ICMSConnectionPrincipal getPrincipal() {
                return principal;
            }

            public String getURL() {
                return url;
            }
        };
    }
}
