/*
 * Describes the WSResultString XML type for the SAP web-services encoding layer and holds one
 * instance's errorMessage, log, returnCode and a string value. When the class loads, the static
 * block builds four FieldInfo descriptors, whose getter, setter and check names point at the
 * accessors below, and an empty AttributeInfo array. The first _getFields call combines the
 * superclass descriptors from ResultString with these and keeps the merged array. Optional values
 * are stored alongside a flag that the setter raises and the clear-method lowers, leaving the
 * stored value untouched.
 */
package com.sap.di.cts.export.client.types.p3;

import com.sap.di.cts.export.client.types.p4.ResultString;
import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

/**
 * Result object for webservice calls at CTS WS
 * 
 */
public class WSResultString extends ResultString {
   /**
    * Returns originalUri
    * @return originalUri
    **/
   public String _d_originalUri() {
      return "urn:com.sap.di.cts.config.service.api.types";
   }


   /**
    * Returns originalLocalName
    * @return originalLocalName WSResultString
    **/
   public String _d_originalLocalName() {
      return "WSResultString";
   }

   /**
    * Method, which initializes array of attributes.
    **/
   private static synchronized void initAttribs() {
      // Idempotent: once ATTRIBUTEINFO is assigned, later calls return immediately.
      if (ATTRIBUTEINFO != null) return;
      // No attributes are declared for this type, so the array has length 0 and nothing is
      // allocated in the loop.
      ATTRIBUTEINFO = new AttributeInfo[0];
      for (int i = 0; i < ATTRIBUTEINFO.length; i++) {
         ATTRIBUTEINFO[i] = new AttributeInfo();
      }
   }

   private static AttributeInfo[] ATTRIBUTEINFO;

   /**
    * Method, which initializes array of simple fields.
    **/
   private static synchronized void initFields() {
      if (FIELDINFO != null) return;
      // Entry order is errorMessage, log, returnCode, value; the method-name strings in each entry
      // have to track the real accessor names in this class.
      FIELDINFO = new FieldInfo[4];
      for (int i = 0; i < FIELDINFO.length; i++) {
         FIELDINFO[i] = new FieldInfo();
      }
      FIELDINFO[0].fieldJavaName = "ErrorMessage";
      FIELDINFO[0].fieldLocalName = "errorMessage";
      FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
      // Optional and nillable: the errorMessage element may be omitted or sent as nil.
      FIELDINFO[0].minOccurs = 0;
      FIELDINFO[0].nillable = true;
      FIELDINFO[0].typeJavaName = "com.sap.di.cts.export.client.types.p4.ErrorMessage";
      FIELDINFO[0].typeLocalName = "ErrorMessage";
      FIELDINFO[0].typeUri = "urn:com.sap.di.cts.common.api.result";
      FIELDINFO[0].getterMethod = "getErrorMessage";
      FIELDINFO[0].setterMethod = "setErrorMessage";
      FIELDINFO[0].checkMethod = "hasErrorMessage";
      FIELDINFO[1].fieldJavaName = "Log";
      FIELDINFO[1].fieldLocalName = "log";
      FIELDINFO[1].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
      FIELDINFO[1].minOccurs = 0;
      FIELDINFO[1].nillable = true;
      // The log maps a Java MessageLine array to the XML type ArrayOfMessageLine in the result
      // namespace.
      FIELDINFO[1].typeJavaName = "com.sap.di.cts.export.client.types.p4.MessageLine[]";
      FIELDINFO[1].typeLocalName = "ArrayOfMessageLine";
      FIELDINFO[1].typeUri = "urn:com.sap.di.cts.common.api.result";
      FIELDINFO[1].getterMethod = "getLog";
      FIELDINFO[1].setterMethod = "setLog";
      FIELDINFO[1].checkMethod = "hasLog";
      FIELDINFO[2].fieldJavaName = "ReturnCode";
      FIELDINFO[2].fieldLocalName = "returnCode";
      FIELDINFO[2].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
      // returnCode is a required-looking xs:int here because minOccurs and nillable are left at
      // FieldInfo's defaults rather than set to 0 and true.
      FIELDINFO[2].typeJavaName = "int";
      FIELDINFO[2].typeLocalName = "int";
      FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
      FIELDINFO[2].getterMethod = "getReturnCode";
      FIELDINFO[2].setterMethod = "setReturnCode";
      FIELDINFO[2].checkMethod = "hasReturnCode";
      FIELDINFO[3].fieldJavaName = "Value";
      FIELDINFO[3].fieldLocalName = "value";
      FIELDINFO[3].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
      FIELDINFO[3].minOccurs = 0;
      FIELDINFO[3].nillable = true;
      // value maps java.lang.String to xs:string and, like entries 0 and 1, may be absent or nil.
      FIELDINFO[3].typeJavaName = "java.lang.String";
      FIELDINFO[3].typeLocalName = "string";
      FIELDINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
      FIELDINFO[3].getterMethod = "getValue";
      FIELDINFO[3].setterMethod = "setValue";
      FIELDINFO[3].checkMethod = "hasValue";
   }

