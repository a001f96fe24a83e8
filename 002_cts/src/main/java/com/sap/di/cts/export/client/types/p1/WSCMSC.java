/*
 * Describes an XML complex type with two elements, name and vendor, in the
 * urn:com.sap.di.cts.export.service.api.types namespace. A static block builds class-wide
 * FieldInfo descriptors once. Each instance keeps a value and a has-flag per element: the setter
 * raises the flag and clear lowers it. On the first call, _getFields replaces the shared FIELDINFO
 * with what _insertFieldInfo returns for the superclass descriptors plus this class's own.
 */
package com.sap.di.cts.export.client.types.p1;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class WSCMSC extends GeneratedComplexType
{
    

    
    //Fields
    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;
    /**
     * Runs once when the class loads. Both init methods skip their work when the array is already
     * non-null, so calling them again does nothing.
     */
    static
{
        initFields();
        initAttribs();
    }

    /**
     * The attribute array is empty, so the loop never runs and _getNumberOfAttributes returns 0.
     */
    private static synchronized void initAttribs() { if (ATTRIBUTEINFO == null) {
        ATTRIBUTEINFO = new AttributeInfo[0]; 
        for (int j=0; j<ATTRIBUTEINFO.length; j++) {
            ATTRIBUTEINFO[j] = new AttributeInfo();
        }

    }
    }
    /**
     * Fills one descriptor per element in the order written: index 0 is name and index 1 is
     * vendor. Adding an element means raising the array size below as well, or FIELDINFO[i++]
     * throws ArrayIndexOutOfBoundsException.
     */
    private static synchronized void initFields() { if (FIELDINFO == null) {
        int i=0;
        FieldInfo fieldInfo;//two fields in current class level
        FIELDINFO = new FieldInfo[2]; 
        for (int j=0; j<FIELDINFO.length; j++) {
            FIELDINFO[j] = new FieldInfo();
        }
                    
        fieldInfo = FIELDINFO[i++];
        fieldInfo.fieldJavaName = "Name";
        fieldInfo.fieldLocalName = "name";
        fieldInfo.fieldUri = "urn:com.sap.di.cts.export.service.api.types";
        // minOccurs 0 together with nillable true marks the element as optional and allows it to
        // be nil in the schema.
        fieldInfo.minOccurs = 0;
		fieldInfo.nillable=true;
        fieldInfo.typeJavaName = "java.lang.String";
        fieldInfo.typeLocalName = "string";
        fieldInfo.typeUri = "http://www.w3.org/2001/XMLSchema";
        // These strings must match this class's accessor names; renaming getName, setName or
        // hasName without updating them leaves the descriptor naming a method that does not exist.
        fieldInfo.getterMethod = "getName";
        fieldInfo.setterMethod = "setName";
        fieldInfo.checkMethod = "hasName";
        
        fieldInfo = FIELDINFO[i++];
        fieldInfo.fieldJavaName = "Vendor";
        fieldInfo.fieldLocalName = "vendor";
        fieldInfo.fieldUri = "urn:com.sap.di.cts.export.service.api.types";
        fieldInfo.minOccurs = 0;
		fieldInfo.nillable=true;
        fieldInfo.typeJavaName = "java.lang.String";
        fieldInfo.typeLocalName = "string";
        fieldInfo.typeUri = "http://www.w3.org/2001/XMLSchema";
        fieldInfo.getterMethod = "getVendor";
        fieldInfo.setterMethod = "setVendor";
        fieldInfo.checkMethod = "hasVendor";
        
    }
    }

	public java.lang.String _d_originalUri() {
	    return "urn:com.sap.di.cts.export.service.api.types";
	}
	
	public java.lang.String _d_originalLocalName() {
	  return "WSCMSC";
    }

	public int _getModelType() {
	  return 3;
	}
	

//methods for fields
    public void setName( java.lang.String _Name)
	{  
      // A null argument still raises the flag, so hasName reports true for an explicitly nil
      // value.
      this._f_Name = _Name;
	  _f_hasName=true; 
    }
	
	 public java.lang.String getName()
    { 
      return _f_Name;
    }
	
	public boolean hasName()
	{ 
      return _f_hasName;
    }
	
	/**
	 * Only the flag is reset. The stored string stays, so getName still returns it after a clear.
	 */
	public void clearName()
	{
      _f_hasName=false;
    }

public void setVendor( java.lang.String _Vendor)
	{  
      this._f_Vendor = _Vendor;
	  _f_hasVendor=true; 
    }
	
	 public java.lang.String getVendor()
    { 
      return _f_Vendor;
    }
	
	public boolean hasVendor()
	{ 
      return _f_hasVendor;
    }
	
	public void clearVendor()
	{
      // As with clearName, hasVendor becomes false but getVendor keeps returning the last value
      // set.
      _f_hasVendor=false;
    }

//instance vars
	private java.lang.String _f_Name;
	private boolean _f_hasName;
	private java.lang.String _f_Vendor;
	private boolean _f_hasVendor;

	/**
	 * Static, so it is shared by all instances: the first _getFields call on any instance does the
	 * one-time replacement of FIELDINFO.
	 */
	private static boolean init = false; //must be static, basic types info	
	/**
	 * The first call passes the superclass descriptors and this class's own to _insertFieldInfo
	 * and stores the returned array in FIELDINFO. Later calls return that stored array unchanged.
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
        // Adds FIELDINFO's length, read as it stands at call time, to the superclass count.
        return FIELDINFO.length + super._getNumberOfFields();
    }
	public AttributeInfo[] _getAttributes(){ return ATTRIBUTEINFO;} 
	public int _getNumberOfAttributes(){ return ATTRIBUTEINFO.length;} 
}
