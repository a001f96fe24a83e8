// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.factory;

import com.sap.dtr.client.lib.protocol.IConnectionTemplate;
import com.sap.dtr.client.lib.protocol.templates.ConnectionTemplate;
import com.sap.dtr.client.lib.protocol.templates.InvalidTemplateIDException;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.DvConnectionPool;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionPrincipal;

/**
 * Hands out connection pools and identifiers; an identifier only wraps the pool's template and the
 * given principal, and takes its URL from that template.
 */
public final class ConnectionFactory {
    private ConnectionFactory() {
    }
    public static DvConnectionPool createConnectionPool(String name) {
        return new DvConnectionPool(name);
    }
    /** Binds the pool's template to the principal; an id the pool does not hold fails with 400. */
    public static IConnectionIdentifier createConnectionIdentifier(int templateId, DvConnectionPool pool, IConnectionPrincipal principal) throws VcmFailure {
        final IConnectionTemplate template;
        try {
            template = pool.getConnectionTemplate(templateId);
        } catch (InvalidTemplateIDException e) {
            throw new VcmFailure(e.getMessage(), 400, e);
        }
        return new IConnectionIdentifier() {
            public IConnectionTemplate getTemplate() {
                return template;
            }
            public IConnectionPrincipal getPrincipal() {
                return principal;
            }
            public String getURL() {
                return ((ConnectionTemplate) template).getUrl();
            }
        };
    }
}
