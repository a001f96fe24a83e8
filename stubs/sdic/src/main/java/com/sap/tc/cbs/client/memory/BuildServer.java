// Stand-in for the build service (outside code, see README): one in-memory build server per URL.
package com.sap.tc.cbs.client.memory;

import com.sap.lcr.landscape.Landscape;
import com.sap.tc.cbs.client.IBuildServer;
import com.sap.tc.cbs.client.IBuildSpace;
import com.sap.tc.cbs.client.error.CommunicationException;
import org.w3c.dom.Element;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A build server of the landscape: the one a development configuration names as its build server. */
public final class BuildServer implements IBuildServer {
    private static final Map<String, BuildServer> SERVERS = new HashMap<>();

    private final String url;
    private final Map<String, BuildSpace> spaces = new HashMap<>();

    private BuildServer(String url) {
        this.url = url;
    }

    /** The build server at the URL; only a development configuration's build server answers. */
    public static synchronized BuildServer of(String url) throws CommunicationException {
        for (Element conf : Landscape.children(Landscape.get().getRoot(), "configuration")) {
            if (Landscape.sameURL(conf.getAttribute("build-server"), url)) {
                return SERVERS.computeIfAbsent(url.replaceAll("/$", ""), k -> new BuildServer(url));
            }
        }
        throw new CommunicationException("No build server answers at " + url);
    }

    public synchronized IBuildSpace getBuildSpace(String name) {
        return spaces.computeIfAbsent(name, n -> new BuildSpace(this, n));
    }

    /** DC metadata is handed out as whole definition archives only. */
    public boolean supports(CBSFeature feature) {
        return false;
    }

    /** The build spaces opened on this server so far. */
    synchronized List<BuildSpace> spaces() {
        return List.copyOf(spaces.values());
    }

    public String getURL() {
        return url;
    }
}
