// Stand-in for the repository server (outside code, see README): one in-memory repository per server URL.
package com.tssap.dtr.client.lib.deltavlib.memory;

import com.sap.dtr.client.lib.protocol.templates.ConnectionTemplate;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.xcm.CollisionType;
import com.tssap.dtr.client.lib.deltavlib.xcm.VersionRelationType;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The repository server's state: workspaces mapping each resource path to its active version, version histories,
 * activities with their check-outs, integrations and collisions. Paths below the server's base path: workspaces where
 * the library asks for them, activities under "act/", versions under "vh/", working resources under "wr/",
 * integrations under "int/", collisions under "col/", and "vresbyid/" and "nonvresbyid/" by object id.
 */
public final class Repository {
    private static final Map<String, Repository> SERVERS = new HashMap<>();
    /** Marker the library looks for in a 409 to retry a check-in. */
    static final String LOCK_MESSAGE = "Conflict: x:could-not-obtain-shared-workspace-lock";

    final String base;
    final Map<String, Workspace> workspaces = new TreeMap<>();
    final Map<String, Activity> activities = new LinkedHashMap<>();
    final Map<String, Object> byId = new HashMap<>();
    final List<Collision> collisions = new ArrayList<>();
    final Map<String, Integration> integrations = new HashMap<>();

    private Repository(String base) {
        this.base = base;
    }

    /** The repository of the connection's server URL; a URL seen first starts an empty repository. */
    public static synchronized Repository of(IConnectionIdentifier conn) {
        String url = conn.getURL();
        String key = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        return SERVERS.computeIfAbsent(key, k -> new Repository(norm(((ConnectionTemplate) conn.getTemplate()).getBasePath())));
    }

    static String user(IConnectionIdentifier conn) {
        return conn.getPrincipal() == null ? null : conn.getPrincipal().getUser();
    }

    // ------------------------------------------------------------------ model

    public final class Workspace {
        final String path;
        final String id = newId();
        final Date created = new Date();
        /** Workspace-relative path ("/a/b") to the active version, deleted versions included. */
        final TreeMap<String, Version> active = new TreeMap<>();
        final Map<String, Integer> isnOf = new HashMap<>();
        final Map<String, Date> changedAt = new HashMap<>();
        final Map<String, String> props = new HashMap<>();
        final ReentrantLock lock = new ReentrantLock();
        int isn;
        Date modified = created;

        Workspace(String path) {
            this.path = path;
            byId.put(id, this);
        }

        boolean visible(String rel) {
            for (String r = rel; r.length() > 0; r = parent(r)) {
                Version v = active.get(r);
                if (v == null || v.deleted) {
                    return false;
                }
            }
            return true;
        }

        String relOf(History h) {
            for (Map.Entry<String, Version> e : active.entrySet()) {
                if (e.getValue().history == h) {
                    return e.getKey();
                }
            }
            return null;
        }

        void activate(String rel, Version v, int isn, Date at) {
            active.put(rel, v);
            isnOf.put(rel, isn);
            changedAt.put(rel, at);
            modified = at;
        }

        /** Holds the workspace for a check-in or integration; a second one meanwhile gets the lock conflict. */
        public void lock() throws VcmFailure {
            if (!lock.tryLock()) {
                throw new VcmFailure(LOCK_MESSAGE, 409);
            }
        }

        public void unlock() {
            lock.unlock();
        }
    }

    final class History {
        final String id;
        final boolean collection;
        final List<Version> versions = new ArrayList<>();

        History(String id, boolean collection) {
            this.id = id;
            this.collection = collection;
            byId.put(id, this);
        }

        String path() {
            return base + "/vh/" + id;
        }
    }

    final class Version {
        final History history;
        final String id;
        final int seq;
        final String rel;
        final Workspace creatorWs;
        final Activity activity;
        final String creator;
        final Date created = new Date();
        final byte[] content;
        final String contentType;
        final Map<String, String> props;
        final boolean deleted;
        final List<Relation> preds = new ArrayList<>();
        final List<Relation> succs = new ArrayList<>();

