// Stand-in for the repository server's client library (outside code, see README): handles from server paths.
package com.tssap.dtr.client.lib.deltavlib.memory;

import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.ICheckedOutResource;
import com.tssap.dtr.client.lib.deltavlib.ICollection;
import com.tssap.dtr.client.lib.deltavlib.IFile;
import com.tssap.dtr.client.lib.deltavlib.IPersistentResourceFactory;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IResourceFactory;
import com.tssap.dtr.client.lib.deltavlib.IVersion;
import com.tssap.dtr.client.lib.deltavlib.IVersionControlledResource;
import com.tssap.dtr.client.lib.deltavlib.IVersionHistory;
import com.tssap.dtr.client.lib.deltavlib.IWorkingResource;
import com.tssap.dtr.client.lib.deltavlib.IWorkspace;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Activity;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Checkout;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.History;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Vcr;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Version;
import com.tssap.dtr.client.lib.deltavlib.xcm.IVersionSet;

/**
 * Turns a server path into a typed handle; a path that names nothing is 404, one of another kind 409. A workspace path
 * names its checked-in resources; as working resource it names the caller's check-out of that resource.
 */
public final class Locator implements IResourceFactory {

    private static Object target(IConnectionIdentifier conn, String path) throws VcmFailure {
        Object t = Repository.of(conn).find(path);
        if (t == null) {
            throw Repository.notFound(path);
        }
        return t;
    }

    private static Res handle(IConnectionIdentifier conn, Object t) {
        return Res.of(Repository.of(conn), conn, t);
    }

    private static VcmFailure kind(String path, String kind) {
        return Repository.conflict(path + " is no " + kind);
    }

    public IResource createResource(IConnectionIdentifier conn, String path) throws VcmFailure {
        return handle(conn, target(conn, path));
    }

    public ICollection createCollection(IConnectionIdentifier conn, String path) throws VcmFailure {
        if (handle(conn, target(conn, path)) instanceof ICollection c) {
            return c;
        }
        throw kind(path, "collection");
    }

    public IFile createFile(IConnectionIdentifier conn, String path) throws VcmFailure {
        if (handle(conn, target(conn, path)) instanceof IFile f) {
            return f;
        }
        throw kind(path, "file");
    }

    public IVersionControlledResource createVCR(IConnectionIdentifier conn, String path) throws VcmFailure {
        Object t = target(conn, path);
        if (t instanceof Checkout co && !co.created()) {
            t = new Vcr(co.ws, co.rel, null);
        }
        if (t instanceof Vcr) {
            return handle(conn, t);
        }
        throw kind(path, "version-controlled resource");
    }

    /** A version path, or a workspace resource (its active version) or working resource (its checked-out version). */
    public IVersion createVersion(IConnectionIdentifier conn, String path) throws VcmFailure {
        Object t = target(conn, path);
        Version v = t instanceof Version || t instanceof Vcr || t instanceof Checkout ? handle(conn, t).ver() : null;
        if (v == null) {
            throw kind(path, "version");
        }
        return (IVersion) handle(conn, v);
    }

    public IVersionHistory createVersionHistory(IConnectionIdentifier conn, String path) throws VcmFailure {
        Object t = target(conn, path);
        if (t instanceof History) {
            return handle(conn, t);
        }
        Version v = t instanceof Version || t instanceof Vcr ? handle(conn, t).ver() : null;
        if (v == null) {
            throw kind(path, "version history");
        }
        return handle(conn, v.history);
    }

    public IWorkingResource createWorkingResource(IConnectionIdentifier conn, String path) throws VcmFailure {
        Object t = target(conn, path);
        if (t instanceof Vcr v) {
            t = Repository.of(conn).workingOf(v.ws, v.rel, Repository.user(conn));
            if (t == null) {
                throw Repository.notFound(path + " is not checked out");
            }
        }
        if (t instanceof Checkout) {
            return handle(conn, t);
        }
        throw kind(path, "working resource");
    }

    public ICheckedOutResource createCheckedOutResource(IConnectionIdentifier conn, String path) throws VcmFailure {
        return (ICheckedOutResource) createWorkingResource(conn, path);
    }

    /** A workspace the library asks for exists, as on a server configured for its development configurations. */
    public IWorkspace createWorkspace(IConnectionIdentifier conn, String path) throws VcmFailure {
        Repository r = Repository.of(conn);
        Object t = r.find(path);
        if (t == null || t instanceof Repository.Plain) {
            t = r.workspace(path);
        }
        if (t instanceof Repository.Workspace) {
            return (IWorkspace) handle(conn, t);
        }
        throw kind(path, "workspace");
    }

    public IActivity createActivity(IConnectionIdentifier conn, String path) throws VcmFailure {
        Object t = target(conn, path);
        if (t instanceof Activity) {
            return handle(conn, t);
        }
        throw kind(path, "activity");
    }

    public IVersionSet createVersionSet(IConnectionIdentifier conn, String path) throws VcmFailure {
        return (IVersionSet) createActivity(conn, path);
    }

    /** The persistence factory's call: makes a new, open activity of the caller at the path. */
    public static final class Persistence implements IPersistentResourceFactory {
        public IActivity createActivity(IConnectionIdentifier conn, String path) throws VcmFailure {
            Activity a = Repository.of(conn).createActivity(path, Repository.user(conn));
            return handle(conn, a);
        }
    }
}
