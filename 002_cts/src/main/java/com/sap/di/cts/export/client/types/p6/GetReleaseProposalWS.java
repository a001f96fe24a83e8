/*
 * Holds the request message for the release-proposal call of urn:DIExportServiceVi. It carries a
 * system ID, a WSComponent, an array of WSChangeSet and a boxed timeout. When the class loads,
 * initFields builds four nillable FieldInfo entries. Each entry ties a Java property to its XML
 * element, its schema type and the string names of its accessors. The two custom types point to
 * the urn:com.sap.di.cts.export.service.api.types namespace, while the string and the long use XML
 * Schema. The first call to _getFields joins these entries with the parent's metadata, guarded by
 * a static flag.
 */
package com.sap.di.cts.export.client.types.p6;

import com.sap.di.cts.export.client.types.p1.WSChangeSet;
import com.sap.di.cts.export.client.types.p1.WSComponent;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;

public class GetReleaseProposalWS extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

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
    // The indexes 0 to 3 set the element order systemID, component, changeSets and timeoutLong,
    // and every one of the four entries is marked nillable.
    FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[4];
    for (int i = 0; i < FIELDINFO.length; i++) {
      FIELDINFO[i] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
    }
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
    FIELDINFO[1].fieldJavaName = "Component";
    FIELDINFO[1].fieldLocalName = "component";
    FIELDINFO[1].fieldUri = "urn:DIExportServiceVi";
    FIELDINFO[1].nillable = true;
    // The typeJavaName string must keep naming the imported WSComponent class, because the
    // compiler does not check a type that is referenced only by name in a string.
    FIELDINFO[1].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSComponent";
    FIELDINFO[1].typeLocalName = "WSComponent";
    FIELDINFO[1].typeUri = "urn:com.sap.di.cts.export.service.api.types";
    FIELDINFO[1].getterMethod = "getComponent";
    FIELDINFO[1].setterMethod = "setComponent";
    FIELDINFO[1].checkMethod = "hasComponent";
    FIELDINFO[2].fieldJavaName = "ChangeSets";
    FIELDINFO[2].fieldLocalName = "changeSets";
    FIELDINFO[2].fieldUri = "urn:DIExportServiceVi";
    FIELDINFO[2].nillable = true;
    // The array appears as ArrayOfWSChangeSet in the schema, while its element class comes from
    // the same imported package as WSComponent.
    FIELDINFO[2].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSChangeSet[]";
    FIELDINFO[2].typeLocalName = "ArrayOfWSChangeSet";
    FIELDINFO[2].typeUri = "urn:com.sap.di.cts.export.service.api.types";
    FIELDINFO[2].getterMethod = "getChangeSets";
    FIELDINFO[2].setterMethod = "setChangeSets";
    FIELDINFO[2].checkMethod = "hasChangeSets";
    FIELDINFO[3].fieldJavaName = "TimeoutLong";
    FIELDINFO[3].fieldLocalName = "timeoutLong";
    FIELDINFO[3].fieldUri = "urn:DIExportServiceVi";
    FIELDINFO[3].nillable = true;
    // The boxed Long maps to the XML Schema long. Unlike a primitive, it can hold null, which
    // matches the nillable flag above.
    FIELDINFO[3].typeJavaName = "java.lang.Long";
    FIELDINFO[3].typeLocalName = "long";
    FIELDINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[3].getterMethod = "getTimeoutLong";
    FIELDINFO[3].setterMethod = "setTimeoutLong";
    FIELDINFO[3].checkMethod = "hasTimeoutLong";
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType#_getModelType()
   */
  @Override
  public int _getModelType() {
    return 3;
  }

  private String _f_SystemID;

  public void setSystemID(String fieldValue) {
    _f_SystemID = fieldValue;
  }

  public String getSystemID() {
    return _f_SystemID;
  }

  /**
   * Stays null until setComponent is called.
   */
  private WSComponent _f_Component;

  public void setComponent(WSComponent fieldValue) {
    _f_Component = fieldValue;
  }

  public WSComponent getComponent() {
    return _f_Component;
  }

  private WSChangeSet[] _f_ChangeSets;

  /**
   * Stores the caller's array reference without copying it, so changes to that array after this
   * call show through getChangeSets.
   */
  public void setChangeSets(WSChangeSet[] fieldValue) {
    _f_ChangeSets = fieldValue;
  }

  public WSChangeSet[] getChangeSets() {
    return _f_ChangeSets;
  }

  /**
   * A null value here means no timeout was set, and the nillable element can carry that.
   */
  private Long _f_TimeoutLong;

  public void setTimeoutLong(Long fieldValue) {
    _f_TimeoutLong = fieldValue;
  }

  public Long getTimeoutLong() {
    return _f_TimeoutLong;
  }

  private static boolean init = false;

  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
    // On the first call the four entries are joined with the parent's fields, and the result
    // replaces FIELDINFO for all instances.
    if (!GetReleaseProposalWS.init) {
      com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parentFields = super._getFields();
      FIELDINFO = _insertFieldInfo(parentFields, FIELDINFO);
      GetReleaseProposalWS.init = true;
    }
    return FIELDINFO;
  }

  @Override
  public int _getNumberOfFields() {
    // Before the merge, this is 4 plus whatever the parent type reports.
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

}
