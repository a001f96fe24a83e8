/*
 * Models a repeating list of MessageLine elements as a schema type of its own, the type that the
 * log field of WSResultTransportRequest names. A single field descriptor allows zero to any number
 * of MessageLine entries, each nillable. The static block builds that descriptor when the class
 * loads, and _getFields merges the inherited descriptors into it on its first call.
 */
package com.sap.di.cts.export.client.types.p4;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ArrayOfMessageLine
  extends GeneratedComplexType
{
  public String _d_originalUri()
  {
    return "urn:com.sap.di.cts.common.api.result";
  }
  
  public String _d_originalLocalName()
  {
    return "ArrayOfMessageLine";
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
    // Only one descriptor is needed because the whole list is one repeated element.
    FIELDINFO = new FieldInfo[1];
    for (int j = 0; j < FIELDINFO.length; j++) {
      FIELDINFO[j] = new FieldInfo();
    }
    FIELDINFO[0].fieldJavaName = "MessageLine";
    // The element name keeps its capital M, unlike the camel-cased element names in
    // WSResultTransportRequest.
    FIELDINFO[0].fieldLocalName = "MessageLine";
    FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.common.api.result";
    // Integer.MAX_VALUE serves as the unbounded upper limit; together with minOccurs 0, a list of
    // any length, including an empty one, is accepted.
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = true; 
    FIELDINFO[0].typeJavaName = "com.sap.di.cts.export.client.types.p4.MessageLine";
    FIELDINFO[0].typeLocalName = "MessageLine";
    FIELDINFO[0].typeUri = "urn:com.sap.di.cts.common.api.result";
    FIELDINFO[0].getterMethod = "getMessageLine";
    FIELDINFO[0].setterMethod = "setMessageLine";
    FIELDINFO[0].checkMethod = "hasMessageLine";
  }
  
  public int _getModelType()
  {
    return 3;
  }
  
  /**
   * Starts as an empty array rather than null, so getMessageLine returns zero entries until set;
   * no has-flag is kept, and the setter stores whatever it is given, null included.
   */
  private MessageLine[] _f_MessageLine = new MessageLine[0];
  
  public void setMessageLine(MessageLine[] _MessageLine) {
    this._f_MessageLine = _MessageLine;
  }
  
  public MessageLine[] getMessageLine() {
    return this._f_MessageLine;
  }
  
  static
  {
    initFields();initAttribs(); }
  
  private static boolean init = false;
  
  // Merges the inherited field descriptors once, on first access
  public synchronized FieldInfo[] _getFields() {
    // Runs once per class; the inherited descriptors are merged with the single MessageLine
    // descriptor, and the result replaces FIELDINFO for all later calls.
    if (!init) {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }
  
  public int _getNumberOfFields()
  {
    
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
