/*
 * Describes an XML type extending Component with two optional, nillable string elements, name and
 * vendor, in the urn:com.sap.di.cts.export.service.api.types namespace. Static descriptors are
 * built once at class load. Each instance stores a value and a has-flag per element. On its first
 * call, _getFields replaces the static FIELDINFO with the result of _insertFieldInfo over the
 * superclass descriptors and this class's own.
 */
package com.sap.di.cts.export.client.types.p1;

import com.sap.di.cts.export.client.types.p5.Component;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class WSComponent extends Component
{
    

    
    //Fields
    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;
    /**
     * Runs once at class load. Each init method checks for null first, so a repeat call changes
     * nothing.
     */
    static
{
        initFields();
        initAttribs();
    }

    /**
     * The attribute array has zero length, so the loop body never executes.
     */
    private static synchronized void initAttribs() { if (ATTRIBUTEINFO == null) {
        ATTRIBUTEINFO = new AttributeInfo[0]; 
        for (int j=0; j<ATTRIBUTEINFO.length; j++) {
            ATTRIBUTEINFO[j] = new AttributeInfo();
        }

    }
    }
    /**
     * Descriptors are filled in the order written: name at index 0, vendor at index 1. The array
     * size must grow with any added element, or FIELDINFO[i++] throws
     * ArrayIndexOutOfBoundsException.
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
        // minOccurs 0 with nillable true lets the element be absent or nil.
        fieldInfo.minOccurs = 0;
		fieldInfo.nillable=true;
        fieldInfo.typeJavaName = "java.lang.String";
        fieldInfo.typeLocalName = "string";
        fieldInfo.typeUri = "http://www.w3.org/2001/XMLSchema";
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
        // These names must stay in step with the accessor methods below.
        fieldInfo.getterMethod = "getVendor";
        fieldInfo.setterMethod = "setVendor";
        fieldInfo.checkMethod = "hasVendor";
        
    }
    }
@Override
	public java.lang.String _d_originalUri() {
	    return "urn:com.sap.di.cts.export.service.api.types";
	}
	
	@Override
	public java.lang.String _d_originalLocalName() {
	  return "WSComponent";
    }
	@Override
	public int _getModelType() {
	  return 3;
	}
	

//methods for fields
    public void setName( java.lang.String _Name)
	{  
      this._f_Name = _Name;
	  // Null still counts as set: hasName turns true even when the value stored is null.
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
	
	public void clearName()
	{
      // Lowers the flag only; the old name remains and getName still returns it.
      _f_hasName=false;
    }

public void setVendor( java.lang.String _Vendor)
	{  
      this._f_Vendor = _Vendor;
	  // As with setName, a null vendor still raises the flag.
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
      // getVendor keeps returning the last value after this call, while hasVendor reports false.
      _f_hasVendor=false;
    }

//instance vars
	private java.lang.String _f_Name;
	private boolean _f_hasName;
	private java.lang.String _f_Vendor;
	private boolean _f_hasVendor;

	/**
	 * Static, so one flag covers all instances and the replacement below runs once per class.
	 */
	private static boolean init = false; //must be static, basic types info	
	/**
	 * The first call hands the superclass descriptors and this class's own to _insertFieldInfo and
	 * keeps the returned array in FIELDINFO. Later calls return it directly.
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
        // Uses FIELDINFO's length as it stands when called, plus the superclass's count.
        return FIELDINFO.length + super._getNumberOfFields();
    }
	public AttributeInfo[] _getAttributes(){ return ATTRIBUTEINFO;} 
	public int _getNumberOfAttributes(){ return ATTRIBUTEINFO.length;} 
}
