// Stand-in for the repository server's client library (outside code, see README).
package com.sap.dtr.client.lib.protocol.requests.xcm;

import com.sap.dtr.client.lib.protocol.requests.IResourceListener;
import com.sap.dtr.client.lib.protocol.requests.dav.Depth;
import java.util.ArrayList;
import java.util.List;

/**
 * A list-collection request: the resources under a path that match the items' patterns, streamed to a listener. The
 * in-memory server reads properties by their prefix and lists every depth.
 */
public class ListCollectionReport {
    private final String path;
    private final IResourceListener listener;
    private final List<Item> items = new ArrayList<Item>();
    private boolean hideFolders;

    public ListCollectionReport(String path, IResourceListener listener) {
        this.path = path;
        this.listener = listener;
    }
    public void addNamespace(String prefix, String uri) {
    }
    public void ensureFinished() {
    }
    public void hideFolders() {
        hideFolders = true;
    }
    public void setDepth(Depth depth) {
    }
    public void addResource(Item item) {
        items.add(item);
    }
    public String getPath() {
        return path;
    }
    public IResourceListener getListener() {
        return listener;
    }
    public List<Item> getResources() {
        return items;
    }
    public boolean isHideFolders() {
        return hideFolders;
    }

    public static class Item {
        private final String path;
        private final List<String[]> patterns = new ArrayList<String[]>();

        public Item(String path) {
            this.path = path;
        }
        public void addPattern(String pathPattern, String namePattern) {
            patterns.add(new String[] {pathPattern, namePattern});
        }
        public String getPath() {
            return path;
        }
        /** Each entry is {path pattern, name pattern}. */
        public List<String[]> getPatterns() {
            return patterns;
        }
    }
}
