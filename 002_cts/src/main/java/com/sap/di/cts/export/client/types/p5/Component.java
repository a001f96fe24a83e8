/*
 * Describes an XML complex type named Component in the urn:com.sap.di.cts.common.api namespace to
 * the web-services encoding base class, and declares no fields or attributes of its own. Two
 * static blocks build both metadata arrays once, when the class loads. Later, _getFields joins
 * that empty field list with the metadata the parent type reports.
 */
package com.sap.di.cts.export.client.types.p5;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;

public class Component extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

  public String _d_originalUri() {
    return "urn:com.sap.di.cts.common.api";
  }

  public String _d_originalLocalName() {
    return "Component";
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
    // The null check turns any second call into a no-op, so the static block is the one place the
    // array is built.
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
    // Because the length is zero, the loop below never runs and this type adds no fields of its
    // own.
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
    // The model-type code 3 is fixed, and every type in this package group returns the same value.
    return 3;
  }

  /**
   * This flag is static, so the parent merge in _getFields runs once for the whole class, not once
   * for each instance.
   */
  private static boolean init = false;

  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
    if (!Component.init) {
      com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parentFields = super._getFields();
      FIELDINFO = _insertFieldInfo(parentFields, FIELDINFO);
      Component.init = true;
    }
    return FIELDINFO;
  }

  @Override
  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}
