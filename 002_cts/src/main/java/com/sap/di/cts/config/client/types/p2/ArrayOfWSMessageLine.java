/*
 * Wraps an array of WSMessageLine values as one complex type for the jaxrpc encoding layer, with
 * the namespace and local name returned by the two _d_ methods. A static block fills FIELDINFO
 * with one descriptor for the repeating WSMessageLine element and makes ATTRIBUTEINFO empty. The
 * getter and setter read and write the backing array. On its first call, _getFields replaces the
 * shared static FIELDINFO with what _insertFieldInfo returns for the superclass fields and the
 * local entry.
 */
package com.sap.di.cts.config.client.types.p2;

public class ArrayOfWSMessageLine extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType
{
  public java.lang.String _d_originalUri()
  {
    return "urn:com.sap.di.cts.config.service.api.types";
  }
  public java.lang.String _d_originalLocalName()
  {
    return "ArrayOfWSMessageLine";
  }
  
  /**
   * Shared by all instances and built with length zero, so the loop in initAttribs never runs and
   * _getNumberOfAttributes returns 0.
   */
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
  	if(FIELDINFO != null) return;
	
     FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
	
     for(int j=0; j<FIELDINFO.length; j++)
     {
     	FIELDINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
     }
     FIELDINFO[0].fieldJavaName = "WSMessageLine";
     FIELDINFO[0].fieldLocalName = "WSMessageLine";
     FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
     // minOccurs 0 with maxOccurs Integer.MAX_VALUE lets the element appear from zero to unbounded
     // times, matching the array field below.
     FIELDINFO[0].maxOccurs = java.lang.Integer.MAX_VALUE;
     FIELDINFO[0].minOccurs = 0;
     FIELDINFO[0].nillable = true;
     FIELDINFO[0].typeJavaName = "com.sap.di.cts.config.client.types.p2.WSMessageLine";
     FIELDINFO[0].typeLocalName = "WSMessageLine";
     FIELDINFO[0].typeUri = "urn:com.sap.di.cts.config.service.api.types";
     // Accessor names are plain strings that the compiler does not check, so renaming
     // getWSMessageLine or setWSMessageLine below needs the same change here.
     FIELDINFO[0].getterMethod = "getWSMessageLine";
     FIELDINFO[0].setterMethod = "setWSMessageLine";
     FIELDINFO[0].checkMethod = "hasWSMessageLine";
  }
  public int _getModelType() {  return 3;  }
  /** Constructor */
  public ArrayOfWSMessageLine()
  {
  }
  
  /**
   * Starts as an empty array, not null, so getWSMessageLine returns a zero-length array until the
   * setter runs; setWSMessageLine(null) makes it return null.
   */
  private com.sap.di.cts.config.client.types.p2.WSMessageLine[] _f_WSMessageLine=new com.sap.di.cts.config.client.types.p2.WSMessageLine[0];
  /** Setter "WSMessageLine" */
  public void setWSMessageLine(com.sap.di.cts.config.client.types.p2.WSMessageLine[] _WSMessageLine)
  {
  	// Keeps the caller's array reference, so later writes to that array show through
  	// getWSMessageLine.
  	_f_WSMessageLine = _WSMessageLine;
  }
  /** Getter "WSMessageLine" */
  public com.sap.di.cts.config.client.types.p2.WSMessageLine[] getWSMessageLine()
  {
  	return _f_WSMessageLine;
  }
  
  
  static
  {
	initFields();
     initAttribs();
  }
  private static boolean init = false;
  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields()
  {
  	// The static init flag makes the replacement of FIELDINFO happen only on the first call; later
  	// calls return the stored array unchanged.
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
  	 return FIELDINFO.length + super._getNumberOfFields();
  }
  public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes()
  {
    return ATTRIBUTEINFO;
  }
  public int _getNumberOfAttributes()
  {
    return ATTRIBUTEINFO.length;
  }
}
