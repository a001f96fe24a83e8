// Stand-in for the servers of the landscape (landscape directory, change management, name server): outside code, see README.
package com.sap.lcr.landscape;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The landscape the server stand-ins answer from, read from the XML data file that the system property
 * {@value #DATA_FILE_PROPERTY} names. The file is read again when the property names another file. Its URLs are
 * only keys: nothing is ever connected to.
 *
 * <pre>
 * &lt;landscape sld="URL"&gt;
 *   &lt;cms url id name description&gt;
 *     &lt;domain id name description&gt;
 *       &lt;track id name description cbs dtr&gt;
 *         &lt;system role/&gt; &lt;developed vendor name release/&gt; &lt;used vendor name release/&gt;
 *   &lt;configuration name version caption description display-path buildspace natures cms name-server
 *                  build-server local&gt;                        (the document the change management server hands out)
 *     &lt;compartment name caption description sc-name sc-vendor default archive-state activation-allowed
 *                  modification-allowed&gt;
 *       &lt;source-state type location inactive-location local location-changeable&gt;&lt;repository type url/&gt;
 *       &lt;used-compartment name alias/&gt;
 *       &lt;build-variant name required&gt;&lt;option name&gt;&lt;value&gt;..&lt;/value&gt;&lt;/option&gt;
 *                                    &lt;variant-mapping compartment variant/&gt;
 *   &lt;namespace-prefix class name/&gt;            (a name prefix allowed in a name category, such as
 *                                              SAP_DevelopmentComponentName or SAP_DesignTimePackage)
 *   &lt;reserved-name category name owner final/&gt;  (a name the name server held before)
 * </pre>
 * The name server's reservations start from the reserved names and change with the calls made.
 */
public final class Landscape {
    public static final String DATA_FILE_PROPERTY = "sdic.landscape";

    private static Landscape current;

    private final String file;
    private final Element root;
    /** The name server's reservations by category and name: {owner, reservation key, "final" or "preliminary"}. */
    private final Map<String, String[]> reservations = new HashMap<>();

    private Landscape(String file) {
        this.file = file;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document doc = factory.newDocumentBuilder().parse(new File(file));
            root = doc.getDocumentElement();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the landscape data file " + file + ": " + e.getMessage(), e);
        }
        for (Element e : children(root, "reserved-name")) {
            reservations.put(reservationKey(e.getAttribute("category"), e.getAttribute("name")), new String[] {
                    e.getAttribute("owner"), "data-file", Boolean.parseBoolean(e.getAttribute("final")) ? "final" : "preliminary" });
        }
    }

    /** The name server's reservations (lock the map to use it), under {@link #reservationKey}. */
    public Map<String, String[]> getReservations() {
        return reservations;
    }

    public static String reservationKey(String category, String name) {
        return category + " " + name;
    }

    /** The landscape of the data file that the system property names. */
    public static synchronized Landscape get() {
        String file = System.getProperty(DATA_FILE_PROPERTY);
        if (file == null) {
            throw new IllegalStateException("No landscape data: set the system property " + DATA_FILE_PROPERTY
                    + " to the data file");
        }
        if (current == null || !current.file.equals(file)) {
            current = new Landscape(file);
        }
        return current;
    }

    public Element getRoot() {
        return root;
    }

    /** The child elements of the parent with the tag (any tag when null), in document order; none without a parent. */
    public static List<Element> children(Element parent, String tag) {
        List<Element> result = new ArrayList<>();
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (tag == null || ((Element) n).getTagName().equals(tag))) {
                result.add((Element) n);
            }
        }
        return result;
    }

    /** The first child element of the parent with the tag and the attribute value, or null. */
    public static Element child(Element parent, String tag, String attribute, String value) {
        for (Element e : children(parent, tag)) {
            if (e.getAttribute(attribute).equals(value)) {
                return e;
            }
        }
        return null;
    }

    /** Two server URLs name the same server when they differ at most by a trailing slash. */
    public static boolean sameURL(String a, String b) {
        return a != null && b != null && strip(a).equals(strip(b));
    }

    private static String strip(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** The change management server with this URL, or null. */
    public Element cms(String url) {
        for (Element cms : children(root, "cms")) {
            if (sameURL(cms.getAttribute("url"), url)) {
                return cms;
            }
        }
        return null;
    }

    /** The development configuration with this name, or null. */
    public Element configuration(String name) {
        return child(root, "configuration", "name", name);
    }

    /** Whether a landscape directory or name server answers at this URL. */
    public boolean isDirectoryServer(String url) {
        if (sameURL(root.getAttribute("sld"), url)) {
            return true;
        }
        for (Element conf : children(root, "configuration")) {
            if (sameURL(conf.getAttribute("name-server"), url)) {
                return true;
            }
        }
        return false;
    }
}
