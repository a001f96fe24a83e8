/*
 * Holds the request message of the urn:DIExportServiceVi service that carries a system ID, a
 * description proposal and a refresh-mode flag. When the class loads, initFields builds three
 * FieldInfo entries. Each entry ties one Java property to its XML element name, its XML Schema
 * type and the string names of its accessors, and those accessors are declared further down. The
 * first call to _getFields swaps the static array for one merged with the parent type's field
 * metadata. A static flag guards that swap, so every later instance gets the merged array straight
 * away.
 */
package com.sap.di.cts.export.client.types.p6;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;

public class GetDefaultRequestWS extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

  public String _d_originalUri() {
    return "urn:DIExportServiceVi";
  }

  public String _d_originalLocalName() {
    return "";
  }

  private static AttributeInfo[] ATTRIBUTEINFO;

  static {
    initAttribs();
  }

  private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

  static {
    initFields();
  }

  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new AttributeInfo[0];
    for (int i = 0; i < ATTRIBUTEINFO.length; i++) {
      ATTRIBUTEINFO[i] = new AttributeInfo();
    }
  }

  private static synchronized void initFields() {
    // The null guard keeps the three entries from being rebuilt if this method is reached again
    // after class loading.
    if (FIELDINFO != null) {
      return;
    }
    // The indexes 0, 1 and 2 fix the order of systemID, descriptionProposal and refreshMode in the
    // metadata, and that order is handed on to _getFields.
    FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[3];
    for (int i = 0; i < FIELDINFO.length; i++) {
      FIELDINFO[i] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
    }
    // The Java name starts with a capital letter, but the XML element name is lowercase; the
    // getter and setter strings must keep matching the methods declared below.
    FIELDINFO[0].fieldJavaName = "SystemID";
    FIELDINFO[0].fieldLocalName = "systemID";
    FIELDINFO[0].fieldUri = "urn:DIExportServiceVi";
    FIELDINFO[0].nillable = true;
    FIELDINFO[0].typeJavaName = "java.lang.String";
    FIELDINFO[0].typeLocalName = "string";
    FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[0].getterMethod = "getSystemID";
    FIELDINFO[0].setterMethod = "setSystemID";
    FIELDINFO[0].checkMethod = "hasSystemID";
    FIELDINFO[1].fieldJavaName = "DescriptionProposal";
    FIELDINFO[1].fieldLocalName = "descriptionProposal";
    FIELDINFO[1].fieldUri = "urn:DIExportServiceVi";
    FIELDINFO[1].nillable = true;
    FIELDINFO[1].typeJavaName = "java.lang.String";
    FIELDINFO[1].typeLocalName = "string";
    FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[1].getterMethod = "getDescriptionProposal";
    FIELDINFO[1].setterMethod = "setDescriptionProposal";
    FIELDINFO[1].checkMethod = "hasDescriptionProposal";
    FIELDINFO[2].fieldJavaName = "RefreshMode";
    FIELDINFO[2].fieldLocalName = "refreshMode";
    FIELDINFO[2].fieldUri = "urn:DIExportServiceVi";
    // Unlike the two string entries, this one is not marked nillable, and its Java type is the
    // primitive boolean, which cannot hold null.
    FIELDINFO[2].typeJavaName = "boolean";
    FIELDINFO[2].typeLocalName = "boolean";
    FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[2].getterMethod = "getRefreshMode";
    FIELDINFO[2].setterMethod = "setRefreshMode";
    FIELDINFO[2].checkMethod = "hasRefreshMode";
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType#_getModelType()
   */
  @Override
  public int _getModelType() {
    return 3;
  }

  /**
   * Stays null until setSystemID is called, which suits the nillable flag on its metadata entry.
   */
  private String _f_SystemID;

  public void setSystemID(String fieldValue) {
    _f_SystemID = fieldValue;
  }

  public String getSystemID() {
    return _f_SystemID;
  }

  private String _f_DescriptionProposal;

  public void setDescriptionProposal(String fieldValue) {
    _f_DescriptionProposal = fieldValue;
  }

  public String getDescriptionProposal() {
    return _f_DescriptionProposal;
  }

  /**
   * This field reads false until setRefreshMode is called, because a primitive boolean cannot be
   * unset.
   */
  private boolean _f_RefreshMode;

  public void setRefreshMode(boolean fieldValue) {
    _f_RefreshMode = fieldValue;
  }

  public boolean getRefreshMode() {
    return _f_RefreshMode;
  }

  private static boolean init = false;

  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
    // On the first call, the parent's fields are fetched and joined with this class's three
    // entries, and the result replaces FIELDINFO for every instance.
    if (!GetDefaultRequestWS.init) {
      com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parentFields = super._getFields();
      FIELDINFO = _insertFieldInfo(parentFields, FIELDINFO);
      GetDefaultRequestWS.init = true;
    }
    return FIELDINFO;
  }

  @Override
  public int _getNumberOfFields() {
    // Adds the current FIELDINFO length to the parent's count. Before _getFields has replaced the
    // array, that gives 3 plus whatever the parent type reports.
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}
