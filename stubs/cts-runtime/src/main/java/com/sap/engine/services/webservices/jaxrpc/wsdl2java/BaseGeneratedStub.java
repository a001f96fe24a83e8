// Stand-in for the application server's base class of generated stubs.
package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

/**
 * Holds what a generated stub's operations fill in before each call: the parts, the binding
 * configuration and the protocols, and the JAX-RPC stub properties (endpoint address, user name
 * and password).
 */
public abstract class BaseGeneratedStub implements javax.xml.rpc.Stub {
	private static final Logger LOG = Logger.getLogger(BaseGeneratedStub.class.getName());

	protected ClientTransportBinding transportBinding;
	protected ServiceParam[] inputParams;
	protected ServiceParam[] outputParams;
	protected ServiceParam[] faultParams;
	protected PropertyContext stubConfiguration = new PropertyContext();
	protected PropertyContext bindingConfiguration = new PropertyContext();
	protected PropertyContext featureConfiguration = new PropertyContext();
	protected ProtocolList globalProtocols = new ProtocolList();
	protected Map<String, ProtocolList> localProtocols = new HashMap<>();
	protected Map<String, PropertyContext> localFeatures = new HashMap<>();

	private final Map<String, Object> properties = new HashMap<>();
	private long frameStart;

	/** Called by the service when it hands out the stub. */
	public abstract void _setTypeRegistry(TypeMappingRegistryImpl registry);

	public void _setTransportBinding(ClientTransportBinding binding) {
		transportBinding = binding;
	}

	public void _setEndpoint(String endpoint) {
		properties.put(ENDPOINT_ADDRESS_PROPERTY, endpoint);
	}

	public void _setProperty(String name, Object value) {
		properties.put(name, value);
	}

	public Object _getProperty(String name) {
		return properties.get(name);
	}

	public Iterator _getPropertyNames() {
		return properties.keySet().iterator();
	}

	protected void _initParameter(ServiceParam param, String namespace, String localName, String partName,
		Class<?> contentClass) {
		param.schemaName = new QName(namespace, localName);
		param.contentClass = contentClass;
	}

	/** Puts the endpoint address and the credentials, if any, into the binding configuration. */
	protected void _fillEndpoint(PropertyContext configuration) {
		configuration.setProperty("endpointUrl", properties.get(ENDPOINT_ADDRESS_PROPERTY));
		configuration.setProperty("username", properties.get(USERNAME_PROPERTY));
		configuration.setProperty("password", properties.get(PASSWORD_PROPERTY));
	}

	/** Makes the operation's binding configuration reachable from the stub configuration. */
	protected void _buildOperationContext(String operation, ClientTransportBinding binding) {
		stubConfiguration.setProperty("binding", bindingConfiguration);
	}

	protected ProtocolList _getOperationProtocols(String operation) {
		return localProtocols.get(operation);
	}

	protected void _beginLogFrame() {
		frameStart = System.nanoTime();
	}

	protected void _endLogFrame(String operation) {
		LOG.log(Level.FINE, "{0} to {1} took {2} ms", new Object[] {operation,
			properties.get(ENDPOINT_ADDRESS_PROPERTY), (System.nanoTime() - frameStart) / 1_000_000});
	}
}
