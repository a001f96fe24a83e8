// Stand-in for the application server's type mapping registry: which Java class stands for which XML type.
package com.sap.engine.services.webservices.jaxrpc.encoding;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Maps XML type names to the generated classes, read from a service's types.xml:
 * {@code <type namespace="..." name="..." class="..."/>} elements. Each service keeps its own
 * registry, because the two services map the same XML names to different classes.
 */
public class TypeMappingRegistryImpl {
	private final Map<QName, Class<?>> classes = new LinkedHashMap<>();
	private final Map<Class<?>, QName> xmlTypes = new HashMap<>();

	public void fromXML(InputStream in, ClassLoader loader) throws Exception {
		try (InputStream xml = in) {
			NodeList types = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml)
				.getElementsByTagName("type");
			for (int i = 0; i < types.getLength(); i++) {
				Element type = (Element) types.item(i);
				QName name = new QName(type.getAttribute("namespace"), type.getAttribute("name"));
				Class<?> javaClass = Class.forName(type.getAttribute("class"), false, loader);
				classes.put(name, javaClass);
				xmlTypes.put(javaClass, name);
			}
		}
	}

	/** The XML type to Java class mapping, read-only. */
	public Map<QName, Class<?>> getDefaultTypeMapping() {
		return Collections.unmodifiableMap(classes);
	}

	/** The class mapped to an XML type, or null. */
	public Class<?> getJavaClass(QName xmlType) {
		return classes.get(xmlType);
	}

	/** The XML type mapped to a class, or null. */
	public QName getXmlType(Class<?> javaClass) {
		return xmlTypes.get(javaClass);
	}
}
