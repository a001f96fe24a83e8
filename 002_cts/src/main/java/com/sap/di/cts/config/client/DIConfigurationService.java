/*
 * Declares how callers get configuration service ports: a typed DIConfigurationServiceViDocument
 * by port name or by default, or a java.rmi.Remote for a given interface class, plus the port
 * names and one port's configuration.
 */
package com.sap.di.cts.config.client;

public interface DIConfigurationService extends javax.xml.rpc.Service {
	public DIConfigurationServiceViDocument getLogicalPort(String portName)
		throws javax.xml.rpc.ServiceException;

	public DIConfigurationServiceViDocument getLogicalPort()
		throws javax.xml.rpc.ServiceException;

	public java.rmi.Remote getLogicalPort(String portName, Class seiClass)
		throws javax.xml.rpc.ServiceException;

	public java.rmi.Remote getLogicalPort(Class seiClass)
		throws javax.xml.rpc.ServiceException;

	public String[] getLogicalPortNames();

	public com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType getLogicalPortConfiguration(
		String lPortName);
}
