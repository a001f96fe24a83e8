/*
 * Holds the request message for the features call of urn:DIExportServiceVi, which carries no
 * fields and no attributes. Both metadata arrays start empty when the class loads. The first call
 * to _getFields joins the empty field list with the parent's field metadata, guarded by a static
 * flag.
 */
package com.sap.di.cts.export.client.types.p6;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;

public class GetFeaturesWS extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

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
    if (FIELDINFO != null) {
      return;
    }
    // Because the length is zero, the loop below never runs and the request adds no elements of
    // its own.
    FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[0];
    for (int i = 0; i < FIELDINFO.length; i++) {
      FIELDINFO[i] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
    }

  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType#_getModelType()
   */
  @Override
  public int _getModelType() {
    return 3;
  }

  /**
   * The flag is shared by all instances, so the merge happens once for each loaded class.
   */
  private static boolean init = false;

  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
    // Since this class adds no entries, the first call produces a merged array that holds only the
    // parent's field metadata.
    if (!GetFeaturesWS.init) {
      com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parentFields = super._getFields();
      FIELDINFO = _insertFieldInfo(parentFields, FIELDINFO);
      GetFeaturesWS.init = true;
    }
    return FIELDINFO;
  }

  @Override
  public int _getNumberOfFields() {
    // Before any merge this equals the parent's count, because FIELDINFO has length zero.
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}
