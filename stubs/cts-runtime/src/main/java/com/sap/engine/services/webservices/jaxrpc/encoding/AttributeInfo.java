// Stand-in for the application server's description of an XML attribute of a generated type.
package com.sap.engine.services.webservices.jaxrpc.encoding;

/**
 * The generated types describe no attributes, so this carries nothing.
 */
public class AttributeInfo {
}
