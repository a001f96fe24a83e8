/*
 * Describes the schema complex type ArrayOfWSCMActivity, which wraps a repeatable list of
 * WSCMActivity items. The static block builds one FieldInfo entry naming the element, its type and
 * the getWSCMActivity/setWSCMActivity accessors, plus an empty AttributeInfo array. On first use,
 * _getFields folds the base class's fields into that entry list.
 */
package com.sap.di.cts.export.client.types.p1;

public class ArrayOfWSCMActivity extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

  public String _d_originalUri() {
    return "urn:com.sap.di.cts.export.service.api.types";
  }
  public String _d_originalLocalName() {
    return "ArrayOfWSCMActivity";
  }

  private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo [] ATTRIBUTEINFO = null;
  private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo [] FIELDINFO = null;
  /**
   * Returns early when the array is already built, so repeat calls keep the existing array.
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

    FIELDINFO[0].fieldJavaName = "WSCMActivity";
    FIELDINFO[0].fieldLocalName = "WSCMActivity";
    FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
    // Allows any count from 0 up to Integer.MAX_VALUE occurrences, and each occurrence may be nil.
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = true;
    // Items map to the WSCMActivity class in this package, matched to the WSCMActivity schema type
    // named below.
    FIELDINFO[0].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSCMActivity";
    FIELDINFO[0].typeLocalName = "WSCMActivity";
    FIELDINFO[0].typeUri = "urn:com.sap.di.cts.export.service.api.types";
    FIELDINFO[0].getterMethod = "getWSCMActivity";
    FIELDINFO[0].setterMethod = "setWSCMActivity";
    FIELDINFO[0].checkMethod = "hasWSCMActivity";

  }

  public int _getModelType() {
    return 3;
  }

  /**
   * The default is an empty array, so a freshly built object reports no activities rather than
   * null.
   */
  private WSCMActivity[] _f_WSCMActivity = new com.sap.di.cts.export.client.types.p1.WSCMActivity[0];

  public void setWSCMActivity(WSCMActivity[] _WSCMActivity) {
    _f_WSCMActivity = _WSCMActivity;
  }

  public WSCMActivity[] getWSCMActivity() {
    // Returns the stored reference itself, so edits to the returned array change this object.
    return _f_WSCMActivity;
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
      FIELDINFO = _insertFieldInfo(parentField, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }
  public int _getNumberOfFields() {
    // Sums the local entry count with the base class's count; while FIELDINFO still holds only its
    // own entry, the result is 1 plus the base count.
    return FIELDINFO.length + super._getNumberOfFields();
  }
  public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }


}
