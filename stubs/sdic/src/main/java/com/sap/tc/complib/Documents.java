// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import com.sap.lcr.landscape.Landscape;
import com.sap.tc.complib.provider.ProviderException;
import com.sap.tc.complib.xml.XMLException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the XML documents of development components and public parts: one element per value, a value that
 * is not set has no element, and a list that is not set has no list element. Components are named by a
 * {@code dc-ref} (or {@code sc-ref}) with {@code name}, {@code vendor} and {@code sc-alias}.
 */
final class Documents {
    private Documents() {
    }

    static Document newDocument() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The root element of the document in the stream, which must carry the tag. */
    static Element parse(InputStream in, String tag) throws IOException, XMLException, ProviderException {
        if (in == null) {
            throw new ProviderException("No " + tag + " document supplied");
        }
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } catch (org.xml.sax.SAXException | ParserConfigurationException e) {
            throw new XMLException("The " + tag + " document cannot be parsed: " + e.getMessage(), e);
        }
        if (!root.getTagName().equals(tag)) {
            throw new XMLException("Not a " + tag + " document: " + root.getTagName());
        }
        return root;
    }

    static void write(Document doc, OutputStream out) throws IOException, ProviderException {
        if (out == null) {
            throw new ProviderException("No stream to write the " + doc.getDocumentElement().getTagName() + " document to");
        }
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(doc), new StreamResult(out));
        } catch (TransformerException e) {
            throw new IOException("The document cannot be written: " + e.getMessage(), e);
        }
        out.flush();
    }

    static Element child(Element parent, String tag) {
        List<Element> list = Landscape.children(parent, tag);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The text of the child element, or null without one. */
    static String text(Element parent, String tag) {
        Element e = child(parent, tag);
        return e == null ? null : e.getTextContent();
    }

    /** The attribute's value, or null when the element does not have it. */
    static String attribute(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    static Element add(Element parent, String tag) {
        Element e = parent.getOwnerDocument().createElement(tag);
        parent.appendChild(e);
        return e;
    }

    /** Adds a child element with the text, unless the text is null. */
    static void add(Element parent, String tag, String text) {
        if (text != null) {
            add(parent, tag).setTextContent(text);
        }
    }

    /** The texts of the list element's {@code item} children, or null without the list element. */
    static List<String> strings(Element parent, String tag) {
        Element list = child(parent, tag);
        if (list == null) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (Element e : Landscape.children(list, "item")) {
            result.add(e.getTextContent());
        }
        return result;
    }

    static void addStrings(Element parent, String tag, List<String> values) {
        if (values != null) {
            Element list = add(parent, tag);
            for (String value : values) {
                add(list, "item", value);
            }
        }
    }

    static void addRef(Element parent, ComponentReference ref) {
        if (ref != null) {
            Element e = add(parent, ref instanceof SCReference ? "sc-ref" : "dc-ref");
            add(e, "name", ref.getName());
            add(e, "vendor", ref.getVendor());
            add(e, "sc-alias", ref.getSCAlias());
        }
    }

    static DCReference dcRef(Element parent) {
        Element e = child(parent, "dc-ref");
        return e == null ? null : new DCReference(text(e, "name"), text(e, "vendor"), text(e, "sc-alias"));
    }

    static void addGrants(Element parent, Grants grants) {
        Element list = add(parent, "grants");
        for (Grant grant : grants.grants) {
            addRef(list, grant.getReference());
        }
    }

    static void readGrants(Element parent, Grants grants) {
        for (Element e : Landscape.children(child(parent, "grants"), null)) {
            grants.addGrant(e.getTagName().equals("sc-ref") ? new SCReference(text(e, "name"), text(e, "vendor"))
                    : new DCReference(text(e, "name"), text(e, "vendor"), text(e, "sc-alias")));
        }
    }
}
