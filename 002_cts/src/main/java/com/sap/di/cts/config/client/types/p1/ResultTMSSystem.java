/*
 * Describes a Result subtype with no fields or attributes of its own, kept in private static
 * arrays separate from Result's. At class load both arrays are set to empty arrays. The first
 * _getFields call runs Result's override through super._getFields, so Result merges its fields
 * first. This class then stores the merge of that result with its own empty FIELDINFO.
 */
package com.sap.di.cts.config.client.types.p1;

public class ResultTMSSystem extends com
	.sap
	.di
	.cts
	.config
	.client
	.types
	.p1
	.Result {
	@Override
	public String _d_originalUri() {
		return "urn:com.sap.di.cts.common.api.result";
	}

	@Override
	public String _d_originalLocalName() {
		return "ResultTMSSystem";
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
		// Empty, so the fields this type exposes are only those it receives from Result through
		// super._getFields.
		FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[0];
		for (int j = 0; j < FIELDINFO.length; j++) {
			FIELDINFO[j] =
				new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
		}
	}

	@Override
	public int _getModelType() {
		return 3;
	}

	public ResultTMSSystem() {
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
		// The static flag means the chained merge through Result runs once for this class,
		// whatever the number of instances.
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
		// Chains to Result's count, so before any merge the value is 0 + 0 + n, where n is the
		// count of fields below Result.
		return FIELDINFO.length + super._getNumberOfFields();
	}

	@Override
	public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}

	@Override
	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}
}
