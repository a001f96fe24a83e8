/*
 * Holds a result whose value is a TMSSystem object, alongside an optional error message, an
 * optional log of message lines and a return code. Each optional element has a boolean that its
 * setter turns on and its clear method turns off. The static block builds FIELDINFO, which gives
 * the XML name, namespace, schema type and accessor names of each element, and an empty
 * ATTRIBUTEINFO. On the first call, _getFields folds the superclass descriptors into the same
 * static array.
 */
package com.sap.di.cts.config.client.types.p2;

import com.sap.di.cts.config.client.types.p1.ResultTMSSystem;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class WSResultTMSSystem extends ResultTMSSystem {
	/**
	 * Zero-length: the type declares no XML attributes, so _getNumberOfAttributes returns 0.
	 */
	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;
	// Element fields
	private com.sap.di.cts.config.client.types.p1.ErrorMessage _f_ErrorMessage;
	private boolean _f_hasErrorMessage;
	private com.sap.di.cts.config.client.types.p1.MessageLine[] _f_Log;
	private boolean _f_hasLog;
	private int _f_ReturnCode;
	/**
	 * Typed as TMSSystem, so a WSTMSSystem instance, which extends it, can be stored here.
	 */
	private com.sap.di.cts.config.client.types.TMSSystem _f_Value;
	/**
	 * Defaults to false, so a fresh instance reports no value until setValue is called, even if
	 * the value would be null.
	 */
	private boolean _f_hasValue;

	public String _d_originalUri() {
		return "urn:com.sap.di.cts.config.service.api.types";
	}

	public String _d_originalLocalName() {
		return "WSResultTMSSystem";
	}

	private static synchronized void initAttribs() {
		// ATTRIBUTEINFO init
		if (ATTRIBUTEINFO != null )
			return;
		// The array length is zero, so the loop below does nothing; the earlier null test returns
		// at once on any later call.
		ATTRIBUTEINFO = new AttributeInfo[0];
		for (int j = 0; j < ATTRIBUTEINFO.length; j++)
			ATTRIBUTEINFO[j] = new AttributeInfo();
	}

	private static synchronized void initFields() {
		if (FIELDINFO != null)
			return;
		// Index 0 is errorMessage, 1 is log, 2 is returnCode and 3 is value, matching the element
		// fields declared above.
		FIELDINFO = new FieldInfo[4];
		for (int j = 0; j < FIELDINFO.length; j++)
			FIELDINFO[j] = new FieldInfo();
		FIELDINFO[0].fieldJavaName = "ErrorMessage";
		FIELDINFO[0].fieldLocalName = "errorMessage";
		FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
		FIELDINFO[0].minOccurs = 0;
		FIELDINFO[0].nillable = true;
		FIELDINFO[0].typeJavaName = "com.sap.di.cts.config.client.types.p1.ErrorMessage";
		FIELDINFO[0].typeLocalName = "ErrorMessage";
		FIELDINFO[0].typeUri = "urn:com.sap.di.cts.common.api.result";
		FIELDINFO[0].getterMethod = "getErrorMessage";
		FIELDINFO[0].setterMethod = "setErrorMessage";
		FIELDINFO[0].checkMethod = "hasErrorMessage";
		FIELDINFO[1].fieldJavaName = "Log";
		FIELDINFO[1].fieldLocalName = "log";
		FIELDINFO[1].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
		FIELDINFO[1].minOccurs = 0;
		FIELDINFO[1].nillable = true;
		FIELDINFO[1].typeJavaName = "com.sap.di.cts.config.client.types.p1.MessageLine[]";
		FIELDINFO[1].typeLocalName = "ArrayOfMessageLine";
		FIELDINFO[1].typeUri = "urn:com.sap.di.cts.common.api.result";
		FIELDINFO[1].getterMethod = "getLog";
		FIELDINFO[1].setterMethod = "setLog";
		FIELDINFO[1].checkMethod = "hasLog";
		// This is the only element without minOccurs 0 and nillable true, and its type is the XML
		// Schema int.
		FIELDINFO[2].fieldJavaName = "ReturnCode";
		FIELDINFO[2].fieldLocalName = "returnCode";
		FIELDINFO[2].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
		FIELDINFO[2].typeJavaName = "int";
		FIELDINFO[2].typeLocalName = "int";
		FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[2].getterMethod = "getReturnCode";
		FIELDINFO[2].setterMethod = "setReturnCode";
		FIELDINFO[2].checkMethod = "hasReturnCode";
		FIELDINFO[3].fieldJavaName = "Value";
		FIELDINFO[3].fieldLocalName = "value";
		FIELDINFO[3].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
		FIELDINFO[3].minOccurs = 0;
		FIELDINFO[3].nillable = true;
		// Unlike the string variant, the value's schema type TMSSystem sits in the
		// urn:com.sap.di.cts.common.api namespace rather than the XML Schema one.
		FIELDINFO[3].typeJavaName = "com.sap.di.cts.config.client.types.TMSSystem";
		FIELDINFO[3].typeLocalName = "TMSSystem";
		FIELDINFO[3].typeUri = "urn:com.sap.di.cts.common.api";
		FIELDINFO[3].getterMethod = "getValue";
		FIELDINFO[3].setterMethod = "setValue";
		FIELDINFO[3].checkMethod = "hasValue";
	}

	public int _getModelType() {
		return 3;
	}

	public void setErrorMessage(com.sap.di.cts.config.client.types.p1.ErrorMessage _ErrorMessage) {
		this._f_ErrorMessage = _ErrorMessage;
		_f_hasErrorMessage = true;
	}
	public com.sap.di.cts.config.client.types.p1.ErrorMessage getErrorMessage() {
		return _f_ErrorMessage;
	}

	public boolean hasErrorMessage() {
		return _f_hasErrorMessage;
	}

	public void clearErrorMessage() {
		this._f_hasErrorMessage = false;
	}

	public void setLog(com.sap.di.cts.config.client.types.p1.MessageLine[] _Log) {
		this._f_Log = _Log;
		_f_hasLog = true;
	}
	public com.sap.di.cts.config.client.types.p1.MessageLine[] getLog() {
		return _f_Log;
	}

	public boolean hasLog() {
		return _f_hasLog;
	}

	public void clearLog() {
		this._f_hasLog = false;
	}

	/**
	 * No presence flag is touched here, so an int return code is always present, with 0 as its
	 * default.
	 */
	public void setReturnCode(int _ReturnCode) {
		this._f_ReturnCode = _ReturnCode;
	}
	public int getReturnCode() {
		return _f_ReturnCode;
	}

	public void setValue(com.sap.di.cts.config.client.types.TMSSystem _Value) {
		this._f_Value = _Value;
		_f_hasValue = true;
	}
	public com.sap.di.cts.config.client.types.TMSSystem getValue() {
		return _f_Value;
	}

	public boolean hasValue() {
		return _f_hasValue;
	}

	/**
	 * The TMSSystem reference is kept; only hasValue changes, to false.
	 */
	public void clearValue() {
		this._f_hasValue = false;
	}

	static {
		// initFields must run here so that FIELDINFO is non-null before any _getFields or
		// _getNumberOfFields call reads its length.
		initFields();
		initAttribs();
	}

	private static boolean init = false;
	// FieldInfo-s in super-classes
	synchronized public FieldInfo[] _getFields() {
		if (init == false) {
			// Guarded by the static init flag: the first call merges the parent's FieldInfo array
			// with this class's through _insertFieldInfo and stores the result back in FIELDINFO;
			// every later call returns that stored array.
			FieldInfo[] parent = super._getFields();
			FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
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
