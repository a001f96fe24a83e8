/*
 * Request type for the configuration web service with no elements of its own. Empty FieldInfo and
 * AttributeInfo tables are built at class load, and _getFields adds the superclass's fields once.
 */
package com.sap.di.cts.config.client.types.p4;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Request body with no fields.
 */
public class GetUIPath extends GeneratedComplexType {
	public String _d_originalUri() {
		return "urn:DIConfigurationServiceVi";
	}

	public String _d_originalLocalName() {
		return "";
	}

	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;

	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null) {
			return;
		}
		ATTRIBUTEINFO = new AttributeInfo[0];
		for (int j = 0; j < ATTRIBUTEINFO.length; j++) {
			ATTRIBUTEINFO[j] = new AttributeInfo();
		}
	}

	private static synchronized void initFields() {
		if (FIELDINFO != null) {
			return;
		}
		// Zero entries, so after the merge only the superclass's fields describe this type.
		FIELDINFO = new FieldInfo[0];
		for (int j = 0; j < FIELDINFO.length; j++) {
			FIELDINFO[j] = new FieldInfo();
		}
	}

	public int _getModelType() {
		return 3;
	}

	static {
		initFields();
		initAttribs();
	}

	private static boolean init = false;

	/**
	 * Merges once, on the first call; the static flag makes later calls return the merged array.
	 */
	public synchronized FieldInfo[] _getFields() {
		if(!init) {
			FieldInfo[] _Super = super._getFields();
			FIELDINFO = _insertFieldInfo(_Super, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}

	public int _getNumberOfFields() {
		return FIELDINFO.length + super._getNumberOfFields();
	}

	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}

}
