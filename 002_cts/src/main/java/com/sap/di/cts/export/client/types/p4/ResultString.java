/*
 * Registers ResultString as a subtype of Result with no fields or attributes of its own. Its
 * private static arrays are separate from Result's, so each class keeps its own merged list.
 */
package com.sap.di.cts.export.client.types.p4;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class ResultString
  extends Result
{
  public String _d_originalUri()
  {
    return "urn:com.sap.di.cts.common.api.result";
  }
  
  public String _d_originalLocalName()
  {
    return "ResultString";
  }
  
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  
  private static synchronized void initAttribs()
  {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new AttributeInfo[0];
    for (int j = 0; j < ATTRIBUTEINFO.length; j++) {
      ATTRIBUTEINFO[j] = new AttributeInfo();
    }
  }
  
  private static synchronized void initFields()
  {
    if (FIELDINFO != null) {
      return;
    }
    // The length is zero, so ResultString adds no descriptors beyond those of Result.
    FIELDINFO = new FieldInfo[0];
    for (int j = 0; j < FIELDINFO.length; j++) {
      FIELDINFO[j] = new FieldInfo();
    }
  }
  
  public int _getModelType()
  {
    return 3;
  }
  
  static
  {
    initFields();initAttribs(); }
  
  private static boolean init = false;
  
  // Merges the inherited field descriptors once, on first access
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      // This calls Result's _getFields, which runs Result's one-time merge first; with no own
      // fields at either level, the result is the descriptor list of GeneratedComplexType.
      FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }
  
  public int _getNumberOfFields()
  {
    
    // The super call counts through Result, so the total covers both levels plus the current
    // FIELDINFO.
    return FIELDINFO.length + super._getNumberOfFields();
  }
  
  public AttributeInfo[] _getAttributes()
  {
    return ATTRIBUTEINFO;
  }
  
  public int _getNumberOfAttributes()
  {
    return ATTRIBUTEINFO.length;
  }
}
