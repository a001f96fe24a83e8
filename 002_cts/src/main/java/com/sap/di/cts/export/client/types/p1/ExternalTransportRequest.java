/*
 * Describes the schema complex type ExternalTransportRequest as a type with no elements and no
 * attributes of its own. Both static tables are created empty at class load, so an instance has no
 * state. _getFields returns the result of merging the base class's fields with the empty local
 * table.
 */
package com.sap.di.cts.export.client.types.p1;

public class ExternalTransportRequest extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

  public String _d_originalUri() {
    return "urn:com.sap.di.cts.export.service.api.types";
  }
  public String _d_originalLocalName() {
    return "ExternalTransportRequest";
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
  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    // With zero fields, the loop below never runs and FIELDINFO stays an empty array until
    // _getFields replaces it.
    FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[0];
    for(int j=0;j < FIELDINFO.length;j++) {
      FIELDINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
    }


  }
  public int _getModelType() {
    return 3;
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
      // Merges the base class's fields with the empty local table; init stops later calls from
      // repeating this.
      FIELDINFO = _insertFieldInfo(parentField, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }
  public int _getNumberOfFields() {
    // FIELDINFO starts with 0 local entries, so before the first _getFields call the result equals
    // the base class's count.
    return FIELDINFO.length + super._getNumberOfFields();
  }
  public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }
  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }


}
