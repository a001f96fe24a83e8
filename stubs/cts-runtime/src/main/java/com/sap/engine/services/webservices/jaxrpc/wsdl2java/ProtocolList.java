// Stand-in for the application server's list of protocols (message handlers) a call passes through.
package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import java.util.ArrayList;

/**
 * The generated stubs only make empty lists: their calls pass through no protocol.
 */
public class ProtocolList extends ArrayList<Object> {
	private static final long serialVersionUID = 1L;
}
