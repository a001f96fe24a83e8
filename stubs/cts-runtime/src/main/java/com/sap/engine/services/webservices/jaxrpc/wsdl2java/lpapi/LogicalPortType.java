// Stand-in for the application server's configuration of one logical port of a service.
package com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi;

/**
 * One logical port from a service's lports_1.xml: its name, the stub class that serves it and the
 * interface that stub implements.
 */
public class LogicalPortType {
	private final String name;
	private final String stubName;
	private final String interfaceName;
	private final boolean isDefault;

	public LogicalPortType(String name, String stubName, String interfaceName, boolean isDefault) {
		this.name = name;
		this.stubName = stubName;
		this.interfaceName = interfaceName;
		this.isDefault = isDefault;
	}

	public String getName() {
		return name;
	}

	public String getStubName() {
		return stubName;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public boolean isDefault() {
		return isDefault;
	}
}
