/*
 * Describes an XML type with two optional, nillable elements: dcs, an array of WSCMDCExt typed as
 * ArrayOfWSCMDCExt in the urn:com.sap.di.cts.export.service.api.types namespace, and serverHandle,
 * a schema string. Static descriptors are built once at class load. Each instance keeps a value
 * and a has-flag per element, raised by the setter and lowered by clear. On its first call,
 * _getFields replaces the static FIELDINFO with the result of _insertFieldInfo over the superclass
 * descriptors and this class's own.
 */
package com.sap.di.cts.export.client.types.p1;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class WSReleaseProposal extends GeneratedComplexType
{
    

    
    //Fields
    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;
    /**
     * Runs once when the class loads. The null guards inside make repeated calls do nothing.
     */
    static
{
        initFields();
        initAttribs();
    }

    /**
     * The attribute array has zero length, so there are no attributes and the loop never runs.
     */
    private static synchronized void initAttribs() { if (ATTRIBUTEINFO == null) {
        ATTRIBUTEINFO = new AttributeInfo[0]; 
        for (int j=0; j<ATTRIBUTEINFO.length; j++) {
            ATTRIBUTEINFO[j] = new AttributeInfo();
        }

    }
    }
    /**
     * Fills descriptors in order: dcs at index 0 and serverHandle at index 1. The array size must
     * grow with any added element, or FIELDINFO[i++] throws ArrayIndexOutOfBoundsException.
     */
    private static synchronized void initFields() { if (FIELDINFO == null) {
        int i=0;
        FieldInfo fieldInfo;//two fields in current class level
        FIELDINFO = new FieldInfo[2]; 
        for (int j=0; j<FIELDINFO.length; j++) {
            FIELDINFO[j] = new FieldInfo();
        }
                    
        fieldInfo = FIELDINFO[i++];
        fieldInfo.fieldJavaName = "Dcs";
        fieldInfo.fieldLocalName = "dcs";
        fieldInfo.fieldUri = "urn:com.sap.di.cts.export.service.api.types";
        fieldInfo.minOccurs = 0;
		fieldInfo.nillable=true;
        // Unlike the string element, the type here is a Java array name paired with an
        // ArrayOfWSCMDCExt type in the service's own namespace rather than the XML Schema one.
        fieldInfo.typeJavaName = "com.sap.di.cts.export.client.types.p1.WSCMDCExt[]";
        fieldInfo.typeLocalName = "ArrayOfWSCMDCExt";
        fieldInfo.typeUri = "urn:com.sap.di.cts.export.service.api.types";
        // These names must match the accessor methods below for the descriptor to point at them.
        fieldInfo.getterMethod = "getDcs";
        fieldInfo.setterMethod = "setDcs";
        fieldInfo.checkMethod = "hasDcs";
        
        fieldInfo = FIELDINFO[i++];
        fieldInfo.fieldJavaName = "ServerHandle";
        fieldInfo.fieldLocalName = "serverHandle";
        fieldInfo.fieldUri = "urn:com.sap.di.cts.export.service.api.types";
        fieldInfo.minOccurs = 0;
		fieldInfo.nillable=true;
        fieldInfo.typeJavaName = "java.lang.String";
        fieldInfo.typeLocalName = "string";
        fieldInfo.typeUri = "http://www.w3.org/2001/XMLSchema";
        fieldInfo.getterMethod = "getServerHandle";
        fieldInfo.setterMethod = "setServerHandle";
        fieldInfo.checkMethod = "hasServerHandle";
        
    }
    }

	public java.lang.String _d_originalUri() {
	    return "urn:com.sap.di.cts.export.service.api.types";
	}
	
	public java.lang.String _d_originalLocalName() {
	  return "WSReleaseProposal";
    }

	public int _getModelType() {
	  return 3;
	}
	

//methods for fields
    public void setDcs( com.sap.di.cts.export.client.types.p1.WSCMDCExt[] _Dcs)
	{  
      // Stores the caller's array reference, so later changes the caller makes to that array are
      // visible through getDcs. A null argument still raises the flag.
      this._f_Dcs = _Dcs;
	  _f_hasDcs=true; 
    }
	
	 public com.sap.di.cts.export.client.types.p1.WSCMDCExt[] getDcs()
    { 
      return _f_Dcs;
    }
	
	public boolean hasDcs()
	{ 
      return _f_hasDcs;
    }
	
	public void clearDcs()
	{
      // Only the flag is reset; getDcs still returns the last array set.
      _f_hasDcs=false;
    }

public void setServerHandle( java.lang.String _ServerHandle)
	{  
      this._f_ServerHandle = _ServerHandle;
	  // Null still counts as set: hasServerHandle becomes true.
	  _f_hasServerHandle=true; 
    }
	
	 public java.lang.String getServerHandle()
    { 
      return _f_ServerHandle;
    }
	
	public boolean hasServerHandle()
	{ 
      return _f_hasServerHandle;
    }
	
	public void clearServerHandle()
	{
      // The stored handle stays, so getServerHandle returns it even after this call.
      _f_hasServerHandle=false;
    }

//instance vars
	private com.sap.di.cts.export.client.types.p1.WSCMDCExt[] _f_Dcs;
	private boolean _f_hasDcs;
	private java.lang.String _f_ServerHandle;
	private boolean _f_hasServerHandle;

	/**
	 * Static, so the replacement in _getFields happens once for the class, whichever instance
	 * calls first.
	 */
	private static boolean init = false; //must be static, basic types info	
	/**
	 * The first call passes the superclass descriptors and FIELDINFO to _insertFieldInfo and
	 * stores the returned array. Later calls return that array.
	 */
	public synchronized FieldInfo[] _getFields() 
	{
    	if (!init) { 
    		FieldInfo[] sfi = super._getFields();
			FieldInfo[] cfi = FIELDINFO;
			FIELDINFO = (FieldInfo[])_insertFieldInfo(sfi, cfi);
			init = true;
		} 
		return FIELDINFO;
	}
    
    public int _getNumberOfFields() {
        // Reads FIELDINFO's length at call time and adds the superclass's field count.
        return FIELDINFO.length + super._getNumberOfFields();
    }
	public AttributeInfo[] _getAttributes(){ return ATTRIBUTEINFO;} 
	public int _getNumberOfAttributes(){ return ATTRIBUTEINFO.length;} 
}
