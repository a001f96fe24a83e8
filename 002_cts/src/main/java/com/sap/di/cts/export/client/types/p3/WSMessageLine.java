/*
 * Represents one message line as an XML-serializable type built on MessageLine, with an int level,
 * a string message and an int severity. The static block builds the three own FieldInfo entries
 * and an empty attribute table at class load. The first _getFields call merges the superclass
 * fields into the table and caches it. Only the message has a set flag; the two ints are plain
 * values.
 */
package com.sap.di.cts.export.client.types.p3;

import com.sap.di.cts.export.client.types.p4.MessageLine;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class WSMessageLine extends MessageLine
{

    public String _d_originalUri()
    {
        return "urn:com.sap.di.cts.config.service.api.types";
    }

    public String _d_originalLocalName()
    {
        return "WSMessageLine";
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

    private static synchronized void initFields()
    {
        if(FIELDINFO != null)
        {
            return;
        }
        FIELDINFO = new FieldInfo[3];
        for(int i = 0; i < FIELDINFO.length; i++)
        {
            FIELDINFO[i] = new FieldInfo();
        }

        // The two int entries leave minOccurs and nillable at the FieldInfo defaults, while the
        // message entry sets minOccurs 0 and nillable true.
        FIELDINFO[0].fieldJavaName = "Level";
        FIELDINFO[0].fieldLocalName = "level";
        FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
        FIELDINFO[0].typeJavaName = "int";
        FIELDINFO[0].typeLocalName = "int";
        FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[0].getterMethod = "getLevel";
        FIELDINFO[0].setterMethod = "setLevel";
        FIELDINFO[0].checkMethod = "hasLevel";
        FIELDINFO[1].fieldJavaName = "Message";
        FIELDINFO[1].fieldLocalName = "message";
        FIELDINFO[1].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
        FIELDINFO[1].minOccurs = 0;
        FIELDINFO[1].nillable = true;
        FIELDINFO[1].typeJavaName = "java.lang.String";
        FIELDINFO[1].typeLocalName = "string";
        FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[1].getterMethod = "getMessage";
        FIELDINFO[1].setterMethod = "setMessage";
        FIELDINFO[1].checkMethod = "hasMessage";
        FIELDINFO[2].fieldJavaName = "Severity";
        FIELDINFO[2].fieldLocalName = "severity";
        FIELDINFO[2].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
        FIELDINFO[2].typeJavaName = "int";
        FIELDINFO[2].typeLocalName = "int";
        FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[2].getterMethod = "getSeverity";
        FIELDINFO[2].setterMethod = "setSeverity";
        FIELDINFO[2].checkMethod = "hasSeverity";
    }

    public int _getModelType()
    {
        return 3;
    }

    /**
     * Level has no set flag; the field starts at 0, and the last value stored wins.
     */
    public void setLevel(int level)
    {
        this.level = level;
    }

    public int getLevel()
    {
        return level;
    }

    /**
     * Raises messageSet even for null, so hasMessage reports that the setter ran, not that text is
     * present.
     */
    public void setMessage(String message)
    {
        this.message = message;
        messageSet = true;
    }

    public String getMessage()
    {
        return message;
    }

    public boolean hasMessage()
    {
        return messageSet;
    }

    /**
     * Clears only the flag; getMessage still returns the last stored string.
     */
    public void clearMessage()
    {
        messageSet = false;
    }

    public void setSeverity(int severity)
    {
        this.severity = severity;
    }

    public int getSeverity()
    {
        return severity;
    }

    private static boolean init = false;
    private static FieldInfo FIELDINFO[];
    private static AttributeInfo ATTRIBUTEINFO[];
    /**
     * level and severity are 0 on a new instance, so an unset value reads the same as an explicit
     * 0.
     */
    private int level;
    private String message;
    private boolean messageSet;
    private int severity;

    static 
    {
        initFields();
        initAttribs();
    }

    /**
     * The first call merges the superclass field table with the three own entries and caches it
     * through init; later calls return the cached array.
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
