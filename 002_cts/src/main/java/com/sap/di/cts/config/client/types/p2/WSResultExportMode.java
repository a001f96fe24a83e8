/*
 * Carries an operation result whose payload is an optional export mode value, alongside an
 * optional error message, an optional log of message lines and an integer return code. It also
 * defines the static metadata that maps each of these four properties to an XML element and schema
 * type. The class extends GeneratedComplexType directly, so the parent fields that _getFields
 * passes to _insertFieldInfo come from that base type. Static setup fills four own FieldInfo
 * entries and an empty attribute array before any instance exists, and the first _getFields call
 * replaces FIELDINFO with the combined array that every instance then shares. Each reference
 * property pairs its value with a presence flag, while the return code has none.
 */
package com.sap.di.cts.config.client.types.p2;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;

public class WSResultExportMode extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType
{
  // Generic GeneratedComplexType implementation

  public String _d_originalUri()
  {
    // Namespace used as fieldUri by all four own fields and as the typeUri of the Value entry.
    return "urn:com.sap.di.cts.config.service.api.types";
  }

  public String _d_originalLocalName()
  {
    return "WSResultExportMode";
  }

  // Attribute specific metadata
  private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
  private static synchronized void initAttribs()
  {
    // Guarded so a second call leaves the array alone; its zero length means no attribute entries,
    // and _getNumberOfAttributes returns 0.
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
    // Four slots in the order ErrorMessage, Log, ReturnCode, Value; the loop creates each
    // FieldInfo before its properties are set.
    FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[4];

    for (int j = 0; j < FIELDINFO.length; ++j)
      FIELDINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();

    FIELDINFO[0].fieldJavaName = "ErrorMessage";
    FIELDINFO[0].fieldLocalName = "errorMessage";
    FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = true;
    // The error message and log types come from package p1 and the result namespace, as in
    // WSResult.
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

    // ReturnCode leaves minOccurs and nillable at their defaults, unlike the three reference
    // fields.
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
    // Value refers to WSExportMode in this package, and its schema type shares this class's
    // namespace.
    FIELDINFO[3].typeJavaName = "com.sap.di.cts.config.client.types.p2.WSExportMode";
    FIELDINFO[3].typeLocalName = "WSExportMode";
    FIELDINFO[3].typeUri = "urn:com.sap.di.cts.config.service.api.types";
    FIELDINFO[3].getterMethod = "getValue";
    FIELDINFO[3].setterMethod = "setValue";
    FIELDINFO[3].checkMethod = "hasValue";

  }

  static {
    // Fills both arrays at class load so instance methods never see them null.
    initFields();
    initAttribs();
  }

  public int _getModelType() {
    return 3;
  }
  private com.sap.di.cts.config.client.types.p1.ErrorMessage _f_ErrorMessage;
  private boolean _f_hasErrorMessage;
  public void setErrorMessage(com.sap.di.cts.config.client.types.p1.ErrorMessage _ErrorMessage) {
    _f_ErrorMessage = _ErrorMessage;
    // Set even when the argument is null, so presence and nullness are tracked separately.
    _f_hasErrorMessage = true;
  }
  public com.sap.di.cts.config.client.types.p1.ErrorMessage getErrorMessage() {
    return(_f_ErrorMessage);
  }
  public boolean hasErrorMessage() {
    return _f_hasErrorMessage;
  }
  public void clearErrorMessage() {
    // Clears only the flag; the last object set is still returned by getErrorMessage.
    _f_hasErrorMessage = false;
  }
  private com.sap.di.cts.config.client.types.p1.MessageLine[] _f_Log;
  private boolean _f_hasLog;
  public void setLog(com.sap.di.cts.config.client.types.p1.MessageLine[] _Log) {
    // Keeps the caller's array reference rather than a copy.
    _f_Log = _Log;
    _f_hasLog = true;
  }
  public com.sap.di.cts.config.client.types.p1.MessageLine[] getLog() {
    return(_f_Log);
  }
  public boolean hasLog() {
    return _f_hasLog;
  }
  public void clearLog() {
    _f_hasLog = false;
  }
  private int _f_ReturnCode;
  public void setReturnCode(int _ReturnCode) {
    // With no presence flag, an unset return code reads as 0.
    _f_ReturnCode = _ReturnCode;
  }
  public int getReturnCode() {
    return(_f_ReturnCode);
  }
  private WSExportMode _f_Value;
  private boolean _f_hasValue;
  /**
   * Passing null still marks Value as present.
   */
  public void setValue(WSExportMode _Value) {
    _f_Value = _Value;
    _f_hasValue = true;
  }
  public WSExportMode getValue() {
    return(_f_Value);
  }
  public boolean hasValue() {
    return _f_hasValue;
  }
  public void clearValue() {
    // Leaves _f_Value untouched; only hasValue changes to false.
    _f_hasValue = false;
  }
  private static boolean init = false;
  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
    // The flag is static while the lock is on this instance, so the replacement happens once for
    // the class, using parent metadata from GeneratedComplexType.
    if (init == false) {
      com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return(FIELDINFO);
  }
  public int _getNumberOfFields() {
    // Before _getFields runs, FIELDINFO holds 4 own entries, so the result is 4 plus the base
    // count; afterwards it counts the array that _getFields stored.
    return FIELDINFO.length + super._getNumberOfFields();
  }
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
}
