/*
 * Defines the schema complex type ArrayOfWSCMActivityExt, a wrapper around a list of
 * WSCMActivityExt items, for the encoding base class it extends. Its metadata lives in static
 * arrays built at class load: one FieldInfo for the repeated element and no attributes. Instances
 * hold only the item array, which is read and written through getWSCMActivityExt and
 * setWSCMActivityExt.
 */
package com.sap.di.cts.export.client.types.p1;

public class ArrayOfWSCMActivityExt extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

  public String _d_originalUri() {
    return "urn:com.sap.di.cts.export.service.api.types";
  }
  public String _d_originalLocalName() {
    return "ArrayOfWSCMActivityExt";
  }

  private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo [] ATTRIBUTEINFO = null;
  private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo [] FIELDINFO = null;
  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    // No attributes are declared, so _getAttributes returns this empty array and
    // _getNumberOfAttributes returns 0.
    ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[0];
    for(int j=0;j < ATTRIBUTEINFO.length;j++) {
      ATTRIBUTEINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
    }
  }
  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    // There is exactly one field: the repeated WSCMActivityExt element.
    FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
    for(int j=0;j < FIELDINFO.length;j++) {
      FIELDINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
    }

    FIELDINFO[0].fieldJavaName = "WSCMActivityExt";
    FIELDINFO[0].fieldLocalName = "WSCMActivityExt";
    // The element and its type use the same namespace URI that _d_originalUri returns for this
    // type.
    FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = true;
    FIELDINFO[0].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSCMActivityExt";
    FIELDINFO[0].typeLocalName = "WSCMActivityExt";
    FIELDINFO[0].typeUri = "urn:com.sap.di.cts.export.service.api.types";
    FIELDINFO[0].getterMethod = "getWSCMActivityExt";
    FIELDINFO[0].setterMethod = "setWSCMActivityExt";
    FIELDINFO[0].checkMethod = "hasWSCMActivityExt";

  }

  public int _getModelType() {
    return 3;
  }

  /**
   * Empty by default, so callers that iterate the getter's result see zero items instead of a
   * null.
   */
  private WSCMActivityExt[] _f_WSCMActivityExt = new com.sap.di.cts.export.client.types.p1.WSCMActivityExt[0];

  public void setWSCMActivityExt(WSCMActivityExt[] _WSCMActivityExt) {
    // Stores the given array as is; passing null leaves getWSCMActivityExt returning null.
    _f_WSCMActivityExt = _WSCMActivityExt;
  }

  public WSCMActivityExt[] getWSCMActivityExt() {
    return _f_WSCMActivityExt;
  }

  private static boolean init = false;
  static {
    // Both initializers run at class load, before any instance exists, so instance methods find
    // the arrays already filled.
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
    return FIELDINFO.length + super._getNumberOfFields();
  }
  public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }


}
