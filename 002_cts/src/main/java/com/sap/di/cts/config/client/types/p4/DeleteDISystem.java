/*
 * Carries a WSUserCredential and a WSTMSSystem as the two elements of one complex type in the
 * urn:DIConfigurationServiceVi namespace. The static initializer builds two field descriptors and
 * an empty attribute list once. The descriptors tie each XML element to its getter and setter by
 * method name. On its first call, _getFields merges in the superclass descriptors and caches the
 * result for every instance.
 */
package com.sap.di.cts.config.client.types.p4;

import com.sap.di.cts.config.client.types.p2.WSTMSSystem;
import com.sap.di.cts.config.client.types.p2.WSUserCredential;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class DeleteDISystem extends GeneratedComplexType {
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
		// Entry 0 is the credential and entry 1 the system. Both elements sit in the
		// urn:DIConfigurationServiceVi namespace, while their types come from the separate
		// urn:com.sap.di.cts.config.service.api.types namespace.
		FIELDINFO[0].fieldJavaName = "DiSystemUser";
		FIELDINFO[0].fieldLocalName = "diSystemUser";
		FIELDINFO[0].fieldUri = "urn:DIConfigurationServiceVi";
		// No minOccurs is set here, unlike in WSUserCredential, so this field keeps whatever
		// default FieldInfo gives.
		FIELDINFO[0].nillable = true;
		FIELDINFO[0].typeJavaName = "com.sap.di.cts.config.client.types.p2.WSUserCredential";
		FIELDINFO[0].typeLocalName = "WSUserCredential";
		FIELDINFO[0].typeUri = "urn:com.sap.di.cts.config.service.api.types";
		FIELDINFO[0].getterMethod = "getDiSystemUser";
		FIELDINFO[0].setterMethod = "setDiSystemUser";
		FIELDINFO[0].checkMethod = "hasDiSystemUser";

		FIELDINFO[1].fieldJavaName = "System";
		FIELDINFO[1].fieldLocalName = "system";
		FIELDINFO[1].fieldUri = "urn:DIConfigurationServiceVi";
		FIELDINFO[1].nillable = true;
		FIELDINFO[1].typeJavaName = "com.sap.di.cts.config.client.types.p2.WSTMSSystem";
		FIELDINFO[1].typeLocalName = "WSTMSSystem";
		FIELDINFO[1].typeUri = "urn:com.sap.di.cts.config.service.api.types";
		FIELDINFO[1].getterMethod = "getSystem";
		FIELDINFO[1].setterMethod = "setSystem";
		FIELDINFO[1].checkMethod = "hasSystem";

	}

	public int _getModelType() {
		return 3;
	}

	private WSUserCredential _f_DiSystemUser;

	/**
	 * Stores the reference as given. No has-flag is kept, so a null here cannot be told apart from
	 * a value never set.
	 */
	public void setDiSystemUser(WSUserCredential _DiSystemUser) {
		_f_DiSystemUser = _DiSystemUser;
	}

	public WSUserCredential getDiSystemUser() {
		return _f_DiSystemUser;
	}

	private WSTMSSystem _f_System;

	public void setSystem(WSTMSSystem _System) {
		_f_System = _System;
	}

	public WSTMSSystem getSystem() {
		return _f_System;
	}

	static {
		initFields();
		initAttribs();
	}

	private static boolean init = false;

	/**
	 * Being synchronized, together with the static init flag, makes the merge with
	 * super._getFields run once. From then on, FIELDINFO holds the merged array.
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