        Version(History h, String id, String rel, Workspace ws, Activity act, String creator, byte[] content,
                String contentType, Map<String, String> props, boolean deleted) {
            this.history = h;
            this.id = id;
            this.seq = h.versions.size() + 1;
            this.rel = rel;
            this.creatorWs = ws;
            this.activity = act;
            this.creator = creator;
            this.content = content;
            this.contentType = contentType;
            this.props = new HashMap<>(props);
            this.deleted = deleted;
            h.versions.add(this);
            byId.put(id, this);
        }

        String path() {
            return history.path() + "/" + seq;
        }
    }

    static final class Relation {
        final Version source;
        final Version target;
        final VersionRelationType type;
        final Date created = new Date();

        Relation(Version source, Version target, VersionRelationType type) {
            this.source = source;
            this.target = target;
            this.type = type;
        }
    }

    final class Activity {
        final String path;
        final String id = newId();
        final String user;
        final Date created = new Date();
        final Map<String, String> props = new HashMap<>();
        final List<Checkout> checkouts = new ArrayList<>();
        final List<Version> versions = new ArrayList<>();
        final List<Integration> integrated = new ArrayList<>();
        Workspace ws;
        boolean closed;
        Date closedAt;

        Activity(String path, String user) {
            this.path = path;
            this.user = user;
            byId.put(id, this);
        }

        Checkout find(String rel) {
            for (Checkout co : checkouts) {
                if (co.rel.equals(rel)) {
                    return co;
                }
            }
            return null;
        }

        String name() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        Date modified() {
            return closedAt != null ? closedAt : created;
        }
    }

    /** A resource checked out, created or marked for deletion in an activity: its working copy. */
    final class Checkout {
        final String id = newId();
        final Activity act;
        final Workspace ws;
        final String rel;
        final Version base;
        final boolean collection;
        final boolean exclusive;
        final Date created = new Date();
        Activity owner;
        byte[] content;
        String contentType;
        Map<String, String> props;
        List<Version> preds = new ArrayList<>();
        boolean deleted;

        Checkout(Activity act, Workspace ws, String rel, Version base, boolean collection, boolean exclusive) {
            this.act = act;
            this.owner = act;
            this.ws = ws;
            this.rel = rel;
            this.base = base;
            this.collection = collection;
            this.exclusive = exclusive;
            this.content = base == null ? new byte[0] : base.content;
            this.contentType = base == null ? null : base.contentType;
            this.props = base == null ? new HashMap<>() : new HashMap<>(base.props);
            if (base != null) {
                preds.add(base);
            }
        }

        boolean created() {
            return base == null;
        }

        String path() {
            return base() + "/wr/" + owner.id + rel + (collection ? "/" : "");
        }

        private String base() {
            return Repository.this.base;
        }
    }

    final class Integration {
        final String id = newId();
        final Activity act;
        final Workspace ws;
        final int isn;
        final Date created = new Date();

        Integration(Activity act, Workspace ws, int isn) {
            this.act = act;
            this.ws = ws;
            this.isn = isn;
            integrations.put(id, this);
            act.integrated.add(this);
        }
    }

    final class Collision {
        final String id = newId();
        final Workspace ws;
        final String rel;
        final CollisionType type;
        final Version colliding;
        final Version workspaceVersion;
        final Version original;
        final Activity integrated;
        final Date created = new Date();
        Activity resolving;
        String resolvedBy;
        Date resolved;

        Collision(Workspace ws, String rel, CollisionType type, Version colliding, Version workspaceVersion,
                Activity integrated) {
            this.ws = ws;
            this.rel = rel;
            this.type = type;
            this.colliding = colliding;
            this.workspaceVersion = workspaceVersion;
            this.original = type == CollisionType.PRED_SUCC ? commonAncestor(colliding, workspaceVersion) : null;
            this.integrated = integrated;
            byId.put(id, this);
        }

        boolean open() {
            return resolved == null;
        }
    }

    /** A check-in collision: the working resource does not descend from the workspace's active version. */
    static final class CheckinCollision {
        final Checkout checkout;
        final CollisionType type;

        CheckinCollision(Checkout checkout, CollisionType type) {
            this.checkout = checkout;
            this.type = type;
        }
    }

    /** What the workspace location of a resource denotes: the resource at rel, seen from an activity or not. */
    static final class Vcr {
        final Workspace ws;
        final String rel;
        final Activity ctx;

