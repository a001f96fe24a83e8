/*
 * Describes one log entry with an integer level, an optional text message and an integer severity,
 * and publishes static field metadata that maps each Java property to its XML element name,
 * namespace and schema type. The class initializer fills FIELDINFO with this class's three own
 * entries and leaves ATTRIBUTEINFO empty. The first _getFields call replaces FIELDINFO with the
 * array _insertFieldInfo builds from the parent's fields and these, and every later call returns
 * that stored array. Only the message keeps a presence flag next to its value.
 */
package com.sap.di.cts.config.client.types.p2;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class WSMessageLine extends com.sap.di.cts.config.client.types.p1.MessageLine
{
  // Generic GeneratedComplexType implementation

  public String _d_originalUri()
  {
    // Same namespace that every own FIELDINFO entry uses as its fieldUri.
    return "urn:com.sap.di.cts.config.service.api.types";
  }

  public String _d_originalLocalName()
  {
    return "WSMessageLine";
  }

  // Attribute specific metadata
  private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
  /**
   * The null check makes repeat calls return at once; with a length of zero the loop body never
   * runs, so the array stays empty and _getNumberOfAttributes reports 0.
   */
  private static synchronized void initAttribs()
  {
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
    // Three slots, one per own property, filled in the order Level, Message, Severity; the loop
    // must create each FieldInfo before its properties are assigned.
    FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[3];

    for (int j = 0; j < FIELDINFO.length; ++j)
      FIELDINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();

    FIELDINFO[0].fieldJavaName = "Level";
    FIELDINFO[0].fieldLocalName = "level";
    FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
    FIELDINFO[0].typeJavaName = "int";
    FIELDINFO[0].typeLocalName = "int";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[0].getterMethod = "getLevel";
    FIELDINFO[0].setterMethod = "setLevel";
    FIELDINFO[0].checkMethod = "hasLevel";

    FIELDINFO[1].fieldJavaName = "Message";
    FIELDINFO[1].fieldLocalName = "message";
    FIELDINFO[1].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
    // Only Message sets minOccurs 0 and nillable true; Level and Severity keep the FieldInfo
    // defaults.
    FIELDINFO[1].minOccurs = 0;
    FIELDINFO[1].nillable = true;
    FIELDINFO[1].typeJavaName = "java.lang.String";
    FIELDINFO[1].typeLocalName = "string";
    FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[1].getterMethod = "getMessage";
    FIELDINFO[1].setterMethod = "setMessage";
    FIELDINFO[1].checkMethod = "hasMessage";

    FIELDINFO[2].fieldJavaName = "Severity";
    FIELDINFO[2].fieldLocalName = "severity";
    FIELDINFO[2].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
    FIELDINFO[2].typeJavaName = "int";
    FIELDINFO[2].typeLocalName = "int";
    FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[2].getterMethod = "getSeverity";
    FIELDINFO[2].setterMethod = "setSeverity";
    FIELDINFO[2].checkMethod = "hasSeverity";

  }

  static {
    // Runs once when the class loads, so FIELDINFO and ATTRIBUTEINFO are non-null before any
    // instance method reads them.
    initFields();
    initAttribs();
  }

  public int _getModelType() {
    return 3;
  }
  private int _f_Level;
  public void setLevel(int _Level) {
    _f_Level = _Level;
  }
  public int getLevel() {
    return(_f_Level);
  }
  private String _f_Message;
  private boolean _f_hasMessage;
  /**
   * A null argument still sets the flag, so hasMessage reports true.
   */
  public void setMessage(String _Message) {
    _f_Message = _Message;
    _f_hasMessage = true;
  }
  public String getMessage() {
    return(_f_Message);
  }
  public boolean hasMessage() {
    return _f_hasMessage;
  }
  /**
   * Resets only the flag; getMessage still returns the last value set.
   */
  public void clearMessage() {
    _f_hasMessage = false;
  }
  private int _f_Severity;
  public void setSeverity(int _Severity) {
    _f_Severity = _Severity;
  }
  public int getSeverity() {
    return(_f_Severity);
  }
  private static boolean init = false;
  /**
   * init is static while the lock is on this instance, so the replacement happens once for the
   * class and the stored array is then returned to every instance.
   */
  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
    if (init == false) {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return(FIELDINFO);
  }
  public int _getNumberOfFields() {
    // Reads FIELDINFO as it is at the moment of the call: before _getFields has run, this is 3 own
    // entries plus the parent's count.
    return FIELDINFO.length + super._getNumberOfFields();
  }
  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
}
