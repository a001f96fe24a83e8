/*
 * Holds the response message for the features call of urn:DIExportServiceVi. Its single nillable
 * element, Response, is a string array that the metadata types as ArrayOfString in the
 * urn:java/lang namespace. The field metadata is built once at class load. The first call to
 * _getFields joins it with the parent's metadata under a static flag.
 */
package com.sap.di.cts.export.client.types.p6;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;

public class GetFeaturesWSResponse extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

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
    FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
    for (int i = 0; i < FIELDINFO.length; i++) {
      FIELDINFO[i] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
    }
    FIELDINFO[0].fieldJavaName = "Response";
    FIELDINFO[0].fieldLocalName = "Response";
    FIELDINFO[0].fieldUri = "urn:DIExportServiceVi";
    FIELDINFO[0].nillable = true;
    // The Java array type maps to a named array type here, so renaming either side means updating
    // both typeJavaName and typeLocalName.
    FIELDINFO[0].typeJavaName = "java.lang.String[]";
    FIELDINFO[0].typeLocalName = "ArrayOfString";
    FIELDINFO[0].typeUri = "urn:java/lang";
    FIELDINFO[0].getterMethod = "getResponse";
    FIELDINFO[0].setterMethod = "setResponse";
    FIELDINFO[0].checkMethod = "hasResponse";
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType#_getModelType()
   */
  @Override
  public int _getModelType() {
    return 3;
  }

  private String[] _f_Response;

  /**
   * The setter stores the caller's array reference itself, so later changes to that array show
   * through getResponse.
   */
  public void setResponse(String[] fieldValue) {
    _f_Response = fieldValue;
  }

  /**
   * Returns the stored reference, which is null until setResponse is called.
   */
  public String[] getResponse() {
    return _f_Response;
  }

  private static boolean init = false;

  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
    // The first call joins the single Response entry with the parent's fields, and every later
    // call returns the stored result.
    if (!GetFeaturesWSResponse.init) {
      com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parentFields = super._getFields();
      FIELDINFO = _insertFieldInfo(parentFields, FIELDINFO);
      GetFeaturesWSResponse.init = true;
    }
    return FIELDINFO;
  }

  @Override
  public int _getNumberOfFields() {
    // Before any merge, this gives 1 plus the parent's count.
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}
