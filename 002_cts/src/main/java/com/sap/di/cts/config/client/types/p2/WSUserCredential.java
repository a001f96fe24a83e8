/*
 * Holds an optional certificate, password and user name and describes them to the web-service
 * encoding layer through static FieldInfo descriptors. A static initializer builds the three field
 * descriptors and an empty attribute list once per class load. On its first call, _getFields
 * merges in the superclass descriptors and caches the merged array. Beside each value sits a
 * boolean flag that the setter raises and the clear method lowers, so a caller can tell a value
 * never set from one set to null.
 */
package com.sap.di.cts.config.client.types.p2;

import com.sap.di.cts.config.client.types.UserCredential;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class WSUserCredential extends UserCredential {
	public String _d_originalUri() {
		return "urn:com.sap.di.cts.config.service.api.types";
	}

	public String _d_originalLocalName() {
		return "WSUserCredential";
	}

	/**
	 * Shared by every instance. ATTRIBUTEINFO stays empty, and the first _getFields call replaces
	 * FIELDINFO with the merged array.
	 */
	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;

	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null) {
			return;
		}
		// A zero-length array, so the loop below never runs and _getNumberOfAttributes reports 0.
		ATTRIBUTEINFO = new AttributeInfo[0];
		for (int j = 0; j < ATTRIBUTEINFO.length; j++) {
			ATTRIBUTEINFO[j] = new AttributeInfo();
		}
	}

	private static synchronized void initFields() {
		if (FIELDINFO != null) {
			return;
		}
		// Entries 0 to 2 describe the certificate, password and user name. Each entry names its
		// getter, setter and has-method as a string, so renaming one of those methods needs the
		// matching string changed here.
		FIELDINFO = new FieldInfo[3];
		for (int j = 0; j < FIELDINFO.length; j++) {
			FIELDINFO[j] = new FieldInfo();
		}
		FIELDINFO[0].fieldJavaName = "Certificate";
		FIELDINFO[0].fieldLocalName = "certificate";
		FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
		// With minOccurs 0 and nillable true, the element may be absent or nil; all three fields
		// use these settings.
		FIELDINFO[0].minOccurs = 0;
		FIELDINFO[0].nillable = true;
		// The certificate maps to xsd:anyType with Java type Object, unlike the other two fields,
		// which are strings.
		FIELDINFO[0].typeJavaName = "java.lang.Object";
		FIELDINFO[0].typeLocalName = "anyType";
		FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[0].getterMethod = "getCertificate";
		FIELDINFO[0].setterMethod = "setCertificate";
		FIELDINFO[0].checkMethod = "hasCertificate";

		FIELDINFO[1].fieldJavaName = "Password";
		FIELDINFO[1].fieldLocalName = "password";
		FIELDINFO[1].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
		FIELDINFO[1].minOccurs = 0;
		FIELDINFO[1].nillable = true;
		FIELDINFO[1].typeJavaName = "java.lang.String";
		FIELDINFO[1].typeLocalName = "string";
		FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[1].getterMethod = "getPassword";
		FIELDINFO[1].setterMethod = "setPassword";
		FIELDINFO[1].checkMethod = "hasPassword";

		FIELDINFO[2].fieldJavaName = "UserName";
		FIELDINFO[2].fieldLocalName = "userName";
		FIELDINFO[2].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
		FIELDINFO[2].minOccurs = 0;
		FIELDINFO[2].nillable = true;
		FIELDINFO[2].typeJavaName = "java.lang.String";
		FIELDINFO[2].typeLocalName = "string";
		FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[2].getterMethod = "getUserName";
		FIELDINFO[2].setterMethod = "setUserName";
		FIELDINFO[2].checkMethod = "hasUserName";

	}

	public int _getModelType() {
		return 3;
	}

	private Object _f_Certificate;
	private boolean _f_hasCertificate;

	public void setCertificate(Object _Certificate) {
		_f_Certificate = _Certificate;
		_f_hasCertificate = true;
	}

	public Object getCertificate() {
		return _f_Certificate;
	}

	public boolean hasCertificate() {
		return _f_hasCertificate;
	}
	/**
	 * Only lowers the flag. The stored certificate stays, and getCertificate still returns it.
	 */
	public void clearCertificate() {
		_f_hasCertificate = false;
	}

	private String _f_Password;
	private boolean _f_hasPassword;

	public void setPassword(String _Password) {
		_f_Password = _Password;
		_f_hasPassword = true;
	}

	public String getPassword() {
		return _f_Password;
	}

	public boolean hasPassword() {
		return _f_hasPassword;
	}
	public void clearPassword() {
		_f_hasPassword = false;
	}

	private String _f_UserName;
	private boolean _f_hasUserName;

	public void setUserName(String _UserName) {
		_f_UserName = _UserName;
		_f_hasUserName = true;
	}

	public String getUserName() {
		return _f_UserName;
	}

	public boolean hasUserName() {
		return _f_hasUserName;
	}
	public void clearUserName() {
		_f_hasUserName = false;
	}

	static {
		initFields();
		initAttribs();
	}

	private static boolean init = false;

	/**
	 * On the first call it asks the superclass for its descriptors, replaces the static FIELDINFO
	 * with _insertFieldInfo's result and sets the static init flag. Later calls on any instance
	 * return that cached array.
	 */
	public synchronized FieldInfo[] _getFields() {
		if(!init) {
			FieldInfo[] _Super = super._getFields();
			FIELDINFO = _insertFieldInfo(_Super, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}

	/**
	 * Before the first _getFields call this is 3 plus the superclass field count.
	 */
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
