/*
 * Describes an XML complex type for the encoding framework that declares no fields or attributes
 * of its own. The static block sets both metadata arrays to empty arrays when the class loads. The
 * first _getFields call stores the merge of the superclass fields with the local array back into
 * FIELDINFO, and every later call returns it unchanged.
 */
package com.sap.di.cts.config.client.types;

public class UserCredential
	extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {
	public String _d_originalUri() {
		return "urn:com.sap.di.cts.common.api";
	}

	public String _d_originalLocalName() {
		return "UserCredential";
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
		// Returns early once FIELDINFO is set, so the static block's single call is the only one
		// that builds it; the zero-length loop does nothing.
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

	public UserCredential() {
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
		// The flag is static, so whichever instance calls first does the merge for the whole
		// class.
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
		// Sums the local length and the superclass count at call time, for example 0 + n before
		// _getFields has merged anything.
		return FIELDINFO.length + super._getNumberOfFields();
	}

	public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}
}
