// Stand-in for the configuration service and the export service: an HTTP server on this machine answering their SOAP calls.
package standin.cts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Answers SOAP 1.1 document/literal calls of the two services from the state each keeps, reading
 * the request on its own (DOM) and writing the reply element by element. A call it cannot answer
 * gets a SOAP fault with HTTP status 500.
 */
public final class CtsStandInServer implements AutoCloseable {
	public static final String CONFIG_PATH = "/DIConfigurationService/DefaultConfig";
	public static final String EXPORT_PATH = "/DIExportService/DefaultConfig";

	static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	/** Namespace of the result types' elements, in both services. */
	static final String TYPES = "urn:com.sap.di.cts.config.service.api.types";
	static final String RESULT = "urn:com.sap.di.cts.common.api.result";
	static final String JAVA_LANG = "urn:java/lang";

	private final HttpServer http;

	private CtsStandInServer(HttpServer http) {
		this.http = http;
	}

	/** Starts both services on the loopback address; port 0 takes a free port. */
	public static CtsStandInServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		ConfigurationService config = new ConfigurationService();
		ExportService export = new ExportService();
		http.createContext(CONFIG_PATH, exchange -> handle(exchange, ConfigurationService.NS, config));
		http.createContext(EXPORT_PATH, exchange -> handle(exchange, ExportService.NS, export));
		http.start();
		return new CtsStandInServer(http);
	}

	public String configEndpoint() {
		return address() + CONFIG_PATH;
	}

	public String exportEndpoint() {
		return address() + EXPORT_PATH;
	}

	private String address() {
		return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
	}

	@Override
	public void close() {
		http.stop(0);
	}

	/** One of the two services: answers an operation, writing the children of its response element. */
	interface Service {
		void answer(String operation, Element request, Caller caller, Xml out) throws Fault;
	}

	/** Who called, and under which host name they reached the server. */
	static final class Caller {
		final String host;
		final String user;

		Caller(String host, String user) {
			this.host = host;
			this.user = user;
		}
	}

	/** Answered as a SOAP fault. */
	static final class Fault extends Exception {
		private static final long serialVersionUID = 1L;
		final String code;

		Fault(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private static void handle(HttpExchange exchange, String namespace, Service service) throws IOException {
		int status = 200;
		Xml out = new Xml();
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				throw new Fault("Client", "Only POST is answered");
			}
			Element envelope;
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				DocumentBuilder builder = factory.newDocumentBuilder();
				builder.setErrorHandler(new DefaultHandler());
				envelope = builder.parse(exchange.getRequestBody()).getDocumentElement();
			} catch (Exception e) {
				throw new Fault("Client", "The request is no XML: " + e.getMessage());
			}
			Element body = child(envelope, SOAP_ENV, "Body");
			Element operation = body == null ? null : firstChild(body);
			if (operation == null || !namespace.equals(operation.getNamespaceURI())) {
				throw new Fault("Client", "The request holds no operation of " + namespace);
			}
			out.open(namespace, operation.getLocalName() + "Response");
			service.answer(operation.getLocalName(), operation, caller(exchange), out);
			out.close();
		} catch (Fault fault) {
			status = 500;
			out = faultReply(fault.code, fault.getMessage());
		} catch (RuntimeException e) {
			status = 500;
			out = faultReply("Server", e.toString());
		}
		byte[] reply = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV
			+ "\" xmlns:xsi=\"" + XSI + "\"><soapenv:Body>" + out + "</soapenv:Body></soapenv:Envelope>")
			.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream stream = exchange.getResponseBody()) {
			stream.write(reply);
		}
	}

	private static Xml faultReply(String code, String message) {
		Xml out = new Xml();
		out.open(SOAP_ENV, "Fault");
		out.leaf("", "faultcode", "soapenv:" + code);
		out.leaf("", "faultstring", message);
		return out.close();
	}

	private static Caller caller(HttpExchange exchange) {
		String user = null;
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization != null && authorization.startsWith("Basic ")) {
			String credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
			user = credentials.substring(0, Math.max(0, credentials.indexOf(':')));
		}
		return new Caller(exchange.getRequestHeaders().getFirst("Host"), user);
	}

	/**
	 * Writes the Response element of a result type: the fields both services' result types share,
	 * then, on success, the value. wsLog writes the log items as WSMessageLine elements (WSResultObj)
	 * rather than as MessageLine elements of xsi:type WSMessageLine.
	 */
	static void result(Xml out, String resultType, Result result, boolean wsLog, Runnable value) {
		out.open(out.namespace(), "Response", TYPES, resultType);
		if (result.error != null) {
			out.open(TYPES, "errorMessage", TYPES, "WSErrorMessage");
			out.leaf(TYPES, "errorMessage", result.error);
			out.open(TYPES, "messageArgs");
			for (String argument : result.arguments) {
				out.leaf(JAVA_LANG, "String", argument);
			}
			out.close();
			out.leaf(TYPES, "messageID", result.messageId);
			out.close();
		}
		out.open(TYPES, "log");
		for (String line : result.log) {
			if (wsLog) {
				out.open(TYPES, "WSMessageLine");
			} else {
				out.open(RESULT, "MessageLine", TYPES, "WSMessageLine");
			}
			out.leaf(TYPES, "level", 0);
			out.leaf(TYPES, "message", line);
			out.leaf(TYPES, "severity", result.error == null ? 0 : 2);
			out.close();
		}
		out.close();
		out.leaf(TYPES, "returnCode", result.returnCode);
		if (result.returnCode == 0 && value != null) {
			value.run();
		}
		out.close();
	}

	/** Return code, log lines and, for a failure, the error message with its arguments. */
	static final class Result {
		final int returnCode;
		final String error;
		final int messageId;
		final String[] arguments;
		final List<String> log = new ArrayList<>();

		private Result(int returnCode, String error, int messageId, String... arguments) {
			this.returnCode = returnCode;
			this.error = error;
			this.messageId = messageId;
			this.arguments = arguments;
		}

		static Result ok(String... log) {
			Result result = new Result(0, null, 0);
			result.log.addAll(List.of(log));
			return result;
		}

		/** The text names its arguments as {0}, {1}, ...; the log holds it filled in. */
		static Result error(int returnCode, int messageId, String text, String... arguments) {
			Result result = new Result(returnCode, text, messageId, arguments);
			String line = text;
			for (int i = 0; i < arguments.length; i++) {
				line = line.replace("{" + i + "}", String.valueOf(arguments[i]));
			}
			result.log.add(line);
			return result;
		}
	}

	/** Text of the child element, or null where it is missing or nil. */
	static String text(Element parent, String namespace, String localName) {
		Element child = parent == null ? null : child(parent, namespace, localName);
		return child == null || "true".equals(child.getAttributeNS(XSI, "nil")) ? null : child.getTextContent();
	}

	/** Whether the element's xsi:type names {namespace}localName. */
	static boolean hasType(Element element, String namespace, String localName) {
		String type = element.getAttributeNS(XSI, "type");
		int colon = type.indexOf(':');
		return type.substring(colon + 1).equals(localName)
			&& namespace.equals(element.lookupNamespaceURI(colon < 0 ? null : type.substring(0, colon)));
	}

	static Element child(Element parent, String namespace, String localName) {
		List<Element> children = children(parent, namespace, localName);
		return children.isEmpty() ? null : children.get(0);
	}

	static List<Element> children(Element parent, String namespace, String localName) {
		List<Element> children = new ArrayList<>();
		for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && localName.equals(node.getLocalName())
				&& namespace.equals(node.getNamespaceURI())) {
				children.add((Element) node);
			}
		}
		return children;
	}

	private static Element firstChild(Element parent) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				return (Element) node;
			}
		}
		return null;
	}

	/** Writes elements, declaring a namespace where it differs from the parent's. */
	static final class Xml {
		private final StringBuilder out = new StringBuilder();
		private final Deque<String[]> open = new ArrayDeque<>();

		String namespace() {
			return open.isEmpty() ? SOAP_ENV : open.peek()[1];
		}

		Xml open(String namespace, String name) {
			return open(namespace, name, null, null);
		}

		/** Opens an element whose xsi:type is {typeNamespace}typeName. */
		Xml open(String namespace, String name, String typeNamespace, String typeName) {
			String prefixed = SOAP_ENV.equals(namespace) ? "soapenv:" + name : name;
			out.append('<').append(prefixed);
			if (!SOAP_ENV.equals(namespace) && !namespace.equals(namespace())) {
				out.append(" xmlns=\"").append(namespace).append('"');
			}
			if (typeName != null) {
				out.append(" xmlns:t=\"").append(typeNamespace).append("\" xsi:type=\"t:").append(typeName).append('"');
			}
			out.append('>');
			open.push(new String[] {prefixed, SOAP_ENV.equals(namespace) ? "" : namespace});
			return this;
		}

		/** An element holding the value as text; a null value writes nothing. */
		Xml leaf(String namespace, String name, Object value) {
			if (value != null) {
				open(namespace, name);
				out.append(String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
				close();
			}
			return this;
		}

		Xml close() {
			out.append("</").append(open.pop()[0]).append('>');
			return this;
		}

		@Override
		public String toString() {
			return out.toString();
		}
	}
}
