package com.sap.di.cts.export.client;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * This interface contains port getter methods for all logical ports
 * defined by the service.
 */
public interface DIExportService extends Service
{
  /**
   * The getter method for the logical port with the given name.
   * @param name name of the required logical port
   * @return port for the specified {@code name}
   */
  public DIExportServiceViDocument getLogicalPort(String name) throws ServiceException;

  /**
   * This method returns a Stub for the logical port configured as default.
   * @return port for the default logical port
   */
  public DIExportServiceViDocument getLogicalPort() throws ServiceException;

  /**
   * This method returns the port by name.
   * @param name the name of the logical port
   * @param seType the Service Endpoint Interface (SEI) of the logical port that will be returned.
   * @return port for given name and SEI
   */
  public java.rmi.Remote getLogicalPort(String name,java.lang.Class seType) throws ServiceException;

  /**
   * This method returns the port by class.
   * @param seType the Service Endpoint Interface (SEI) of the logical port that will be returned.
   * @return port for given SEI
   */
  public java.rmi.Remote getLogicalPort(java.lang.Class seType) throws ServiceException;

  /**
   * This method returns logical ports configured in metadata.
   * @return list of names configured for this service
   */
  public String[] getLogicalPortNames();

  /**
   * This method returns the logical port configuration by name.
   * @param lpName the name of the logical port
   * @return configuration of the logical port
   */
  public LogicalPortType getLogicalPortConfiguration(String lpName);
}
