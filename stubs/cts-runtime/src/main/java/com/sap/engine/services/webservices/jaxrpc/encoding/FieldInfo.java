// Stand-in for the application server's description of one XML element of a generated type.
package com.sap.engine.services.webservices.jaxrpc.encoding;

/**
 * One element of a generated type: its XML name, its XML and Java type, and the methods that reach
 * its value. The check method is optional: many generated types name one they do not have.
 */
public class FieldInfo {
	public String fieldJavaName;
	public String fieldLocalName;
	public String fieldUri;
	public String typeJavaName;
	public String typeLocalName;
	public String typeUri;
	public String getterMethod;
	public String setterMethod;
	public String checkMethod;
	public boolean nillable;
	/** XML Schema's defaults: exactly one occurrence. */
	public int minOccurs = 1;
	public int maxOccurs = 1;
}
