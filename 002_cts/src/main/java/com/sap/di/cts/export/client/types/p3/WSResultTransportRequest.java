/*
 * Holds a web-service result that carries a transport request, with an optional error message, an
 * optional log of message lines and an integer return code, and describes that shape to the
 * GeneratedComplexType encoding layer. The static block fills FIELDINFO with four descriptors,
 * each tying an XML element and its schema type to this class's getter, setter and check method
 * names; ATTRIBUTEINFO stays empty. The first call to _getFields merges the inherited descriptors
 * in front of these and keeps the merged array for all instances. The three optional values each
 * pair with a has-flag that the setter raises and the clear method drops, while ReturnCode is
 * stored without one.
 */
package com.sap.di.cts.export.client.types.p3;

import com.sap.di.cts.export.client.types.p1.WSTransportRequest;
import com.sap.di.cts.export.client.types.p4.ErrorMessage;
import com.sap.di.cts.export.client.types.p4.MessageLine;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class WSResultTransportRequest
  extends GeneratedComplexType
{
  public String _d_originalUri()
  {
    return "urn:com.sap.di.cts.config.service.api.types";
  }
  
  public String _d_originalLocalName()
  {
    return "WSResultTransportRequest";
  }
  
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static FieldInfo[] FIELDINFO;
  
  private static synchronized void initAttribs()
  {
    // The guard makes a repeated call a no-op, so the array is built once even though the method
    // is static and shared.
    if (ATTRIBUTEINFO != null) {
      return;
    }
    // The length is zero, so the loop body never runs and the type declares no XML attributes.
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
    // Each of the four slots is filled by index below, so adding a field means raising this size
    // and filling the new slot.
    FIELDINFO = new FieldInfo[4];
    for (int j = 0; j < FIELDINFO.length; j++) {
      FIELDINFO[j] = new FieldInfo();
    }
    FIELDINFO[0].fieldJavaName = "ErrorMessage";
    FIELDINFO[0].fieldLocalName = "errorMessage";
    FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
    // With minOccurs 0 and nillable true, the errorMessage element may be left out or sent as nil.
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = true; 
    FIELDINFO[0].typeJavaName = "com.sap.di.cts.export.client.types.p4.ErrorMessage";
    FIELDINFO[0].typeLocalName = "ErrorMessage";
    FIELDINFO[0].typeUri = "urn:com.sap.di.cts.common.api.result";
    FIELDINFO[0].getterMethod = "getErrorMessage";
    FIELDINFO[0].setterMethod = "setErrorMessage";
    FIELDINFO[0].checkMethod = "hasErrorMessage";
    
    FIELDINFO[1].fieldJavaName = "Log";
    FIELDINFO[1].fieldLocalName = "log";
    FIELDINFO[1].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
    FIELDINFO[1].minOccurs = 0;
    FIELDINFO[1].nillable = true; 
    // The Java side is a plain MessageLine array, while the schema side names the
    // ArrayOfMessageLine wrapper type.
    FIELDINFO[1].typeJavaName = "com.sap.di.cts.export.client.types.p4.MessageLine[]";
    FIELDINFO[1].typeLocalName = "ArrayOfMessageLine";
    FIELDINFO[1].typeUri = "urn:com.sap.di.cts.common.api.result";
    FIELDINFO[1].getterMethod = "getLog";
    FIELDINFO[1].setterMethod = "setLog";
    FIELDINFO[1].checkMethod = "hasLog";
    
    FIELDINFO[2].fieldJavaName = "ReturnCode";
    FIELDINFO[2].fieldLocalName = "returnCode";
    FIELDINFO[2].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
    // No minOccurs or nillable is set here, so returnCode keeps the FieldInfo defaults, unlike the
    // other three fields, and maps to XML Schema int.
    FIELDINFO[2].typeJavaName = "int";
    FIELDINFO[2].typeLocalName = "int";
    FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    FIELDINFO[2].getterMethod = "getReturnCode";
    FIELDINFO[2].setterMethod = "setReturnCode";
    FIELDINFO[2].checkMethod = "hasReturnCode";
    
    FIELDINFO[3].fieldJavaName = "Value";
    FIELDINFO[3].fieldLocalName = "value";
    FIELDINFO[3].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
    FIELDINFO[3].minOccurs = 0;
    FIELDINFO[3].nillable = true; 
    FIELDINFO[3].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSTransportRequest";
    FIELDINFO[3].typeLocalName = "WSTransportRequest";
    FIELDINFO[3].typeUri = "urn:com.sap.di.cts.export.service.api.types";
    FIELDINFO[3].getterMethod = "getValue";
    FIELDINFO[3].setterMethod = "setValue";
    FIELDINFO[3].checkMethod = "hasValue";
  }
  
  public int _getModelType()
  {
    return 3;
  }
  
  private ErrorMessage _f_ErrorMessage;
  private boolean _f_hasErrorMessage;
  private MessageLine[] _f_Log;
  private boolean _f_hasLog;
  private int _f_ReturnCode;
  private WSTransportRequest _f_Value;
  private boolean _f_hasValue;
  
  public void setErrorMessage(ErrorMessage _ErrorMessage)
  {
    this._f_ErrorMessage = _ErrorMessage;
    // The flag is raised even when the argument is null, so hasErrorMessage can be true while
    // getErrorMessage returns null.
    this._f_hasErrorMessage = true;
  }
  
  public ErrorMessage getErrorMessage()
  {
    return this._f_ErrorMessage;
  }
  
  public boolean hasErrorMessage()
  {
    return this._f_hasErrorMessage;
  }
  
  public void clearErrorMessage()
  {
    // Only the flag is reset; the stored reference stays and getErrorMessage still returns it.
    this._f_hasErrorMessage = false;
  }
  
  public void setLog(MessageLine[] _Log)
  {
    this._f_Log = _Log;
    this._f_hasLog = true;
  }
  
  public MessageLine[] getLog()
  {
    return this._f_Log;
  }
  
  public boolean hasLog()
  {
    return this._f_hasLog;
  }
  
  public void clearLog()
  {
    this._f_hasLog = false;
  }
  
  public void setReturnCode(int _ReturnCode)
  {
    // No presence flag is kept, so the value reads as 0 until set.
    this._f_ReturnCode = _ReturnCode;
  }
  
  public int getReturnCode()
  {
    return this._f_ReturnCode;
  }
  
  public void setValue(WSTransportRequest _Value)
  {
    this._f_Value = _Value;
    this._f_hasValue = true;
  }
  
  public WSTransportRequest getValue()
  {
    return this._f_Value;
  }
  
  public boolean hasValue()
  {
    return this._f_hasValue;
  }
  
  public void clearValue()
  {
    this._f_hasValue = false;
  }
  
  static
  {
    // Runs once when the class loads, building the field descriptors before the attribute
    // descriptors.
    initFields();initAttribs(); }
  
  private static boolean init = false;
  
  // Merges the inherited field descriptors once, on first access
  public synchronized FieldInfo[] _getFields() {
    // The flag is static, so the merge happens once per class; with the parent supplying n
    // descriptors, FIELDINFO becomes an array of n plus 4 and stays that way.
    if (!init) {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  }
  
  public int _getNumberOfFields()
  {
    
    // This reads FIELDINFO as it currently stands, which _getFields replaces with the merged array
    // on its first call, so the sum depends on whether that call has happened.
    return FIELDINFO.length + super._getNumberOfFields();
  }
  
  public AttributeInfo[] _getAttributes()
  {
    // Returns the shared static array itself, which is empty for this type.
    return ATTRIBUTEINFO;
  }
  
  public int _getNumberOfAttributes()
  {
    return ATTRIBUTEINFO.length;
  }
}
