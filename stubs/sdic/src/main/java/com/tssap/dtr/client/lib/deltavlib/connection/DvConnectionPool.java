// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.connection;

import com.sap.dtr.client.lib.protocol.IConnectionTemplate;
import com.sap.lcr.landscape.Landscape;
import com.sap.dtr.client.lib.protocol.templates.ConnectionTemplate;
import com.sap.dtr.client.lib.protocol.templates.InvalidTemplateIDException;

import java.util.ArrayList;
import java.util.List;

/** Connection templates shared by the repository clients, found by id (their index) or server URL. */
public class DvConnectionPool {
    private final String name;
    private final List<IConnectionTemplate> templates = new ArrayList<>();

    public DvConnectionPool(String name) {
        this.name = name;
    }
    public IConnectionPrincipal createConnectionPrincipal(String user, String password) {
        return new Principal(user);
    }
    public IConnectionPrincipal createConnectionPrincipal(String user, String password, String ssoTicket) {
        return new Principal(user);
    }
    /** The ids of the templates for the URL; a trailing slash makes no difference. */
    public synchronized int[] searchTemplate(String url) {
        return templates.stream().filter(t -> Landscape.sameURL(((ConnectionTemplate) t).getUrl(), url))
                .mapToInt(templates::indexOf).toArray();
    }
    public synchronized int addConnectionTemplate(IConnectionTemplate template) {
        templates.add(template);
        return templates.size() - 1;
    }
    public synchronized IConnectionTemplate getConnectionTemplate(int id) throws InvalidTemplateIDException {
        if (id < 0 || id >= templates.size()) {
            throw new InvalidTemplateIDException("No connection template " + id + " in pool " + name);
        }
        return templates.get(id);
    }

    /** The user; the in-memory servers check no password or ticket. */
    static final class Principal implements IConnectionPrincipal {
        private final String user;

        Principal(String user) {
            this.user = user;
        }
        public String getUser() {
            return user;
        }
    }
}
