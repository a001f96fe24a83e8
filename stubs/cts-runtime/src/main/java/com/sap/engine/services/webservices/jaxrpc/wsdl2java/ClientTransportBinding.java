// Stand-in for the application server's client binding interface: carries one call of a stub.
package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;

/**
 * A stub starts an operation with its parts, then calls; the call fills the content of the output
 * parts.
 */
public interface ClientTransportBinding {
	TypeMappingRegistryImpl getTypeMappingRegistry();

	void setTypeMappingRegistry(TypeMappingRegistryImpl registry);

	void startOperation(ServiceParam[] input, ServiceParam[] output, ServiceParam[] faults);

	/**
	 * Sends the request and reads the reply. The binding configuration of the operation is the
	 * stub configuration's "binding" context.
	 */
	void call(PropertyContext stubConfiguration, ProtocolList globalProtocols, ProtocolList operationProtocols)
		throws Exception;
}
