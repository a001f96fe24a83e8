/*
 * Stores six independent boolean settings as one complex type for the jaxrpc encoding layer: four
 * ...ExportAllowed flags plus SourceExport and DeployableExport. Each setting is a primitive field
 * with a plain getter and setter and no has-flag or clearer, so every value starts as false. A
 * static block fills FIELDINFO with six descriptors and makes ATTRIBUTEINFO empty. _getFields, on
 * its first call, replaces FIELDINFO with what _insertFieldInfo returns for the superclass fields
 * and these six.
 */
package com.sap.di.cts.config.client.types.p2;

public class WSExportMode extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType
{
  public java.lang.String _d_originalUri()
  {
    return "urn:com.sap.di.cts.config.service.api.types";
  }
  public java.lang.String _d_originalLocalName()
  {
    return "WSExportMode";
  }
  
  private static com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] ATTRIBUTEINFO;
  private synchronized static void initAttribs()
  {
  	if(ATTRIBUTEINFO != null) return;
	
     // Zero length, so the loop below never runs and _getNumberOfAttributes returns 0.
     ATTRIBUTEINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[0];
	
     for(int j=0; j<ATTRIBUTEINFO.length; j++)
     {
     	ATTRIBUTEINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo();
     }
  }
  private static com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] FIELDINFO;
  
  private synchronized static void initFields()
  {
  	// The null check makes a second call return at once, keeping the descriptors the static block
  	// already built.
  	if(FIELDINFO != null) return;
	
     // Six entries, in the same order as the fields declared below; the fixed indexes 0 to 5
     // depend on this length.
     FIELDINFO = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[6];
	
     for(int j=0; j<FIELDINFO.length; j++)
     {
     	FIELDINFO[j] = new com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo();
     }
     FIELDINFO[0].fieldJavaName = "ScaExportAllowed";
     FIELDINFO[0].fieldLocalName = "scaExportAllowed";
     FIELDINFO[0].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
     // Each entry maps a Java boolean to the XML Schema boolean type and sets neither minOccurs
     // nor nillable, so all six keep FieldInfo's defaults.
     FIELDINFO[0].typeJavaName = "boolean";
     FIELDINFO[0].typeLocalName = "boolean";
     FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
     FIELDINFO[0].getterMethod = "getScaExportAllowed";
     FIELDINFO[0].setterMethod = "setScaExportAllowed";
     // Getter, setter and check method names are stored as strings the compiler does not check, so
     // renaming an accessor below has to be mirrored here by hand.
     FIELDINFO[0].checkMethod = "hasScaExportAllowed";
     FIELDINFO[1].fieldJavaName = "ChangeSetExportAllowed";
     FIELDINFO[1].fieldLocalName = "changeSetExportAllowed";
     FIELDINFO[1].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
     FIELDINFO[1].typeJavaName = "boolean";
     FIELDINFO[1].typeLocalName = "boolean";
     FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
     FIELDINFO[1].getterMethod = "getChangeSetExportAllowed";
     FIELDINFO[1].setterMethod = "setChangeSetExportAllowed";
     FIELDINFO[1].checkMethod = "hasChangeSetExportAllowed";
     FIELDINFO[2].fieldJavaName = "SdaExportAllowed";
     FIELDINFO[2].fieldLocalName = "sdaExportAllowed";
     FIELDINFO[2].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
     FIELDINFO[2].typeJavaName = "boolean";
     FIELDINFO[2].typeLocalName = "boolean";
     FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
     FIELDINFO[2].getterMethod = "getSdaExportAllowed";
     FIELDINFO[2].setterMethod = "setSdaExportAllowed";
     FIELDINFO[2].checkMethod = "hasSdaExportAllowed";
     FIELDINFO[3].fieldJavaName = "DcExportAllowed";
     FIELDINFO[3].fieldLocalName = "dcExportAllowed";
     FIELDINFO[3].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
     FIELDINFO[3].typeJavaName = "boolean";
     FIELDINFO[3].typeLocalName = "boolean";
     FIELDINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
     FIELDINFO[3].getterMethod = "getDcExportAllowed";
     FIELDINFO[3].setterMethod = "setDcExportAllowed";
     FIELDINFO[3].checkMethod = "hasDcExportAllowed";
     FIELDINFO[4].fieldJavaName = "SourceExport";
     FIELDINFO[4].fieldLocalName = "sourceExport";
     FIELDINFO[4].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
     FIELDINFO[4].typeJavaName = "boolean";
     FIELDINFO[4].typeLocalName = "boolean";
     FIELDINFO[4].typeUri = "http://www.w3.org/2001/XMLSchema";
     FIELDINFO[4].getterMethod = "getSourceExport";
     FIELDINFO[4].setterMethod = "setSourceExport";
     FIELDINFO[4].checkMethod = "hasSourceExport";
     FIELDINFO[5].fieldJavaName = "DeployableExport";
     FIELDINFO[5].fieldLocalName = "deployableExport";
     FIELDINFO[5].fieldUri = "urn:com.sap.di.cts.config.service.api.types";
     FIELDINFO[5].typeJavaName = "boolean";
     FIELDINFO[5].typeLocalName = "boolean";
     FIELDINFO[5].typeUri = "http://www.w3.org/2001/XMLSchema";
     FIELDINFO[5].getterMethod = "getDeployableExport";
     FIELDINFO[5].setterMethod = "setDeployableExport";
     FIELDINFO[5].checkMethod = "hasDeployableExport";
  }
  public int _getModelType() {  return 3;  }
  /** Constructor */
  public WSExportMode()
  {
  }
  
  /**
   * Primitive boolean, false on construction; with no has-flag, an explicit false cannot be told
   * apart from a value never set.
   */
  private boolean _f_ScaExportAllowed;
  /** Setter "ScaExportAllowed" */
  public void setScaExportAllowed(boolean _ScaExportAllowed)
  {
  	_f_ScaExportAllowed = _ScaExportAllowed;
  }
  /** Getter "ScaExportAllowed" */
  public boolean getScaExportAllowed()
  {
  	return _f_ScaExportAllowed;
  }
  /**
   * Same pattern as ScaExportAllowed: a bare field written only by its own setter.
   */
  private boolean _f_ChangeSetExportAllowed;
  /** Setter "ChangeSetExportAllowed" */
  public void setChangeSetExportAllowed(boolean _ChangeSetExportAllowed)
  {
  	_f_ChangeSetExportAllowed = _ChangeSetExportAllowed;
  }
  /** Getter "ChangeSetExportAllowed" */
  public boolean getChangeSetExportAllowed()
  {
  	return _f_ChangeSetExportAllowed;
  }
  private boolean _f_SdaExportAllowed;
  /** Setter "SdaExportAllowed" */
  public void setSdaExportAllowed(boolean _SdaExportAllowed)
  {
  	_f_SdaExportAllowed = _SdaExportAllowed;
  }
  /** Getter "SdaExportAllowed" */
  public boolean getSdaExportAllowed()
  {
  	return _f_SdaExportAllowed;
  }
  private boolean _f_DcExportAllowed;
  /** Setter "DcExportAllowed" */
  public void setDcExportAllowed(boolean _DcExportAllowed)
  {
  	_f_DcExportAllowed = _DcExportAllowed;
  }
  /** Getter "DcExportAllowed" */
  public boolean getDcExportAllowed()
  {
  	return _f_DcExportAllowed;
  }
  /**
   * SourceExport and DeployableExport follow the same pattern as the four ...ExportAllowed fields.
   * Nothing here ties one flag to another, so setting one never changes the rest; for example,
   * setSourceExport(true) leaves getDeployableExport false.
   */
  private boolean _f_SourceExport;
  /** Setter "SourceExport" */
  public void setSourceExport(boolean _SourceExport)
  {
  	_f_SourceExport = _SourceExport;
  }
  /** Getter "SourceExport" */
  public boolean getSourceExport()
  {
  	return _f_SourceExport;
  }
  private boolean _f_DeployableExport;
  /** Setter "DeployableExport" */
  public void setDeployableExport(boolean _DeployableExport)
  {
  	_f_DeployableExport = _DeployableExport;
  }
  /** Getter "DeployableExport" */
  public boolean getDeployableExport()
  {
  	return _f_DeployableExport;
  }
  
  
  static
  {
	// initFields runs before initAttribs, but the two build separate arrays, so their order does
	// not change the result.
	initFields();
     initAttribs();
  }
  private static boolean init = false;
  public synchronized com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] _getFields()
  {
  	// The static init flag limits the FIELDINFO replacement to the first call; later calls on any
  	// instance return the stored array.
  	if(!init)
     {
     	com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo[] parent = super._getFields();
     	FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
        init = true;
     }
     return FIELDINFO;
  }
  public int _getNumberOfFields()
  {
  	 // Before the first _getFields call FIELDINFO holds only the six local entries, so this
  	 // returns 6 plus the superclass count.
  	 return FIELDINFO.length + super._getNumberOfFields();
  }
  public com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo[] _getAttributes()
  {
    return ATTRIBUTEINFO;
  }
  public int _getNumberOfAttributes()
  {
    // Always 0, since ATTRIBUTEINFO is built empty and never replaced.
    return ATTRIBUTEINFO.length;
  }
}
