/*
 * Holds a string result for the web-service encoding layer. It carries an optional error message,
 * an optional log of message lines, a return code and an optional string value, and every element
 * except the return code is paired with a boolean that records whether it was set. The static
 * block fills FIELDINFO with one descriptor per element and leaves ATTRIBUTEINFO empty. Each
 * descriptor names, as strings, the element's XML local name, namespace, schema type and its
 * getter, setter and check methods. Later, _getFields merges the parent's descriptors into
 * FIELDINFO once, guarded by init.
 */
package com.sap.di.cts.config.client.types.p2;

import com.sap.di.cts.config.client.types.p1.ResultString;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class WSResultString extends ResultString {
	/**
	 * Stays a zero-length array, because initAttribs never gives it a size above zero.
	 */
	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;
	// Element fields
	private com.sap.di.cts.config.client.types.p1.ErrorMessage _f_ErrorMessage;
	/**
	 * Set true by setErrorMessage, even when the message passed is null, and reset by
	 * clearErrorMessage; hasErrorMessage, named as the check method in FIELDINFO, returns it.
	 */
	private boolean _f_hasErrorMessage;
	private com.sap.di.cts.config.client.types.p1.MessageLine[] _f_Log;
	private boolean _f_hasLog;
	private int _f_ReturnCode;
	private String _f_Value;
	private boolean _f_hasValue;

	public String _d_originalUri() {
		return "urn:com.sap.di.cts.config.service.api.types";
	}

	public String _d_originalLocalName() {
		return "WSResultString";
	}

	/**
	 * The null check makes repeat calls do nothing; the array built here has length zero, so the
	 * loop body never runs.
	 */
	private static synchronized void initAttribs() {
		// ATTRIBUTEINFO init
		if (ATTRIBUTEINFO != null )
			return;
		ATTRIBUTEINFO = new AttributeInfo[0];
		for (int j = 0; j < ATTRIBUTEINFO.length; j++)
			ATTRIBUTEINFO[j] = new AttributeInfo();
	}

	private static synchronized void initFields() {
		if (FIELDINFO != null)
			return;
		// Four descriptors, one per element field, filled in the order errorMessage, log,
		// returnCode, value.
		FIELDINFO = new FieldInfo[4];
		for (int j = 0; j < FIELDINFO.length; j++)
			FIELDINFO[j] = new FieldInfo();
		FIELDINFO[0].fieldJavaName = "ErrorMessage";
		FIELDINFO[0].fieldLocalName = "errorMessage";
		FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
		// minOccurs 0 with nillable true marks the element as optional and allowed to be nil; log
		// and value get the same pair.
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
		// returnCode gets no minOccurs or nillable setting, so both keep the FieldInfo defaults,
		// and this class keeps no presence flag for it.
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
		FIELDINFO[3].typeJavaName = "java.lang.String";
		FIELDINFO[3].typeLocalName = "string";
		FIELDINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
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

	/**
	 * Only the flag is reset; the stored message stays, so getErrorMessage still returns it
	 * afterwards.
	 */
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

	public void setReturnCode(int _ReturnCode) {
		this._f_ReturnCode = _ReturnCode;
	}
	public int getReturnCode() {
		return _f_ReturnCode;
	}

	public void setValue(String _Value) {
		this._f_Value = _Value;
		_f_hasValue = true;
	}
	public String getValue() {
		return _f_Value;
	}

	public boolean hasValue() {
		return _f_hasValue;
	}

	public void clearValue() {
		this._f_hasValue = false;
	}

	static {
		// Runs once at class load, before the static init field below is assigned false; neither
		// init method reads init, so this order is harmless.
		initFields();
		initAttribs();
	}

	/**
	 * Static, so the merge in _getFields happens once for the class, not once per instance.
	 */
	private static boolean init = false;
	// FieldInfo-s in super-classes
	synchronized public FieldInfo[] _getFields() {
		if (init == false) {
			// On the first call, this fetches the parent's descriptors and combines them with this
			// class's through _insertFieldInfo, and the result replaces FIELDINFO, so later calls
			// return the combined array without merging again.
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
