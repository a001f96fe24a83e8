/*
 * Response type for the configuration web service holding one nillable Response element of type
 * WSResultExportMode. Static FieldInfo and AttributeInfo tables tell the GeneratedComplexType
 * serializer this shape. The static initializer fills them, and the first _getFields call merges
 * in the superclass's fields.
 */
package com.sap.di.cts.config.client.types.p4;

import com.sap.di.cts.config.client.types.p2.WSResultExportMode;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Response body holding a single WSResultExportMode.
 */
public class GetExportModeResponse extends GeneratedComplexType {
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
		// Zero attributes, so the loop creates nothing and _getNumberOfAttributes returns 0.
		ATTRIBUTEINFO = new AttributeInfo[0];
		for (int j = 0; j < ATTRIBUTEINFO.length; j++) {
			ATTRIBUTEINFO[j] = new AttributeInfo();
		}
	}

	private static synchronized void initFields() {
		if (FIELDINFO != null) {
			return;
		}
		FIELDINFO = new FieldInfo[1];
		for (int j = 0; j < FIELDINFO.length; j++) {
			FIELDINFO[j] = new FieldInfo();
		}
		// The getter and setter named below must stay in step with the methods of this class,
		// which the entry refers to by name.
		FIELDINFO[0].fieldJavaName = "Response";
		FIELDINFO[0].fieldLocalName = "Response";
		FIELDINFO[0].fieldUri = "urn:DIConfigurationServiceVi";
		FIELDINFO[0].nillable = true;
		FIELDINFO[0].typeJavaName = "com.sap.di.cts.config.client.types.p2.WSResultExportMode";
		FIELDINFO[0].typeLocalName = "WSResultExportMode";
		// The element's type is declared in a namespace separate from the service's own.
		FIELDINFO[0].typeUri = "urn:com.sap.di.cts.config.service.api.types";
		FIELDINFO[0].getterMethod = "getResponse";
		FIELDINFO[0].setterMethod = "setResponse";
		FIELDINFO[0].checkMethod = "hasResponse";
	}

	public int _getModelType() {
		return 3;
	}

	private WSResultExportMode _f_Response;

	public void setResponse(WSResultExportMode _Response) {
		_f_Response = _Response;
	}

	public WSResultExportMode getResponse() {
		return _f_Response;
	}

	static {
		initFields();
		initAttribs();
	}

	private static boolean init = false;

	/**
	 * The first call merges the superclass's fields into FIELDINFO and sets the static flag; later
	 * calls return that merged array unchanged.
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
