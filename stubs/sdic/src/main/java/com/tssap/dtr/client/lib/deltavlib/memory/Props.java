// Stand-in for the repository server's client library (outside code, see README): properties of resources.
package com.tssap.dtr.client.lib.deltavlib.memory;

import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Activity;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Checkout;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Collision;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.History;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Integration;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Plain;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Vcr;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Version;
import com.tssap.dtr.client.lib.deltavlib.memory.Repository.Workspace;
import com.tssap.dtr.client.lib.deltavlib.properties.ICachedPropertyManager;
import com.tssap.dtr.client.lib.deltavlib.properties.IElement;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.properties.IPropertyFactory;
import com.tssap.dtr.client.lib.deltavlib.properties.IPropertyNameIterator;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Property values ("PREFIX:name"), the live properties the server computes, and the properties kept per type. */
public final class Props {
    /** The live properties: computed from the repository, never stored. */
    static final String[] LIVE = {"DAV:displayname", "DAV:creator-displayname", "DAV:creationdate",
        "DAV:getlastmodified", "DAV:resourcetype", "DAV:getetag", "DAV:workspace", "DAV:getcontentlength",
        "DAV:getcontenttype", "DAV:checked-in", "DAV:checked-out", "XCM:oid", "XCM:resource-type", "XCM:resourceid",
        "XCM:path", "XCM:getcontenttype", "XCM:content-MD5", "XCM:deleted", "XCM:has-foreign-checkout",
        "XCM:foreign-checkouters", "XCM:exclusive-checkout", "XCM:all-checkouts", "XCM:is-self-checkedout", "XCM:self-checkouts", "XCM:active-version",
        "XCM:sequence-number", "XCM:creator-workspace", "XCM:isVirtual", "XCM:activity-set", "XCM:activity",
        "XCM:last-isn", "XCM:isn", "XCM:version-set-state", "XCM:integration-set", "XCM:integrated-activity",
        "XCM:resolving-activity", "XCM:resolved-by", "XCM:resolution-date", "XCM:collision-state",
        "XCM:collision-type", "XCM:original-version", "XCM:colliding-version"};

    public static final IPropertyFactory FACTORY = new Factory();
    public static final ICachedPropertyManager CACHED = new CachedPropertyManager();

    private Props() {
    }

    static IProperty prop(String qualifiedName, Object value) {
        int colon = qualifiedName.indexOf(':');
        String ns = colon > 0 ? qualifiedName.substring(0, colon) : "";
        String name = qualifiedName.substring(colon + 1);
        return value instanceof String[] hrefs ? new Prop(ns, name, null, hrefs) : new Prop(ns, name, (String) value, null);
    }

    private static String date(Date d) {
        return d == null ? null : Long.toString(d.getTime());
    }

