/*
 * Carries an XML text string, a state string and a boolean flag as a bean for the encoding layer.
 * The static block builds a three-entry FieldInfo table and an empty AttributeInfo table. The
 * first _getFields call merges the superclass's field table into the static one, and later calls
 * return the merged array. The three values are per object, while both tables are shared by every
 * instance.
 */
package com.sap.di.cts.config.client.types.p4;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class UpdateDevConf extends GeneratedComplexType {

    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;
    private String _f_DevConfXML;
    private String _f_State;
    /**
     * A primitive, so it reads false until setValidate is called and can never be null.
     */
    private boolean _f_Validate;

    public UpdateDevConf() {
    }

    public String _d_originalUri() {
        return "urn:DIConfigurationServiceVi";
    } //end of _d_originalUri

    public String _d_originalLocalName() {
        return "";
    } //end of _d_originalLocalName

    /**
     * The null check makes repeat calls return at once, and with length zero the loop body never
     * runs.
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

        // Three slots, in the same order as the private fields: DevConfXML, State, then Validate.
        FIELDINFO = new FieldInfo[3];


        for (int j = 0; j < FIELDINFO.length; j++) {
            FIELDINFO[j] = new FieldInfo();
        } //end of for ()


        // The XML document travels as a plain XML Schema string, not as nested elements.
        FIELDINFO[0].fieldJavaName = "DevConfXML";
        FIELDINFO[0].fieldLocalName = "devConfXML";
        FIELDINFO[0].fieldUri = "urn:DIConfigurationServiceVi";
        FIELDINFO[0].nillable = true;
        FIELDINFO[0].typeJavaName = "java.lang.String";
        FIELDINFO[0].typeLocalName = "string";
        FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[0].getterMethod = "getDevConfXML";
        FIELDINFO[0].setterMethod = "setDevConfXML";
        FIELDINFO[0].checkMethod = "hasDevConfXML";



        FIELDINFO[1].fieldJavaName = "State";
        FIELDINFO[1].fieldLocalName = "state";
        FIELDINFO[1].fieldUri = "urn:DIConfigurationServiceVi";
        FIELDINFO[1].nillable = true;
        FIELDINFO[1].typeJavaName = "java.lang.String";
        FIELDINFO[1].typeLocalName = "string";
        FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[1].getterMethod = "getState";
        FIELDINFO[1].setterMethod = "setState";
        FIELDINFO[1].checkMethod = "hasState";



        // Unlike entries 0 and 1, this entry never sets nillable, since its Java type is the
        // primitive boolean, which can't hold null.
        FIELDINFO[2].fieldJavaName = "Validate";
        FIELDINFO[2].fieldLocalName = "validate";
        FIELDINFO[2].fieldUri = "urn:DIConfigurationServiceVi";
        // The typeJavaName is the primitive name boolean, not a class name, and it pairs with the
        // XML Schema boolean type.
        FIELDINFO[2].typeJavaName = "boolean";
        FIELDINFO[2].typeLocalName = "boolean";
        FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[2].getterMethod = "getValidate";
        FIELDINFO[2].setterMethod = "setValidate";
        FIELDINFO[2].checkMethod = "hasValidate";

    } //end of method

    public int _getModelType() {
        return 3;
    } //end of _getModelType

    public void setDevConfXML(String _DevConfXML) {
        this._f_DevConfXML = _DevConfXML;
    } //end of method

    public String getDevConfXML() {
        return this._f_DevConfXML;
    } //end of method

    public void setState(String _State) {
        this._f_State = _State;
    } //end of method

    public String getState() {
        return this._f_State;
    } //end of method

    /**
     * Takes a primitive, so callers can't pass null; the stored value is false until this runs.
     */
    public void setValidate(boolean _Validate) {
        this._f_Validate = _Validate;
    } //end of method

    public boolean getValidate() {
        return this._f_Validate;
    } //end of method

    static {
        // Runs at class load, so both static tables exist before any instance method reads them.
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    /**
     * The first call merges the superclass's fields into the static FIELDINFO and sets init; every
     * later call returns that stored array.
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

} //end of com.sap.di.cts.config.client.types.p4.UpdateDevConf
