/*
 * Represents the schema complex type ArrayOfWSCMDCExt, which wraps a repeatable list of WSCMDCExt
 * items, through the encoding base class. Class loading creates a one-entry FieldInfo table and an
 * empty AttributeInfo table. Each instance keeps its items in one array behind getWSCMDCExt and
 * setWSCMDCExt, and on the first call _getFields combines the local table with the base class's.
 */
package com.sap.di.cts.export.client.types.p1;

public class ArrayOfWSCMDCExt extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

  public String _d_originalUri() {
    return "urn:com.sap.di.cts.export.service.api.types";
  }
  public String _d_originalLocalName() {
    return "ArrayOfWSCMDCExt";
  }

  private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo [] ATTRIBUTEINFO = null;
  private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo [] FIELDINFO = null;
  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    // The attribute table is empty, so the loop body is skipped and no AttributeInfo objects are
    // created.
    ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[0];
    for(int j=0;j < ATTRIBUTEINFO.length;j++) {
      ATTRIBUTEINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
    }
  }
  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    // Each slot gets a new FieldInfo before its properties are set below, so index 0 is not null
    // when those assignments run.
    FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
    for(int j=0;j < FIELDINFO.length;j++) {
      FIELDINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
    }

    FIELDINFO[0].fieldJavaName = "WSCMDCExt";
    FIELDINFO[0].fieldLocalName = "WSCMDCExt";
    FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = true;
    FIELDINFO[0].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSCMDCExt";
    FIELDINFO[0].typeLocalName = "WSCMDCExt";
    FIELDINFO[0].typeUri = "urn:com.sap.di.cts.export.service.api.types";
    // These names point at the accessor pair this class declares for the item array.
    FIELDINFO[0].getterMethod = "getWSCMDCExt";
    FIELDINFO[0].setterMethod = "setWSCMDCExt";
    FIELDINFO[0].checkMethod = "hasWSCMDCExt";

  }

  public int _getModelType() {
    return 3;
  }

  /**
   * Initialized empty; until setWSCMDCExt runs, the getter returns a zero-length array.
   */
  private WSCMDCExt[] _f_WSCMDCExt = new com.sap.di.cts.export.client.types.p1.WSCMDCExt[0];

  public void setWSCMDCExt(WSCMDCExt[] _WSCMDCExt) {
    _f_WSCMDCExt = _WSCMDCExt;
  }

  public WSCMDCExt[] getWSCMDCExt() {
    return _f_WSCMDCExt;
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
      // _insertFieldInfo receives the base class's fields and the local table, and its result
      // replaces the static FIELDINFO for all instances.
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
