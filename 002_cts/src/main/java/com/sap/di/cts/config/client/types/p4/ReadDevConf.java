/*
 * Carries two string values, Name and State, as a bean for the encoding layer. The static block
 * builds a two-entry FieldInfo table and an empty AttributeInfo table. The first _getFields call
 * merges the superclass's field table into the static one, and later calls return the merged
 * array. The two values are per object, while both tables are shared by every instance.
 */
package com.sap.di.cts.config.client.types.p4;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ReadDevConf extends GeneratedComplexType {

    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;
    /**
     * Both values are null until set, and their FieldInfo entries mark them nillable.
     */
    private String _f_Name;
    private String _f_State;

    public ReadDevConf() {
    }

    public String _d_originalUri() {
        return "urn:DIConfigurationServiceVi";
    } //end of _d_originalUri

    public String _d_originalLocalName() {
        return "";
    } //end of _d_originalLocalName

    /**
     * With an array of length zero the loop never runs; the null check makes a second call a
     * no-op.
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

        // Two slots, filled in the same order as the private fields: Name at 0 and State at 1.
        FIELDINFO = new FieldInfo[2];


        for (int j = 0; j < FIELDINFO.length; j++) {
            FIELDINFO[j] = new FieldInfo();
        } //end of for ()


        FIELDINFO[0].fieldJavaName = "Name";
        // The lower-case element name differs from the Java name, e.g. Name maps to element name
        // in the service namespace.
        FIELDINFO[0].fieldLocalName = "name";
        FIELDINFO[0].fieldUri = "urn:DIConfigurationServiceVi";
        FIELDINFO[0].nillable = true;
        FIELDINFO[0].typeJavaName = "java.lang.String";
        FIELDINFO[0].typeLocalName = "string";
        FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[0].getterMethod = "getName";
        FIELDINFO[0].setterMethod = "setName";
        FIELDINFO[0].checkMethod = "hasName";



        FIELDINFO[1].fieldJavaName = "State";
        FIELDINFO[1].fieldLocalName = "state";
        FIELDINFO[1].fieldUri = "urn:DIConfigurationServiceVi";
        // Both entries use the XML Schema string type and java.lang.String, so no complex type is
        // involved.
        FIELDINFO[1].nillable = true;
        FIELDINFO[1].typeJavaName = "java.lang.String";
        FIELDINFO[1].typeLocalName = "string";
        FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[1].getterMethod = "getState";
        FIELDINFO[1].setterMethod = "setState";
        FIELDINFO[1].checkMethod = "hasState";

    } //end of method

    public int _getModelType() {
        return 3;
    } //end of _getModelType

    public void setName(String _Name) {
        this._f_Name = _Name;
    } //end of method

    public String getName() {
        return this._f_Name;
    } //end of method

    public void setState(String _State) {
        this._f_State = _State;
    } //end of method

    public String getState() {
        return this._f_State;
    } //end of method

    static {
        // Fills both static tables at class load, before any instance can call _getFields or
        // _getAttributes.
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    /**
     * On the first call the static FIELDINFO is replaced by the merge with the superclass's fields
     * and init is set. Every later call returns that array unchanged.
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
     * Always zero, as ATTRIBUTEINFO is only ever assigned an empty array.
     */
    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    } //end of method

} //end of com.sap.di.cts.config.client.types.p4.ReadDevConf
