// Stand-in for the application server's SOAP 1.1 over HTTP client binding.
package com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding;

import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientTransportBinding;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProtocolList;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.soap.SOAPFaultException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Sends a document/literal call: the input part as the one element of the SOAP body, written from
 * the generated type's element list, POSTed to the endpoint; the reply's body element is read
 * back into the output part's class. A subclass value goes out with its xsi:type and comes back
 * as the class the registry maps that xsi:type to. A Java array is written inside the ArrayOf
 * element its XML type names, as the items that ArrayOf type lists. A SOAP fault in the reply is
 * thrown as SOAPFaultException.
 */
public class MimeHttpBinding implements ClientTransportBinding {
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI;
	private static final String XSD = XMLConstants.W3C_XML_SCHEMA_NS_URI;
	/**
	 * Only these four XML Schema types are mapped here. A simple value written where Object is
	 * declared must be one of them, and an xsi:type in the xsd namespace that names any other type
	 * fails on reading. JAX-RPC maps many more built-in types, such as xsd:double and
	 * xsd:dateTime.
	 */
	private static final Map<String, Class<?>> SIMPLE_TYPES =
		Map.of("string", String.class, "int", Integer.class, "long", Long.class, "boolean", Boolean.class);
	private static final HttpClient HTTP =
		HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).connectTimeout(Duration.ofSeconds(10)).build();
	/** How long a call waits for the reply of an endpoint that took the request. */
	private static final Duration REPLY_TIMEOUT = Duration.ofSeconds(60);

	private TypeMappingRegistryImpl registry;
	private ServiceParam[] input;
	private ServiceParam[] output;

	public TypeMappingRegistryImpl getTypeMappingRegistry() {
		return registry;
	}

	public void setTypeMappingRegistry(TypeMappingRegistryImpl registry) {
		this.registry = registry;
	}

	/**
	 * The fault parts are dropped. A fault reply is never read into them, and fault() always
	 * builds a SOAPFaultException with a null detail. JAX-RPC instead maps a fault whose detail
	 * matches a declared wsdl:fault to that fault's generated exception.
	 */
	public void startOperation(ServiceParam[] input, ServiceParam[] output, ServiceParam[] faults) {
		this.input = input;
		this.output = output;
	}

	public void call(PropertyContext stubConfiguration, ProtocolList globalProtocols, ProtocolList operationProtocols)
		throws Exception {
		PropertyContext binding = stubConfiguration.getSubContext("binding");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"")
			.append(SOAP_ENV).append("\" xmlns:xsi=\"").append(XSI).append("\" xmlns:xsd=\"").append(XSD).append("\"><soapenv:Body>");
		for (ServiceParam part : input) {
			write(xml, SOAP_ENV, part.schemaName.getNamespaceURI(), part.schemaName.getLocalPart(), part.content,
				part.contentClass, null, false);
		}
		xml.append("</soapenv:Body></soapenv:Envelope>");

		String endpoint = (String) binding.getProperty("endpointUrl");
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(endpoint)).timeout(REPLY_TIMEOUT)
			.header("Content-Type", "text/xml; charset=utf-8")
			.header("SOAPAction", "\"" + binding.getProperty("soapAction") + "\"")
			.POST(HttpRequest.BodyPublishers.ofString(xml.toString(), StandardCharsets.UTF_8));
		if (binding.getProperty("username") != null) {
			String credentials = binding.getProperty("username") + ":" + binding.getProperty("password");
			request.header("Authorization",
				"Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
		}
		HttpResponse<byte[]> response = HTTP.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());

		Element reply;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			reply = builder.parse(new ByteArrayInputStream(response.body())).getDocumentElement();
		} catch (SAXException e) {
			throw new IOException("HTTP " + response.statusCode() + " from " + endpoint + " without a SOAP envelope", e);
		}
		Element body = child(reply, SOAP_ENV, "Body");
		Element first = body == null ? null : firstChild(body);
		if (first != null && SOAP_ENV.equals(first.getNamespaceURI()) && "Fault".equals(first.getLocalName())) {
			throw fault(first);
		}
		if (response.statusCode() / 100 != 2 || first == null) {
			throw new IOException("HTTP " + response.statusCode() + " from " + endpoint + " without a reply element");
		}
		for (ServiceParam part : output) {
			Element element = child(body, part.schemaName.getNamespaceURI(), part.schemaName.getLocalPart());
			if (element == null) {
				throw new IOException("The reply holds no " + part.schemaName);
			}
			part.content = read(element, part.contentClass, null);
		}
	}

	private static SOAPFaultException fault(Element fault) {
		String code = text(fault, "faultcode");
		QName faultCode = null;
		if (code != null) {
			int colon = code.indexOf(':');
			faultCode = colon < 0 ? new QName(code)
				: new QName(fault.lookupNamespaceURI(code.substring(0, colon)), code.substring(colon + 1));
		}
		return new SOAPFaultException(faultCode, text(fault, "faultstring"), text(fault, "faultactor"), null);
	}

	/**
	 * Writes one element; declaredType is the XML type the element is declared with (null for a
	 * message part), needed for arrays, whose ArrayOf type names the items.
	 */
	private void write(StringBuilder out, String parentNamespace, String namespace, String name, Object value,
		Class<?> declared, QName declaredType, boolean nillable) throws ReflectiveOperationException {
		if (value == null && !nillable) {
			return;
		}
		out.append('<').append(name);
		if (!namespace.equals(parentNamespace)) {
			out.append(" xmlns=\"").append(escape(namespace)).append('"');
		}
		if (value == null) {
			out.append(" xsi:nil=\"true\"/>");
			return;
		}
		if (declared.isArray()) {
			out.append('>');
			FieldInfo item = itemOf(declaredType);
			for (int i = 0; i < Array.getLength(value); i++) {
				write(out, namespace, item.fieldUri, item.fieldLocalName, Array.get(value, i), declared.getComponentType(),
					new QName(item.typeUri, item.typeLocalName), item.nillable);
			}
		} else if (value instanceof GeneratedComplexType) {
			if (value.getClass() != declared) {
				QName type = registry.getXmlType(value.getClass());
				if (type == null) {
					throw new IllegalStateException("No XML type is mapped to " + value.getClass().getName());
				}
				out.append(" xmlns:t=\"").append(escape(type.getNamespaceURI())).append("\" xsi:type=\"t:")
					.append(type.getLocalPart()).append('"');
			}
			out.append('>');
			GeneratedComplexType object = (GeneratedComplexType) value;
			for (FieldInfo field : object._getFields()) {
				if (isSet(object, field)) {
					Method getter = object.getClass().getMethod(field.getterMethod);
					write(out, namespace, field.fieldUri, field.fieldLocalName, getter.invoke(object), getter.getReturnType(),
						new QName(field.typeUri, field.typeLocalName), field.nillable);
				}
			}
		} else {
			if (declared == Object.class) {
				out.append(" xsi:type=\"xsd:").append(simpleTypeName(value.getClass())).append('"');
			}
			out.append('>').append(escape(String.valueOf(value)));
		}
		out.append("</").append(name).append('>');
	}

	/** Reads one element as the declared class, or as the class its xsi:type is mapped to. */
	private Object read(Element element, Class<?> declared, QName declaredType) throws Exception {
		// Only the literal "true" marks a nil element here. XML Schema also accepts "1" for
		// xsi:nil, which is not taken as nil in this stub.
		if ("true".equals(element.getAttributeNS(XSI, "nil"))) {
			return null;
		}
		if (declared.isArray()) {
			FieldInfo item = itemOf(declaredType);
			List<Object> items = new ArrayList<>();
			for (Element child = firstChild(element); child != null; child = nextSibling(child)) {
				if (item.fieldLocalName.equals(child.getLocalName()) && item.fieldUri.equals(child.getNamespaceURI())) {
					items.add(read(child, declared.getComponentType(), new QName(item.typeUri, item.typeLocalName)));
				}
			}
			Object array = Array.newInstance(declared.getComponentType(), items.size());
			for (int i = 0; i < items.size(); i++) {
				Array.set(array, i, items.get(i));
			}
			return array;
		}
		Class<?> actual = declared.isPrimitive() ? SIMPLE_TYPES.get(declared.getName()) : declared;
		String xsiType = element.getAttributeNS(XSI, "type");
		if (!xsiType.isEmpty()) {
			int colon = xsiType.indexOf(':');
			QName type = new QName(element.lookupNamespaceURI(colon < 0 ? null : xsiType.substring(0, colon)),
				xsiType.substring(colon + 1));
			Class<?> mapped = XSD.equals(type.getNamespaceURI()) ? SIMPLE_TYPES.get(type.getLocalPart())
				: registry.getJavaClass(type);
			if (mapped == null || !actual.isAssignableFrom(mapped)) {
				throw new IOException("xsi:type " + type + " of " + element.getLocalName() + " is not a " + declared.getName());
			}
			actual = mapped;
		}
		if (!GeneratedComplexType.class.isAssignableFrom(actual)) {
			return simpleValue(element.getTextContent(), actual);
		}
		GeneratedComplexType object = (GeneratedComplexType) actual.getDeclaredConstructor().newInstance();
		for (FieldInfo field : object._getFields()) {
			Element child = child(element, field.fieldUri, field.fieldLocalName);
			if (child != null) {
				Method getter = actual.getMethod(field.getterMethod);
				Object value = read(child, getter.getReturnType(), new QName(field.typeUri, field.typeLocalName));
				if (value != null || !getter.getReturnType().isPrimitive()) {
					actual.getMethod(field.setterMethod, getter.getReturnType()).invoke(object, value);
				}
			}
		}
		return object;
	}

	/** The item element of the ArrayOf type that the registry maps the declared XML type to. */
	private FieldInfo itemOf(QName arrayType) throws ReflectiveOperationException {
		Class<?> wrapper = arrayType == null ? null : registry.getJavaClass(arrayType);
		if (wrapper == null) {
			throw new IllegalStateException("No array type is mapped to " + arrayType);
		}
		return ((GeneratedComplexType) wrapper.getDeclaredConstructor().newInstance())._getFields()[0];
	}

	/** False only where the type has the field's check method and it says the field is unset. */
	private static boolean isSet(Object object, FieldInfo field) throws ReflectiveOperationException {
		try {
			return field.checkMethod == null || (Boolean) object.getClass().getMethod(field.checkMethod).invoke(object);
		} catch (NoSuchMethodException e) {
			return true;
		}
	}

	private static String simpleTypeName(Class<?> type) {
		for (Map.Entry<String, Class<?>> entry : SIMPLE_TYPES.entrySet()) {
			if (entry.getValue() == type) {
				return entry.getKey();
			}
		}
		throw new IllegalStateException("No XML type for " + type.getName());
	}

	private static Object simpleValue(String text, Class<?> type) {
		String value = text.trim();
		if (type == Integer.class) {
			return Integer.valueOf(value);
		} else if (type == Long.class) {
			return Long.valueOf(value);
		} else if (type == Boolean.class) {
			return "true".equals(value) || "1".equals(value);
		}
		return text;
	}

	private static Element child(Element parent, String namespace, String localName) {
		for (Element child = firstChild(parent); child != null; child = nextSibling(child)) {
			if (localName.equals(child.getLocalName()) && namespace.equals(child.getNamespaceURI())) {
				return child;
			}
		}
		return null;
	}

	/** Text of a fault's unqualified child element, or null. */
	private static String text(Element fault, String localName) {
		for (Element child = firstChild(fault); child != null; child = nextSibling(child)) {
			if (localName.equals(child.getLocalName())) {
				return child.getTextContent().trim();
			}
		}
		return null;
	}

	private static Element firstChild(Node parent) {
		Node node = parent.getFirstChild();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static Element nextSibling(Node previous) {
		Node node = previous.getNextSibling();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
