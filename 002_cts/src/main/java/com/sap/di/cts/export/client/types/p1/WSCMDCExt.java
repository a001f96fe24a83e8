/*
 * Extends the WSCMDC record with two optional array properties: modifyingActivities, which holds
 * WSCMActivity objects, and usingDCs, which holds WSCMDC objects. Its private static FIELDINFO
 * hides the parent's and lists just these two entries. _getFields first lets WSCMDC finish its own
 * merge, then merges that list with these two and caches the result. Each property pairs a value
 * field with a presence flag, as in the parent.
 */
package com.sap.di.cts.export.client.types.p1;

public class WSCMDCExt
   extends com.sap.di.cts.export.client.types.p1.WSCMDC {

   private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
   private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

   public WSCMDCExt() {
      super();
   }

   /**
    * Overrides both name methods so an instance is described as WSCMDCExt rather than WSCMDC.
    */
   public String _d_originalUri() {
      return "urn:com.sap.di.cts.export.service.api.types";
   }

   public String _d_originalLocalName() {
      return "WSCMDCExt";
   }

   private static synchronized void initAttribs() {
      if(ATTRIBUTEINFO != null) {
         return;
      }
      ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[0];
      for(int j = 0; j < ATTRIBUTEINFO.length; j++) {
         ATTRIBUTEINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
      }
   }

   /**
    * Guarded like the parent: the null check makes repeat calls no-ops.
    */
   private static synchronized void initFields() {
      if(FIELDINFO != null) {
         return;
      }
      FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[2];
      for(int j = 0; j < FIELDINFO.length; j++) {
         FIELDINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
      }
      FIELDINFO[0].fieldJavaName = "ModifyingActivities";
      FIELDINFO[0].fieldLocalName = "modifyingActivities";
      FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
      FIELDINFO[0].minOccurs = 0;
      FIELDINFO[0].nillable = true;
      // Describes an array of the activity type, mapped to the schema type ArrayOfWSCMActivity in
      // the service namespace.
      FIELDINFO[0].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSCMActivity[]";
      FIELDINFO[0].typeLocalName = "ArrayOfWSCMActivity";
      FIELDINFO[0].typeUri = "urn:com.sap.di.cts.export.service.api.types";
      FIELDINFO[0].getterMethod = "getModifyingActivities";
      FIELDINFO[0].setterMethod = "setModifyingActivities";
      FIELDINFO[0].checkMethod  = "hasModifyingActivities";

      FIELDINFO[1].fieldJavaName = "UsingDCs";
      FIELDINFO[1].fieldLocalName = "usingDCs";
      FIELDINFO[1].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
      FIELDINFO[1].minOccurs = 0;
      FIELDINFO[1].nillable = true;
      // Uses the same ArrayOfWSCMDC mapping that WSCMActivityExt uses for modifiedDCs.
      FIELDINFO[1].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSCMDC[]";
      FIELDINFO[1].typeLocalName = "ArrayOfWSCMDC";
      FIELDINFO[1].typeUri = "urn:com.sap.di.cts.export.service.api.types";
      FIELDINFO[1].getterMethod = "getUsingDCs";
      FIELDINFO[1].setterMethod = "setUsingDCs";
      FIELDINFO[1].checkMethod  = "hasUsingDCs";

   }

   public int _getModelType() {
      return 3;
   }

   static {
      initFields();
      initAttribs();
   }
   private com.sap.di.cts.export.client.types.p1.WSCMActivity[] _f_ModifyingActivities;
   private boolean            _f_hasModifyingActivities;
   public void setModifyingActivities(com.sap.di.cts.export.client.types.p1.WSCMActivity[] _ModifyingActivities) {
      // Stores the caller's array reference itself with no copy, so edits to that array are
      // visible through getModifyingActivities.
      this._f_ModifyingActivities = _ModifyingActivities;
      this._f_hasModifyingActivities = true;
   }
   
   public com.sap.di.cts.export.client.types.p1.WSCMActivity[] getModifyingActivities() {
      return _f_ModifyingActivities;
   }
   public boolean  hasModifyingActivities() {
      return _f_hasModifyingActivities;
   }
   /**
    * Lowers only the flag; the array reference stays and the getter still returns it.
    */
   public void  clearModifyingActivities() {
      this._f_hasModifyingActivities = false;
   }

   private com.sap.di.cts.export.client.types.p1.WSCMDC[] _f_UsingDCs;
   private boolean            _f_hasUsingDCs;
   public void setUsingDCs(com.sap.di.cts.export.client.types.p1.WSCMDC[] _UsingDCs) {
      this._f_UsingDCs = _UsingDCs;
      this._f_hasUsingDCs = true;
   }
   
   public com.sap.di.cts.export.client.types.p1.WSCMDC[] getUsingDCs() {
      return _f_UsingDCs;
   }
   public boolean  hasUsingDCs() {
      return _f_hasUsingDCs;
   }
   public void  clearUsingDCs() {
      this._f_hasUsingDCs = false;
   }

   private static boolean init = false;
   /**
    * super._getFields triggers WSCMDC's one-time merge first, so the list merged here already
    * holds the parent's four entries plus the base ones.
    */
   public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
      if(!init) {
         com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
         FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
         init = true;
      }
      return FIELDINFO;
   }
   public int _getNumberOfFields() {
      // Before the merge, this is 2 plus WSCMDC's count, which is 4 plus the base count.
      return FIELDINFO.length + super._getNumberOfFields();
   }
   public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
      // This type adds no attributes and returns only its own empty array.
      return ATTRIBUTEINFO;
   }
   public int _getNumberOfAttributes() {
      return ATTRIBUTEINFO.length;
   }
}
