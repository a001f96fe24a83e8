// Stand-in for the application server's base class of generated services: hands out stubs for logical ports.
package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import com.sap.engine.interfaces.webservices.runtime.component.ClientComponentFactory;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType;

import java.io.InputStream;
import java.net.URL;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.Call;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.handler.HandlerRegistry;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the logical ports of a service from its lports_1.xml: a {@code <logicalPorts>} element
 * with the service's {@code namespace} and {@code name}, holding {@code <logicalPort name="..."
 * stub="..." interface="..." default="true|false"/>} elements. A port is a new stub of the named
 * class, given the service's type registry.
 */
public abstract class ServiceBase implements javax.xml.rpc.Service {
	protected TypeMappingRegistryImpl _typeRegistry;
	protected ClientComponentFactory componentFactory;

	/** Protocol names from protocols.txt; the binding passes no call through any of them. */
	protected final Properties protocols = new Properties();
	private final Map<String, LogicalPortType> ports = new LinkedHashMap<>();
	private QName serviceName;

	protected void loadProtocolsFromPropertyFile(InputStream in) throws Exception {
		protocols.load(in);
	}

	protected void init(InputStream logicalPorts) throws Exception {
		try (InputStream xml = logicalPorts) {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
			serviceName = new QName(root.getAttribute("namespace"), root.getAttribute("name"));
			NodeList list = root.getElementsByTagName("logicalPort");
			for (int i = 0; i < list.getLength(); i++) {
				Element port = (Element) list.item(i);
				ports.put(port.getAttribute("name"), new LogicalPortType(port.getAttribute("name"),
					port.getAttribute("stub"), port.getAttribute("interface"),
					Boolean.parseBoolean(port.getAttribute("default"))));
			}
		}
	}

	public String[] getLogicalPortNames() {
		return ports.keySet().toArray(new String[0]);
	}

	public LogicalPortType getLogicalPortConfiguration(String name) {
		return ports.get(name);
	}

	/** The port of that name; with a null name, the default port that implements the interface. */
	public Remote getPort(QName portName, Class seiClass) throws ServiceException {
		// A named port is looked up by the local part of portName alone, so its namespace is never
		// checked, unlike JAX-RPC, where a port is identified by its qualified name.
		LogicalPortType port = portName == null ? findPort(seiClass) : ports.get(portName.getLocalPart());
		if (port == null) {
			throw new ServiceException("No logical port " + (portName == null ? "for " + seiClass : portName));
		}
		try {
			BaseGeneratedStub stub = (BaseGeneratedStub) Class.forName(port.getStubName(), true,
				getClass().getClassLoader()).getDeclaredConstructor().newInstance();
			stub._setTypeRegistry(_typeRegistry);
			if (seiClass != null && !seiClass.isInstance(stub)) {
				throw new ServiceException("Logical port " + port.getName() + " does not implement " + seiClass.getName());
			}
			return (Remote) stub;
		} catch (ReflectiveOperationException e) {
			throw new ServiceException("Cannot create the stub of logical port " + port.getName(), e);
		}
	}

	private LogicalPortType findPort(Class<?> seiClass) {
		LogicalPortType found = null;
		for (LogicalPortType port : ports.values()) {
			if (seiClass == null || seiClass.getName().equals(port.getInterfaceName())) {
				if (port.isDefault()) {
					return port;
				}
				found = found == null ? port : found;
			}
		}
		return found;
	}

	public Remote getLogicalPort(Class seiClass) throws ServiceException {
		return getPort(null, seiClass);
	}

	public Remote getPort(Class seiClass) throws ServiceException {
		return getPort(null, seiClass);
	}

	public Iterator getPorts() {
		List<QName> names = new ArrayList<>();
		for (String name : ports.keySet()) {
			names.add(new QName(serviceName.getNamespaceURI(), name));
		}
		return names.iterator();
	}

	public QName getServiceName() {
		return serviceName;
	}

	/** No WSDL ships with the generated clients. */
	public URL getWSDLDocumentLocation() {
		return null;
	}

	/**
	 * Here getCalls and every createCall form always throw, unlike the javax.xml.rpc.Service
	 * contract, under which a service creates Call objects for dynamic invocation. Only the
	 * generated stubs reached through getPort make calls.
	 */
	public Call[] getCalls(QName portName) throws ServiceException {
		throw new ServiceException("Dynamic calls are not supported: use the logical ports");
	}

	public Call createCall(QName portName) throws ServiceException {
		throw new ServiceException("Dynamic calls are not supported: use the logical ports");
	}

	public Call createCall(QName portName, QName operationName) throws ServiceException {
		throw new ServiceException("Dynamic calls are not supported: use the logical ports");
	}

	public Call createCall(QName portName, String operationName) throws ServiceException {
		throw new ServiceException("Dynamic calls are not supported: use the logical ports");
	}

	public Call createCall() throws ServiceException {
		throw new ServiceException("Dynamic calls are not supported: use the logical ports");
	}

	public TypeMappingRegistry getTypeMappingRegistry() {
		throw new UnsupportedOperationException("The type registry is set per port");
	}

	public HandlerRegistry getHandlerRegistry() {
		throw new UnsupportedOperationException("Handlers are not supported");
	}
}
