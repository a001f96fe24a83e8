/*
 * Holds an operation result made of an optional error message, an optional log and an integer
 * return code, typed with WSErrorMessage and WSMessageLine from this package rather than the p1
 * types that WSResult uses. Static setup records three own FieldInfo entries and an empty
 * attribute array. Every schema type named there is in this class's own namespace, except the XML
 * Schema int. The first _getFields call replaces FIELDINFO with the array _insertFieldInfo builds
 * from GeneratedComplexType's fields and these, and later calls return that array. The error
 * message and log each keep a presence flag next to the value.
 */
package com.sap.di.cts.config.client.types.p2;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;

public class WSResultObj extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType
{
  // Generic GeneratedComplexType implementation

  public String _d_originalUri()
  {
    // Matches the fieldUri of all own fields and the typeUri of ErrorMessage and Log.
    return "urn:com.sap.di.cts.config.service.api.types";
  }

  public String _d_originalLocalName()
  {
    return "WSResultObj";
  }

  // Attribute specific metadata
  private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
  private static synchronized void initAttribs()
  {
    // Returns at once once set; the zero length means the loop never runs and no attributes exist.
    if (ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[0];

    for (int j = 0; j < ATTRIBUTEINFO.length; ++j)
      ATTRIBUTEINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();

  }

  // Own field specific metadata
  private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;
  private static synchronized void initFields()
  {
    if (FIELDINFO != null) return;
    FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[3];

    for (int j = 0; j < FIELDINFO.length; ++j)
      FIELDINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();

    FIELDINFO[0].fieldJavaName = "ErrorMessage";
    FIELDINFO[0].fieldLocalName = "errorMessage";
    FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = true;
    // Entry 0 names WSErrorMessage in this package, so its type namespace equals this class's own.
    FIELDINFO[0].typeJavaName = "com.sap.di.cts.config.client.types.p2.WSErrorMessage";
    FIELDINFO[0].typeLocalName = "WSErrorMessage";
    FIELDINFO[0].typeUri = "urn:com.sap.di.cts.config.service.api.types";
    FIELDINFO[0].getterMethod = "getErrorMessage";
    FIELDINFO[0].setterMethod = "setErrorMessage";
    FIELDINFO[0].checkMethod = "hasErrorMessage";

    FIELDINFO[1].fieldJavaName = "Log";
    FIELDINFO[1].fieldLocalName = "log";
    FIELDINFO[1].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
    FIELDINFO[1].minOccurs = 0;
    FIELDINFO[1].nillable = true;
    // Log maps to the schema array ArrayOfWSMessageLine, whose elements are WSMessageLine.
    FIELDINFO[1].typeJavaName = "com.sap.di.cts.config.client.types.p2.WSMessageLine[]";
    FIELDINFO[1].typeLocalName = "ArrayOfWSMessageLine";
    FIELDINFO[1].typeUri = "urn:com.sap.di.cts.config.service.api.types";
    FIELDINFO[1].getterMethod = "getLog";
    FIELDINFO[1].setterMethod = "setLog";
    FIELDINFO[1].checkMethod = "hasLog";

    FIELDINFO[2].fieldJavaName = "ReturnCode";
    FIELDINFO[2].fieldLocalName = "returnCode";
    FIELDINFO[2].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
    FIELDINFO[2].typeJavaName = "int";
    FIELDINFO[2].typeLocalName = "int";
    FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[2].getterMethod = "getReturnCode";
    FIELDINFO[2].setterMethod = "setReturnCode";
    FIELDINFO[2].checkMethod = "hasReturnCode";

  }

  static {
    // Runs once at class load, before any instance can call _getFields or the count methods.
    initFields();
    initAttribs();
  }

  public int _getModelType() {
    return 3;
  }
  private WSErrorMessage _f_ErrorMessage;
  private boolean _f_hasErrorMessage;
  public void setErrorMessage(WSErrorMessage _ErrorMessage) {
    // A null argument still marks the field present.
    _f_ErrorMessage = _ErrorMessage;
    _f_hasErrorMessage = true;
  }
  public WSErrorMessage getErrorMessage() {
    return(_f_ErrorMessage);
  }
  public boolean hasErrorMessage() {
    return _f_hasErrorMessage;
  }
  public void clearErrorMessage() {
    // Only the flag is reset; getErrorMessage keeps returning the stored object.
    _f_hasErrorMessage = false;
  }
  private WSMessageLine[] _f_Log;
  private boolean _f_hasLog;
  public void setLog(WSMessageLine[] _Log) {
    // Stores the caller's array reference as given.
    _f_Log = _Log;
    _f_hasLog = true;
  }
  public WSMessageLine[] getLog() {
    return(_f_Log);
  }
  public boolean hasLog() {
    return _f_hasLog;
  }
  public void clearLog() {
    _f_hasLog = false;
  }
  private int _f_ReturnCode;
  /**
   * With no flag, an unset return code reads as 0.
   */
  public void setReturnCode(int _ReturnCode) {
    _f_ReturnCode = _ReturnCode;
  }
  public int getReturnCode() {
    return(_f_ReturnCode);
  }
  private static boolean init = false;
  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
    // The static init flag limits the replacement to the first call for the class, whichever
    // instance makes it.
    if (init == false) {
      com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return(FIELDINFO);
  }
  public int _getNumberOfFields() {
    // Before _getFields runs, this is 3 own entries plus the base count; afterwards it uses the
    // length of the stored array.
    return FIELDINFO.length + super._getNumberOfFields();
  }
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
}
