/*
 * Describes the array wrapper type for MessageLine values, holding one repeating element in
 * _f_MessageLine. At class load initFields builds a one-entry FIELDINFO that names the element,
 * its namespace, its Java type and the accessor methods. The first _getFields call merges that
 * entry with the superclass fields. ATTRIBUTEINFO stays empty.
 */
package com.sap.di.cts.config.client.types.p1;

public class ArrayOfMessageLine
	extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {
	public String _d_originalUri() {
		return "urn:com.sap.di.cts.common.api.result";
	}

	public String _d_originalLocalName() {
		return "ArrayOfMessageLine";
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
		// A single entry, unlike the empty arrays in the other types, because this type carries
		// exactly one element.
		FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
		for (int j = 0; j < FIELDINFO.length; j++) {
			FIELDINFO[j] =
				new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
		}
		FIELDINFO[0].fieldJavaName = "MessageLine";
		FIELDINFO[0].fieldLocalName = "MessageLine";
		FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.common.api.result";
		// With maxOccurs Integer.MAX_VALUE and minOccurs 0, the element may appear any number of
		// times from zero upward, and each occurrence may be nil.
		FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
		FIELDINFO[0].minOccurs = 0;
		FIELDINFO[0].nillable = true;
		FIELDINFO[0].typeJavaName =
			"com.sap.di.cts.config.client.types.p1.MessageLine";
		FIELDINFO[0].typeLocalName = "MessageLine";
		FIELDINFO[0].typeUri = "urn:com.sap.di.cts.common.api.result";
		// These strings name the accessors below, so renaming getMessageLine or setMessageLine
		// means changing them as well.
		FIELDINFO[0].getterMethod = "getMessageLine";
		FIELDINFO[0].setterMethod = "setMessageLine";
		FIELDINFO[0].checkMethod = "hasMessageLine";
	}

	public int _getModelType() {
		return 3;
	}

	public ArrayOfMessageLine() {
	}

	/**
	 * Starts as an empty array, so getMessageLine returns a zero-length array rather than null
	 * until a setter call; setMessageLine stores the caller's array reference as given, null
	 * included.
	 */
	private MessageLine[] _f_MessageLine =
		new MessageLine[0];

	public void setMessageLine(MessageLine[] messageLine) {
		this._f_MessageLine = messageLine;
	}

	public MessageLine[] getMessageLine() {
		return _f_MessageLine;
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
		// The static flag limits the merge of the one local entry with the superclass fields to
		// the first call on any instance.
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
		// With one local entry this gives 1 + n before the first merge, where n is the superclass
		// count.
		return FIELDINFO.length + super._getNumberOfFields();
	}

	public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}
}
