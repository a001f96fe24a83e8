/*
 * Extends the activity record with one optional property, modifiedDCs, which holds an array of
 * WSCMDC objects. The class keeps its own private static FIELDINFO and ATTRIBUTEINFO, which hide
 * the parent's, so this level describes only the field it adds. _getFields first calls the
 * parent's _getFields and then merges the two lists, so the cached result carries the parent's
 * activity entries as well as this one.
 */
package com.sap.di.cts.export.client.types.p1;

public class WSCMActivityExt
   extends com.sap.di.cts.export.client.types.p1.WSCMActivity {

   private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
   private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

   public WSCMActivityExt() {
      super();
   }

   /**
    * Overrides the parent's namespace and type name so an instance is described as
    * WSCMActivityExt.
    */
   public String _d_originalUri() {
      return "urn:com.sap.di.cts.export.service.api.types";
   }

   public String _d_originalLocalName() {
      return "WSCMActivityExt";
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

   private static synchronized void initFields() {
      if(FIELDINFO != null) {
         return;
      }
      FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[1];
      for(int j = 0; j < FIELDINFO.length; j++) {
         FIELDINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
      }
      FIELDINFO[0].fieldJavaName = "ModifiedDCs";
      FIELDINFO[0].fieldLocalName = "modifiedDCs";
      FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
      FIELDINFO[0].minOccurs = 0;
      FIELDINFO[0].nillable = true;
      // The Java array is described by the schema type ArrayOfWSCMDC in the service namespace.
      FIELDINFO[0].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSCMDC[]";
      FIELDINFO[0].typeLocalName = "ArrayOfWSCMDC";
      FIELDINFO[0].typeUri = "urn:com.sap.di.cts.export.service.api.types";
      FIELDINFO[0].getterMethod = "getModifiedDCs";
      FIELDINFO[0].setterMethod = "setModifiedDCs";
      FIELDINFO[0].checkMethod  = "hasModifiedDCs";

   }

   public int _getModelType() {
      return 3;
   }

   static {
      initFields();
      initAttribs();
   }
   private com.sap.di.cts.export.client.types.p1.WSCMDC[] _f_ModifiedDCs;
   private boolean            _f_hasModifiedDCs;
   public void setModifiedDCs(com.sap.di.cts.export.client.types.p1.WSCMDC[] _ModifiedDCs) {
      // Keeps the caller's array reference as is, so later changes to that array show through
      // getModifiedDCs.
      this._f_ModifiedDCs = _ModifiedDCs;
      this._f_hasModifiedDCs = true;
   }
   
   public com.sap.di.cts.export.client.types.p1.WSCMDC[] getModifiedDCs() {
      return _f_ModifiedDCs;
   }
   public boolean  hasModifiedDCs() {
      return _f_hasModifiedDCs;
   }
   /**
    * Resets only the flag; the array reference stays and getModifiedDCs still returns it.
    */
   public void  clearModifiedDCs() {
      this._f_hasModifiedDCs = false;
   }

   private static boolean init = false;
   /**
    * super._getFields runs WSCMActivity's own one-time merge, so the parent list is complete
    * before this class merges in its single entry.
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
      // Before _getFields has run, this is 1 plus WSCMActivity's count, which is itself 5 plus the
      // base count.
      return FIELDINFO.length + super._getNumberOfFields();
   }
   public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
      return ATTRIBUTEINFO;
   }
   public int _getNumberOfAttributes() {
      return ATTRIBUTEINFO.length;
   }
}
