/*
 * Describes an XML type with no elements and no attributes of its own. Both static arrays are
 * built empty at class load. On the first call, _getFields replaces FIELDINFO with what
 * _insertFieldInfo returns for the superclass descriptors and the empty local array.
 */
package com.sap.di.cts.export.client.types.p1;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class WSExportOptions extends GeneratedComplexType
{
    

    
    //Fields
    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;
    /**
     * Runs once at class load. The null checks inside make any repeat call do nothing.
     */
    static
{
        initFields();
        initAttribs();
    }

    /**
     * The array has length 0, so the loop never runs.
     */
    private static synchronized void initAttribs() { if (ATTRIBUTEINFO == null) {
        ATTRIBUTEINFO = new AttributeInfo[0]; 
        for (int j=0; j<ATTRIBUTEINFO.length; j++) {
            ATTRIBUTEINFO[j] = new AttributeInfo();
        }

    }
    }
    /**
     * With length 0 the loop is skipped. Adding an element here means sizing the array and filling
     * a descriptor for it.
     */
    private static synchronized void initFields() { if (FIELDINFO == null) {
        FIELDINFO = new FieldInfo[0]; 
        for (int j=0; j<FIELDINFO.length; j++) {
            FIELDINFO[j] = new FieldInfo();
        }
                    
    }
    }

	public java.lang.String _d_originalUri() {
	    return "urn:com.sap.di.cts.export.service.api.types";
	}
	
	public java.lang.String _d_originalLocalName() {
	  return "WSExportOptions";
    }

	public int _getModelType() {
	  return 3;
	}
	

	/**
	 * Static, so the first _getFields call on any instance does the one-time replacement.
	 */
	private static boolean init = false; //must be static, basic types info	
	/**
	 * The first call stores _insertFieldInfo's result in FIELDINFO; later calls return that stored
	 * array.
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
        // Adds the current FIELDINFO length to the superclass's count.
        return FIELDINFO.length + super._getNumberOfFields();
    }
	public AttributeInfo[] _getAttributes(){ return ATTRIBUTEINFO;} 
	public int _getNumberOfAttributes(){ return ATTRIBUTEINFO.length;} 
}
