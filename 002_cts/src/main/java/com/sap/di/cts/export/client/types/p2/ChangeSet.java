/*
 * Declares an XML-serializable complex type with no fields or attributes of its own, built
 * directly on GeneratedComplexType. The static block creates both tables empty at class load. The
 * first _getFields call replaces the field table with the merged result of the superclass fields
 * and this empty set, and caches it through the init flag.
 */
package com.sap.di.cts.export.client.types.p2;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ChangeSet extends GeneratedComplexType
{

    public String _d_originalUri()
    {
        return "urn:com.sap.di.cts.packaging.client.api";
    }

    public String _d_originalLocalName()
    {
        return "ChangeSet";
    }

    private static synchronized void initAttribs()
    {
        if(ATTRIBUTEINFO != null)
        {
            return;
        }
        ATTRIBUTEINFO = new AttributeInfo[0];
        for(int i = 0; i < ATTRIBUTEINFO.length; i++)
        {
            ATTRIBUTEINFO[i] = new AttributeInfo();
        }
    }

    /**
     * Both tables are built with zero entries, so neither loop body runs.
     */
    private static synchronized void initFields()
    {
        if(FIELDINFO != null)
        {
            return;
        }
        FIELDINFO = new FieldInfo[0];
        for(int i = 0; i < FIELDINFO.length; i++)
        {
            FIELDINFO[i] = new FieldInfo();
        }
    }

    public int _getModelType()
    {
        return 3;
    }

    private static boolean init = false;
    private static FieldInfo FIELDINFO[];
    private static AttributeInfo ATTRIBUTEINFO[];

    static 
    {
        initFields();
        initAttribs();
    }

    /**
     * The first call merges the superclass table with the empty own table and caches the result;
     * later calls return the cached array.
     */
    public synchronized FieldInfo[] _getFields()
    {
        if(init)
        {
            return FIELDINFO;
        } else
        {
            FieldInfo fieldinfo[] = super._getFields();
            FIELDINFO = _insertFieldInfo(fieldinfo, FIELDINFO);
            init = true;
            return FIELDINFO;
        }
    }

    public int _getNumberOfFields()
    {
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes()
    {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes()
    {
        int i = ATTRIBUTEINFO.length;
        return i;
    }

}