    /** The value (a string, or String[] for a set of hrefs) of a live property of the resource; null if none. */
    static Object live(Res res, String qn) {
        Object t = res.t;
        Version v = res.ver();
        Workspace ws = res.ws();
        switch (qn) {
            case "DAV:displayname":
                return res.deadProps().getOrDefault(qn, t instanceof Activity a ? a.name() : res.getName());
            case "DAV:creator-displayname":
                return res.getAuthor();
            case "DAV:creationdate":
                return date(created(res));
            case "DAV:getlastmodified":
                return date(t instanceof Workspace w ? w.modified : t instanceof Activity a ? a.modified() : created(res));
            case "DAV:resourcetype":
                return res.isColl() ? "collection" : "";
            case "DAV:getetag":
                return id(res) + (v == null ? "" : "-" + v.seq);
            case "XCM:oid":
                return id(res);
            case "XCM:resourceid":
                return t instanceof Vcr || t instanceof Version ? v.id : id(res);
            case "XCM:resource-type":
                return res.contentMember ? "ACT_CONTENT" : t instanceof Workspace ? "WORKSPACE" : t instanceof Vcr ? "VCR" : t instanceof Version ? "VERSION"
                        : t instanceof Checkout ? "WORKING_RESOURCE" : t instanceof Activity ? "ACTIVITY"
                        : t instanceof History ? "VERSION_HISTORY" : t instanceof Integration ? "INTEGRATION"
                        : t instanceof Collision ? "COLLISION" : "COLLECTION";
            default:
                break;
        }
        if (t instanceof Workspace w) {
            return switch (qn) {
                case "XCM:last-isn" -> Integer.toString(w.isn);
                case "DAV:workspace" -> new String[] {w.path + "/"};
                case "XCM:path" -> w.path;
                default -> null;
            };
        }
        if (t instanceof Activity a) {
            return switch (qn) {
                case "XCM:path" -> a.path;
                case "XCM:version-set-state" -> a.closed ? "closed" : "open";
                case "DAV:workspace" -> a.ws == null ? null : new String[] {a.ws.path + "/"};
                case "XCM:integration-set" -> a.integrated.stream().map(i -> i.ws.path + "/").toArray(String[]::new);
                default -> null;
            };
        }
        if (t instanceof Integration i) {
            return switch (qn) {
                case "XCM:path" -> res.getPath();
                case "XCM:isn" -> Integer.toString(i.isn);
                case "DAV:workspace" -> new String[] {i.ws.path + "/"};
                case "XCM:integrated-activity", "XCM:activity" -> i.act.path;
                default -> null;
            };
        }
        if (t instanceof Collision c) {
            return switch (qn) {
                case "XCM:collision-state" -> c.open() ? "open" : "closed";
                case "XCM:collision-type" -> c.type.toString();
                case "DAV:workspace" -> new String[] {c.ws.path + "/"};
                case "XCM:path" -> c.rel;
                case "XCM:integrated-activity" -> c.integrated.path;
                case "XCM:resolving-activity" -> c.resolving == null ? null : c.resolving.path;
                case "XCM:resolved-by" -> c.resolvedBy;
                case "XCM:resolution-date" -> date(c.resolved);
                case "XCM:original-version" -> c.original == null ? null : c.original.path();
                case "XCM:colliding-version" -> c.colliding.path();
                default -> null;
            };
        }
        if (t instanceof Plain || t instanceof History) {
            return qn.equals("XCM:path") ? res.getPath() : null;
        }
        Checkout co = t instanceof Checkout c ? c : null;
        boolean file = !res.isColl();
        switch (qn) {
            case "DAV:workspace":
                return ws == null ? null : new String[] {ws.path + "/"};
            case "XCM:path":
                return res.rel();
            case "DAV:getcontentlength":
                return file ? Integer.toString(co != null ? co.content.length : v.content.length) : null;
            case "DAV:getcontenttype":
            case "XCM:getcontenttype":
                return file ? res.contentType() : null;
            case "XCM:content-MD5":
                return file ? Res.md5(co != null ? co.content : v.content) : null;
            case "XCM:deleted":
                return Boolean.toString(co != null ? co.deleted : v.deleted);
            case "XCM:isVirtual":
                return "false";
            case "DAV:checked-in":
                return t instanceof Vcr ? v.path() : null;
            case "XCM:active-version":
                return t instanceof Vcr ? v.path() : null;
            case "DAV:checked-out":
                return co != null && co.base != null ? co.base.path() : null;
            case "XCM:sequence-number":
                return v == null ? null : Integer.toString(v.seq);
            case "XCM:creator-workspace":
                return t instanceof Version && v.creatorWs != null ? v.creatorWs.path + "/" : null;
            case "XCM:activity-set":
                return co != null ? new String[] {co.owner.path} : v != null && v.activity != null ? new String[] {v.activity.path} : null;
            case "XCM:activity":
                return t instanceof Version && v.activity != null ? v.activity.path : null;
            default:
                break;
        }
        if (ws == null) {
            return null;
        }
        List<Checkout> all = res.r.openCheckouts(ws, res.rel());
        List<Checkout> own = all.stream().filter(o -> o.owner.user.equals(res.user())).toList();
        return switch (qn) {
            case "XCM:has-foreign-checkout" -> own.size() < all.size() ? "T" : "F";
            case "XCM:is-self-checkedout" -> own.isEmpty() ? "F" : "T";
            case "XCM:foreign-checkouters" -> String.join(",", all.stream().filter(o -> !own.contains(o)).map(o -> o.owner.user).distinct().toList());
            case "XCM:exclusive-checkout" -> all.stream().filter(o -> o.exclusive).map(Checkout::path).toArray(String[]::new);
            case "XCM:self-checkouts" -> own.stream().map(Checkout::path).toArray(String[]::new);
            case "XCM:all-checkouts" -> all.stream().map(Checkout::path).toArray(String[]::new);
            default -> null;
        };
    }

