/*
 * Maps the schema complex type ArrayOfWSCMDC, a list of WSCMDC items, onto a Java object for the
 * encoding base class. The static block prepares the type's field metadata and an empty attribute
 * list. getWSCMDC and setWSCMDC hold the items, and on first request _getFields returns the field
 * metadata merged with the base class's.
 */
package com.sap.di.cts.export.client.types.p1;

public class ArrayOfWSCMDC extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

  public String _d_originalUri() {
    return "urn:com.sap.di.cts.export.service.api.types";
  }
  public String _d_originalLocalName() {
    return "ArrayOfWSCMDC";
  }

  private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo [] ATTRIBUTEINFO = null;
  private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo [] FIELDINFO = null;
  /**
   * The method is synchronized and guarded by a null check, so a second call does not rebuild the
   * array.
   */
  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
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

    FIELDINFO[0].fieldJavaName = "WSCMDC";
    FIELDINFO[0].fieldLocalName = "WSCMDC";
    FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
    // A maxOccurs of Integer.MAX_VALUE and a minOccurs of 0 let the list be any length, including
    // empty.
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = true;
    FIELDINFO[0].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSCMDC";
    FIELDINFO[0].typeLocalName = "WSCMDC";
    FIELDINFO[0].typeUri = "urn:com.sap.di.cts.export.service.api.types";
    FIELDINFO[0].getterMethod = "getWSCMDC";
    FIELDINFO[0].setterMethod = "setWSCMDC";
    FIELDINFO[0].checkMethod = "hasWSCMDC";

  }

  public int _getModelType() {
    return 3;
  }

  /**
   * The default is an empty array, so getWSCMDC does not yield null on an object whose setter was
   * never called.
   */
  private WSCMDC[] _f_WSCMDC = new com.sap.di.cts.export.client.types.p1.WSCMDC[0];

  public void setWSCMDC(WSCMDC[] _WSCMDC) {
    _f_WSCMDC = _WSCMDC;
  }

  public WSCMDC[] getWSCMDC() {
    return _f_WSCMDC;
  }

  private static boolean init = false;
  static {
    initFields();
    initAttribs();
  }

  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
    // Once init is true, calls skip the merge and return FIELDINFO as it stands.
    if(!init) {
      com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parentField;
      parentField = super._getFields();
      FIELDINFO = _insertFieldInfo(parentField, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }
  public int _getNumberOfFields() {
    // While FIELDINFO holds only the local entry, the sum is 1 plus the base class's field count.
    return FIELDINFO.length + super._getNumberOfFields();
  }
  public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }


}
