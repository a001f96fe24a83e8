/*
 * Carries a location, a type and a WSUserCredential as one complex type for the jaxrpc encoding
 * layer. Each property pairs a value field with a has-flag. The setter raises the flag and the
 * clearer lowers it, so hasX tells a property that was never set from one set to null. A static
 * block builds three FIELDINFO descriptors naming these properties and their accessor methods,
 * plus an empty ATTRIBUTEINFO. _getFields swaps in the _insertFieldInfo result once, on first use.
 */
package com.sap.di.cts.config.client.types.p2;

public class WSCommunicationSystem extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType
{
  public java.lang.String _d_originalUri()
  {
    return "urn:com.sap.di.cts.config.service.api.types";
  }
  public java.lang.String _d_originalLocalName()
  {
    return "WSCommunicationSystem";
  }
  
  private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
  private synchronized static void initAttribs()
  {
  	// Returning early when the array already exists makes a repeated call a no-op, so the static
  	// block can call it without checking.
  	if(ATTRIBUTEINFO != null) return;
	
     ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[0];
	
     for(int j=0; j<ATTRIBUTEINFO.length; j++)
     {
     	ATTRIBUTEINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
     }
  }
  private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;
  
  private synchronized static void initFields()
  {
  	if(FIELDINFO != null) return;
	
     // One entry per property below, in the order SystemLocation, SystemType, UserCredentials; the
     // indexes used in the assignments depend on this length.
     FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[3];
	
     for(int j=0; j<FIELDINFO.length; j++)
     {
     	FIELDINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
     }
     FIELDINFO[0].fieldJavaName = "SystemLocation";
     // XML local names start lower case, while fieldJavaName and the accessor names use the
     // upper-case form, so the two must not be swapped.
     FIELDINFO[0].fieldLocalName = "systemLocation";
     FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
     // minOccurs 0 and nillable true on all three entries let each element be left out or sent as
     // nil.
     FIELDINFO[0].minOccurs = 0;
     FIELDINFO[0].nillable = true;
     FIELDINFO[0].typeJavaName = "java.lang.String";
     FIELDINFO[0].typeLocalName = "string";
     // Both string properties map to the XML Schema string type; UserCredentials instead names
     // WSUserCredential in the service namespace.
     FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
     FIELDINFO[0].getterMethod = "getSystemLocation";
     FIELDINFO[0].setterMethod = "setSystemLocation";
     FIELDINFO[0].checkMethod = "hasSystemLocation";
     FIELDINFO[1].fieldJavaName = "SystemType";
     FIELDINFO[1].fieldLocalName = "systemType";
     FIELDINFO[1].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
     FIELDINFO[1].minOccurs = 0;
     FIELDINFO[1].nillable = true;
     FIELDINFO[1].typeJavaName = "java.lang.String";
     FIELDINFO[1].typeLocalName = "string";
     FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
     FIELDINFO[1].getterMethod = "getSystemType";
     FIELDINFO[1].setterMethod = "setSystemType";
     FIELDINFO[1].checkMethod = "hasSystemType";
     FIELDINFO[2].fieldJavaName = "UserCredentials";
     FIELDINFO[2].fieldLocalName = "userCredentials";
     FIELDINFO[2].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
     FIELDINFO[2].minOccurs = 0;
     FIELDINFO[2].nillable = true;
     FIELDINFO[2].typeJavaName = "com.sap.di.cts.config.client.types.p2.WSUserCredential";
     FIELDINFO[2].typeLocalName = "WSUserCredential";
     FIELDINFO[2].typeUri = "urn:com.sap.di.cts.config.service.api.types";
     FIELDINFO[2].getterMethod = "getUserCredentials";
     FIELDINFO[2].setterMethod = "setUserCredentials";
     FIELDINFO[2].checkMethod = "hasUserCredentials";
  }
  public int _getModelType() {  return 3;  }
  /** Constructor */
  public WSCommunicationSystem()
  {
  }
  
  private java.lang.String _f_SystemLocation;
  /**
   * False until setSystemLocation runs, even with a null argument. clearSystemLocation lowers it
   * but leaves _f_SystemLocation as is. For example, after set "a" and then clear,
   * hasSystemLocation is false while getSystemLocation still returns "a".
   */
  private boolean _f_hasSystemLocation = false;
  /** Setter "SystemLocation" */
  public void setSystemLocation(java.lang.String _SystemLocation)
  {
  	_f_SystemLocation = _SystemLocation;
  	_f_hasSystemLocation = true;
  }
  /** Getter "SystemLocation" */
  public java.lang.String getSystemLocation()
  {
  	return _f_SystemLocation;
  }
  /** Checker "SystemLocation" */
  public boolean hasSystemLocation()
  {
  	return _f_hasSystemLocation;
  }
  /** Clearer "SystemLocation" */
  public void clearSystemLocation() {  	_f_hasSystemLocation = false;  }
  private java.lang.String _f_SystemType;
  /**
   * Same rule as for SystemLocation: setSystemType raises it for any argument, and clearSystemType
   * lowers it without resetting _f_SystemType.
   */
  private boolean _f_hasSystemType = false;
  /** Setter "SystemType" */
  public void setSystemType(java.lang.String _SystemType)
  {
  	_f_SystemType = _SystemType;
  	_f_hasSystemType = true;
  }
  /** Getter "SystemType" */
  public java.lang.String getSystemType()
  {
  	return _f_SystemType;
  }
  /** Checker "SystemType" */
  public boolean hasSystemType()
  {
  	return _f_hasSystemType;
  }
  /** Clearer "SystemType" */
  public void clearSystemType() {  	_f_hasSystemType = false;  }
  /**
   * Stores the caller's WSUserCredential reference, so later changes to that object show through
   * getUserCredentials.
   */
  private com.sap.di.cts.config.client.types.p2.WSUserCredential _f_UserCredentials;
  private boolean _f_hasUserCredentials = false;
  /** Setter "UserCredentials" */
  public void setUserCredentials(com.sap.di.cts.config.client.types.p2.WSUserCredential _UserCredentials)
  {
  	_f_UserCredentials = _UserCredentials;
  	_f_hasUserCredentials = true;
  }
  /** Getter "UserCredentials" */
  public com.sap.di.cts.config.client.types.p2.WSUserCredential getUserCredentials()
  {
  	return _f_UserCredentials;
  }
  /** Checker "UserCredentials" */
  public boolean hasUserCredentials()
  {
  	return _f_hasUserCredentials;
  }
  /** Clearer "UserCredentials" */
  public void clearUserCredentials() {  	_f_hasUserCredentials = false;  }
  
  
  static
  {
	initFields();
     initAttribs();
  }
  private static boolean init = false;
  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields()
  {
  	// Only the first call replaces FIELDINFO with the _insertFieldInfo result; the static flag
  	// then makes every later call, on any instance, return that array.
  	if(!init)
     {
     	com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
     	FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
        init = true;
     }
     return FIELDINFO;
  }
  public int _getNumberOfFields()
  {
  	 // Before the first _getFields call FIELDINFO holds only the three local entries, so this
  	 // returns 3 plus the superclass count.
  	 return FIELDINFO.length + super._getNumberOfFields();
  }
  public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes()
  {
    return ATTRIBUTEINFO;
  }
  public int _getNumberOfAttributes()
  {
    return ATTRIBUTEINFO.length;
  }
}
