/*
 * Describes an XML schema complex type holding a repeatable list of strings for the web-service
 * encoding base class. Class loading fills one FieldInfo entry and an empty AttributeInfo array.
 * The first _getFields call merges that entry with the base class's fields, while getString and
 * setString carry the values.
 */
package com.sap.di.cts.export.client.types;

public class ArrayOfString extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

  public String _d_originalUri() {
    return "urn:java/lang";
  }
  public String _d_originalLocalName() {
    return "ArrayOfString";
  }

  private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo [] ATTRIBUTEINFO = null;
  private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo [] FIELDINFO = null;
  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    // Zero length, so this loop never runs and the type has no XML attributes.
    ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[0];
    for(int j=0;j < ATTRIBUTEINFO.length;j++) {
      ATTRIBUTEINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
    }
  }
  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
    for(int j=0;j < FIELDINFO.length;j++) {
      FIELDINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
    }

    FIELDINFO[0].fieldJavaName = "String";
    FIELDINFO[0].fieldLocalName = "String";
    FIELDINFO[0].fieldUri = "urn:java/lang";
    // The element may appear from 0 to Integer.MAX_VALUE times and may be nil, so an empty array
    // is valid, as is one that holds nulls.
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
   * Starts empty, so getString returns a zero-length array rather than null until setString
   * replaces it.
   */
  private String[] _f_String = new java.lang.String[0];

  public void setString(String[] _String) {
    // Keeps the caller's reference as given, null included, without copying it.
    _f_String = _String;
  }

  public String[] getString() {
    return _f_String;
  }

  private static boolean init = false;
  static {
    initFields();
    initAttribs();
  }

  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
    if(!init) {
      com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parentField;
      parentField = super._getFields();
      // Swaps FIELDINFO for the merged array on the first call; the static init flag keeps later
      // calls from merging again.
      FIELDINFO = _insertFieldInfo(parentField, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }
  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }
  public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }


}
