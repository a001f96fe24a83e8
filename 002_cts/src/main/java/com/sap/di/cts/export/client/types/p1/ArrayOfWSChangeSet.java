/*
 * Describes the schema complex type ArrayOfWSChangeSet, a list wrapper around WSChangeSet items,
 * for the encoding base class. Static metadata is set up when the class loads: one repeatable,
 * nillable element and no attributes. getWSChangeSet and setWSChangeSet carry the item array, and
 * after the first call _getFields returns the element metadata joined with the base class's
 * fields.
 */
package com.sap.di.cts.export.client.types.p1;

public class ArrayOfWSChangeSet extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

  public String _d_originalUri() {
    return "urn:com.sap.di.cts.export.service.api.types";
  }
  public String _d_originalLocalName() {
    return "ArrayOfWSChangeSet";
  }

  private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo [] ATTRIBUTEINFO = null;
  private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo [] FIELDINFO = null;
  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[0];
    for(int j=0;j < ATTRIBUTEINFO.length;j++) {
      ATTRIBUTEINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
    }
  }
  /**
   * Builds the element table only when FIELDINFO is still null, so the table holds exactly one
   * entry after class load.
   */
  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
    for(int j=0;j < FIELDINFO.length;j++) {
      FIELDINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
    }

    FIELDINFO[0].fieldJavaName = "WSChangeSet";
    FIELDINFO[0].fieldLocalName = "WSChangeSet";
    FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
    // Any count from 0 to Integer.MAX_VALUE is accepted for the WSChangeSet element.
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = true;
    // Items are bound to the WSChangeSet class of this package.
    FIELDINFO[0].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSChangeSet";
    FIELDINFO[0].typeLocalName = "WSChangeSet";
    FIELDINFO[0].typeUri = "urn:com.sap.di.cts.export.service.api.types";
    FIELDINFO[0].getterMethod = "getWSChangeSet";
    FIELDINFO[0].setterMethod = "setWSChangeSet";
    FIELDINFO[0].checkMethod = "hasWSChangeSet";

  }

  public int _getModelType() {
    return 3;
  }

  /**
   * Defaults to an empty array, so getWSChangeSet returns no items rather than null.
   */
  private WSChangeSet[] _f_WSChangeSet = new com.sap.di.cts.export.client.types.p1.WSChangeSet[0];

  public void setWSChangeSet(WSChangeSet[] _WSChangeSet) {
    _f_WSChangeSet = _WSChangeSet;
  }

  public WSChangeSet[] getWSChangeSet() {
    // Hands back the same array that setWSChangeSet stored, not a copy.
    return _f_WSChangeSet;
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
    // Adds FIELDINFO's length to the base class's count; for example, a base count of 2 plus the
    // one local entry gives 3.
    return FIELDINFO.length + super._getNumberOfFields();
  }
  public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }


}
