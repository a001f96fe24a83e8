/*
 * Extends ErrorMessage with an error text, message arguments, a numeric message ID and stack-trace
 * lines, described for the jaxrpc encoding layer. The three object-valued properties each keep a
 * has-flag that the setter raises and the clearer lowers. MessageID is a plain int with no flag. A
 * static block fills FIELDINFO with four descriptors and makes ATTRIBUTEINFO empty. _getFields, on
 * its first call, replaces FIELDINFO with what _insertFieldInfo returns for the ErrorMessage
 * fields and these four.
 */
package com.sap.di.cts.config.client.types.p2;

public class WSErrorMessage extends com.sap.di.cts.config.client.types.p1.ErrorMessage
{
  public java.lang.String _d_originalUri()
  {
    return "urn:com.sap.di.cts.config.service.api.types";
  }
  public java.lang.String _d_originalLocalName()
  {
    return "WSErrorMessage";
  }
  
  private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
  private synchronized static void initAttribs()
  {
  	if(ATTRIBUTEINFO != null) return;
	
     ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[0];
	
     for(int j=0; j<ATTRIBUTEINFO.length; j++)
     {
     	ATTRIBUTEINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
     }
  }
  private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;
  
  private synchronized static void initFields()
  {
  	// The early return keeps the array built by the static block from being rebuilt if this method
  	// is called again.
  	if(FIELDINFO != null) return;
	
     // Four entries in the order ErrorMessage, MessageArgs, MessageID, StackTrace; the fixed
     // indexes below depend on this order.
     FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[4];
	
     for(int j=0; j<FIELDINFO.length; j++)
     {
     	FIELDINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
     }
     FIELDINFO[0].fieldJavaName = "ErrorMessage";
     FIELDINFO[0].fieldLocalName = "errorMessage";
     FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
     FIELDINFO[0].minOccurs = 0;
     FIELDINFO[0].nillable = true;
     FIELDINFO[0].typeJavaName = "java.lang.String";
     FIELDINFO[0].typeLocalName = "string";
     FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
     FIELDINFO[0].getterMethod = "getErrorMessage";
     FIELDINFO[0].setterMethod = "setErrorMessage";
     FIELDINFO[0].checkMethod = "hasErrorMessage";
     FIELDINFO[1].fieldJavaName = "MessageArgs";
     FIELDINFO[1].fieldLocalName = "messageArgs";
     FIELDINFO[1].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
     FIELDINFO[1].minOccurs = 0;
     FIELDINFO[1].nillable = true;
     // MessageArgs and StackTrace map String arrays to ArrayOfString in the urn:java/lang
     // namespace rather than to an XML Schema type.
     FIELDINFO[1].typeJavaName = "java.lang.String[]";
     FIELDINFO[1].typeLocalName = "ArrayOfString";
     FIELDINFO[1].typeUri = "urn:java/lang";
     FIELDINFO[1].getterMethod = "getMessageArgs";
     FIELDINFO[1].setterMethod = "setMessageArgs";
     FIELDINFO[1].checkMethod = "hasMessageArgs";
     FIELDINFO[2].fieldJavaName = "MessageID";
     FIELDINFO[2].fieldLocalName = "messageID";
     FIELDINFO[2].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
     // Unlike the other three entries, MessageID sets neither minOccurs nor nillable, so it keeps
     // FieldInfo's defaults; an int value cannot be null in Java anyway.
     FIELDINFO[2].typeJavaName = "int";
     FIELDINFO[2].typeLocalName = "int";
     FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
     FIELDINFO[2].getterMethod = "getMessageID";
     FIELDINFO[2].setterMethod = "setMessageID";
     // The accessor names in these entries are strings the compiler does not check, so renaming a
     // getter or setter below means editing the matching entry by hand.
     FIELDINFO[2].checkMethod = "hasMessageID";
     FIELDINFO[3].fieldJavaName = "StackTrace";
     FIELDINFO[3].fieldLocalName = "stackTrace";
     FIELDINFO[3].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
     FIELDINFO[3].minOccurs = 0;
     FIELDINFO[3].nillable = true;
     FIELDINFO[3].typeJavaName = "java.lang.String[]";
     FIELDINFO[3].typeLocalName = "ArrayOfString";
     FIELDINFO[3].typeUri = "urn:java/lang";
     FIELDINFO[3].getterMethod = "getStackTrace";
     FIELDINFO[3].setterMethod = "setStackTrace";
     FIELDINFO[3].checkMethod = "hasStackTrace";
  }
  public int _getModelType() {  return 3;  }
  /** Constructor */
  public WSErrorMessage()
  {
  }
  
