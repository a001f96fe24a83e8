/*
 * Wraps a repeatable list of strings as one complex type in the urn:java/lang namespace, with a
 * single field descriptor built once by the static initializer. The descriptor lets the encoding
 * layer reach the list through getString and setString by name. On first use, _getFields adds the
 * superclass descriptors and caches the result.
 */
package com.sap.di.cts.config.client.types.p3;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ArrayOfString extends GeneratedComplexType {
	public String _d_originalUri() {
		return "urn:java/lang";
	}

	public String _d_originalLocalName() {
		return "ArrayOfString";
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
		FIELDINFO = new FieldInfo[1];
		for (int j = 0; j < FIELDINFO.length; j++) {
			FIELDINFO[j] = new FieldInfo();
		}
		FIELDINFO[0].fieldJavaName = "String";
		FIELDINFO[0].fieldLocalName = "String";
		FIELDINFO[0].fieldUri = "urn:java/lang";
		// maxOccurs set to Integer.MAX_VALUE, together with minOccurs 0, lets the element appear
		// any number of times, including none.
		FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
		FIELDINFO[0].minOccurs = 0;
		FIELDINFO[0].nillable = true;
		FIELDINFO[0].typeJavaName = "java.lang.String";
		FIELDINFO[0].typeLocalName = "string";
		FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[0].getterMethod = "getString";
		FIELDINFO[0].setterMethod = "setString";
		FIELDINFO[0].checkMethod = "hasString";

	}

	public int _getModelType() {
		return 3;
	}

	/**
	 * Starts as an empty array, so getString returns a zero-length array rather than null until
	 * setString is called. setString keeps the caller's array reference, so setString(null) makes
	 * getString return null.
	 */
	private String[] _f_String = new String[0];

	public void setString(String[] _String) {
		_f_String = _String;
	}

	public String[] getString() {
		return _f_String;
	}

	static {
		initFields();
		initAttribs();
	}

	private static boolean init = false;

	/**
	 * Runs the superclass lookup and merge once, guarded by the static init flag. After that,
	 * every call returns the shared merged array.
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
