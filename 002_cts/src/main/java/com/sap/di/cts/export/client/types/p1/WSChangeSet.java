/*
 * Describes an XML type that extends ChangeSet with one optional, nillable string element,
 * changeSetID. The static block builds its descriptor once. Each instance pairs the value with a
 * has-flag that the setter raises and clear lowers. On the first call, _getFields swaps the static
 * FIELDINFO for what _insertFieldInfo returns for the superclass descriptors plus this class's
 * own.
 */
package com.sap.di.cts.export.client.types.p1;

import com.sap.di.cts.export.client.types.p2.ChangeSet;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class WSChangeSet extends ChangeSet
{
    

    
    //Fields
    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;
    /**
     * Runs at class load. The null guards inside both init methods make repeated calls do nothing.
     */
    static
{
        initFields();
        initAttribs();
    }

    /**
     * The array has length 0, so no AttributeInfo objects are created and the attribute count is
     * 0.
     */
    private static synchronized void initAttribs() { if (ATTRIBUTEINFO == null) {
        ATTRIBUTEINFO = new AttributeInfo[0]; 
        for (int j=0; j<ATTRIBUTEINFO.length; j++) {
            ATTRIBUTEINFO[j] = new AttributeInfo();
        }

    }
    }
    /**
     * One descriptor at index 0. A second element would need the array size raised, or
     * FIELDINFO[i++] goes out of bounds.
     */
    private static synchronized void initFields() { if (FIELDINFO == null) {
        int i=0;
        FieldInfo fieldInfo;//one field in current class level
        FIELDINFO = new FieldInfo[1]; 
        for (int j=0; j<FIELDINFO.length; j++) {
            FIELDINFO[j] = new FieldInfo();
        }
                    
        fieldInfo = FIELDINFO[i++];
        fieldInfo.fieldJavaName = "ChangeSetID";
        fieldInfo.fieldLocalName = "changeSetID";
        fieldInfo.fieldUri = "urn:com.sap.di.cts.export.service.api.types";
        fieldInfo.minOccurs = 0;
		fieldInfo.nillable=true;
        fieldInfo.typeJavaName = "java.lang.String";
        fieldInfo.typeLocalName = "string";
        fieldInfo.typeUri = "http://www.w3.org/2001/XMLSchema";
        // The getter, setter and check names must match the methods below.
        fieldInfo.getterMethod = "getChangeSetID";
        fieldInfo.setterMethod = "setChangeSetID";
        fieldInfo.checkMethod = "hasChangeSetID";
        
    }
    }
@Override
	public java.lang.String _d_originalUri() {
	    return "urn:com.sap.di.cts.export.service.api.types";
	}
	
	@Override
	public java.lang.String _d_originalLocalName() {
	  return "WSChangeSet";
    }
	@Override
	public int _getModelType() {
	  return 3;
	}
	

//methods for fields
    public void setChangeSetID( java.lang.String _ChangeSetID)
	{  
      this._f_ChangeSetID = _ChangeSetID;
	  // The flag is raised even when the argument is null, which records an explicit nil value.
	  _f_hasChangeSetID=true; 
    }
	
	 public java.lang.String getChangeSetID()
    { 
      return _f_ChangeSetID;
    }
	
	public boolean hasChangeSetID()
	{ 
      return _f_hasChangeSetID;
    }
	
	public void clearChangeSetID()
	{
      // The stored ID is left as is, so getChangeSetID still returns it after the flag is cleared.
      _f_hasChangeSetID=false;
    }

//instance vars
	private java.lang.String _f_ChangeSetID;
	private boolean _f_hasChangeSetID;

	/**
	 * Shared across instances, so the replacement in _getFields happens once per class, not once
	 * per object.
	 */
	private static boolean init = false; //must be static, basic types info	
	/**
	 * The first call stores _insertFieldInfo's result over the superclass and own descriptors into
	 * FIELDINFO. Every later call returns that same array.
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
        // Reads FIELDINFO at call time and adds the superclass's field count.
        return FIELDINFO.length + super._getNumberOfFields();
    }
	public AttributeInfo[] _getAttributes(){ return ATTRIBUTEINFO;} 
	public int _getNumberOfAttributes(){ return ATTRIBUTEINFO.length;} 
}
