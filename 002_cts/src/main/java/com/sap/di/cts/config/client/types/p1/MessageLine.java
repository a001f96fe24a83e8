/*
 * Describes the element type that ArrayOfMessageLine holds in its array; it declares no fields or
 * attributes of its own. The static block sets both metadata arrays to empty arrays at class load.
 * The first _getFields call replaces FIELDINFO with the merge of the superclass fields and the
 * local array.
 */
package com.sap.di.cts.config.client.types.p1;

public class MessageLine
	extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {
	public String _d_originalUri() {
		return "urn:com.sap.di.cts.common.api.result";
	}

	public String _d_originalLocalName() {
		return "MessageLine";
	}

	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null) {
			return;
		}
		ATTRIBUTEINFO =
			new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[0];
		for (int j = 0; j < ATTRIBUTEINFO.length; j++) {
			ATTRIBUTEINFO[j] =
				new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
		}
	}

	private static synchronized void initFields() {
		if (FIELDINFO != null) {
			return;
		}
		// An empty array: the null guard above keeps a second call from rebuilding it, and the
		// loop runs zero times.
		FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[0];
		for (int j = 0; j < FIELDINFO.length; j++) {
			FIELDINFO[j] =
				new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
		}
	}

	public int _getModelType() {
		return 3;
	}

	public MessageLine() {
	}

	private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;
	private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;

	static {
		initFields();
		initAttribs();
	}

	private static boolean init = false;

	@Override
	public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
		// Runs once per class because init is static; later calls on any instance skip straight to
		// the return.
		if (!init) {
			com
				.sap
				.engine
				.services
				.webservices
				.jaxrpc
				.encoding
				.FieldInfo[] superFields =
				super._getFields();
			FIELDINFO =
				_insertFieldInfo(superFields, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}

	@Override
	public int _getNumberOfFields() {
		// Local length plus the superclass count, for example 0 + n until _getFields has merged
		// the arrays.
		return FIELDINFO.length + super._getNumberOfFields();
	}

	public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}
}
