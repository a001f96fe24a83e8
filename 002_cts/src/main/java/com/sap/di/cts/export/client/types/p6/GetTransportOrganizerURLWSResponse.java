/*
 * Wraps a single WSResultString under the element name "Response", with static metadata that
 * describes how the value maps to XML. The static block builds a one-entry field table at class
 * load, and the first _getFields call combines it with the superclass's fields.
 */
package com.sap.di.cts.export.client.types.p6;

import com.sap.di.cts.export.client.types.p3.WSResultString;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class GetTransportOrganizerURLWSResponse extends GeneratedComplexType
{
      /**
       * Stays null until setResponse runs; the metadata marks it nillable.
       */
      private WSResultString _f_Response;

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
        ATTRIBUTEINFO = new AttributeInfo[0];
        for(int j=0; j<ATTRIBUTEINFO.length; j++)
        {
            ATTRIBUTEINFO[j] = new AttributeInfo();
            }
    }

    private static FieldInfo[] FIELDINFO;

    private static synchronized void initFields()
    {
        if (FIELDINFO != null) return;
        FIELDINFO = new FieldInfo[1];
        for(int j=0; j<FIELDINFO.length; j++)
        {
            FIELDINFO[j] = new FieldInfo();
            }
        FIELDINFO[0].fieldJavaName = "Response";
        // The local name keeps its capital R, unlike the lower-case element names of the request
        // types.
        FIELDINFO[0].fieldLocalName = "Response";
        FIELDINFO[0].fieldUri = "urn:DIExportServiceVi";
        FIELDINFO[0].nillable = true;
        FIELDINFO[0].typeJavaName = "com.sap.di.cts.export.client.types.p3.WSResultString";
        FIELDINFO[0].typeLocalName = "WSResultString";
        // The result type comes from the config service types namespace, not the export service
        // API types namespace that the request fields use.
        FIELDINFO[0].typeUri = "urn:com.sap.di.cts.config.service.api.types";
        FIELDINFO[0].getterMethod = "getResponse";
        FIELDINFO[0].setterMethod = "setResponse";
        FIELDINFO[0].checkMethod = "hasResponse";
    }

    public int _getModelType()
    {
        return 3;
    }

    public void setResponse(WSResultString _Response)
    {
        this._f_Response = _Response;
    }

    public WSResultString getResponse()
    {
        return _f_Response;
    }

    static
    {
        initFields();
        initAttribs();
    }
    private static boolean init = false;

    public synchronized FieldInfo[] _getFields()
    {
        // The merged array is stored in static state, so it is built once per class and then
        // shared by every instance.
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
    // Before any _getFields call this is 1 plus the superclass's count, since the local table has
    // one entry.
    return FIELDINFO.length+super._getNumberOfFields();}
    public AttributeInfo[] _getAttributes()
    {
    return ATTRIBUTEINFO;}
    public int _getNumberOfAttributes()
    {
    return ATTRIBUTEINFO.length;}
}
