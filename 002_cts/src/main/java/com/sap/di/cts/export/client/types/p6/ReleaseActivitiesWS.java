/*
 * Carries the eight values of a release request as a complex type in the "urn:DIExportServiceVi"
 * namespace. The values are a system ID, export options, a transport request, a description, an
 * export user name, arrays of activities and DCs, and a server handle. Static metadata maps each
 * value to an XML element. The field table is built at class load; the first _getFields call
 * combines it with the superclass's fields and keeps the result for every later call. Callers fill
 * the values through the setters, and the getters return them unchanged.
 */
package com.sap.di.cts.export.client.types.p6;

import com.sap.di.cts.export.client.types.p1.WSCMActivity;
import com.sap.di.cts.export.client.types.p1.WSCMDC;
import com.sap.di.cts.export.client.types.p1.WSExportOptions;
import com.sap.di.cts.export.client.types.p1.WSTransportRequest;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ReleaseActivitiesWS extends GeneratedComplexType
{
      private String _f_SystemID;
      private WSExportOptions _f_ExportOptions;
      private WSTransportRequest _f_TransportRequest;
      private String _f_Description;
      private String _f_ExportUserName;
      /**
       * The two array fields hold whatever array reference the setter receives, whether null,
       * empty or filled; no copy is made.
       */
      private WSCMActivity[] _f_Activities;
      private WSCMDC[] _f_Dcs;
      /**
       * Like the other seven fields, this one starts null and is marked nillable in the metadata.
       */
      private String _f_ServerHandle;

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
        // No attributes are declared, so the loop never runs and _getNumberOfAttributes returns 0.
        ATTRIBUTEINFO = new AttributeInfo[0];
        for(int j=0; j<ATTRIBUTEINFO.length; j++)
        {
            ATTRIBUTEINFO[j] = new AttributeInfo();
            }
    }

    private static FieldInfo[] FIELDINFO;

    private static synchronized void initFields()
    {
        // The null check makes any later call a no-op, so the table built during class load is
        // never rebuilt.
        if (FIELDINFO != null) return;
        // Eight entries, indexed 0 to 7 in the same order as the private fields above. Adding a
        // field means enlarging this array and adding a matching block of assignments.
        FIELDINFO = new FieldInfo[8];
        for(int j=0; j<FIELDINFO.length; j++)
        {
            FIELDINFO[j] = new FieldInfo();
            }
        // The Java name is capitalized, and the XML local name is the same word with a lower-case
        // first letter.
        FIELDINFO[0].fieldJavaName = "SystemID";
        FIELDINFO[0].fieldLocalName = "systemID";
        FIELDINFO[0].fieldUri = "urn:DIExportServiceVi";
        FIELDINFO[0].nillable = true;
        FIELDINFO[0].typeJavaName = "java.lang.String";
        FIELDINFO[0].typeLocalName = "string";
        FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        // These method-name strings must match the accessors below word for word; renaming an
        // accessor without changing its string breaks the link.
        FIELDINFO[0].getterMethod = "getSystemID";
        FIELDINFO[0].setterMethod = "setSystemID";
        FIELDINFO[0].checkMethod = "hasSystemID";
        FIELDINFO[1].fieldJavaName = "ExportOptions";
        FIELDINFO[1].fieldLocalName = "exportOptions";
        FIELDINFO[1].fieldUri = "urn:DIExportServiceVi";
        FIELDINFO[1].nillable = true;
        // Complex member types come from the export service API types namespace, while plain
        // strings use XML Schema's string type.
        FIELDINFO[1].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSExportOptions";
        FIELDINFO[1].typeLocalName = "WSExportOptions";
        FIELDINFO[1].typeUri = "urn:com.sap.di.cts.export.service.api.types";
        FIELDINFO[1].getterMethod = "getExportOptions";
        FIELDINFO[1].setterMethod = "setExportOptions";
        FIELDINFO[1].checkMethod = "hasExportOptions";
        FIELDINFO[2].fieldJavaName = "TransportRequest";
        FIELDINFO[2].fieldLocalName = "transportRequest";
        FIELDINFO[2].fieldUri = "urn:DIExportServiceVi";
        FIELDINFO[2].nillable = true;
        FIELDINFO[2].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSTransportRequest";
        FIELDINFO[2].typeLocalName = "WSTransportRequest";
        FIELDINFO[2].typeUri = "urn:com.sap.di.cts.export.service.api.types";
        FIELDINFO[2].getterMethod = "getTransportRequest";
        FIELDINFO[2].setterMethod = "setTransportRequest";
        FIELDINFO[2].checkMethod = "hasTransportRequest";
        FIELDINFO[3].fieldJavaName = "Description";
        FIELDINFO[3].fieldLocalName = "description";
        FIELDINFO[3].fieldUri = "urn:DIExportServiceVi";
        FIELDINFO[3].nillable = true;
        FIELDINFO[3].typeJavaName = "java.lang.String";
        FIELDINFO[3].typeLocalName = "string";
        FIELDINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[3].getterMethod = "getDescription";
        FIELDINFO[3].setterMethod = "setDescription";
        FIELDINFO[3].checkMethod = "hasDescription";
        FIELDINFO[4].fieldJavaName = "ExportUserName";
        FIELDINFO[4].fieldLocalName = "exportUserName";
        FIELDINFO[4].fieldUri = "urn:DIExportServiceVi";
        FIELDINFO[4].nillable = true;
        FIELDINFO[4].typeJavaName = "java.lang.String";
        FIELDINFO[4].typeLocalName = "string";
        FIELDINFO[4].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[4].getterMethod = "getExportUserName";
        FIELDINFO[4].setterMethod = "setExportUserName";
        FIELDINFO[4].checkMethod = "hasExportUserName";
        FIELDINFO[5].fieldJavaName = "Activities";
        FIELDINFO[5].fieldLocalName = "activities";
        FIELDINFO[5].fieldUri = "urn:DIExportServiceVi";
        FIELDINFO[5].nillable = true;
        // Array members carry a Java type name ending in [], and their XML type is the ArrayOf
        // form of the element type.
        FIELDINFO[5].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSCMActivity[]";
        FIELDINFO[5].typeLocalName = "ArrayOfWSCMActivity";
        FIELDINFO[5].typeUri = "urn:com.sap.di.cts.export.service.api.types";
        FIELDINFO[5].getterMethod = "getActivities";
        FIELDINFO[5].setterMethod = "setActivities";
        FIELDINFO[5].checkMethod = "hasActivities";
        FIELDINFO[6].fieldJavaName = "Dcs";
        FIELDINFO[6].fieldLocalName = "dcs";
        FIELDINFO[6].fieldUri = "urn:DIExportServiceVi";
        FIELDINFO[6].nillable = true;
        FIELDINFO[6].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSCMDC[]";
        // Follows the same ArrayOf pattern as the activities entry, with WSCMDC as the element
        // type.
        FIELDINFO[6].typeLocalName = "ArrayOfWSCMDC";
        FIELDINFO[6].typeUri = "urn:com.sap.di.cts.export.service.api.types";
        FIELDINFO[6].getterMethod = "getDcs";
        FIELDINFO[6].setterMethod = "setDcs";
        FIELDINFO[6].checkMethod = "hasDcs";
        FIELDINFO[7].fieldJavaName = "ServerHandle";
        FIELDINFO[7].fieldLocalName = "serverHandle";
        FIELDINFO[7].fieldUri = "urn:DIExportServiceVi";
        FIELDINFO[7].nillable = true;
        FIELDINFO[7].typeJavaName = "java.lang.String";
        FIELDINFO[7].typeLocalName = "string";
        FIELDINFO[7].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[7].getterMethod = "getServerHandle";
        FIELDINFO[7].setterMethod = "setServerHandle";
        FIELDINFO[7].checkMethod = "hasServerHandle";
    }

    /**
     * Returns the constant 3, the same value the neighbouring request and response types return.
     */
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

    public void setExportOptions(WSExportOptions _ExportOptions)
    {
        this._f_ExportOptions = _ExportOptions;
    }

    public WSExportOptions getExportOptions()
    {
        return _f_ExportOptions;
    }

    public void setTransportRequest(WSTransportRequest _TransportRequest)
    {
        this._f_TransportRequest = _TransportRequest;
    }

    public WSTransportRequest getTransportRequest()
    {
        return _f_TransportRequest;
    }

    public void setDescription(String _Description)
    {
        this._f_Description = _Description;
    }

    public String getDescription()
    {
        return _f_Description;
    }

    public void setExportUserName(String _ExportUserName)
    {
        this._f_ExportUserName = _ExportUserName;
    }

    public String getExportUserName()
    {
        return _f_ExportUserName;
    }

    /**
     * Stores the caller's array itself, so later changes to its elements by the caller are visible
     * through this object.
     */
    public void setActivities(WSCMActivity[] _Activities)
    {
        this._f_Activities = _Activities;
    }

    /**
     * Returns the stored reference, not a copy; changing its elements changes this object's
     * contents.
     */
    public WSCMActivity[] getActivities()
    {
        return _f_Activities;
    }

    public void setDcs(WSCMDC[] _Dcs)
    {
        // Shares the array with the caller in the same way as setActivities.
        this._f_Dcs = _Dcs;
    }

    public WSCMDC[] getDcs()
    {
        return _f_Dcs;
    }

    public void setServerHandle(String _ServerHandle)
    {
        this._f_ServerHandle = _ServerHandle;
    }

    public String getServerHandle()
    {
        return _f_ServerHandle;
    }

    /**
     * Runs at class load, before any instance exists, so FIELDINFO and ATTRIBUTEINFO are filled
     * before the first _getFields call.
     */
    static
    {
        initFields();
        initAttribs();
    }
    /**
     * Declared after the static block, so this assignment runs later; it does no harm because the
     * block never uses init.
     */
    private static boolean init = false;

    /**
     * On the first call, the superclass's field table and this class's table go to
     * _insertFieldInfo, and the result replaces the static FIELDINFO. The static flag init then
     * stops any instance from repeating the merge.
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
    // Reads FIELDINFO at the time of the call; before any _getFields call this is 8 plus the
    // superclass's count.
    return FIELDINFO.length+super._getNumberOfFields();}
    public AttributeInfo[] _getAttributes()
    {
    return ATTRIBUTEINFO;}
    public int _getNumberOfAttributes()
    {
    return ATTRIBUTEINFO.length;}
}
