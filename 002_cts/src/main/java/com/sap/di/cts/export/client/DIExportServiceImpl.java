/*
 * Creates the client-side entry point for the export web service and hands out typed ports for it.
 * Each constructor loads the logical-port definitions and the XML-to-Java type mappings from
 * resources on this class's class loader. Port lookups then go to the inherited ServiceBase
 * methods, and the result is cast to the DIExportServiceViDocument interface when a typed port is
 * asked for. The remaining DIExportService methods come from ServiceBase.
 */
package com.sap.di.cts.export.client;

import com.sap.engine.interfaces.webservices.runtime.component.ClientComponentFactory;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceBase;

import java.io.InputStream;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

@SuppressWarnings({
	"all"
})
public class DIExportServiceImpl extends ServiceBase implements com.sap.di.cts.export.client.DIExportService 
{

  public DIExportServiceImpl() throws java.lang.Exception 
  {
    // The no-argument constructor also reads the protocols resource and closes the stream once it
    // has been loaded.
    InputStream is = this.getClass().getClassLoader().getResourceAsStream("com/sap/di/cts/export/client/protocols.txt");
    loadProtocolsFromPropertyFile(is);
    is.close();

    init(this.getClass().getClassLoader().getResourceAsStream("com/sap/di/cts/export/client/lports_1.xml"));
    _typeRegistry = new TypeMappingRegistryImpl();
    _typeRegistry.fromXML(this.getClass().getClassLoader().getResourceAsStream("com/sap/di/cts/export/client/types.xml"), this.getClass().getClassLoader());
  }

  // This variant takes a component factory from the caller and does not read the protocols
  // resource.
  public DIExportServiceImpl(ClientComponentFactory componentFactory) throws java.lang.Exception 
  {
    this.componentFactory = componentFactory;
    init(this.getClass().getClassLoader().getResourceAsStream("com/sap/di/cts/export/client/lports_1.xml"));
    _typeRegistry = new TypeMappingRegistryImpl();
    _typeRegistry.fromXML(this.getClass().getClassLoader().getResourceAsStream("com/sap/di/cts/export/client/types.xml"), this.getClass().getClassLoader());
  }

  public com.sap.di.cts.export.client.DIExportServiceViDocument getLogicalPort(String portName) throws ServiceException
  {
    // The port name is wrapped in a QName with a null namespace, and null is passed as the
    // endpoint type.
    return (com.sap.di.cts.export.client.DIExportServiceViDocument) getPort(new QName(null, portName), null);
  }

  public com.sap.di.cts.export.client.DIExportServiceViDocument getLogicalPort() throws ServiceException
  {
    // The default port is found by its endpoint interface and not by a name.
    return (com.sap.di.cts.export.client.DIExportServiceViDocument) getLogicalPort(com.sap.di.cts.export.client.DIExportServiceViDocument.class);
  }

  public java.rmi.Remote getLogicalPort(String portName,
                                        java.lang.Class seType) throws ServiceException
  {
    return super.getPort(new QName(null, portName), seType);
  }
  
  public java.rmi.Remote getLogicalPort(java.lang.Class seType) throws ServiceException
  {
    return super.getLogicalPort(seType);
  }
}
