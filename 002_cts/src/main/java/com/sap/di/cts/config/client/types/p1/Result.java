/*
 * Describes the base result type that ResultString and ResultTMSSystem extend; it declares no
 * fields or attributes of its own. At class load its private static arrays are set to empty
 * arrays. The first _getFields call merges the superclass fields into FIELDINFO. Subclass merges
 * reach this class through super._getFields, so this merge happens first.
 */
package com.sap.di.cts.config.client.types.p1;

public class Result
	extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {
	public String _d_originalUri() {
		return "urn:com.sap.di.cts.common.api.result";
	}

	public String _d_originalLocalName() {
		return "Result";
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
		// Zero entries, so a subclass that chains to this class adds no fields from Result itself.
		FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[0];
		for (int j = 0; j < FIELDINFO.length; j++) {
			FIELDINFO[j] =
				new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
		}
	}

	public int _getModelType() {
		return 3;
	}

	public Result() {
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
		// A subclass's first _getFields call enters here through super._getFields, so this merge
		// may run before any Result instance is used directly.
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
		// Subclasses include this sum in their own counts; before any merge it is 0 + n, where n
		// is the superclass count.
		return FIELDINFO.length + super._getNumberOfFields();
	}

	public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}
}
