/*
 * Holds one WSCMDC record as four optional properties (isDeployable, name, sc, vendor) and
 * publishes their XML mapping to the GeneratedComplexType base through static FieldInfo entries
 * built once at class load. Each property has a value field and a presence flag, kept by its set,
 * has and clear methods. The first _getFields call merges the base class list with these entries
 * and caches the result in FIELDINFO. The type declares no XML attributes.
 */
package com.sap.di.cts.export.client.types.p1;

public class WSCMDC
   extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

   /**
    * Declares no attributes, so initAttribs allocates a zero-length array and its loop body never
    * runs.
    */
   private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
   /**
    * Holds four own entries until the first _getFields call swaps in the merged list.
    */
   private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

   public WSCMDC() {
      super();
   }

   /**
    * Gives the namespace and local name of the schema type this class maps to; WSCMDCExt overrides
    * both name methods.
    */
   public String _d_originalUri() {
      return "urn:com.sap.di.cts.export.service.api.types";
   }

   public String _d_originalLocalName() {
      return "WSCMDC";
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
    * Returns early once FIELDINFO is set. Each of the four entries names its getter, setter and
    * has method as strings, which must keep matching the methods below.
    */
   private static synchronized void initFields() {
      if(FIELDINFO != null) {
         return;
      }
      FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[4];
      for(int j = 0; j < FIELDINFO.length; j++) {
         FIELDINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
      }
      FIELDINFO[0].fieldJavaName = "IsDeployable";
      FIELDINFO[0].fieldLocalName = "isDeployable";
      FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
      FIELDINFO[0].minOccurs = 0;
      FIELDINFO[0].nillable = true;
      // The boxed Boolean lets the nillable xsd:boolean element carry null, which a primitive
      // boolean could not.
      FIELDINFO[0].typeJavaName = "java.lang.Boolean";
      FIELDINFO[0].typeLocalName = "boolean";
      FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
      FIELDINFO[0].getterMethod = "getIsDeployable";
      FIELDINFO[0].setterMethod = "setIsDeployable";
      FIELDINFO[0].checkMethod  = "hasIsDeployable";

      FIELDINFO[1].fieldJavaName = "Name";
      FIELDINFO[1].fieldLocalName = "name";
      FIELDINFO[1].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
      FIELDINFO[1].minOccurs = 0;
      FIELDINFO[1].nillable = true;
      FIELDINFO[1].typeJavaName = "java.lang.String";
      FIELDINFO[1].typeLocalName = "string";
      FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
      FIELDINFO[1].getterMethod = "getName";
      FIELDINFO[1].setterMethod = "setName";
      FIELDINFO[1].checkMethod  = "hasName";

      FIELDINFO[2].fieldJavaName = "Sc";
      FIELDINFO[2].fieldLocalName = "sc";
      FIELDINFO[2].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
      FIELDINFO[2].minOccurs = 0;
      FIELDINFO[2].nillable = true;
      // sc refers to the WSCMSC complex type in the service namespace, the same mapping
      // WSCMActivity uses for its own sc element.
      FIELDINFO[2].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSCMSC";
      FIELDINFO[2].typeLocalName = "WSCMSC";
      FIELDINFO[2].typeUri = "urn:com.sap.di.cts.export.service.api.types";
      FIELDINFO[2].getterMethod = "getSc";
      FIELDINFO[2].setterMethod = "setSc";
      FIELDINFO[2].checkMethod  = "hasSc";

      FIELDINFO[3].fieldJavaName = "Vendor";
      FIELDINFO[3].fieldLocalName = "vendor";
      FIELDINFO[3].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
      FIELDINFO[3].minOccurs = 0;
      FIELDINFO[3].nillable = true;
      FIELDINFO[3].typeJavaName = "java.lang.String";
      FIELDINFO[3].typeLocalName = "string";
      FIELDINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
      FIELDINFO[3].getterMethod = "getVendor";
      FIELDINFO[3].setterMethod = "setVendor";
      FIELDINFO[3].checkMethod  = "hasVendor";

   }

   /**
    * Returns the same fixed value 3 as the activity classes.
    */
   public int _getModelType() {
      return 3;
   }

   static {
      // Runs once at class load, so the field list exists before any _getFields call.
      initFields();
      initAttribs();
   }
   private java.lang.Boolean _f_IsDeployable;
   /**
    * Tracks whether isDeployable was set; setIsDeployable(null) still makes hasIsDeployable return
    * true.
    */
   private boolean            _f_hasIsDeployable;
   public void setIsDeployable(java.lang.Boolean _IsDeployable) {
      this._f_IsDeployable = _IsDeployable;
      this._f_hasIsDeployable = true;
   }
   
   public java.lang.Boolean getIsDeployable() {
      return _f_IsDeployable;
   }
   public boolean  hasIsDeployable() {
      return _f_hasIsDeployable;
   }
   /**
    * Clears only the flag, so getIsDeployable keeps returning the last value that was set.
    */
   public void  clearIsDeployable() {
      this._f_hasIsDeployable = false;
   }

   private java.lang.String _f_Name;
   private boolean            _f_hasName;
   public void setName(java.lang.String _Name) {
      this._f_Name = _Name;
      this._f_hasName = true;
   }
   
   public java.lang.String getName() {
      return _f_Name;
   }
   public boolean  hasName() {
      return _f_hasName;
   }
   public void  clearName() {
      this._f_hasName = false;
   }

   private com.sap.di.cts.export.client.types.p1.WSCMSC _f_Sc;
   private boolean            _f_hasSc;
   public void setSc(com.sap.di.cts.export.client.types.p1.WSCMSC _Sc) {
      this._f_Sc = _Sc;
      this._f_hasSc = true;
   }
   
   public com.sap.di.cts.export.client.types.p1.WSCMSC getSc() {
      return _f_Sc;
   }
   public boolean  hasSc() {
      return _f_hasSc;
   }
   public void  clearSc() {
      this._f_hasSc = false;
   }

   private java.lang.String _f_Vendor;
   private boolean            _f_hasVendor;
   /**
    * Vendor follows the same pattern: setVendor stores the value and raises the flag, while
    * clearVendor lowers only the flag.
    */
   public void setVendor(java.lang.String _Vendor) {
      this._f_Vendor = _Vendor;
      this._f_hasVendor = true;
   }
   
   public java.lang.String getVendor() {
      return _f_Vendor;
   }
   public boolean  hasVendor() {
      return _f_hasVendor;
   }
   public void  clearVendor() {
      this._f_hasVendor = false;
   }

   private static boolean init = false;
   /**
    * On the first call, asks the base for its list, merges it with these four entries using
    * _insertFieldInfo, stores the result in FIELDINFO and sets the static init flag. Later calls
    * just return the stored array.
    */
   public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields() {
      if(!init) {
         com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
         FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
         init = true;
      }
      return FIELDINFO;
   }
   /**
    * Before the merge, this is 4 plus the base count.
    */
   public int _getNumberOfFields() {
      return FIELDINFO.length + super._getNumberOfFields();
   }
   /**
    * Returns the shared zero-length array, so _getNumberOfAttributes returns 0.
    */
   public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
      return ATTRIBUTEINFO;
   }
   public int _getNumberOfAttributes() {
      return ATTRIBUTEINFO.length;
   }
}
