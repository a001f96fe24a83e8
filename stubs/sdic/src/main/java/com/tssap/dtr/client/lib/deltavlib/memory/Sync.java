// Stand-in for the repository server's client library (outside code, see README): synchronisation of collections.
package com.tssap.dtr.client.lib.deltavlib.memory;

import com.sap.dtr.client.lib.protocol.IResponse;
import com.sap.dtr.client.lib.protocol.IResponseStream;
import com.sap.dtr.client.lib.protocol.entities.ResourceElement;
import com.sap.dtr.client.lib.protocol.requests.xcm.ListCollectionReport;
import com.sap.dtr.client.lib.protocol.HTTPException;
import com.tssap.dtr.client.lib.deltavlib.ICollection;
import com.tssap.dtr.client.lib.deltavlib.IVersionControlledResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.connection.IConnectionIdentifier;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Vcr;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Version;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Workspace;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICollectionSynchronizer;
import com.tssap.dtr.client.lib.deltavlib.xcm.IResourceResultSet;
import com.tssap.dtr.client.lib.deltavlib.xcm.ISynchronizeResourceCallback;
import com.tssap.dtr.client.lib.deltavlib.xcm.SelectResourcesOption;
import com.tssap.dtr.client.lib.deltavlib.xcm.SyncableResource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Sends the resources below a collection to a callback: all of them, or those changed since an integration
 * sequence number (ISN) or a time, deleted ones included when asked for. A callback that answers true stops it.
 */
public final class Sync implements ICollectionSynchronizer {

    /** Path pattern (on the folder below the collection) and name pattern; "*" matches any text, null anything. */
    static boolean matches(String pattern, String text) {
        if (pattern == null || pattern.isEmpty()) {
            return true;
        }
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return text.matches(regex.toString().replace(".*.*", ".*"));
    }

    public Object syncAll(ICollection collection, ISynchronizeResourceCallback callback) throws VcmFailure {
        return walk(collection, callback, new SelectResourcesOption(), -1, null);
    }

    public Object syncAll(ICollection collection, ISynchronizeResourceCallback callback, SelectResourcesOption options)
            throws VcmFailure {
        return walk(collection, callback, options, -1, null);
    }

    public Object syncSinceTimestamp(ICollection collection, Date since, ISynchronizeResourceCallback callback)
            throws VcmFailure {
        return walk(collection, callback, new SelectResourcesOption(), -1, since);
    }

    public Object syncSinceTimestamp(ICollection collection, Date since, ISynchronizeResourceCallback callback,
            SelectResourcesOption options) throws VcmFailure {
        return walk(collection, callback, options, -1, since);
    }

    public Object syncSinceISN(ICollection collection, int isn, ISynchronizeResourceCallback callback,
            SelectResourcesOption options) throws VcmFailure {
        return walk(collection, callback, options, isn, null);
    }

    /** Returns the workspace's current ISN, or the ISN synchronised from when the callback stopped the walk. */
    private Object walk(ICollection collection, ISynchronizeResourceCallback callback, SelectResourcesOption options,
            int sinceIsn, Date since) throws VcmFailure {
        Res root = (Res) collection;
        Repository r = root.r;
        Workspace ws = root.ws();
        if (ws == null) {
            throw Repository.notFound(root.getPath());
        }
        String rootRel = root.rel();
        List<Res> changed = new ArrayList<>();
        int isn;
        synchronized (r) {
            isn = ws.isn;
            for (Map.Entry<String, Version> e : ws.active.entrySet()) {
                String rel = e.getKey();
                boolean visible = ws.visible(rel);
                if (!Repository.under(rel, rootRel) || (!visible && (sinceIsn < 0 && since == null || !options.isShowDeleted()))
                        || (sinceIsn >= 0 && ws.isnOf.get(rel) <= sinceIsn)
                        || (since != null && !ws.changedAt.get(rel).after(since))) {
                    continue;
                }
                String below = rel.substring(rootRel.length() + 1);
                String folder = below.contains("/") ? below.substring(0, below.lastIndexOf('/')) : "";
                if (matches(options.getPathPattern(), folder) && matches(options.getNamePattern(), Repository.name(rel))) {
                    changed.add(root.of(new Vcr(ws, rel, null)));
                }
            }
        }
        // Passes this JVM's clock as the server time, unlike the library, which reports the time
        // the repository server gives.
        callback.currentServerTime(new Date());
        callback.currentISN(isn);
        for (Res res : changed) {
            boolean stop;
            if (res.ver().deleted || !ws.visible(res.rel())) {
                stop = callback.deleted(res);
            } else if (res.isColl()) {
                stop = !options.isHideFolders() && callback.receivedCollection(res);
            } else {
                stop = receive(callback, res, options.isPropertiesOnly());
            }
            if (stop) {
                return Integer.valueOf(Math.max(sinceIsn, 0));
            }
        }
        callback.requestCompleted();
        return Integer.valueOf(isn);
    }

