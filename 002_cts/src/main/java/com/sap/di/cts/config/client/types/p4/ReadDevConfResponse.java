/*
 * Wraps a single ResultString value as a bean for the encoding layer. The static block describes
 * it in a one-entry FieldInfo table and builds an empty AttributeInfo table. The first _getFields
 * call merges the superclass's fields into that table, and later calls reuse the merged array.
 */
package com.sap.di.cts.config.client.types.p4;

import com.sap.di.cts.config.client.types.p1.ResultString;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ReadDevConfResponse extends GeneratedComplexType {

    private static AttributeInfo[] ATTRIBUTEINFO;
    private static FieldInfo[] FIELDINFO;
    /**
     * Null until setResponse runs; the matching FieldInfo entry marks it nillable.
     */
    private ResultString _f_Response;

    public ReadDevConfResponse() {
    }

    public String _d_originalUri() {
        return "urn:DIConfigurationServiceVi";
    } //end of _d_originalUri

    public String _d_originalLocalName() {
        return "";
    } //end of _d_originalLocalName

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null) {
            return;
        } //end of if ()

        // The array has no slots, so the loop never runs; the null check returns early on repeat
        // calls.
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
        FIELDINFO[0].fieldLocalName = "Response";
        FIELDINFO[0].fieldUri = "urn:DIConfigurationServiceVi";
        FIELDINFO[0].nillable = true;
        // The type comes from the result namespace, not the types namespace used by
        // ModifyDISystemResponse, so typeUri and typeJavaName must change together.
        FIELDINFO[0].typeJavaName = "com.sap.di.cts.config.client.types.p1.ResultString";
        FIELDINFO[0].typeLocalName = "ResultString";
        FIELDINFO[0].typeUri = "urn:com.sap.di.cts.common.api.result";
        FIELDINFO[0].getterMethod = "getResponse";
        FIELDINFO[0].setterMethod = "setResponse";
        FIELDINFO[0].checkMethod = "hasResponse";

    } //end of method

    public int _getModelType() {
        return 3;
    } //end of _getModelType

    public void setResponse(ResultString _Response) {
        this._f_Response = _Response;
    } //end of method

    public ResultString getResponse() {
        return this._f_Response;
    } //end of method

    static {
        // Runs at class load, so both static tables exist before any instance method reads them.
        initFields();
        initAttribs();
    }

    private static boolean init = false;

    /**
     * The static init flag makes only the first call merge the superclass's fields into FIELDINFO;
     * later calls return the stored array.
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
     * Always zero, since the only array assigned to ATTRIBUTEINFO is empty.
     */
    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    } //end of method

} //end of com.sap.di.cts.config.client.types.p4.ReadDevConfResponse
