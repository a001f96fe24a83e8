/*
 * Carries two optional strings, name and state, as the elements of one complex type in the
 * urn:DIConfigurationServiceVi namespace. Two field descriptors and an empty attribute list are
 * built once by the static initializer. Each descriptor binds an element to its accessor pair by
 * method name. On first use, _getFields merges these descriptors with the superclass ones.
 */
package com.sap.di.cts.config.client.types.p4;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class GetDevConfVersion extends GeneratedComplexType {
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
		FIELDINFO = new FieldInfo[2];
		for (int j = 0; j < FIELDINFO.length; j++) {
			FIELDINFO[j] = new FieldInfo();
		}
		FIELDINFO[0].fieldJavaName = "Name";
		FIELDINFO[0].fieldLocalName = "name";
		FIELDINFO[0].fieldUri = "urn:DIConfigurationServiceVi";
		FIELDINFO[0].nillable = true;
		FIELDINFO[0].typeJavaName = "java.lang.String";
		FIELDINFO[0].typeLocalName = "string";
		FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[0].getterMethod = "getName";
		FIELDINFO[0].setterMethod = "setName";
		FIELDINFO[0].checkMethod = "hasName";

		// Entry 1 mirrors entry 0 except for the names; both are nillable strings with no
		// minOccurs set.
		FIELDINFO[1].fieldJavaName = "State";
		FIELDINFO[1].fieldLocalName = "state";
		FIELDINFO[1].fieldUri = "urn:DIConfigurationServiceVi";
		FIELDINFO[1].nillable = true;
		FIELDINFO[1].typeJavaName = "java.lang.String";
		FIELDINFO[1].typeLocalName = "string";
		FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[1].getterMethod = "getState";
		FIELDINFO[1].setterMethod = "setState";
		FIELDINFO[1].checkMethod = "hasState";

	}

	public int _getModelType() {
		return 3;
	}

	private String _f_Name;

	public void setName(String _Name) {
		_f_Name = _Name;
	}

	public String getName() {
		return _f_Name;
	}

	/**
	 * Independent of _f_Name: setting one never touches the other, and neither has a presence
	 * flag.
	 */
	private String _f_State;

	public void setState(String _State) {
		_f_State = _State;
	}

	public String getState() {
		return _f_State;
	}

	static {
		initFields();
		initAttribs();
	}

	private static boolean init = false;

	/**
	 * Guarded by the static init flag, so the superclass lookup and merge happen once per class.
	 * The returned array is the shared static one, so any change to its entries is seen by every
	 * instance.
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
