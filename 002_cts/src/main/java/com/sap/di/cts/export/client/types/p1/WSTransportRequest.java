/*
 * Describes a transport request as an XML-serializable record of seven optional string properties
 * for a web service client, built on ExternalTransportRequest. Loading the class runs the static
 * block, which builds a static FieldInfo table and an empty attribute table. The FieldInfo table
 * pairs each Java property with its XML element, its schema type and the names of its accessor
 * methods. The first _getFields call merges the superclass fields into that table and caches the
 * result for every instance. Each property keeps its value plus a separate flag that records
 * whether a setter has run since the last clear.
 */
package com.sap.di.cts.export.client.types.p1;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class WSTransportRequest extends ExternalTransportRequest
{

    /**
     * Returns the XML namespace of the schema type this class maps to; every entry in FIELDINFO
     * uses the same namespace.
     */
    public String _d_originalUri()
    {
        return "urn:com.sap.di.cts.export.service.api.types";
    }

    /**
     * Gives the local name of the schema type in that namespace; together with _d_originalUri it
     * identifies the type.
     */
    public String _d_originalLocalName()
    {
        return "WSTransportRequest";
    }

    /**
     * Running it twice changes nothing, because the null check keeps the existing table. The table
     * has zero entries, so the loop body never runs and _getAttributes returns an empty array.
     */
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
     * Fills only this class's own seven entries, in index order 0 to 6; _getFields adds the
     * inherited entries later. If FIELDINFO is already non-null the method returns at once and
     * never rebuilds the table.
     */
    private static synchronized void initFields()
    {
        if(FIELDINFO != null)
        {
            return;
        }
        FIELDINFO = new FieldInfo[7];
        for(int i = 0; i < FIELDINFO.length; i++)
        {
            FIELDINFO[i] = new FieldInfo();
        }

        // Every entry below follows one pattern. minOccurs 0 and nillable true make the element
        // optional and allow nil. The type is XML Schema string, mapped to java.lang.String. The
        // getter, setter and check names are strings that match the accessors declared in this
        // class, so renaming an accessor means editing its string here too.
        FIELDINFO[0].fieldJavaName = "Description";
        FIELDINFO[0].fieldLocalName = "description";
        FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
        FIELDINFO[0].minOccurs = 0;
        FIELDINFO[0].nillable = true;
        FIELDINFO[0].typeJavaName = "java.lang.String";
        FIELDINFO[0].typeLocalName = "string";
        FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[0].getterMethod = "getDescription";
        FIELDINFO[0].setterMethod = "setDescription";
        FIELDINFO[0].checkMethod = "hasDescription";
        FIELDINFO[1].fieldJavaName = "Id";
        FIELDINFO[1].fieldLocalName = "id";
        FIELDINFO[1].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
        FIELDINFO[1].minOccurs = 0;
        FIELDINFO[1].nillable = true;
        FIELDINFO[1].typeJavaName = "java.lang.String";
        FIELDINFO[1].typeLocalName = "string";
        FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[1].getterMethod = "getId";
        FIELDINFO[1].setterMethod = "setId";
        FIELDINFO[1].checkMethod = "hasId";
        FIELDINFO[2].fieldJavaName = "InternalId";
        FIELDINFO[2].fieldLocalName = "internalId";
        FIELDINFO[2].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
        FIELDINFO[2].minOccurs = 0;
        FIELDINFO[2].nillable = true;
        FIELDINFO[2].typeJavaName = "java.lang.String";
        FIELDINFO[2].typeLocalName = "string";
        FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[2].getterMethod = "getInternalId";
        FIELDINFO[2].setterMethod = "setInternalId";
        FIELDINFO[2].checkMethod = "hasInternalId";
        FIELDINFO[3].fieldJavaName = "Owner";
        FIELDINFO[3].fieldLocalName = "owner";
        FIELDINFO[3].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
        FIELDINFO[3].minOccurs = 0;
        FIELDINFO[3].nillable = true;
        FIELDINFO[3].typeJavaName = "java.lang.String";
        FIELDINFO[3].typeLocalName = "string";
        FIELDINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[3].getterMethod = "getOwner";
        FIELDINFO[3].setterMethod = "setOwner";
        FIELDINFO[3].checkMethod = "hasOwner";
        FIELDINFO[4].fieldJavaName = "ProjectId";
        FIELDINFO[4].fieldLocalName = "projectId";
        FIELDINFO[4].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
        FIELDINFO[4].minOccurs = 0;
        FIELDINFO[4].nillable = true;
        FIELDINFO[4].typeJavaName = "java.lang.String";
        FIELDINFO[4].typeLocalName = "string";
        FIELDINFO[4].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[4].getterMethod = "getProjectId";
        FIELDINFO[4].setterMethod = "setProjectId";
        FIELDINFO[4].checkMethod = "hasProjectId";
        FIELDINFO[5].fieldJavaName = "ProjectName";
        FIELDINFO[5].fieldLocalName = "projectName";
        FIELDINFO[5].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
        FIELDINFO[5].minOccurs = 0;
        FIELDINFO[5].nillable = true;
        FIELDINFO[5].typeJavaName = "java.lang.String";
        FIELDINFO[5].typeLocalName = "string";
        FIELDINFO[5].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[5].getterMethod = "getProjectName";
        FIELDINFO[5].setterMethod = "setProjectName";
        FIELDINFO[5].checkMethod = "hasProjectName";
        FIELDINFO[6].fieldJavaName = "TargetSystem";
        FIELDINFO[6].fieldLocalName = "targetSystem";
        FIELDINFO[6].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
        FIELDINFO[6].minOccurs = 0;
        FIELDINFO[6].nillable = true;
        FIELDINFO[6].typeJavaName = "java.lang.String";
        FIELDINFO[6].typeLocalName = "string";
        FIELDINFO[6].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[6].getterMethod = "getTargetSystem";
        FIELDINFO[6].setterMethod = "setTargetSystem";
        FIELDINFO[6].checkMethod = "hasTargetSystem";
    }

    /**
     * Returns the constant 3, the same value every type in these files returns.
     */
    public int _getModelType()
    {
        return 3;
    }

    /**
     * Stores the value and raises the flag, so hasDescription becomes true even when null is
     * passed.
     */
    public void setDescription(String description)
    {
        this.description = description;
        descriptionSet = true;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * Reports the flag, not whether the value is non-null; after setDescription(null) this returns
     * true.
     */
    public boolean hasDescription()
    {
        return descriptionSet;
    }

    /**
     * Lowers only the flag; the stored string stays, and getDescription still returns it.
     */
    public void clearDescription()
    {
        descriptionSet = false;
    }

    /**
     * Follows the same value-plus-flag pattern as description, as do the other five properties
     * below.
     */
    public void setId(String id)
    {
        this.id = id;
        idSet = true;
    }

    public String getId()
    {
        return id;
    }

    public boolean hasId()
    {
        return idSet;
    }

    /**
     * As with clearDescription, the id value survives a clear; call setId again to mark it
     * present.
     */
    public void clearId()
    {
        idSet = false;
    }

    public void setInternalId(String internalId)
    {
        this.internalId = internalId;
        internalIdSet = true;
    }

    public String getInternalId()
    {
        return internalId;
    }

    public boolean hasInternalId()
    {
        return internalIdSet;
    }

    public void clearInternalId()
    {
        internalIdSet = false;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
        ownerSet = true;
    }

    public String getOwner()
    {
        return owner;
    }

    public boolean hasOwner()
    {
        return ownerSet;
    }

    public void clearOwner()
    {
        ownerSet = false;
    }

    public void setProjectId(String projectId)
    {
        this.projectId = projectId;
        projectIdSet = true;
    }

    public String getProjectId()
    {
        return projectId;
    }

    public boolean hasProjectId()
    {
        return projectIdSet;
    }

    public void clearProjectId()
    {
        projectIdSet = false;
    }

    public void setProjectName(String projectName)
    {
        this.projectName = projectName;
        projectNameSet = true;
    }

    public String getProjectName()
    {
        return projectName;
    }

    public boolean hasProjectName()
    {
        return projectNameSet;
    }

    public void clearProjectName()
    {
        projectNameSet = false;
    }

    public void setTargetSystem(String targetSystem)
    {
        this.targetSystem = targetSystem;
        targetSystemSet = true;
    }

    public String getTargetSystem()
    {
        return targetSystem;
    }

    public boolean hasTargetSystem()
    {
        return targetSystemSet;
    }

    public void clearTargetSystem()
    {
        targetSystemSet = false;
    }

    /**
     * Becomes true once _getFields has merged the inherited field entries into FIELDINFO; because
     * it is static, the merge happens once for the whole class.
     */
    private static boolean init = false;
    /**
     * Holds only the seven own entries until the first _getFields call, and the merged array after
     * it.
     */
    private static FieldInfo FIELDINFO[];
    private static AttributeInfo ATTRIBUTEINFO[];
    /**
     * Each property is a value plus a flag. The flags start false, so a new instance reports every
     * property as absent.
     */
    private String description;
    private boolean descriptionSet;
    private String id;
    private boolean idSet;
    private String internalId;
    private boolean internalIdSet;
    private String owner;
    private boolean ownerSet;
    private String projectId;
    private boolean projectIdSet;
    private String projectName;
    private boolean projectNameSet;
    private String targetSystem;
    private boolean targetSystemSet;

    /**
     * Runs once at class load, so FIELDINFO and ATTRIBUTEINFO are non-null before any method can
     * read them.
     */
    static 
    {
        initFields();
        initAttribs();
    }

    /**
     * On the first call, fetches the superclass field table and passes it, with this class's own
     * entries, to _insertFieldInfo. It stores the combined array in FIELDINFO and sets init, so
     * every later call returns that cached array without merging again.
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

    /**
     * Adds the current length of FIELDINFO to the count the superclass reports.
     */
    public int _getNumberOfFields()
    {
        return FIELDINFO.length + super._getNumberOfFields();
    }

    /**
     * Returns the shared table built by initAttribs, which has zero entries.
     */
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
