/*
 * Wraps a single WSResultObj value as a bean for the encoding layer. The static block describes
 * that value in a one-entry FieldInfo table and also builds an empty AttributeInfo table. The
 * first _getFields call merges the superclass's fields into the table, and later calls reuse the
 * merged array.
 */
package com.sap.di.cts.config.client.types.p4;

import com.sap.di.cts.config.client.types.p2.WSResultObj;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ModifyDISystemResponse extends GeneratedComplexType {

    private static AttributeInfo[] ATTRIBUTEINFO;
    /**
     * Holds the single Response entry until the first _getFields call replaces it with the merged
     * array.
     */
    private static FieldInfo[] FIELDINFO;
    private WSResultObj _f_Response;

    public ModifyDISystemResponse() {
    }

    public String _d_originalUri() {
        return "urn:DIConfigurationServiceVi";
    } //end of _d_originalUri

    public String _d_originalLocalName() {
        return "";
    } //end of _d_originalLocalName

    /**
     * The length-zero array means the loop never runs, and the null check makes repeat calls
     * return at once.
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

        FIELDINFO = new FieldInfo[1];


        for (int j = 0; j < FIELDINFO.length; j++) {
            FIELDINFO[j] = new FieldInfo();
        } //end of for ()


        FIELDINFO[0].fieldJavaName = "Response";
        // Unlike the request types, the element name keeps the capital R, so it reads Response in
        // both the Java and the XML name.
        FIELDINFO[0].fieldLocalName = "Response";
        FIELDINFO[0].fieldUri = "urn:DIConfigurationServiceVi";
        FIELDINFO[0].nillable = true;
        FIELDINFO[0].typeJavaName = "com.sap.di.cts.config.client.types.p2.WSResultObj";
        FIELDINFO[0].typeLocalName = "WSResultObj";
        FIELDINFO[0].typeUri = "urn:com.sap.di.cts.config.service.api.types";
        FIELDINFO[0].getterMethod = "getResponse";
        FIELDINFO[0].setterMethod = "setResponse";
        FIELDINFO[0].checkMethod = "hasResponse";

    } //end of method

    public int _getModelType() {
        return 3;
    } //end of _getModelType

    public void setResponse(WSResultObj _Response) {
        this._f_Response = _Response;
    } //end of method

    public WSResultObj getResponse() {
        return this._f_Response;
    } //end of method

    static {
        // Runs at class load, so both static tables exist before any method of an instance can
        // read them.
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    /**
     * The static init flag limits the merge with the superclass's fields to the first call; every
     * later call returns the stored array.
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
     * Always zero here, because the only array assigned has no slots.
     */
    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    } //end of method

} //end of com.sap.di.cts.config.client.types.p4.ModifyDISystemResponse
