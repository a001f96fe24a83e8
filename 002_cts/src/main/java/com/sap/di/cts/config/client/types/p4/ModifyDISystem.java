/*
 * Holds six request values as a bean that the web-service encoding layer reads through metadata: a
 * user credential, a TMS system, two URL strings and two communication systems. The static block
 * builds a per-class FieldInfo table and an empty AttributeInfo table. Each FieldInfo entry gives
 * a value's element name, namespace, XML type and accessor names. The first _getFields call merges
 * the superclass's field table into that static table, and later calls return the merged array.
 * All instances share the tables; only the six private values belong to each object.
 */
package com.sap.di.cts.config.client.types.p4;

import com.sap.di.cts.config.client.types.p2.WSCommunicationSystem;
import com.sap.di.cts.config.client.types.p2.WSTMSSystem;
import com.sap.di.cts.config.client.types.p2.WSUserCredential;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ModifyDISystem extends GeneratedComplexType {

    /**
     * Shared by all instances and null until initAttribs runs; the null check there stops a second
     * call from rebuilding it.
     */
    private static AttributeInfo[] ATTRIBUTEINFO;
    /**
     * Starts as this class's six entries; the first _getFields call replaces it with the array
     * returned by _insertFieldInfo, so its length can change once.
     */
    private static FieldInfo[] FIELDINFO;
    /**
     * Per-object values, null until their setters run; each pairs with the FIELDINFO entry of the
     * same Java name, in declaration order 0 to 5.
     */
    private WSUserCredential _f_DiSystemUser;
    private WSTMSSystem _f_System;
    private String _f_DiImportServiceURL;
    private String _f_ConfigServiceURL;
    private WSCommunicationSystem _f_RtsSystem;
    private WSCommunicationSystem _f_SldSystem;

    public ModifyDISystem() {
    }

    public String _d_originalUri() {
        return "urn:DIConfigurationServiceVi";
    } //end of _d_originalUri

    public String _d_originalLocalName() {
        return "";
    } //end of _d_originalLocalName

    /**
     * The early return makes repeat calls do nothing. The array has length zero, so the loop body
     * never runs and no XML attributes are declared.
     */
    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {
            return;
        } //end of if ()

        ATTRIBUTEINFO = new AttributeInfo[0];


        for (int j = 0; j < ATTRIBUTEINFO.length; j++) {
            ATTRIBUTEINFO[j] = new AttributeInfo();
        } //end of for ()
    } //end of method

    private static synchronized void initFields() {
        if (FIELDINFO != null) {
            return;
        } //end of if ()

        // Every slot is filled with a new FieldInfo before the assignments below, so none of them
        // writes through a null slot.
        FIELDINFO = new FieldInfo[6];


        for (int j = 0; j < FIELDINFO.length; j++) {
            FIELDINFO[j] = new FieldInfo();
        } //end of for ()


        // The Java name is capitalized but the element name starts lower case: DiSystemUser maps
        // to element diSystemUser in the service namespace, while its type lives in the types
        // namespace.
        FIELDINFO[0].fieldJavaName = "DiSystemUser";
        FIELDINFO[0].fieldLocalName = "diSystemUser";
        FIELDINFO[0].fieldUri = "urn:DIConfigurationServiceVi";
        FIELDINFO[0].nillable = true;
        FIELDINFO[0].typeJavaName = "com.sap.di.cts.config.client.types.p2.WSUserCredential";
        FIELDINFO[0].typeLocalName = "WSUserCredential";
        FIELDINFO[0].typeUri = "urn:com.sap.di.cts.config.service.api.types";
        // Accessors are named only by strings the compiler never checks, so renaming a getter or
        // setter below means editing these lines too.
        FIELDINFO[0].getterMethod = "getDiSystemUser";
        FIELDINFO[0].setterMethod = "setDiSystemUser";
        FIELDINFO[0].checkMethod = "hasDiSystemUser";



        FIELDINFO[1].fieldJavaName = "System";
        FIELDINFO[1].fieldLocalName = "system";
        FIELDINFO[1].fieldUri = "urn:DIConfigurationServiceVi";
        FIELDINFO[1].nillable = true;
        FIELDINFO[1].typeJavaName = "com.sap.di.cts.config.client.types.p2.WSTMSSystem";
        FIELDINFO[1].typeLocalName = "WSTMSSystem";
        FIELDINFO[1].typeUri = "urn:com.sap.di.cts.config.service.api.types";
        FIELDINFO[1].getterMethod = "getSystem";
        FIELDINFO[1].setterMethod = "setSystem";
        FIELDINFO[1].checkMethod = "hasSystem";



        FIELDINFO[2].fieldJavaName = "DiImportServiceURL";
        FIELDINFO[2].fieldLocalName = "diImportServiceURL";
        FIELDINFO[2].fieldUri = "urn:DIConfigurationServiceVi";
        FIELDINFO[2].nillable = true;
        FIELDINFO[2].typeJavaName = "java.lang.String";
        FIELDINFO[2].typeLocalName = "string";
        FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[2].getterMethod = "getDiImportServiceURL";
        FIELDINFO[2].setterMethod = "setDiImportServiceURL";
        FIELDINFO[2].checkMethod = "hasDiImportServiceURL";



        FIELDINFO[3].fieldJavaName = "ConfigServiceURL";
        FIELDINFO[3].fieldLocalName = "configServiceURL";
        FIELDINFO[3].fieldUri = "urn:DIConfigurationServiceVi";
        FIELDINFO[3].nillable = true;
        FIELDINFO[3].typeJavaName = "java.lang.String";
        FIELDINFO[3].typeLocalName = "string";
        FIELDINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[3].getterMethod = "getConfigServiceURL";
        FIELDINFO[3].setterMethod = "setConfigServiceURL";
        FIELDINFO[3].checkMethod = "hasConfigServiceURL";



        FIELDINFO[4].fieldJavaName = "RtsSystem";
        FIELDINFO[4].fieldLocalName = "rtsSystem";
        FIELDINFO[4].fieldUri = "urn:DIConfigurationServiceVi";
        FIELDINFO[4].nillable = true;
        FIELDINFO[4].typeJavaName = "com.sap.di.cts.config.client.types.p2.WSCommunicationSystem";
        FIELDINFO[4].typeLocalName = "WSCommunicationSystem";
        FIELDINFO[4].typeUri = "urn:com.sap.di.cts.config.service.api.types";
        FIELDINFO[4].getterMethod = "getRtsSystem";
        FIELDINFO[4].setterMethod = "setRtsSystem";
        FIELDINFO[4].checkMethod = "hasRtsSystem";



        // Entries 4 and 5 share WSCommunicationSystem as their type, so only their names and
        // positions tell them apart.
        FIELDINFO[5].fieldJavaName = "SldSystem";
        FIELDINFO[5].fieldLocalName = "sldSystem";
        FIELDINFO[5].fieldUri = "urn:DIConfigurationServiceVi";
        FIELDINFO[5].nillable = true;
        FIELDINFO[5].typeJavaName = "com.sap.di.cts.config.client.types.p2.WSCommunicationSystem";
        FIELDINFO[5].typeLocalName = "WSCommunicationSystem";
        FIELDINFO[5].typeUri = "urn:com.sap.di.cts.config.service.api.types";
        FIELDINFO[5].getterMethod = "getSldSystem";
        FIELDINFO[5].setterMethod = "setSldSystem";
        FIELDINFO[5].checkMethod = "hasSldSystem";

    } //end of method

    public int _getModelType() {
        return 3;
    } //end of _getModelType

    public void setDiSystemUser(WSUserCredential _DiSystemUser) {
        this._f_DiSystemUser = _DiSystemUser;
    } //end of method

    public WSUserCredential getDiSystemUser() {
        return this._f_DiSystemUser;
    } //end of method

    public void setSystem(WSTMSSystem _System) {
        this._f_System = _System;
    } //end of method

    public WSTMSSystem getSystem() {
        return this._f_System;
    } //end of method

    public void setDiImportServiceURL(String _DiImportServiceURL) {
        this._f_DiImportServiceURL = _DiImportServiceURL;
    } //end of method

    public String getDiImportServiceURL() {
        return this._f_DiImportServiceURL;
    } //end of method

    public void setConfigServiceURL(String _ConfigServiceURL) {
        this._f_ConfigServiceURL = _ConfigServiceURL;
    } //end of method

    public String getConfigServiceURL() {
        return this._f_ConfigServiceURL;
    } //end of method

    public void setRtsSystem(WSCommunicationSystem _RtsSystem) {
        this._f_RtsSystem = _RtsSystem;
    } //end of method

    public WSCommunicationSystem getRtsSystem() {
        return this._f_RtsSystem;
    } //end of method

    public void setSldSystem(WSCommunicationSystem _SldSystem) {
        this._f_SldSystem = _SldSystem;
    } //end of method

    public WSCommunicationSystem getSldSystem() {
        return this._f_SldSystem;
    } //end of method

    static {
        // Runs once at class load, before any instance exists, so both tables are non-null for
        // every method below.
        initFields();
        initAttribs();
    }

    /**
     * This initializer runs after the static block; it only sets false again, so the merge in
     * _getFields is still pending.
     */
    private static boolean init = false;

    /**
     * The first call fetches the superclass's fields, stores the merged array in the static
     * FIELDINFO and sets init. Later calls from any instance return that same array without
     * merging again.
     */
    public synchronized FieldInfo[] _getFields() {
        if (!init) {
            FieldInfo[] parent = super._getFields();
            FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
            init = true;
        }
    	return FIELDINFO;
    } //end of _getFields

    public int _getNumberOfFields() {
        return FIELDINFO.length + super._getNumberOfFields();
    } //end of method

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    } //end of method

    /**
     * Always zero, since ATTRIBUTEINFO is only ever assigned an empty array.
     */
    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    } //end of method

} //end of com.sap.di.cts.config.client.types.p4.ModifyDISystem
