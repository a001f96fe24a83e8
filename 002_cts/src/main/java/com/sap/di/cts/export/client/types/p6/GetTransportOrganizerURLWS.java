/*
 * Carries three values, a system ID, a UI type string and a transport request, as a complex type
 * in the "urn:DIExportServiceVi" namespace, with static metadata that maps each value to an XML
 * element. The static block builds the field table once, at class load. The first _getFields call
 * then combines that table with the superclass's fields and keeps the result for later calls.
 * Values are set through the setters and read back through the getters.
 */
package com.sap.di.cts.export.client.types.p6;

import com.sap.di.cts.export.client.types.p1.WSTransportRequest;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class GetTransportOrganizerURLWS extends GeneratedComplexType
{
      /**
       * All three value fields start null and stay null until their setter runs; the metadata
       * marks each one as nillable.
       */
      private String _f_SystemID;
      private String _f_UiTypeString;
      private WSTransportRequest _f_TransportRequest;

    public String _d_originalUri()
    {
        return "urn:DIExportServiceVi";
    }
    public String _d_originalLocalName()
    {
        return "";
    }

    private static AttributeInfo[] ATTRIBUTEINFO;

    private static synchronized void initAttribs()
    {
        if (ATTRIBUTEINFO != null) return;
        // The table is empty, so the loop below never runs and _getNumberOfAttributes returns 0.
        ATTRIBUTEINFO = new AttributeInfo[0];
        for(int j=0; j<ATTRIBUTEINFO.length; j++)
        {
            ATTRIBUTEINFO[j] = new AttributeInfo();
            }
    }

    private static FieldInfo[] FIELDINFO;

    private static synchronized void initFields()
    {
        // Because of the null check, calling this again after class load does nothing, so the
        // table is built only once.
        if (FIELDINFO != null) return;
        FIELDINFO = new FieldInfo[3];
        for(int j=0; j<FIELDINFO.length; j++)
        {
            FIELDINFO[j] = new FieldInfo();
            }
        // Entries follow the order of the private fields. The getter and setter strings are the
        // names of the accessors below, so renaming an accessor means changing its string too.
        FIELDINFO[0].fieldJavaName = "SystemID";
        FIELDINFO[0].fieldLocalName = "systemID";
        FIELDINFO[0].fieldUri = "urn:DIExportServiceVi";
        FIELDINFO[0].nillable = true;
        FIELDINFO[0].typeJavaName = "java.lang.String";
        FIELDINFO[0].typeLocalName = "string";
        FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[0].getterMethod = "getSystemID";
        FIELDINFO[0].setterMethod = "setSystemID";
        FIELDINFO[0].checkMethod = "hasSystemID";
        FIELDINFO[1].fieldJavaName = "UiTypeString";
        FIELDINFO[1].fieldLocalName = "uiTypeString";
        FIELDINFO[1].fieldUri = "urn:DIExportServiceVi";
        FIELDINFO[1].nillable = true;
        FIELDINFO[1].typeJavaName = "java.lang.String";
        FIELDINFO[1].typeLocalName = "string";
        FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[1].getterMethod = "getUiTypeString";
        FIELDINFO[1].setterMethod = "setUiTypeString";
        FIELDINFO[1].checkMethod = "hasUiTypeString";
        FIELDINFO[2].fieldJavaName = "TransportRequest";
        FIELDINFO[2].fieldLocalName = "transportRequest";
        FIELDINFO[2].fieldUri = "urn:DIExportServiceVi";
        FIELDINFO[2].nillable = true;
        FIELDINFO[2].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSTransportRequest";
        FIELDINFO[2].typeLocalName = "WSTransportRequest";
        // The two strings use XML Schema's string type, while the transport request uses the
        // export service API types namespace.
        FIELDINFO[2].typeUri = "urn:com.sap.di.cts.export.service.api.types";
        FIELDINFO[2].getterMethod = "getTransportRequest";
        FIELDINFO[2].setterMethod = "setTransportRequest";
        FIELDINFO[2].checkMethod = "hasTransportRequest";
    }

    public int _getModelType()
    {
        return 3;
    }

    public void setSystemID(String _SystemID)
    {
        this._f_SystemID = _SystemID;
    }

    public String getSystemID()
    {
        return _f_SystemID;
    }

    public void setUiTypeString(String _UiTypeString)
    {
        this._f_UiTypeString = _UiTypeString;
    }

    public String getUiTypeString()
    {
        return _f_UiTypeString;
    }

    public void setTransportRequest(WSTransportRequest _TransportRequest)
    {
        this._f_TransportRequest = _TransportRequest;
    }

    public WSTransportRequest getTransportRequest()
    {
        return _f_TransportRequest;
    }

    static
    {
        // Fields are built before attributes, though neither table depends on the other.
        initFields();
        initAttribs();
    }
    /**
     * This initializer runs after the static block above; that causes no harm only because the
     * block never reads or writes init.
     */
    private static boolean init = false;

    /**
     * The first call from any instance fetches the superclass's table and passes it, with this
     * class's table, to _insertFieldInfo. The result replaces the static FIELDINFO. Because init
     * is static, later calls return the stored array.
     */
    public synchronized FieldInfo[] _getFields()
    {
        if (!init)
        {
            FieldInfo[] parent = super._getFields();
            FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields()
    {
    // Uses the length of FIELDINFO at the time of the call; before any _getFields call that is 3
    // plus the superclass's count.
    return FIELDINFO.length+super._getNumberOfFields();}
    public AttributeInfo[] _getAttributes()
    {
    return ATTRIBUTEINFO;}
    public int _getNumberOfAttributes()
    {
    return ATTRIBUTEINFO.length;}
}
