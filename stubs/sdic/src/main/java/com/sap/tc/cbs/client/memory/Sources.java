// Stand-in for the build service (outside code, see README): what it reads from and integrates into the repository.
package com.sap.tc.cbs.client.memory;

import com.sap.dtr.client.lib.protocol.templates.ConnectionTemplate;
import com.sap.lcr.landscape.Landscape;
import com.sap.tc.cbs.client.error.CBSServerException;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.IFile;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IResourceFactory;
import com.tssap.dtr.client.lib.deltavlib.IVersion;
import com.tssap.dtr.client.lib.deltavlib.IWorkspace;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.DvConnectionPool;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.factory.ConnectionFactory;
import com.tssap.dtr.client.lib.deltavlib.factory.ResourceFactoryManager;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegration;
import com.tssap.dtr.client.lib.deltavlib.xcm.IntegrateOptions;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import org.w3c.dom.Element;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The sources of a source compartment as the build service sees them, through the repository's client library: the
 * development components (DCs) of its active workspace, each the files below a folder
 * "DCs/&lt;vendor&gt;/&lt;name&gt;/_comp" (a DC is keyed "vendor/name"), and the activities handed in for activation.
 */
public final class Sources {
    private static final IResourceFactory LOCATOR = ResourceFactoryManager.getInstance().getLocatorFactory();
    private static final String USER = "BuildService";

    private final IConnectionIdentifier conn;
    private final String base;
    /** The active workspace's path on the repository server, without a trailing slash. */
    private final String active;

    public Sources(Element compartment) throws CBSServerException {
        List<Element> states = Landscape.children(compartment, "source-state");
        List<Element> repositories = states.isEmpty() ? states : Landscape.children(states.get(0), "repository");
        if (repositories.isEmpty()) {
            throw new CBSServerException("Compartment " + compartment.getAttribute("name") + " has no sources");
        }
        try {
            DvConnectionPool pool = new DvConnectionPool(USER);
            ConnectionTemplate template = new ConnectionTemplate(repositories.get(0).getAttribute("url"));
            conn = ConnectionFactory.createConnectionIdentifier(pool.addConnectionTemplate(template), pool,
                    pool.createConnectionPrincipal(USER, null));
            base = template.getBasePath();
        } catch (Exception e) {
            throw new CBSServerException("Cannot reach the repository of " + compartment.getAttribute("name"), e);
        }
        active = norm(base + "/" + states.get(0).getAttribute("location"));
    }

    static String norm(String path) {
        String p = path.replaceAll("/+", "/");
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    /** The DC key and the path below its _comp folder ("" for the folder itself) of a workspace path; null if none. */
    static String[] dcOf(String rel) {
        int comp = rel.indexOf("/_comp/");
        comp = comp < 0 && rel.endsWith("/_comp") ? rel.length() - 6 : comp;
        if (!rel.startsWith("/DCs/") || comp < 0 || rel.indexOf('/', 5) >= comp) {
            return null;
        }
        return new String[] {rel.substring(5, comp), rel.length() > comp + 6 ? rel.substring(comp + 7) : ""};
    }

    /** The DCs of the active workspace with their files. */
    Map<String, Map<String, byte[]>> activeDCs() throws VcmFailure {
        Map<String, Map<String, byte[]>> dcs = new TreeMap<>();
        IResource root;
        try {
            root = LOCATOR.createResource(conn, active + "/DCs");
        } catch (VcmFailure e) {
            if (e.getStatusCode() == 404) {
                return dcs;
            }
            throw e;
        }
        for (IResource vendor : members(root)) {
            for (IResource dc : members(vendor)) {
                collect(vendor.getName() + "/" + dc.getName(), dc, dcs);
            }
        }
        return dcs;
    }

    private void collect(String key, IResource folder, Map<String, Map<String, byte[]>> dcs) throws VcmFailure {
        for (IResource member : members(folder)) {
            if (member.getName().equals("_comp")) {
                Map<String, byte[]> files = new TreeMap<>();
                files(member, "", files);
                dcs.put(key, files);
            } else {
                collect(key + "/" + member.getName(), member, dcs);
            }
        }
    }

    private void files(IResource folder, String prefix, Map<String, byte[]> files) throws VcmFailure {
        for (IResource member : members(folder)) {
            if (member.isCollection()) {
                files(member, prefix + member.getName() + "/", files);
            } else {
                files.put(prefix + member.getName(), content((IFile) member));
            }
        }
    }

    private static IResource[] members(IResource folder) throws VcmFailure {
        return folder.isCollection() ? folder.getAsCollection().listMembers() : new IResource[0];
    }

    private static byte[] content(IFile file) throws VcmFailure {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        file.getContent(out);
        return out.toByteArray();
    }

    /** The activity with this object id; null if the repository knows none. */
    public IActivity activity(String uid) throws VcmFailure {
        try {
            return LOCATOR.createActivity(conn, base + "/nonvresbyid/" + uid);
        } catch (VcmFailure e) {
            if (e.getStatusCode() == 404 || e.getStatusCode() == 409) {
                return null;
            }
            throw e;
        }
    }

    /** Whether the activity is integrated into the active workspace. */
    public boolean activated(IActivity activity) throws VcmFailure {
        for (IIntegration integration : activity.getIntegrationSet()) {
            if (norm(integration.getWorkspace().getPath()).equals(active)) {
                return true;
            }
        }
        return false;
    }

    /** The activities, not yet activated, that created the predecessors of the activity's file versions. */
    List<IActivity> predecessors(IActivity activity) throws VcmFailure {
        List<IActivity> found = new ArrayList<>();
        for (IVersion version : activity.getVersions()) {
            for (IVersion predecessor : version.isCollection() ? new IVersion[0] : version.getPredecessorSet()) {
                IProperty path = predecessor.getProperty("XCM:activity");
                IActivity creator = path == null ? null : LOCATOR.createActivity(conn, path.getValue());
                if (creator != null && !activated(creator)
                        && found.stream().noneMatch(a -> a.getPath().equals(creator.getPath()))) {
                    found.add(creator);
                }
            }
        }
        return found;
    }

    /** Applies the activity's versions to the DCs' files; the keys of the DCs it changes are added to touched. */
    void overlay(IActivity activity, Map<String, Map<String, byte[]>> dcs, List<String> touched) throws VcmFailure {
        for (IVersion version : activity.getVersions()) {
            String[] dc = dcOf(version.getProperty("XCM:path").getValue());
            if (dc == null) {
                continue;
            }
            if (!touched.contains(dc[0])) {
                touched.add(dc[0]);
            }
            Map<String, byte[]> files = dcs.computeIfAbsent(dc[0], k -> new TreeMap<>());
            boolean deleted = Boolean.parseBoolean(version.getProperty("XCM:deleted").getValue());
            if (deleted) {
                files.keySet().removeIf(f -> dc[1].isEmpty() || f.equals(dc[1]) || f.startsWith(dc[1] + "/"));
            } else if (!version.isCollection()) {
                files.put(dc[1], content((IFile) version));
            }
        }
    }

    /** Integrates the activity into the active workspace; answers whether it met no collision. */
    boolean integrate(IActivity activity, boolean force) throws VcmFailure {
        IntegrateOptions options = new IntegrateOptions();
        if (force) {
            options.setForceIntegrate();
        }
        IWorkspace workspace = LOCATOR.createWorkspace(conn, active);
        return activity.integrate(workspace, options).length == 0;
    }
}
