/*
 * Holds one WSCMActivity record as five optional properties (author, id, isn, name, sc) and
 * describes how each maps to XML through static FieldInfo entries handed to the
 * GeneratedComplexType base. Each property pairs a value field with a presence flag: the setter
 * fills both, the has method reads the flag and the clear method lowers it. The static block
 * builds the field and attribute arrays once at class load. The first _getFields call then merges
 * the base class list with these entries and keeps the merged array in FIELDINFO.
 */
package com.sap.di.cts.export.client.types.p1;

public class WSCMActivity
   extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType {

   /**
    * Stays a zero-length array because this type declares no XML attributes, so the fill loop in
    * initAttribs never runs its body.
    */
   private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
   /**
    * Holds this class's five own entries until the first _getFields call replaces it with the
    * merged list, so its length changes at that point.
    */
   private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;

   public WSCMActivity() {
      super();
   }

   /**
    * Together with _d_originalLocalName, names the XML schema type this class stands for: the
    * service namespace here and the local name WSCMActivity.
    */
   public String _d_originalUri() {
      return "urn:com.sap.di.cts.export.service.api.types";
   }

   public String _d_originalLocalName() {
      return "WSCMActivity";
   }

   /**
    * The null check makes a second call a no-op, and synchronized on the class keeps two threads
    * from building the array at once.
    */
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
    * Builds one FieldInfo per property, pairing the Java property with its XML element name,
    * namespace and schema type. Each entry names its accessors as strings, which must keep
    * matching the methods declared below.
    */
   private static synchronized void initFields() {
      if(FIELDINFO != null) {
         return;
      }
      FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[5];
      for(int j = 0; j < FIELDINFO.length; j++) {
         FIELDINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
      }
      FIELDINFO[0].fieldJavaName = "Author";
      FIELDINFO[0].fieldLocalName = "author";
      FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
      // minOccurs 0 with nillable true lets the author element be absent or explicitly nil, and
      // every entry in this list uses that same pair.
      FIELDINFO[0].minOccurs = 0;
      FIELDINFO[0].nillable = true;
      FIELDINFO[0].typeJavaName = "java.lang.String";
      FIELDINFO[0].typeLocalName = "string";
      FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
      FIELDINFO[0].getterMethod = "getAuthor";
      FIELDINFO[0].setterMethod = "setAuthor";
      FIELDINFO[0].checkMethod  = "hasAuthor";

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
      FIELDINFO[1].checkMethod  = "hasId";

      FIELDINFO[2].fieldJavaName = "Isn";
      FIELDINFO[2].fieldLocalName = "isn";
      FIELDINFO[2].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
      FIELDINFO[2].minOccurs = 0;
      FIELDINFO[2].nillable = true;
      // The boxed Integer, rather than a primitive int, lets the nillable xsd:int element carry
      // null.
      FIELDINFO[2].typeJavaName = "java.lang.Integer";
      FIELDINFO[2].typeLocalName = "int";
      FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
      FIELDINFO[2].getterMethod = "getIsn";
      FIELDINFO[2].setterMethod = "setIsn";
      FIELDINFO[2].checkMethod  = "hasIsn";

      FIELDINFO[3].fieldJavaName = "Name";
      FIELDINFO[3].fieldLocalName = "name";
      FIELDINFO[3].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
      FIELDINFO[3].minOccurs = 0;
      FIELDINFO[3].nillable = true;
      FIELDINFO[3].typeJavaName = "java.lang.String";
      FIELDINFO[3].typeLocalName = "string";
      FIELDINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
      FIELDINFO[3].getterMethod = "getName";
      FIELDINFO[3].setterMethod = "setName";
      FIELDINFO[3].checkMethod  = "hasName";

      FIELDINFO[4].fieldJavaName = "Sc";
      FIELDINFO[4].fieldLocalName = "sc";
      FIELDINFO[4].fieldUri = "urn:com.sap.di.cts.export.service.api.types";
      FIELDINFO[4].minOccurs = 0;
      FIELDINFO[4].nillable = true;
      // sc is itself a complex type in the service namespace, so its type URI is that namespace
      // and not XML Schema.
      FIELDINFO[4].typeJavaName = "com.sap.di.cts.export.client.types.p1.WSCMSC";
      FIELDINFO[4].typeLocalName = "WSCMSC";
      FIELDINFO[4].typeUri = "urn:com.sap.di.cts.export.service.api.types";
      FIELDINFO[4].getterMethod = "getSc";
      FIELDINFO[4].setterMethod = "setSc";
      FIELDINFO[4].checkMethod  = "hasSc";

   }

   /**
    * Returns the fixed code 3, the same value the other three classes here return.
    */
   public int _getModelType() {
      return 3;
   }

   static {
      // initFields runs before initAttribs, and both are guarded, so the arrays are ready before
      // any instance exists and later calls do nothing.
      initFields();
      initAttribs();
   }
   private java.lang.String _f_Author;
   /**
    * Presence flag for author. It is raised even when setAuthor receives null, so hasAuthor tells
    * 'set to null' apart from 'never set'.
    */
   private boolean            _f_hasAuthor;
   public void setAuthor(java.lang.String _Author) {
      this._f_Author = _Author;
      this._f_hasAuthor = true;
   }
   
   public java.lang.String getAuthor() {
      return _f_Author;
   }
   public boolean  hasAuthor() {
      return _f_hasAuthor;
   }
   /**
    * Only the flag is reset: the stored string stays, so getAuthor still returns it while
    * hasAuthor reports false.
    */
   public void  clearAuthor() {
      this._f_hasAuthor = false;
   }

   private java.lang.String _f_Id;
   private boolean            _f_hasId;
   public void setId(java.lang.String _Id) {
      this._f_Id = _Id;
      this._f_hasId = true;
   }
   
   public java.lang.String getId() {
      return _f_Id;
   }
   public boolean  hasId() {
      return _f_hasId;
   }
   public void  clearId() {
      this._f_hasId = false;
   }

   private java.lang.Integer _f_Isn;
   private boolean            _f_hasIsn;
   /**
    * Example: setIsn(null) leaves getIsn returning null but hasIsn returning true.
    */
   public void setIsn(java.lang.Integer _Isn) {
      this._f_Isn = _Isn;
      this._f_hasIsn = true;
   }
   
   public java.lang.Integer getIsn() {
      return _f_Isn;
   }
   public boolean  hasIsn() {
      return _f_hasIsn;
   }
   public void  clearIsn() {
      this._f_hasIsn = false;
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

   private static boolean init = false;
   /**
    * On the first call, fetches the superclass field list, merges it with this class's entries
    * through the inherited _insertFieldInfo and stores the result back in FIELDINFO. The static
    * init flag then makes every later call return that stored array without merging again.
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
    * Adds the current FIELDINFO length to the superclass count; before _getFields has run, that is
    * 5 plus whatever the base class reports.
    */
   public int _getNumberOfFields() {
      return FIELDINFO.length + super._getNumberOfFields();
   }
   /**
    * Returns the shared empty array, so callers see zero attributes, and _getNumberOfAttributes
    * likewise returns 0.
    */
   public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes() {
      return ATTRIBUTEINFO;
   }
   public int _getNumberOfAttributes() {
      return ATTRIBUTEINFO.length;
   }
}