  private java.lang.String _f_ErrorMessage;
  /**
   * False until setErrorMessage runs, even with a null argument. clearErrorMessage lowers it but
   * leaves the text in place, so getErrorMessage still returns it afterwards.
   */
  private boolean _f_hasErrorMessage = false;
  /** Setter "ErrorMessage" */
  public void setErrorMessage(java.lang.String _ErrorMessage)
  {
  	_f_ErrorMessage = _ErrorMessage;
  	_f_hasErrorMessage = true;
  }
  /** Getter "ErrorMessage" */
  public java.lang.String getErrorMessage()
  {
  	return _f_ErrorMessage;
  }
  /** Checker "ErrorMessage" */
  public boolean hasErrorMessage()
  {
  	return _f_hasErrorMessage;
  }
  /** Clearer "ErrorMessage" */
  public void clearErrorMessage() {  	_f_hasErrorMessage = false;  }
  private java.lang.String[] _f_MessageArgs;
  /**
   * The setter stores the caller's array reference, so later edits to that array show through
   * getMessageArgs. Clearing drops only this flag.
   */
  private boolean _f_hasMessageArgs = false;
  /** Setter "MessageArgs" */
  public void setMessageArgs(java.lang.String[] _MessageArgs)
  {
  	_f_MessageArgs = _MessageArgs;
  	_f_hasMessageArgs = true;
  }
  /** Getter "MessageArgs" */
  public java.lang.String[] getMessageArgs()
  {
  	return _f_MessageArgs;
  }
  /** Checker "MessageArgs" */
  public boolean hasMessageArgs()
  {
  	return _f_hasMessageArgs;
  }
  /** Clearer "MessageArgs" */
  public void clearMessageArgs() {  	_f_hasMessageArgs = false;  }
  /**
   * Primitive with no has-flag: it reads 0 until setMessageID runs, and an explicit 0 looks the
   * same as a value that was never set.
   */
  private int _f_MessageID;
  /** Setter "MessageID" */
  public void setMessageID(int _MessageID)
  {
  	_f_MessageID = _MessageID;
  }
  /** Getter "MessageID" */
  public int getMessageID()
  {
  	return _f_MessageID;
  }
  private java.lang.String[] _f_StackTrace;
  /**
   * Same rule as the other flags. For example, after setStackTrace(lines) and then
   * clearStackTrace, hasStackTrace is false but getStackTrace still returns lines.
   */
  private boolean _f_hasStackTrace = false;
  /** Setter "StackTrace" */
  public void setStackTrace(java.lang.String[] _StackTrace)
  {
  	_f_StackTrace = _StackTrace;
  	_f_hasStackTrace = true;
  }
  /** Getter "StackTrace" */
  public java.lang.String[] getStackTrace()
  {
  	return _f_StackTrace;
  }
  /** Checker "StackTrace" */
  public boolean hasStackTrace()
  {
  	return _f_hasStackTrace;
  }
  /** Clearer "StackTrace" */
  public void clearStackTrace() {  	_f_hasStackTrace = false;  }
  
  
  static
  {
	initFields();
     initAttribs();
  }
  private static boolean init = false;
  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields()
  {
  	// The static init flag limits the FIELDINFO replacement to the first call; later calls return
  	// the stored array.
  	if(!init)
     {
     	com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
     	FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
        init = true;
     }
     return FIELDINFO;
  }
  public int _getNumberOfFields()
  {
  	 // Before the first _getFields call FIELDINFO holds only the four local entries, so this
  	 // returns 4 plus the count ErrorMessage reports.
  	 return FIELDINFO.length + super._getNumberOfFields();
  }
  public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes()
  {
    // Returns the shared zero-length array, so callers see no attributes for this type.
    return ATTRIBUTEINFO;
  }
  public int _getNumberOfAttributes()
  {
    return ATTRIBUTEINFO.length;
  }
}
