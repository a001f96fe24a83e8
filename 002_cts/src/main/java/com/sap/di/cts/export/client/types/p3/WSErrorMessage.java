/*
 * Represents an error message as an XML-serializable type built on ErrorMessage. It carries a
 * message text, two string arrays for arguments and stack trace, and an int message ID. The static
 * block builds a static FieldInfo table of these four own properties, plus an empty attribute
 * table, at class load. The first _getFields call merges in the superclass fields and caches the
 * result. The three reference-typed properties pair their value with a set flag, while the int ID
 * has no flag.
 */
package com.sap.di.cts.export.client.types.p3;

import com.sap.di.cts.export.client.types.p4.ErrorMessage;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class WSErrorMessage extends ErrorMessage
{

    /**
     * Returns the config service types namespace, which every own field entry below also uses.
     */
    public String _d_originalUri()
    {
        return "urn:com.sap.di.cts.config.service.api.types";
    }

    public String _d_originalLocalName()
    {
        return "WSErrorMessage";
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
     * Builds the four own entries once; any later call finds a non-null table and returns.
     */
    private static synchronized void initFields()
    {
        if(FIELDINFO != null)
        {
            return;
        }
        FIELDINFO = new FieldInfo[4];
        for(int i = 0; i < FIELDINFO.length; i++)
        {
            FIELDINFO[i] = new FieldInfo();
        }

        FIELDINFO[0].fieldJavaName = "ErrorMessage";
        FIELDINFO[0].fieldLocalName = "errorMessage";
        FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
        FIELDINFO[0].minOccurs = 0;
        FIELDINFO[0].nillable = true;
        FIELDINFO[0].typeJavaName = "java.lang.String";
        FIELDINFO[0].typeLocalName = "string";
        FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[0].getterMethod = "getErrorMessage";
        FIELDINFO[0].setterMethod = "setErrorMessage";
        FIELDINFO[0].checkMethod = "hasErrorMessage";
        // Both array properties map to ArrayOfString in the urn:java/lang namespace rather than to
        // an XML Schema type. Like the message text, they are optional and nillable.
        FIELDINFO[1].fieldJavaName = "MessageArgs";
        FIELDINFO[1].fieldLocalName = "messageArgs";
        FIELDINFO[1].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
        FIELDINFO[1].minOccurs = 0;
        FIELDINFO[1].nillable = true;
        FIELDINFO[1].typeJavaName = "java.lang.String[]";
        FIELDINFO[1].typeLocalName = "ArrayOfString";
        FIELDINFO[1].typeUri = "urn:java/lang";
        FIELDINFO[1].getterMethod = "getMessageArgs";
        FIELDINFO[1].setterMethod = "setMessageArgs";
        FIELDINFO[1].checkMethod = "hasMessageArgs";
        // This entry sets neither minOccurs nor nillable, so both keep their FieldInfo defaults;
        // the other three entries set minOccurs 0 and nillable true.
        FIELDINFO[2].fieldJavaName = "MessageID";
        FIELDINFO[2].fieldLocalName = "messageID";
        FIELDINFO[2].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
        FIELDINFO[2].typeJavaName = "int";
        FIELDINFO[2].typeLocalName = "int";
        FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[2].getterMethod = "getMessageID";
        FIELDINFO[2].setterMethod = "setMessageID";
        FIELDINFO[2].checkMethod = "hasMessageID";
        FIELDINFO[3].fieldJavaName = "StackTrace";
        FIELDINFO[3].fieldLocalName = "stackTrace";
        FIELDINFO[3].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
        FIELDINFO[3].minOccurs = 0;
        FIELDINFO[3].nillable = true;
        FIELDINFO[3].typeJavaName = "java.lang.String[]";
        FIELDINFO[3].typeLocalName = "ArrayOfString";
        FIELDINFO[3].typeUri = "urn:java/lang";
        FIELDINFO[3].getterMethod = "getStackTrace";
        FIELDINFO[3].setterMethod = "setStackTrace";
        FIELDINFO[3].checkMethod = "hasStackTrace";
    }

    public int _getModelType()
    {
        return 3;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
        errorMessageSet = true;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public boolean hasErrorMessage()
    {
        return errorMessageSet;
    }

    public void clearErrorMessage()
    {
        errorMessageSet = false;
    }

    /**
     * Keeps the caller's array reference as given, so later changes to that array show through
     * getMessageArgs.
     */
    public void setMessageArgs(String messageArgs[])
    {
        this.messageArgs = messageArgs;
        messageArgsSet = true;
    }

    public String[] getMessageArgs()
    {
        return messageArgs;
    }

    public boolean hasMessageArgs()
    {
        return messageArgsSet;
    }

    public void clearMessageArgs()
    {
        messageArgsSet = false;
    }

    /**
     * Raises no flag; the int always holds a value, starting at 0.
     */
    public void setMessageID(int messageID)
    {
        this.messageID = messageID;
    }

    public int getMessageID()
    {
        return messageID;
    }

    public void setStackTrace(String stackTrace[])
    {
        this.stackTrace = stackTrace;
        stackTraceSet = true;
    }

    public String[] getStackTrace()
    {
        return stackTrace;
    }

    public boolean hasStackTrace()
    {
        return stackTraceSet;
    }

    /**
     * Lowers only the flag; the array reference stays, and getStackTrace still returns it.
     */
    public void clearStackTrace()
    {
        stackTraceSet = false;
    }

    private static boolean init = false;
    private static FieldInfo FIELDINFO[];
    private static AttributeInfo ATTRIBUTEINFO[];
    private String errorMessage;
    private boolean errorMessageSet;
    private String messageArgs[];
    private boolean messageArgsSet;
    /**
     * A plain int with no companion flag, which stays 0 until setMessageID is called.
     */
    private int messageID;
    private String stackTrace[];
    private boolean stackTraceSet;

    static 
    {
        initFields();
        initAttribs();
    }

    /**
     * The first call combines the superclass fields with the four own entries through
     * _insertFieldInfo, stores the result and sets init; later calls return the cached array.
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
