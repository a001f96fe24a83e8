// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.connection;

import com.sap.dtr.client.lib.protocol.IConnectionTemplate;
import com.sap.dtr.client.lib.protocol.templates.InvalidTemplateIDException;

public class DvConnectionPool {
    public IConnectionPrincipal createConnectionPrincipal(String user, String password) {
        throw new UnsupportedOperationException("DvConnectionPool.createConnectionPrincipal");
    }
    public IConnectionPrincipal createConnectionPrincipal(String user, String password, String ssoTicket) {
        throw new UnsupportedOperationException("DvConnectionPool.createConnectionPrincipal");
    }
    public int[] searchTemplate(String url) {
        throw new UnsupportedOperationException("DvConnectionPool.searchTemplate");
    }
    public int addConnectionTemplate(IConnectionTemplate template) {
        throw new UnsupportedOperationException("DvConnectionPool.addConnectionTemplate");
    }
    public IConnectionTemplate getConnectionTemplate(int id) throws InvalidTemplateIDException {
        throw new UnsupportedOperationException("DvConnectionPool.getConnectionTemplate");
    }
}