        Vcr(Workspace ws, String rel, Activity ctx) {
            this.ws = ws;
            this.rel = rel;
            this.ctx = ctx;
        }
    }

    /** A collection that only groups other paths, such as the base path. */
    static final class Plain {
        final String path;

        Plain(String path) {
            this.path = path;
        }
    }

    // ------------------------------------------------------------------ paths

    static String norm(String p) {
        String s = p.replace('\\', '/').replaceAll("/+", "/");
        if (!s.startsWith("/")) {
            s = "/" + s;
        }
        return s.length() > 1 && s.endsWith("/") ? s.substring(0, s.length() - 1) : (s.equals("/") ? "" : s);
    }

    static String parent(String rel) {
        int i = rel.lastIndexOf('/');
        return i <= 0 ? "" : rel.substring(0, i);
    }

    static String name(String path) {
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    static boolean under(String rel, String root) {
        return root.isEmpty() ? !rel.isEmpty() : rel.startsWith(root + "/");
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    static VcmFailure notFound(String what) {
        return new VcmFailure("Not Found: " + what, 404);
    }

    static VcmFailure conflict(String what) {
        return new VcmFailure("Conflict: " + what, 409);
    }

    String activityBase() {
        return base + "/act/";
    }

    Workspace workspaceAt(String p) {
        Workspace found = null;
        for (Workspace ws : workspaces.values()) {
            if ((p.equals(ws.path) || p.startsWith(ws.path + "/")) && (found == null || ws.path.length() > found.path.length())) {
                found = ws;
            }
        }
        return found;
    }

    /** What the path denotes, seen without any activity: a workspace resource is its checked-in state. Null if nothing. */
    synchronized Object find(String path) {
        String p = norm(path);
        Activity act = activities.get(p);
        if (act != null) {
            return act;
        }
        Workspace ws = workspaceAt(p);
        if (ws != null) {
            String rel = p.substring(ws.path.length());
            return rel.isEmpty() ? ws : ws.visible(rel) ? new Vcr(ws, rel, null) : null;
        }
        if (p.startsWith(base + "/")) {
            String[] seg = p.substring(base.length() + 1).split("/");
            Object o = seg.length > 1 ? byId.get(seg[1]) : null;
            switch (seg[0]) {
                case "vh":
                    if (o instanceof History h) {
                        if (seg.length == 2) {
                            return h;
                        }
                        int n = seg.length == 3 && seg[2].matches("\\d+") ? Integer.parseInt(seg[2]) : 0;
                        return n >= 1 && n <= h.versions.size() ? h.versions.get(n - 1) : null;
                    }
                    return null;
                case "wr":
                    if (o instanceof Activity a && seg.length > 2) {
                        String rel = p.substring((base + "/wr/" + a.id).length());
                        for (Checkout co : a.checkouts) {
                            if (co.owner == a && co.rel.equals(rel)) {
                                return co;
                            }
                        }
                    }
                    return null;
                case "int":
                    return seg.length == 2 ? integrations.get(seg[1]) : null;
                case "col":
                    return seg.length == 2 && o instanceof Collision ? o : null;
                case "vresbyid":
                    if (o instanceof History h) {
                        return vcrOf(h);
                    }
                    return o instanceof Version ? o : null;
                case "nonvresbyid":
                    return o instanceof Workspace || o instanceof Activity ? o : null;
                default:
                    break;
            }
        }
        if (p.equals(base) || p.equals(base + "/act")) {
            return new Plain(p);
        }
        for (String w : workspaces.keySet()) {
            if (w.startsWith(p + "/")) {
                return new Plain(p);
            }
        }
        return null;
    }

    Vcr vcrOf(History h) {
        Workspace first = h.versions.get(0).creatorWs;
        List<Workspace> order = new ArrayList<>();
        if (first != null) {
            order.add(first);
        }
        order.addAll(workspaces.values());
        for (Workspace ws : order) {
            String rel = ws.relOf(h);
            if (rel != null && ws.visible(rel)) {
                return new Vcr(ws, rel, null);
            }
        }
        return null;
    }

    /** The caller's working resource of a workspace resource: from its latest open activity, else anyone's. */
    synchronized Checkout workingOf(Workspace ws, String rel, String user) {
        Checkout any = null;
        for (Activity a : activities.values()) {
            if (!a.closed) {
                for (Checkout co : a.checkouts) {
                    if (co.ws == ws && co.rel.equals(rel)) {
                        if (user != null && user.equals(a.user)) {
                            any = co;
                        } else if (any == null || !any.act.user.equals(user)) {
                            any = co;
                        }
                    }
                }
            }
        }
        return any;
    }

    List<Checkout> openCheckouts(Workspace ws, String rel) {
        List<Checkout> list = new ArrayList<>();
        for (Activity a : activities.values()) {
            if (!a.closed) {
                for (Checkout co : a.checkouts) {
                    if (co.ws == ws && co.rel.equals(rel) && !co.created()) {
                        list.add(co);
                    }
                }
            }
        }
        return list;
    }

    /** The workspace at the path; one asked for that does not exist yet is made. */
    public synchronized Workspace workspace(String path) throws VcmFailure {
        String p = norm(path);
        Workspace ws = workspaces.get(p);
        if (ws == null) {
            if (workspaceAt(p) != null || !p.startsWith(base + "/") || activities.containsKey(p)) {
                throw conflict(path + " is no workspace");
            }
            // A configured server has the workspaces of its development configurations: one asked for exists.
            ws = new Workspace(p);
            workspaces.put(p, ws);
        }
        return ws;
    }

    synchronized Activity createActivity(String path, String user) throws VcmFailure {
        String p = norm(path);
        if (find(p) != null) {
            throw conflict(path + " exists");
        }
        Activity a = new Activity(p, user);
        activities.put(p, a);
        return a;
    }

    void bind(Activity a, Workspace ws) throws VcmFailure {
        if (a.closed) {
            throw conflict("activity " + a.path + " is checked in");
        }
        if (a.ws == null) {
            a.ws = ws;
        } else if (a.ws != ws) {
            throw conflict("activity " + a.path + " works in " + a.ws.path);
        }
    }

    /** Dead properties of an activity; the client's workspace id binds the activity to that workspace. */
    synchronized void setActivityProps(Activity a, Map<String, String> values) throws VcmFailure {
        String wsId = values.get("XCM_CLIENT:workspace");
        if (wsId != null && byId.get(wsId) instanceof Workspace ws) {
            bind(a, ws);
        }
        a.props.putAll(values);
    }

    // ------------------------------------------------------------------ changes in activities

    synchronized Checkout checkout(Workspace ws, String rel, Activity a, int flags) throws VcmFailure {
        bind(a, ws);
        if (!ws.visible(rel)) {
            throw notFound(ws.path + rel);
        }
        Checkout mine = a.find(rel);
        if (mine != null) {
            return mine;
        }
        boolean exclusive = (flags & 0x10) != 0;
        for (Checkout other : openCheckouts(ws, rel)) {
            if (other.exclusive || exclusive) {
                throw conflict(ws.path + rel + " is checked out" + (other.exclusive ? " exclusively" : "") + " by "
                        + other.act.user);
            }
        }
        Version v = ws.active.get(rel);
        Checkout co = new Checkout(a, ws, rel, v, v.history.collection, exclusive);
        a.checkouts.add(co);
        return co;
    }

    synchronized Checkout create(Activity a, Workspace ws, String rel, boolean collection, byte[] content, String type)
            throws VcmFailure {
        bind(a, ws);
        Checkout parent = a.find(parent(rel));
        if (parent == null || parent.deleted || !parent.collection) {
            throw conflict("the parent of " + ws.path + rel + " is not checked out in " + a.path);
        }
        if (ws.visible(rel) || a.find(rel) != null) {
            throw conflict(ws.path + rel + " exists");
        }
        Checkout co = new Checkout(a, ws, rel, null, collection, false);
        co.content = content == null ? new byte[0] : content;
        co.contentType = type;
        a.checkouts.add(co);
        return co;
    }

    /** A collection made at once in the workspace root, outside any activity. */
    synchronized Version createInRoot(Workspace ws, String name, String user) throws VcmFailure {
        String rel = "/" + name;
        if (ws.visible(rel)) {
            throw conflict(ws.path + rel + " exists");
        }
        History h = new History(newId(), true);
        Version v = new Version(h, newId(), rel, ws, null, user, new byte[0], null, new HashMap<>(), false);
        ws.activate(rel, v, ++ws.isn, v.created);
        return v;
    }

    /** Removes a resource seen from an activity: a check-out for deletion, or dropping what the activity created. */
    synchronized Checkout delete(Activity a, Workspace ws, String rel) throws VcmFailure {
        Checkout co = a.find(rel);
        if (co != null && co.created()) {
            uncheckout(co);
            return co;
        }
        if (co == null) {
            co = checkout(ws, rel, a, 2);
        }
        co.deleted = true;
        return co;
    }

    synchronized void uncheckout(Checkout co) {
        co.owner.checkouts.removeIf(c -> c == co || (co.created() && c.ws == co.ws && under(c.rel, co.rel)));
    }

    /** Moves a working resource to another open activity of the workspace. */
    synchronized void move(Checkout co, Activity target) throws VcmFailure {
        if (target.closed || co.owner.closed) {
            throw conflict("only open activities take check-outs");
        }
        bind(target, co.ws);
        if (target.find(co.rel) != null && target.find(co.rel) != co) {
            throw conflict(co.ws.path + co.rel + " is already in " + target.path);
        }
        // What the activity created or deleted below a collection goes along with it; edits move on their own.
        for (Checkout c : new ArrayList<>(co.owner.checkouts)) {
            if (c == co || (c.ws == co.ws && under(c.rel, co.rel) && (c.created() || c.deleted))) {
                c.owner.checkouts.remove(c);
                c.owner = target;
                target.checkouts.add(c);
            }
        }
    }

    synchronized void revert(Activity a) throws VcmFailure {
        if (a.closed) {
            throw conflict("activity " + a.path + " is checked in");
        }
        a.checkouts.clear();
    }

    synchronized void remove(Activity a) throws VcmFailure {
        revert(a);
        activities.remove(a.path);
        byId.remove(a.id);
    }

    /** Sets a working resource's predecessors; this resolves the open collisions of its resource in the workspace. */
    synchronized void setPredecessors(Checkout co, List<Version> preds) {
        co.preds = new ArrayList<>(preds);
        if (co.base != null) {
            resolve(co.ws, co.base.history, co.owner, co.owner.user);
        }
    }

    // ------------------------------------------------------------------ check-in, integration, collisions

    static boolean ancestorOrSelf(Version a, Version b) {
        Set<Version> seen = new HashSet<>();
        ArrayDeque<Version> todo = new ArrayDeque<>();
        todo.add(b);
        while (!todo.isEmpty()) {
            Version v = todo.poll();
            if (v == a) {
                return true;
            }
            if (seen.add(v)) {
                for (Relation r : v.preds) {
                    todo.add(r.source);
                }
            }
        }
        return false;
    }

    static Version commonAncestor(Version a, Version b) {
        ArrayDeque<Version> todo = new ArrayDeque<>();
        Set<Version> seen = new HashSet<>();
        todo.add(a);
        while (!todo.isEmpty()) {
            Version v = todo.poll();
            if (seen.add(v)) {
                if (ancestorOrSelf(v, b)) {
                    return v;
                }
                for (Relation r : v.preds) {
                    todo.add(r.source);
                }
            }
        }
        return null;
    }

    static void relate(Version source, Version target, VersionRelationType type) {
        if (!ancestorOrSelf(target, source)) {
            Relation r = new Relation(source, target, type);
            source.succs.add(r);
            target.preds.add(r);
        }
    }

    /**
     * Checks the activity in: every working resource becomes a new version and active in the workspace, unless a file
     * does not descend from the workspace's active version (or a created one meets a resource of that name): then
     * those collisions come back and nothing changes. Collections merge: their members are the paths below them.
     */
    List<CheckinCollision> checkin(Activity a) throws VcmFailure {
        Workspace ws;
        synchronized (this) {
            if (a.closed) {
                throw conflict("activity " + a.path + " is checked in");
            }
            ws = a.ws;
        }
        if (ws != null) {
            ws.lock();
        }
        try {
            synchronized (this) {
                List<CheckinCollision> found = new ArrayList<>();
                for (Checkout co : a.checkouts) {
                    Version current = ws.active.get(co.rel);
                    if (co.collection) {
                        continue;
                    }
                    if (co.created() ? ws.visible(co.rel)
                            : current != co.base && co.preds.stream().noneMatch(p -> ancestorOrSelf(current, p))) {
                        found.add(new CheckinCollision(co, co.created() ? CollisionType.NAME_CLASH : CollisionType.PRED_SUCC));
                    }
                }
                if (!found.isEmpty()) {
                    return found;
                }
                Date now = new Date();
                if (ws != null) {
                    int isn = ++ws.isn;
                    List<Checkout> sorted = new ArrayList<>(a.checkouts);
                    sorted.sort(Comparator.comparing(co -> co.rel));
                    for (Checkout co : sorted) {
                        Version current = ws.active.get(co.rel);
                        if (co.collection && co.created() && ws.visible(co.rel)) {
                            continue;
                        }
                        if (co.collection && !co.created() && co.preds.stream().noneMatch(p -> ancestorOrSelf(current, p))) {
                            co.preds.add(current);
                        }
                        History h = co.created() ? new History(newId(), co.collection) : co.base.history;
                        Version v = new Version(h, newId(), co.rel, ws, a, a.user, co.content, co.contentType, co.props,
                                co.deleted);
                        for (int i = 0; i < co.preds.size(); i++) {
                            relate(co.preds.get(i), v, i == 0 ? VersionRelationType.PRED_SUCC : VersionRelationType.MERGE);
                        }
                        ws.activate(co.rel, v, isn, now);
                        a.versions.add(v);
                    }
                    new Integration(a, ws, isn);
                }
                a.checkouts.clear();
                a.closed = true;
                a.closedAt = now;
                return found;
            }
        } finally {
            if (ws != null) {
                ws.unlock();
            }
        }
    }

    /**
     * Integrates a checked-in activity (or imported version set) into a workspace. An incoming version that neither
     * descends from nor precedes the active one is a collision: with force it becomes active, otherwise the workspace
     * keeps its version and the collision stays open until it is resolved. Collections do not collide.
     */
    List<Collision> integrate(Activity a, Workspace target, boolean force) throws VcmFailure {
        synchronized (this) {
            if (!a.closed) {
                throw conflict("activity " + a.path + " is open");
            }
        }
        target.lock();
        try {
            synchronized (this) {
                List<Collision> found = new ArrayList<>();
                int isn = ++target.isn;
                Date now = new Date();
                List<Version> incoming = new ArrayList<>(a.versions);
                incoming.sort(Comparator.comparing(v -> v.rel));
                for (Version v : incoming) {
                    String rel = target.relOf(v.history);
                    rel = rel == null ? v.rel : rel;
                    Version current = target.active.get(rel);
                    if (current == null || (current.history == v.history && ancestorOrSelf(current, v))) {
                        addParents(target, rel, a.ws, isn, now);
                        target.activate(rel, v, isn, now);
                    } else if (!v.history.collection && !current.history.collection
                            && (current.history != v.history || !ancestorOrSelf(v, current))) {
                        if (force) {
                            target.activate(rel, v, isn, now);
                        } else {
                            Collision c = new Collision(target, rel, current.history == v.history ? CollisionType.PRED_SUCC
                                    : CollisionType.NAME_CLASH, v, current, a);
                            collisions.add(c);
                            found.add(c);
                        }
                    }
                }
                new Integration(a, target, isn);
                return found;
            }
        } finally {
            target.unlock();
        }
    }

    /** Brings the collections above a path into the workspace: as in the source workspace, or new. */
    private void addParents(Workspace target, String rel, Workspace source, int isn, Date now) {
        String parent = parent(rel);
        if (parent.isEmpty() || target.visible(parent)) {
            return;
        }
        addParents(target, parent, source, isn, now);
        Version v = source == null ? null : source.active.get(parent);
        if (v == null || v.deleted) {
            v = new Version(new History(newId(), true), newId(), parent, target, null, null, new byte[0], null,
                    new HashMap<>(), false);
        }
        target.activate(parent, v, isn, now);
    }

    /** Discards one version in favour of another in a workspace: the other becomes active and the collision closes. */
    synchronized void discard(Version discarded, Version kept, Activity act, Workspace ws, String user) throws VcmFailure {
        if (discarded.history != kept.history) {
            throw conflict("versions of different resources");
        }
        String rel = ws.relOf(kept.history);
        if (rel == null) {
            throw notFound(kept.history.path() + " in " + ws.path);
        }
        relate(discarded, kept, VersionRelationType.DISCARD_MERGE);
        if (ws.active.get(rel) != kept) {
            ws.activate(rel, kept, ++ws.isn, new Date());
        }
        resolve(ws, kept.history, act, user);
    }

    void resolve(Workspace ws, History h, Activity act, String user) {
        for (Collision c : collisions) {
            if (c.open() && c.ws == ws && c.workspaceVersion.history == h) {
                c.resolving = act;
                c.resolvedBy = user;
                c.resolved = new Date();
            }
        }
    }

    // ------------------------------------------------------------------ propagation

    /** Writes the active versions of the resources (collections with everything below them) as a stream. */
    synchronized byte[] export(Workspace ws, List<String> rels) throws VcmFailure {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            TreeMap<String, Version> items = new TreeMap<>();
            for (String rel : rels) {
                for (Map.Entry<String, Version> e : ws.active.entrySet()) {
                    if ((e.getKey().equals(rel) || under(e.getKey(), rel)) && ws.visible(e.getKey())) {
                        items.put(e.getKey(), e.getValue());
                    }
                }
            }
            out.writeUTF("XCM-PROPAGATION-LIST");
            out.writeInt(items.size());
            for (Map.Entry<String, Version> e : items.entrySet()) {
                Version v = e.getValue();
                out.writeUTF(e.getKey());
                out.writeUTF(v.history.id);
                out.writeBoolean(v.history.collection);
                out.writeUTF(v.id);
                out.writeUTF(v.creator == null ? "" : v.creator);
                out.writeUTF(v.contentType == null ? "" : v.contentType);
                out.writeInt(v.preds.size());
                for (Relation r : v.preds) {
                    out.writeUTF(r.source.id);
                }
                out.writeInt(v.props.size());
                for (Map.Entry<String, String> p : v.props.entrySet()) {
                    out.writeUTF(p.getKey());
                    out.writeUTF(p.getValue() == null ? "" : p.getValue());
                }
                out.writeInt(v.content.length);
                out.write(v.content);
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new VcmFailure(e.getMessage(), 500, e);
        }
    }

    /** Reads an exported stream into a checked-in version set (kept as a closed activity) that can be integrated. */
    synchronized Activity importSet(InputStream stream, String user) throws VcmFailure {
        try {
            DataInputStream in = new DataInputStream(stream);
            if (!"XCM-PROPAGATION-LIST".equals(in.readUTF())) {
                throw new VcmFailure("Bad Request: no propagation list", 400);
            }
            Activity a = new Activity(base + "/act/import-" + newId(), user);
            activities.put(a.path, a);
            for (int n = in.readInt(); n > 0; n--) {
                String rel = in.readUTF();
                String hid = in.readUTF();
                boolean coll = in.readBoolean();
                String vid = in.readUTF();
                String creator = in.readUTF();
                String type = in.readUTF();
                List<String> preds = new ArrayList<>();
                for (int p = in.readInt(); p > 0; p--) {
                    preds.add(in.readUTF());
                }
                Map<String, String> props = new HashMap<>();
                for (int p = in.readInt(); p > 0; p--) {
                    props.put(in.readUTF(), in.readUTF());
                }
                byte[] content = new byte[in.readInt()];
                in.readFully(content);
                Object known = byId.get(vid);
                Version v;
                if (known instanceof Version kv) {
                    v = kv;
                } else {
                    History h = byId.get(hid) instanceof History kh ? kh : new History(hid, coll);
                    v = new Version(h, vid, rel, null, a, creator, content, type.isEmpty() ? null : type, props, false);
                    for (String pid : preds) {
                        if (byId.get(pid) instanceof Version pv) {
                            relate(pv, v, VersionRelationType.PRED_SUCC);
                        }
                    }
                }
                a.versions.add(v);
            }
            a.closed = true;
            a.closedAt = new Date();
            return a;
        } catch (IOException e) {
            throw new VcmFailure("Bad Request: " + e.getMessage(), 400, e);
        }
    }
}
