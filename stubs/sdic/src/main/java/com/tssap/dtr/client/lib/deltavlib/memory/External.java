// Stand-in for the repository server's client library (outside code, see README): local resources and propagation.
package com.tssap.dtr.client.lib.deltavlib.memory;

import com.sap.dtr.client.lib.protocol.IResponse;
import com.tssap.dtr.client.lib.deltavlib.IVersionControlledResource;
import com.tssap.dtr.client.lib.deltavlib.IWorkspace;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Activity;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Checkout;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Vcr;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Workspace;
import com.tssap.dtr.client.lib.deltavlib.xcm.IExternalResourceFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.IImportable;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegrateOptions;
import com.tssap.dtr.client.lib.deltavlib.xcm.ILocalFile;
import com.tssap.dtr.client.lib.deltavlib.xcm.ILocalResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.IPropagatable;
import com.tssap.dtr.client.lib.deltavlib.xcm.IPropagationListConstructor;
import com.tssap.dtr.client.lib.deltavlib.xcm.IntegrateOptions;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Files and collections to create, propagation lists (export) and importables. */
public final class External implements IExternalResourceFactory {

    /** A file (with content) or collection (content null) to create at a workspace path or below a working resource. */
    static final class LocalResource implements ILocalFile {
        final String path;
        final byte[] content;
        final String type;

        LocalResource(String path, byte[] content, String type) {
            this.path = path;
            this.content = content;
            this.type = type;
        }
    }

    /** The workspace and workspace-relative path of a path to create, given as workspace path or below a working resource. */
    static Object[] locate(Repository r, String path, Activity a) throws VcmFailure {
        String p = Repository.norm(path);
        String wr = r.base + "/wr/";
        if (p.startsWith(wr)) {
            String rest = p.substring(wr.length());
            int slash = rest.indexOf('/');
            Object owner = r.byId.get(slash < 0 ? rest : rest.substring(0, slash));
            if (owner instanceof Activity act && slash > 0) {
                String rel = rest.substring(slash);
                for (Checkout co : act.checkouts) {
                    if (rel.startsWith(co.rel + "/")) {
                        return new Object[] {co.ws, rel};
                    }
                }
            }
            throw Repository.notFound(path);
        }
        Workspace ws = r.workspaceAt(p);
        if (ws == null || p.equals(ws.path)) {
            throw Repository.notFound(path);
        }
        return new Object[] {ws, p.substring(ws.path.length())};
    }

    public ILocalFile createLocalFile(String path, InputStream content, long length, String contentType) throws VcmFailure {
        return new LocalResource(path, Res.read(content), contentType);
    }

    public ILocalResource createLocalCollection(String path) {
        return new LocalResource(path, null, null);
    }

    public IImportable createImportable(IConnectionIdentifier conn, InputStream content) {
        Repository r = Repository.of(conn);
        return () -> {
            Activity set = r.importSet(content, Repository.user(conn));
            return (IPropagatable) Res.of(r, conn, set);
        };
    }

    public IIntegrateOptions createIntegrateOptions() {
        return new IntegrateOptions();
    }

    /** Collects workspace resources; the list exports their active versions (collections with their content). */
    public IPropagationListConstructor createPropagationListConstructor(IConnectionIdentifier conn, String name,
            IWorkspace workspace) {
        Repository r = Repository.of(conn);
        Workspace ws = ((Res) workspace).ws();
        List<String> rels = new ArrayList<>();
        return new IPropagationListConstructor() {
            public void addVersionControlledResources(IVersionControlledResource[] resources) throws VcmFailure {
                for (IVersionControlledResource res : resources) {
                    if (!(((Res) res).t instanceof Vcr v) || v.ws != ws) {
                        throw Repository.conflict(res.getPath() + " is not in " + ws.path);
                    }
                    rels.add(v.rel);
                }
            }

            public com.tssap.dtr.client.lib.deltavlib.xcm.IPropagationList createPropagationList() {
                return c -> {
                    byte[] data = r.export(ws, rels);
                    return (IResponse) () -> new ByteArrayInputStream(data);
                };
            }
        };
    }
}
