// Stand-in for the repository server's client library (outside code, see README): a handle on a server resource.
package com.tssap.dtr.client.lib.deltavlib.memory;

import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.ICheckedOutResource;
import com.tssap.dtr.client.lib.deltavlib.ICollection;
import com.tssap.dtr.client.lib.deltavlib.IFile;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IVersion;
import com.tssap.dtr.client.lib.deltavlib.IVersionControlledResource;
import com.tssap.dtr.client.lib.deltavlib.IVersionHistory;
import com.tssap.dtr.client.lib.deltavlib.IWorkingResource;
import com.tssap.dtr.client.lib.deltavlib.IWorkspace;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Activity;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Checkout;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Collision;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.History;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Integration;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Plain;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Relation;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Vcr;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Version;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Workspace;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.xcm.ActivityCompositeDef;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityComposite;
import com.tssap.dtr.client.lib.deltavlib.xcm.IActivityContent;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICheckinCollision;
import com.tssap.dtr.client.lib.deltavlib.xcm.IClosedResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollisionResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICreatedResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.IEnhancedVersion;
import com.tssap.dtr.client.lib.deltavlib.xcm.IExpandPropertyReport;
import com.tssap.dtr.client.lib.deltavlib.xcm.IInitializedResourceCallback;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegrateCollision;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegrateOptions;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegration;
import com.tssap.dtr.client.lib.deltavlib.xcm.IPropagatable;
import com.tssap.dtr.client.lib.deltavlib.xcm.IVersionSet;
import com.tssap.dtr.client.lib.deltavlib.xcm.IntegrateOptions;
import com.tssap.dtr.client.lib.deltavlib.xcm.VersionRelation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A resource handle: a path of the repository and what it denotes (workspace, workspace resource, working resource,
 * version, version history, activity, integration or collision). Every call reads or changes the repository.
 */
