// Stand-in for the application server's description of one message part of a call.
package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import javax.xml.namespace.QName;

/**
 * One part of a request or reply: the element that carries it, its Java class and its value.
 */
public class ServiceParam {
	public boolean isElement;
	public Object content;
	/** Name of the element that carries the part. */
	public QName schemaName;
	public Class<?> contentClass;
}