    private static boolean receive(ISynchronizeResourceCallback callback, Res res, boolean propertiesOnly) throws VcmFailure {
        try {
            return callback.receivedFile(res, propertiesOnly ? null : new Stream(res.bytes()));
        } catch (IOException e) {
            throw new VcmFailure(e.getMessage(), 500, e);
        }
    }

    /** Sends each resource whose workspace changed it after the ISN the client holds; missing ones as not found. */
    public void syncSelected(SyncableResource[] resources, ISynchronizeResourceCallback callback) throws VcmFailure {
        for (SyncableResource s : resources) {
            Res res = (Res) s.getResource();
            boolean stop;
            synchronized (res.r) {
                Workspace ws = res.ws();
                if (!(res.t instanceof Vcr) || !ws.visible(res.rel())) {
                    stop = callback.notFound(res);
                } else if (ws.isnOf.get(res.rel()) <= s.getIsn()) {
                    continue;
                } else {
                    stop = res.isColl() ? callback.receivedCollection(res) : receive(callback, res, false);
                }
            }
            if (stop) {
                return;
            }
        }
        callback.requestCompleted();
    }

    /** The paths that name workspace resources, as files and collections; other paths are left out. */
    public IResourceResultSet findSelectedResources(IConnectionIdentifier conn, String[] paths, SelectResourcesOption options) {
        Repository r = Repository.of(conn);
        List<IVersionControlledResource> files = new ArrayList<>();
        List<IVersionControlledResource> collections = new ArrayList<>();
        for (String path : paths) {
            Object t = r.find(path);
            if (t instanceof Vcr) {
                Res res = Res.of(r, conn, t);
                (res.isColl() ? collections : files).add(res);
            }
        }
        return new IResourceResultSet() {
            public IVersionControlledResource[] getVcrFiles() {
                return files.toArray(new IVersionControlledResource[0]);
            }

            public IVersionControlledResource[] getVcrCollections() {
                return collections.toArray(new IVersionControlledResource[0]);
            }
        };
    }

    /** Runs a list-collection request: the files below each item's path that match its patterns, with content. */
    public static IResponse list(IConnectionIdentifier conn, ListCollectionReport request) throws VcmFailure {
        Repository r = Repository.of(conn);
        IResponse response = () -> new ByteArrayInputStream(new byte[0]);
        for (ListCollectionReport.Item item : request.getResources()) {
            Res root = Res.of(r, conn, r.find(item.getPath()));
            if (root == null) {
                throw Repository.notFound(item.getPath());
            }
            List<Res> found = new ArrayList<>();
            synchronized (r) {
                Workspace ws = root.ws();
                String rootRel = root.rel();
                for (String rel : ws.active.keySet()) {
                    if (!Repository.under(rel, rootRel) || !ws.visible(rel)) {
                        continue;
                    }
                    Res res = root.of(new Vcr(ws, rel, null));
                    String below = rel.substring(rootRel.length() + 1);
                    String folder = below.contains("/") ? below.substring(0, below.lastIndexOf('/')) : "";
                    boolean selected = item.getPatterns().isEmpty();
                    for (String[] p : item.getPatterns()) {
                        selected |= matches(p[0], folder) && matches(p[1], Repository.name(rel));
                    }
                    if (selected && (!res.isColl() || !request.isHideFolders())) {
                        found.add(res);
                    }
                }
            }
            for (Res res : found) {
                try {
                    if (request.getListener().notifyResource(new ResourceElement(res.getPath()),
                            res.isColl() ? null : new Stream(res.bytes()))) {
                        break;
                    }
                } catch (IOException | HTTPException e) {
                    throw new VcmFailure(e.getMessage(), 500, e);
                }
            }
        }
        request.getListener().notifyResponse(response);
        return response;
    }

    /** The content of a resource as the server streams it. */
    static final class Stream implements IResponseStream {
        private final ByteArrayInputStream in;

        Stream(byte[] data) {
            in = new ByteArrayInputStream(data);
        }

        public int read(byte[] buffer, int offset, int length) {
            return in.read(buffer, offset, length);
        }

        public int read(StringBuffer buffer, String encoding) {
            byte[] rest = in.readAllBytes();
            if (rest.length == 0) {
                return -1;
            }
            buffer.append(new String(rest, Charset.forName(encoding)));
            return rest.length;
        }

        public int available() {
            return in.available();
        }

        public long skip(long count) {
            return in.skip(count);
        }

        public void skipContent() {
            in.skip(in.available());
        }

        public InputStream asStream() {
            return in;
        }
    }
}