public abstract class Res implements IVersionControlledResource, ICheckedOutResource, IWorkingResource, IEnhancedVersion,
        IVersionHistory, IActivity, ICreatedResource, IClosedResource, IIntegration, ICollisionResource, IVersionSet,
        IPropagatable {
    final Repository r;
    final IConnectionIdentifier conn;
    final Object t;
    /** A check-out listed in an activity's content, which the server reports with resource type ACT_CONTENT. */
    boolean contentMember;

    Res(Repository r, IConnectionIdentifier conn, Object t) {
        this.r = r;
        this.conn = conn;
        this.t = t;
    }

    /** A handle of the kind the target needs: collections get the collection view, all else the file view. */
    static Res of(Repository r, IConnectionIdentifier conn, Object t) {
        if (t == null) {
            return null;
        }
        boolean coll = t instanceof Workspace || t instanceof Plain
                || (t instanceof Vcr v && v.ws.active.get(v.rel).history.collection)
                || (t instanceof Checkout co && co.collection) || (t instanceof Version v && v.history.collection);
        return coll ? new CollRes(r, conn, t) : new FileRes(r, conn, t);
    }

    Res of(Object target) {
        return of(r, conn, target);
    }

    String user() {
        return Repository.user(conn);
    }

    VcmFailure wrongKind(String op) {
        return new VcmFailure("Method Not Allowed: " + op + " on " + getPath(), 405);
    }

    // ------------------------------------------------------------------ what the handle denotes

    Workspace ws() {
        if (t instanceof Workspace w) {
            return w;
        } else if (t instanceof Vcr v) {
            return v.ws;
        } else if (t instanceof Checkout co) {
            return co.ws;
        } else if (t instanceof Activity a) {
            return a.ws;
        } else if (t instanceof Integration i) {
            return i.ws;
        } else if (t instanceof Collision c) {
            return c.ws;
        } else if (t instanceof Version v) {
            return v.creatorWs;
        }
        return null;
    }

    String rel() {
        if (t instanceof Vcr v) {
            return v.rel;
        } else if (t instanceof Checkout co) {
            return co.rel;
        } else if (t instanceof Version v) {
            return v.rel;
        }
        return "";
    }

    Version ver() {
        if (t instanceof Version v) {
            return v;
        } else if (t instanceof Vcr v) {
            return v.ws.active.get(v.rel);
        } else if (t instanceof Checkout co) {
            return co.base;
        } else if (t instanceof History h) {
            return h.versions.get(h.versions.size() - 1);
        }
        return null;
    }

    Version versionOrFail(String op) throws VcmFailure {
        Version v = ver();
        if (v == null) {
            throw wrongKind(op);
        }
        return v;
    }

    Activity act(String op) throws VcmFailure {
        if (t instanceof Activity a) {
            return a;
        }
        throw wrongKind(op);
    }

    Checkout co(String op) throws VcmFailure {
        if (t instanceof Checkout co) {
            return co;
        }
        if (t instanceof Vcr v) {
            Checkout co = v.ctx != null && v.ctx.find(v.rel) != null ? v.ctx.find(v.rel) : r.workingOf(v.ws, v.rel, user());
            if (co != null) {
                return co;
            }
            throw Repository.conflict(getPath() + " is not checked out");
        }
        throw wrongKind(op);
    }

    static Version version(IVersion v) {
        return ((Res) v).ver();
    }

    // ------------------------------------------------------------------ IResource

    public String getPath() {
        if (t instanceof Workspace w) {
            return w.path + "/";
        } else if (t instanceof Vcr v) {
            return v.ws.path + v.rel + (isColl() ? "/" : "");
        } else if (t instanceof Checkout co) {
            return co.path();
        } else if (t instanceof Activity a) {
            return a.path;
        } else if (t instanceof History h) {
            return h.path();
        } else if (t instanceof Version v) {
            return v.path();
        } else if (t instanceof Integration i) {
            return r.base + "/int/" + i.id;
        } else if (t instanceof Collision c) {
            return r.base + "/col/" + c.id;
        }
        return ((Plain) t).path + "/";
    }

    boolean isColl() {
        return this instanceof ICollection;
    }

    public String getDecodedPath() {
        return getPath();
    }

    public String getName() {
        return Repository.name(getPath());
    }

    public String getCanonicalPath() {
        if (t instanceof Checkout co) {
            return co.ws.path + co.rel + (co.collection ? "/" : "");
        }
        return getPath();
    }

    public String getCanonicalName() {
        return Repository.name(getCanonicalPath());
    }

    public String getAuthor() {
        if (t instanceof Activity a) {
            return a.user;
        } else if (t instanceof Checkout co) {
            return co.owner.user;
        } else if (t instanceof Integration i) {
            return i.act.user;
        }
        Version v = ver();
        return v == null ? null : v.creator;
    }

    public boolean isCollection() {
        return isColl();
    }

    public boolean isFile() {
        return this instanceof IFile && (t instanceof Vcr || t instanceof Checkout || t instanceof Version);
    }

    public boolean isVersioned() {
        return t instanceof Vcr || t instanceof Version || (t instanceof Checkout co && !co.created());
    }

    public ICollection getAsCollection() throws VcmFailure {
        if (this instanceof ICollection c) {
            return c;
        }
        throw Repository.conflict(getPath() + " is no collection");
    }

    public IVersionControlledResource getAsVersionControlled() throws VcmFailure {
        if (t instanceof Vcr) {
            return this;
        } else if (t instanceof Checkout co && !co.created()) {
            return of(new Vcr(co.ws, co.rel, null));
        }
        throw Repository.conflict(getPath() + " is not under version control");
    }

    public IWorkspace getWorkspace() {
        Workspace w = ws();
        return w == null ? null : (IWorkspace) of(w);
    }

    public IProperty getProperty(String qualifiedName) throws VcmFailure {
        synchronized (r) {
            Object live = Props.live(this, qualifiedName);
            if (live != null) {
                return Props.prop(qualifiedName, live);
            }
            String dead = deadProps().get(qualifiedName);
            return dead == null ? null : Props.prop(qualifiedName, dead);
        }
    }

    public IProperty[] getPropertySet(String[] qualifiedNames) throws VcmFailure {
        IProperty[] result = new IProperty[qualifiedNames.length];
        for (int i = 0; i < result.length; i++) {
            IProperty p = getProperty(qualifiedNames[i]);
            result[i] = p != null ? p : Props.prop(qualifiedNames[i], (String) null);
        }
        return result;
    }

    public String[] getPropertyNames() throws VcmFailure {
        synchronized (r) {
            Set<String> names = new LinkedHashSet<>();
            for (String n : Props.LIVE) {
                if (Props.live(this, n) != null) {
                    names.add(n);
                }
            }
            names.addAll(deadProps().keySet());
            return names.toArray(new String[0]);
        }
    }

    Map<String, String> deadProps() {
        if (t instanceof Workspace w) {
            return w.props;
        } else if (t instanceof Activity a) {
            return a.props;
        } else if (t instanceof Checkout co) {
            return co.props;
        }
        Version v = ver();
        return v == null ? Map.of() : v.props;
    }

    /**
     * Dead properties are written to workspaces, activities and working resources; written to a workspace resource
     * they go to the caller's working resource of it. XCM:activity-set on a working resource moves it.
     */
    public void setProperties(IProperty[] properties) throws VcmFailure {
        Map<String, String> values = new LinkedHashMap<>();
        String moveTo = null;
        for (IProperty p : properties) {
            if (p.getQualifiedName().equals("XCM:activity-set")) {
                moveTo = p.getValue();
            } else {
                values.put(p.getQualifiedName(), p.getValue());
            }
        }
        synchronized (r) {
            if (t instanceof Activity a) {
                r.setActivityProps(a, values);
            } else if (t instanceof Workspace w) {
                w.props.putAll(values);
            } else {
                Checkout co = co("setProperties");
                if (moveTo != null) {
                    Object target = r.find(moveTo);
                    if (!(target instanceof Activity a)) {
                        throw Repository.notFound(moveTo);
                    }
                    r.move(co, a);
                }
                co.props.putAll(values);
            }
        }
    }

    /**
     * Removes an activity, discards a working resource, or deletes a resource seen in a working collection (what
     * find and listMembers give there) in that collection's activity.
     */
    public void remove() throws VcmFailure {
        synchronized (r) {
            if (t instanceof Activity a) {
                r.remove(a);
            } else if (t instanceof Checkout co) {
                r.uncheckout(co);
            } else if (t instanceof Vcr v && v.ctx != null) {
                r.delete(v.ctx, v.ws, v.rel);
            } else {
                throw Repository.conflict(getPath() + " can only be deleted in an activity");
            }
        }
    }

    // ------------------------------------------------------------------ IVersionControlledResource

    public ICheckedOutResource checkout(IActivity[] activities, int flags) throws VcmFailure {
        if (!(t instanceof Vcr v) || activities == null || activities.length == 0) {
            throw wrongKind("checkout");
        }
        return (ICheckedOutResource) of(r.checkout(v.ws, v.rel, ((Res) activities[0]).act("checkout"), flags));
    }

    public boolean isCheckedOut() {
        synchronized (r) {
            return t instanceof Checkout || (t instanceof Vcr v && !r.openCheckouts(v.ws, v.rel).isEmpty());
        }
    }

    public IVersion getActiveVersion() throws VcmFailure {
        return (IVersion) of(versionOrFail("getActiveVersion"));
    }

    public IVersionHistory getVersionHistory() throws VcmFailure {
        return (IVersionHistory) of(versionOrFail("getVersionHistory").history);
    }

    public String[] getOtherCheckoutersDisplayNames() {
        synchronized (r) {
            Set<String> users = new LinkedHashSet<>();
            if (ws() != null) {
                for (Checkout co : r.openCheckouts(ws(), rel())) {
                    if (!co.owner.user.equals(user())) {
                        users.add(co.owner.user);
                    }
                }
            }
            return users.toArray(new String[0]);
        }
    }

    // ------------------------------------------------------------------ ICheckedOutResource, IWorkingResource

    public IWorkingResource getAsWorkingResource() throws VcmFailure {
        return (IWorkingResource) of(co("getAsWorkingResource"));
    }

    public IActivity[] getActivitySet() throws VcmFailure {
        return new IActivity[] {(IActivity) of(co("getActivitySet").owner)};
    }

    public String getXCMObjectId() throws VcmFailure {
        if (t instanceof Checkout co) {
            return co.id;
        } else if (t instanceof Workspace w) {
            return w.id;
        } else if (t instanceof Activity a) {
            return a.id;
        }
        throw wrongKind("getXCMObjectId");
    }

    public String getXCMPath() {
        return getPath();
    }

    /** Null for what is not a working resource, or was created in its activity. */
    public String getCheckedOutVersionPath() {
        return t instanceof Checkout co && co.base != null ? co.base.path() : null;
    }

    public IVersion[] getPredecessorSet() throws VcmFailure {
        synchronized (r) {
            List<IVersion> list = new ArrayList<>();
            if (t instanceof Checkout || (t instanceof Vcr && isCheckedOutByCaller())) {
                for (Version v : co("getPredecessorSet").preds) {
                    list.add((IVersion) of(v));
                }
            } else {
                for (Relation rel : versionOrFail("getPredecessorSet").preds) {
                    list.add((IVersion) of(rel.source));
                }
            }
            return list.toArray(new IVersion[0]);
        }
    }

    private boolean isCheckedOutByCaller() {
        Vcr v = (Vcr) t;
        Checkout co = r.workingOf(v.ws, v.rel, user());
        return co != null && co.owner.user.equals(user());
    }

    public void setPredecessorSet(IVersion[] predecessors) throws VcmFailure {
        List<Version> list = new ArrayList<>();
        for (IVersion v : predecessors) {
            list.add(version(v));
        }
        r.setPredecessors(co("setPredecessorSet"), list);
    }

    public void uncheckout() throws VcmFailure {
        r.uncheckout(co("uncheckout"));
    }

    public boolean markedForDeletion() throws VcmFailure {
        return co("markedForDeletion").deleted;
    }

    // ------------------------------------------------------------------ IVersion, IEnhancedVersion

    public String getVersionId() throws VcmFailure {
        return versionOrFail("getVersionId").id;
    }

    public String getSequenceNumber() throws VcmFailure {
        return Integer.toString(versionOrFail("getSequenceNumber").seq);
    }

    public IFile getAsFile() throws VcmFailure {
        if (this instanceof IFile f) {
            return f;
        }
        throw Repository.conflict(getPath() + " is no file");
    }

    public IVersion[] getSuccessorSet() throws VcmFailure {
        synchronized (r) {
            List<IVersion> list = new ArrayList<>();
            for (Relation rel : versionOrFail("getSuccessorSet").succs) {
                list.add((IVersion) of(rel.target));
            }
            return list.toArray(new IVersion[0]);
        }
    }

    public VersionRelation[] getPredecessorRelationSet() throws VcmFailure {
        return relations(versionOrFail("getPredecessorRelationSet").preds);
    }

    public VersionRelation[] getSuccessorRelationSet() throws VcmFailure {
        return relations(versionOrFail("getSuccessorRelationSet").succs);
    }

    private VersionRelation[] relations(List<Relation> list) {
        synchronized (r) {
            VersionRelation[] result = new VersionRelation[list.size()];
            for (int i = 0; i < result.length; i++) {
                Relation rel = list.get(i);
                result[i] = new VersionRelation(rel.source.history.path() + "/rel/" + rel.source.seq + "-" + rel.target.seq,
                        rel.type, rel.source.path(), rel.target.path(), rel.source.id, rel.target.id, rel.created);
            }
            return result;
        }
    }

    public IVersionControlledResource getVersionSelector(IWorkspace workspace) throws VcmFailure {
        synchronized (r) {
            Workspace w = ((Res) workspace).ws();
            String rel = w.relOf(versionOrFail("getVersionSelector").history);
            if (rel == null || !w.visible(rel)) {
                throw Repository.notFound(getPath() + " in " + w.path);
            }
            return (IVersionControlledResource) of(new Vcr(w, rel, null));
        }
    }

    public void discard(IVersion version, IActivity activity, IWorkspace workspace) throws VcmFailure {
        r.discard(versionOrFail("discard"), version(version), ((Res) activity).act("discard"), ((Res) workspace).ws(), user());
    }

    public String getCreatorWorkspacePath() throws VcmFailure {
        Version v = versionOrFail("getCreatorWorkspacePath");
        return v.creatorWs == null ? null : v.creatorWs.path + "/";
    }

    public IIntegration[] getIntegrationSet() throws VcmFailure {
        synchronized (r) {
            Activity a = t instanceof Activity act ? act : versionOrFail("getIntegrationSet").activity;
            List<IIntegration> list = new ArrayList<>();
            if (a != null) {
                for (Integration i : a.integrated) {
                    list.add((IIntegration) of(i));
                }
            }
            return list.toArray(new IIntegration[0]);
        }
    }

    // ------------------------------------------------------------------ IVersionHistory

    History history(String op) throws VcmFailure {
        if (t instanceof History h) {
            return h;
        }
        return versionOrFail(op).history;
    }

    public IVersion[] getVersionSet() throws VcmFailure {
        return getEnhancedVersionSet();
    }

    public IVersion getRootVersion() throws VcmFailure {
        return (IVersion) of(history("getRootVersion").versions.get(0));
    }

    public IVersion getActiveVersionInWorkspace(IWorkspace workspace) throws VcmFailure {
        synchronized (r) {
            Workspace w = ((Res) workspace).ws();
            String rel = w.relOf(history("getActiveVersionInWorkspace"));
            return rel == null ? null : (IVersion) of(w.active.get(rel));
        }
    }

    public IEnhancedVersion[] getEnhancedVersionSet() throws VcmFailure {
        synchronized (r) {
            List<IEnhancedVersion> list = new ArrayList<>();
            for (Version v : history("getVersionSet").versions) {
                list.add((IEnhancedVersion) of(v));
            }
            return list.toArray(new IEnhancedVersion[0]);
        }
    }

    // ------------------------------------------------------------------ IActivity, IVersionSet

    public boolean isClosed() throws VcmFailure {
        return act("isClosed").closed;
    }

    public IActivityContent getContent() throws VcmFailure {
        return new Reports.Content(this, act("getContent"));
    }

    public IActivityComposite createComposite(ActivityCompositeDef definition) throws VcmFailure {
        return new Reports.Composite(this, act("createComposite"));
    }

    public IVersion[] getVersions() throws VcmFailure {
        synchronized (r) {
            List<IVersion> list = new ArrayList<>();
            for (Version v : act("getVersions").versions) {
                list.add((IVersion) of(v));
            }
            return list.toArray(new IVersion[0]);
        }
    }

    public ICheckinCollision[] checkin(int flags) throws VcmFailure {
        List<Repository.CheckinCollision> found = r.checkin(act("checkin"));
        ICheckinCollision[] result = new ICheckinCollision[found.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new Reports.CheckinCollisionView(this, found.get(i));
        }
        return result;
    }

    public IIntegrateCollision[] integrate(IWorkspace workspace, IIntegrateOptions options) throws VcmFailure {
        boolean force = options instanceof IntegrateOptions o && o.isForceIntegrate() && !o.isKeepWorkspaceVersion();
        List<Collision> found = r.integrate(act("integrate"), ((Res) workspace).ws(), force);
        IIntegrateCollision[] result = new IIntegrateCollision[found.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new Reports.CollisionView(this, found.get(i));
        }
        return result;
    }

    /** Creates the local files and collections, and checks out the repository resources, in the activity. */
    public void massAdd(Iterator<?> resources, IExpandPropertyReport report, IInitializedResourceCallback callback)
            throws VcmFailure {
        massCheckout(resources, report, callback, 2);
    }

    public void massCheckout(Iterator<?> resources, IExpandPropertyReport report, IInitializedResourceCallback callback,
            int flags) throws VcmFailure {
        Activity a = act("massCheckout");
        while (resources.hasNext()) {
            Object item = resources.next();
            if (item instanceof External.LocalResource local) {
                Repository.Checkout co;
                synchronized (r) {
                    Object[] loc = External.locate(r, local.path, a);
                    co = r.create(a, (Workspace) loc[0], (String) loc[1], local.content == null, local.content, local.type);
                }
                callback.createdResource((ICreatedResource) of(co));
            } else {
                Res res = (Res) item;
                Repository.Checkout co;
                if (res.t instanceof Checkout c) {
                    co = c;
                } else if (res.t instanceof Vcr v) {
                    co = r.checkout(v.ws, v.rel, a, flags);
                } else {
                    throw res.wrongKind("checkout");
                }
                callback.checkedOutResource((ICheckedOutResource) of(co));
            }
        }
    }

    public void refresh() {
    }

    public void revert() throws VcmFailure {
        r.revert(act("revert"));
    }

    // ------------------------------------------------------------------ created, closed, integration, collision

    public boolean markedAsDeleted() throws VcmFailure {
        return versionOrFail("markedAsDeleted").deleted;
    }

    public int getIsn() throws VcmFailure {
        if (t instanceof Integration i) {
            return i.isn;
        }
        throw wrongKind("getIsn");
    }

    Collision collision(String op) throws VcmFailure {
        if (t instanceof Collision c) {
            return c;
        }
        throw wrongKind(op);
    }

    public IActivity getIntegratedActivity() throws VcmFailure {
        return (IActivity) of(collision("getIntegratedActivity").integrated);
    }

    public IActivity getResolvingActivity() throws VcmFailure {
        return (IActivity) of(collision("getResolvingActivity").resolving);
    }

    public Date getResolutionDate() throws VcmFailure {
        return collision("getResolutionDate").resolved;
    }

    public String getResolvedBy() throws VcmFailure {
        return collision("getResolvedBy").resolvedBy;
    }

    // ------------------------------------------------------------------ content

    byte[] bytes() throws VcmFailure {
        synchronized (r) {
            if (t instanceof Checkout co) {
                return co.content;
            }
            return versionOrFail("getContent").content;
        }
    }

    String contentType() {
        if (t instanceof Checkout co) {
            return co.contentType;
        }
        Version v = ver();
        return v == null ? null : v.contentType;
    }

    static String md5(byte[] content) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] read(InputStream in) throws VcmFailure {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new VcmFailure("Bad Request: " + e.getMessage(), 400, e);
        }
    }

    /** The file view: a handle whose target is no collection. */
    static final class FileRes extends Res implements IFile {
        FileRes(Repository r, IConnectionIdentifier conn, Object t) {
            super(r, conn, t);
        }

        public long getSize() throws VcmFailure {
            return bytes().length;
        }

        public void getContent(OutputStream out) throws VcmFailure {
            try {
                out.write(bytes());
            } catch (IOException e) {
                throw new VcmFailure(e.getMessage(), 500, e);
            }
        }

        public void setContent(InputStream content, String contentType, long length) throws VcmFailure {
            byte[] data = read(content);
            synchronized (r) {
                Checkout co = co("setContent");
                if (co.deleted) {
                    throw Repository.conflict(getPath() + " is marked for deletion");
                }
                co.content = data;
                if (contentType != null) {
                    co.contentType = contentType;
                }
            }
        }
    }

    /** The collection view: workspaces, collections, their versions and working resources. */
    static final class CollRes extends Res implements IWorkspace {
        CollRes(Repository r, IConnectionIdentifier conn, Object t) {
            super(r, conn, t);
        }

        public IResource[] listMembers() throws VcmFailure {
            synchronized (r) {
                List<IResource> list = new ArrayList<>();
                for (Object m : members().values()) {
                    list.add(of(m));
                }
                return list.toArray(new IResource[0]);
            }
        }

        /** The members by name; seen from a working collection, what its activity changed replaces what it saw. */
        Map<String, Object> members() throws VcmFailure {
            Map<String, Object> m = new LinkedHashMap<>();
            if (t instanceof Plain p) {
                for (Workspace w : r.workspaces.values()) {
                    if (w.path.startsWith(p.path + "/")) {
                        String rest = w.path.substring(p.path.length() + 1);
                        String first = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
                        m.putIfAbsent(first, rest.equals(first) ? w : new Plain(p.path + "/" + first));
                    }
                }
                return m;
            }
            Workspace w = ws();
            String root = rel();
            Activity ctx = t instanceof Checkout co ? co.owner : t instanceof Vcr v ? v.ctx : null;
            for (String rel : w.active.keySet()) {
                if (Repository.parent(rel).equals(root) && w.visible(rel)) {
                    m.put(Repository.name(rel), new Vcr(w, rel, ctx));
                }
            }
            if (ctx != null) {
                for (Checkout co : ctx.checkouts) {
                    if (co.ws == w && Repository.parent(co.rel).equals(root)) {
                        if (co.deleted) {
                            m.remove(Repository.name(co.rel));
                        } else if (co.created()) {
                            m.put(Repository.name(co.rel), co);
                        }
                    }
                }
            }
            return m;
        }

        public IResource find(String name) throws VcmFailure {
            synchronized (r) {
                Object m = members().get(Repository.name(name));
                if (m == null) {
                    throw Repository.notFound(getPath() + name);
                }
                return of(m);
            }
        }

        public int getSize() throws VcmFailure {
            synchronized (r) {
                return members().size();
            }
        }

        public boolean isWorkspace() {
            return t instanceof Workspace;
        }

        public IFile createFile(String name, InputStream content, String contentType, long length) throws VcmFailure {
            byte[] data = read(content);
            synchronized (r) {
                Checkout parent = co("createFile");
                return (IFile) of(r.create(parent.owner, parent.ws, parent.rel + "/" + name, false, data, contentType));
            }
        }

        public ICollection createSubCollection(String name) throws VcmFailure {
            synchronized (r) {
                if (t instanceof Workspace w) {
                    return (ICollection) of(new Vcr(w, r.createInRoot(w, name, user()).rel, null));
                }
                Checkout parent = co("createSubCollection");
                return (ICollection) of(r.create(parent.owner, parent.ws, parent.rel + "/" + name, true, null, null));
            }
        }

        public IActivity[] getCurrentActivitySet() {
            synchronized (r) {
                List<IActivity> list = new ArrayList<>();
                for (Activity a : r.activities.values()) {
                    if (!a.closed && a.ws == t) {
                        list.add((IActivity) of(a));
                    }
                }
                return list.toArray(new IActivity[0]);
            }
        }
    }
}
