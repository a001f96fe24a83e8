/*
 * Builds the client service object from classpath resources under com/sap/di/cts/config/client and
 * hands out port stubs. Each constructor runs init on lports_1.xml and then fills a new type
 * mapping registry from types.xml, using this class's loader. Only the no-argument constructor
 * also reads protocols.txt. Each getLogicalPort overload here ends in the inherited getPort or
 * getLogicalPort, and a bare port name is wrapped in a QName with a null namespace.
 */
package com.sap.di.cts.config.client;

public class DIConfigurationServiceImpl
	extends com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBase
	implements DIConfigurationService {
	public DIConfigurationServiceImpl() throws java.lang.Exception {

		java.io.InputStream is =
			getClass().getClassLoader().getResourceAsStream(
				"com/sap/di/cts/config/client/protocols.txt");
		// If protocols.txt is not on the classpath, is is null and the close call below throws
		// NullPointerException, so the constructor fails.
		loadProtocolsFromPropertyFile(is);
		is.close();

		init(
			getClass().getClassLoader().getResourceAsStream(
				"com/sap/di/cts/config/client/lports_1.xml"));
		_typeRegistry =
			new com
				.sap
				.engine
				.services
				.webservices
				.jaxrpc
				.encoding
				.TypeMappingRegistryImpl();
		_typeRegistry.fromXML(
			getClass().getClassLoader().getResourceAsStream(
				"com/sap/di/cts/config/client/types.xml"),
			getClass().getClassLoader());
	}

	public DIConfigurationServiceImpl(com
			.sap
			.engine
			.interfaces
			.webservices
			.runtime
			.component
			.ClientComponentFactory
		factory) throws java.lang.Exception {
		// The factory is stored before init runs; unlike the no-argument constructor, this one
		// does not read protocols.txt.
		componentFactory = factory;
		init(
			getClass().getClassLoader().getResourceAsStream(
				"com/sap/di/cts/config/client/lports_1.xml"));
		_typeRegistry =
			new com
				.sap
				.engine
				.services
				.webservices
				.jaxrpc
				.encoding
				.TypeMappingRegistryImpl();
		_typeRegistry.fromXML(
			getClass().getClassLoader().getResourceAsStream(
				"com/sap/di/cts/config/client/types.xml"),
			getClass().getClassLoader());
	}

	public DIConfigurationServiceViDocument getLogicalPort(String portName)
		throws javax.xml.rpc.ServiceException {
		// The result is cast to DIConfigurationServiceViDocument, so a port of another type raises
		// ClassCastException.
		return (DIConfigurationServiceViDocument)getPort(
			new javax.xml.namespace.QName(null, portName),
			null);
	}

	public DIConfigurationServiceViDocument getLogicalPort()
		throws javax.xml.rpc.ServiceException {
		return (DIConfigurationServiceViDocument)getLogicalPort(
			DIConfigurationServiceViDocument.class);
	}

	public java.rmi.Remote getLogicalPort(String portName, Class seiClass)
		throws javax.xml.rpc.ServiceException {
		return super.getPort(
			new javax.xml.namespace.QName(null, portName),
			seiClass);
	}

	@Override
	public java.rmi.Remote getLogicalPort(Class seiClass)
		throws javax.xml.rpc.ServiceException {
		// The no-argument getLogicalPort also ends here, passing
		// DIConfigurationServiceViDocument.class.
		return super.getLogicalPort(seiClass);
	}
}
