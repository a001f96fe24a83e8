/*
 * Describes an XML complex type for the encoding framework, with no fields or attributes of its
 * own. At class load the static block sets FIELDINFO and ATTRIBUTEINFO to empty arrays. The first
 * _getFields call replaces FIELDINFO with what _insertFieldInfo returns for the superclass fields
 * and the local array, and later calls return that stored array.
 */
package com.sap.di.cts.config.client.types;

public class TMSSystem
	extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {
	public String _d_originalUri() {
		return "urn:com.sap.di.cts.common.api";
	}

	public String _d_originalLocalName() {
		return "TMSSystem";
	}

	private static synchronized void initAttribs() {
		// The null check turns repeated calls into no-ops; with length 0 the loop below creates no
		// entries.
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
		FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[0];
		for (int j = 0; j < FIELDINFO.length; j++) {
			FIELDINFO[j] =
				new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
		}
	}

	public int _getModelType() {
		return 3;
	}

	public TMSSystem() {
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
		// init is static, so the merge runs once for the class, not once for each instance.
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
		// Adds the current local array length to the superclass count, for example 0 + n before
		// the first merge; the value depends on whether _getFields has already replaced FIELDINFO.
		return FIELDINFO.length + super._getNumberOfFields();
	}

	public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}

}