    private static Date created(Res res) {
        Object t = res.t;
        if (t instanceof Workspace w) {
            return w.created;
        } else if (t instanceof Activity a) {
            return a.created;
        } else if (t instanceof Checkout co) {
            return co.base != null ? co.base.history.versions.get(0).created : co.created;
        } else if (t instanceof Integration i) {
            return i.created;
        } else if (t instanceof Collision c) {
            return c.created;
        } else if (t instanceof Vcr) {
            return res.ver().history.versions.get(0).created;
        }
        Version v = res.ver();
        return v == null ? null : v.created;
    }

    private static String id(Res res) {
        Object t = res.t;
        if (t instanceof Workspace w) {
            return w.id;
        } else if (t instanceof Activity a) {
            return a.id;
        } else if (t instanceof Checkout co) {
            return co.base != null ? co.base.history.id : co.id;
        } else if (t instanceof Integration i) {
            return i.id;
        } else if (t instanceof Collision c) {
            return c.id;
        } else if (t instanceof History h) {
            return h.id;
        } else if (t instanceof Vcr) {
            return res.ver().history.id;
        } else if (t instanceof Version v) {
            return v.id;
        }
        return null;
    }

    /** A property: a string value or a set of hrefs. */
    static final class Prop implements IProperty {
        private final String ns;
        private final String name;
        private final String value;
        private final String[] hrefs;

        Prop(String ns, String name, String value, String[] hrefs) {
            this.ns = ns;
            this.name = name;
            this.value = value;
            this.hrefs = hrefs;
        }

        public String getName() {
            return name;
        }

        public String getNamespace() {
            return ns;
        }

        public String getQualifiedName() {
            return ns + ":" + name;
        }

        /** A set of hrefs gives its first href. */
        public String getValue() {
            return hrefs != null ? (hrefs.length == 0 ? null : hrefs[0]) : value;
        }

        public int getChildCount() {
            return hrefs == null ? 0 : hrefs.length;
        }

        public IElement getFirstChild() {
            return element(0);
        }

        private IElement element(int i) {
            if (hrefs == null || i >= hrefs.length) {
                return null;
            }
            return new IElement() {
                public String getValue() {
                    return hrefs[i];
                }

                public IElement getNext() {
                    return element(i + 1);
                }
            };
        }
    }

    static final class Factory implements IPropertyFactory {
        public IProperty createStringProperty(String namespace, String name, String value) {
            return new Prop(namespace, name, value, null);
        }

        public IProperty createDavHrefSetProperty(String namespace, String name, String[] hrefs) {
            return new Prop(namespace, name, null, hrefs.clone());
        }

        public IProperty createEmptyProperty(String namespace, String name) {
            return new Prop(namespace, name, null, null);
        }
    }

    /** The properties fetched with each type of resource, as the library registers them. */
    static final class CachedPropertyManager implements ICachedPropertyManager {
        private final Map<Class<?>, String[]> names = new HashMap<>();

        public synchronized IPropertyNameIterator getResourceCachedProperties(Class<?> type) {
            Iterator<String> it = java.util.Arrays.asList(getResourceCachedProperties_(type)).iterator();
            return new IPropertyNameIterator() {
                public boolean hasNext() {
                    return it.hasNext();
                }

                public String next() {
                    return it.next();
                }
            };
        }

        public synchronized String[] getResourceCachedProperties_(Class<?> type) {
            return names.getOrDefault(type, new String[0]).clone();
        }

        public synchronized void setResourceCachedProperties(Class<?> type, String[] qualifiedNames) {
            names.put(type, qualifiedNames.clone());
        }
    }
}