   private static FieldInfo[] FIELDINFO;

   /**
    * Value type of object. 
    **/
   public int _getModelType() {
      return 3;
   }

   public void setErrorMessage(com.sap.di.cts.export.client.types.p4.ErrorMessage errorMessage) {
      this.errorMessage = errorMessage;
      // The flag goes up regardless of the argument, so passing null still makes hasErrorMessage
      // true.
      errorMessageSet = true;
   }

   public com.sap.di.cts.export.client.types.p4.ErrorMessage getErrorMessage() {
      return errorMessage;
   }

   public boolean hasErrorMessage() {
      return errorMessageSet;
   }

   public void clearErrorMessage() {
      // Resets the flag only; the old ErrorMessage remains and getErrorMessage still returns it.
      errorMessageSet = false;
   }

   private com.sap.di.cts.export.client.types.p4.ErrorMessage errorMessage;

   private boolean errorMessageSet;

   public void setLog(com.sap.di.cts.export.client.types.p4.MessageLine[] log) {
      this.log = log;
      logSet = true;
   }

   public com.sap.di.cts.export.client.types.p4.MessageLine[] getLog() {
      return log;
   }

   public boolean hasLog() {
      return logSet;
   }

   public void clearLog() {
      // getLog still returns the earlier array after clearing.
      logSet = false;
   }

   private com.sap.di.cts.export.client.types.p4.MessageLine[] log;

   private boolean logSet;

   public void setReturnCode(int returnCode) {
      // returnCode is stored without a flag; until set it reads 0.
      this.returnCode = returnCode;
   }

   public int getReturnCode() {
      return returnCode;
   }

   private int returnCode;

   public void setValue(String value) {
      this.value = value;
      // A null string still counts as set: setValue(null) followed by hasValue() yields true.
      valueSet = true;
   }

   public java.lang.String getValue() {
      return value;
   }

   public boolean hasValue() {
      return valueSet;
   }

   public void clearValue() {
      // The string itself is kept, so getValue can return a value while hasValue reports false.
      valueSet = false;
   }

   private java.lang.String value;

   private boolean valueSet;


   static {
      // Static initialisation runs initFields before initAttribs, guaranteeing both arrays exist
      // before any instance is created.
      initFields();
      initAttribs();
   }

   /**
    * Returns declared fields (include inherited fields) of this complex type.
    * @return full declared fields of this complex type.
    **/
   private static boolean init = false;
   /**
    * The first invocation pulls the superclass descriptors, merges them with this class's four via
    * _insertFieldInfo and replaces FIELDINFO with the result. The init flag then prevents a second
    * merge, so subsequent calls just return the stored array.
    */
   public synchronized FieldInfo[] _getFields() {
      if ( !init ) {
        FieldInfo[] superFields = super._getFields();
        FIELDINFO = _insertFieldInfo(superFields, FIELDINFO);
        init = true;
      }
      return FIELDINFO;
   }


   /**
    * Get number of simple and inherited fields of this complex type.
    * @return number of fields.
    **/
   public int _getNumberOfFields() {
      return FIELDINFO.length + super._getNumberOfFields();
   }

   /**
    * Returns declared attributes of this complex type.
    * @return declared attributes of this complex type.
    **/
   public AttributeInfo[] _getAttributes() {
      return ATTRIBUTEINFO;
   }

   /**
    * Get number of declared attributes of this complex type.
    * @return number of attributes.
    **/
   public int _getNumberOfAttributes() {
      return ATTRIBUTEINFO.length;
   }
}
