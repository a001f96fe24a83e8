/*
 * Describes a transport system by five optional strings: a system ID and a communication system's
 * client, ID, logon group and message server. Each string has a presence flag that its setter
 * raises, even for null, and its clear method lowers, without erasing the stored text. At class
 * load the static block builds FIELDINFO, one descriptor per element, each an optional, nillable
 * XML Schema string in the urn:com.sap.di.cts.config.service.api.types namespace, along with an
 * empty ATTRIBUTEINFO. The first _getFields call merges the superclass descriptors into that
 * static array and flips the static init flag, so the merge is not repeated.
 */
package com.sap.di.cts.config.client.types.p2;

import com.sap.di.cts.config.client.types.TMSSystem;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class WSTMSSystem extends TMSSystem {
	/**
	 * Always empty here, since the type has no XML attributes.
	 */
	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;
	// Element fields
	private String _f_CommunicationSystemClient;
	/**
	 * Each _f_has flag below starts false and tracks whether the matching setter has run since the
	 * last clear call; the has methods named in FIELDINFO return these flags.
	 */
	private boolean _f_hasCommunicationSystemClient;
	private String _f_CommunicationSystemID;
	private boolean _f_hasCommunicationSystemID;
	private String _f_CommunicationSystemLogonGroup;
	private boolean _f_hasCommunicationSystemLogonGroup;
	private String _f_CommunicationSystemMessageServer;
	private boolean _f_hasCommunicationSystemMessageServer;
	private String _f_SystemID;
	private boolean _f_hasSystemID;

	public String _d_originalUri() {
		// This namespace string is the same one that every FieldInfo entry below uses as its
		// fieldUri.
		return "urn:com.sap.di.cts.config.service.api.types";
	}

	public String _d_originalLocalName() {
		return "WSTMSSystem";
	}

	private static synchronized void initAttribs() {
		// ATTRIBUTEINFO init
		if (ATTRIBUTEINFO != null )
			return;
		// With length zero the loop never runs, and the null guard above makes a second call
		// return straight away.
		ATTRIBUTEINFO = new AttributeInfo[0];
		for (int j = 0; j < ATTRIBUTEINFO.length; j++)
			ATTRIBUTEINFO[j] = new AttributeInfo();
	}

	private static synchronized void initFields() {
		if (FIELDINFO != null)
			return;
		// Five descriptors, in the order the element fields are declared:
		// communicationSystemClient, communicationSystemID, communicationSystemLogonGroup,
		// communicationSystemMessageServer, systemID.
		FIELDINFO = new FieldInfo[5];
		for (int j = 0; j < FIELDINFO.length; j++)
			FIELDINFO[j] = new FieldInfo();
		FIELDINFO[0].fieldJavaName = "CommunicationSystemClient";
		// The XML local name is the Java field name with its first letter lower-cased, and the
		// same pattern holds for the other four entries.
		FIELDINFO[0].fieldLocalName = "communicationSystemClient";
		FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
		// Every entry here sets minOccurs 0 and nillable true, so each element may be left out or
		// sent as nil.
		FIELDINFO[0].minOccurs = 0;
		FIELDINFO[0].nillable = true;
		FIELDINFO[0].typeJavaName = "java.lang.String";
		FIELDINFO[0].typeLocalName = "string";
		FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		// The getter, setter and check methods are referenced only by name, so renaming any of
		// them requires updating the matching string here.
		FIELDINFO[0].getterMethod = "getCommunicationSystemClient";
		FIELDINFO[0].setterMethod = "setCommunicationSystemClient";
		FIELDINFO[0].checkMethod = "hasCommunicationSystemClient";
		FIELDINFO[1].fieldJavaName = "CommunicationSystemID";
		FIELDINFO[1].fieldLocalName = "communicationSystemID";
		FIELDINFO[1].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
		FIELDINFO[1].minOccurs = 0;
		FIELDINFO[1].nillable = true;
		FIELDINFO[1].typeJavaName = "java.lang.String";
		FIELDINFO[1].typeLocalName = "string";
		FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[1].getterMethod = "getCommunicationSystemID";
		FIELDINFO[1].setterMethod = "setCommunicationSystemID";
		FIELDINFO[1].checkMethod = "hasCommunicationSystemID";
		FIELDINFO[2].fieldJavaName = "CommunicationSystemLogonGroup";
		FIELDINFO[2].fieldLocalName = "communicationSystemLogonGroup";
		FIELDINFO[2].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
		FIELDINFO[2].minOccurs = 0;
		FIELDINFO[2].nillable = true;
		FIELDINFO[2].typeJavaName = "java.lang.String";
		FIELDINFO[2].typeLocalName = "string";
		FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[2].getterMethod = "getCommunicationSystemLogonGroup";
		FIELDINFO[2].setterMethod = "setCommunicationSystemLogonGroup";
		FIELDINFO[2].checkMethod = "hasCommunicationSystemLogonGroup";
		FIELDINFO[3].fieldJavaName = "CommunicationSystemMessageServer";
		FIELDINFO[3].fieldLocalName = "communicationSystemMessageServer";
		FIELDINFO[3].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
		FIELDINFO[3].minOccurs = 0;
		FIELDINFO[3].nillable = true;
		FIELDINFO[3].typeJavaName = "java.lang.String";
		FIELDINFO[3].typeLocalName = "string";
		FIELDINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[3].getterMethod = "getCommunicationSystemMessageServer";
		FIELDINFO[3].setterMethod = "setCommunicationSystemMessageServer";
		FIELDINFO[3].checkMethod = "hasCommunicationSystemMessageServer";
		FIELDINFO[4].fieldJavaName = "SystemID";
		FIELDINFO[4].fieldLocalName = "systemID";
		FIELDINFO[4].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
		FIELDINFO[4].minOccurs = 0;
		FIELDINFO[4].nillable = true;
		FIELDINFO[4].typeJavaName = "java.lang.String";
		FIELDINFO[4].typeLocalName = "string";
		FIELDINFO[4].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[4].getterMethod = "getSystemID";
		FIELDINFO[4].setterMethod = "setSystemID";
		FIELDINFO[4].checkMethod = "hasSystemID";
	}

	public int _getModelType() {
		return 3;
	}

	/**
	 * A null argument still sets the flag to true, so hasCommunicationSystemClient then reports
	 * the element as present with a null value.
	 */
	public void setCommunicationSystemClient(String _CommunicationSystemClient) {
		this._f_CommunicationSystemClient = _CommunicationSystemClient;
		_f_hasCommunicationSystemClient = true;
	}
	public String getCommunicationSystemClient() {
		return _f_CommunicationSystemClient;
	}

	public boolean hasCommunicationSystemClient() {
		return _f_hasCommunicationSystemClient;
	}

	/**
	 * The stored string is not cleared, so getCommunicationSystemClient keeps returning it while
	 * hasCommunicationSystemClient reports false.
	 */
	public void clearCommunicationSystemClient() {
		this._f_hasCommunicationSystemClient = false;
	}

	public void setCommunicationSystemID(String _CommunicationSystemID) {
		this._f_CommunicationSystemID = _CommunicationSystemID;
		_f_hasCommunicationSystemID = true;
	}
	public String getCommunicationSystemID() {
		return _f_CommunicationSystemID;
	}

	public boolean hasCommunicationSystemID() {
		return _f_hasCommunicationSystemID;
	}

	public void clearCommunicationSystemID() {
		this._f_hasCommunicationSystemID = false;
	}

	public void setCommunicationSystemLogonGroup(String _CommunicationSystemLogonGroup) {
		this._f_CommunicationSystemLogonGroup = _CommunicationSystemLogonGroup;
		_f_hasCommunicationSystemLogonGroup = true;
	}
	public String getCommunicationSystemLogonGroup() {
		return _f_CommunicationSystemLogonGroup;
	}

	public boolean hasCommunicationSystemLogonGroup() {
		return _f_hasCommunicationSystemLogonGroup;
	}

	public void clearCommunicationSystemLogonGroup() {
		this._f_hasCommunicationSystemLogonGroup = false;
	}

	public void setCommunicationSystemMessageServer(String _CommunicationSystemMessageServer) {
		this._f_CommunicationSystemMessageServer = _CommunicationSystemMessageServer;
		_f_hasCommunicationSystemMessageServer = true;
	}
	public String getCommunicationSystemMessageServer() {
		return _f_CommunicationSystemMessageServer;
	}

	public boolean hasCommunicationSystemMessageServer() {
		return _f_hasCommunicationSystemMessageServer;
	}

	public void clearCommunicationSystemMessageServer() {
		this._f_hasCommunicationSystemMessageServer = false;
	}

	/**
	 * Works like the other setters: it stores the string, then marks SystemID present.
	 */
	public void setSystemID(String _SystemID) {
		this._f_SystemID = _SystemID;
		_f_hasSystemID = true;
	}
	public String getSystemID() {
		return _f_SystemID;
	}

	public boolean hasSystemID() {
		return _f_hasSystemID;
	}

	/**
	 * Only the presence flag drops; getSystemID still returns the last value set.
	 */
	public void clearSystemID() {
		this._f_hasSystemID = false;
	}

	static {
		// initFields fills FIELDINFO before _getFields or _getNumberOfFields can read it;
		// initAttribs then creates the empty attribute array.
		initFields();
		initAttribs();
	}

	/**
	 * Static flag, shared by every instance, that records whether the parent descriptors have
	 * already been merged into FIELDINFO.
	 */
	private static boolean init = false;
	// FieldInfo-s in super-classes
	synchronized public FieldInfo[] _getFields() {
		if (init == false) {
			// The superclass array is fetched only on this first pass; _insertFieldInfo combines
			// it with the five local descriptors, and the result replaces FIELDINFO for all later
			// calls.
			FieldInfo[] parent = super._getFields();
			FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}

	public int _getNumberOfFields() {
		// Adds the local descriptor count to the count reported by the superclass.
		return FIELDINFO.length + super._getNumberOfFields();
	}

	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}
}
