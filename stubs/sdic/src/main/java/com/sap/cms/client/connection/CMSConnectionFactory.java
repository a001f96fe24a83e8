// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.connection;

import com.sap.dtr.client.lib.protocol.IConnectionTemplate;
import com.sap.dtr.client.lib.protocol.templates.ConnectionTemplate;
import com.sap.dtr.client.lib.protocol.templates.InvalidTemplateIDException;

import java.util.ArrayList;
import java.util.List;

public class CMSConnectionFactory {
    public static ICMSConnectionPool createConnectionPool(String name) {
        return new ICMSConnectionPool() {
            private final List<ConnectionTemplate> templates = new ArrayList<>();

            public synchronized int[] searchTemplate(String url) {
                return templates.stream().filter(t -> ConnectionTemplate.sameURL(t.getUrl(), url))
                        .mapToInt(templates::indexOf).toArray();
            }

            public synchronized IConnectionTemplate getConnectionTemplate(int templateID)
                    throws InvalidTemplateIDException {
                if (templateID < 0 || templateID >= templates.size()) {
                    throw new InvalidTemplateIDException("No connection template " + templateID + " in pool " + name);
                }
                return templates.get(templateID);
            }

            public synchronized int addConnectionTemplate(ConnectionTemplate template) {
                templates.add(template);
                return templates.size() - 1;
            }
        };
    }

    public static ICMSConnectionPrincipal createConnectionPrincipal(String user, String password) {
        return createConnectionPrincipal(user, password, null);
    }

    public static ICMSConnectionPrincipal createConnectionPrincipal(String user, String password, String sso2Ticket) {
        return new ICMSConnectionPrincipal() {
            public String getUser() {
                return user;
            }

            public String getPassword() {
                return password;
            }

            public String getTicket() {
                return sso2Ticket;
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
