package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.build.ArchiveTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;

import java.util.Properties;

/**
 * <p>
 * Event which is raised during fetching an archive.
 * <p>
 */
 public class FetchArchive extends BeforeOperationEvent {
	 /**
	  * Buildspace name
	  */
	private String bsName = null;
	
 	/**
 	 * Compartment name
 	 */
 	private String compartmentName = null;
 	
	 /**
	  * DC name 
	  */
 	 private String dcName = null;
 	 
	 /**
	  * Vendor name of the DC
	  */
 	 private String dcVendor = null;
 	 
	 /**
	  *  Build variant name 
	  */
	 private String bvName = null;
	 
	 /**
	  * Archive types
	  */
	 private ArchiveTypeEnum type = null;
	 
	 /**
	  * Fetch properties
	  */
	 private Properties fetchProperties = null;
	 
	 /**
	  * Additional Properties
	  */
	 private Properties additonalProp = null;
	
	 /**
	  * Constructor
	  * @param manager Dimanager 
	  */
	 public FetchArchive(DiManager manager){
		 // Only the manager is set here. All archive data stays null until setData is called.
		 super(manager);
	 }
	 
	 /**
	  * Sets the properties of archive
	  * @param bsName buildspace name
	  * @param compartmentName compartment name
	  * @param dcName DC name
	  * @param dcVendor DC vendor
	  * @param bvName Build variant name
	  * @param type Archive type
	  * @param prop additional properties 	  
	  */
	 public void setData(String bsName, String  compartmentName, String dcName, String dcVendor , String bvName, ArchiveTypeEnum type, Properties prop){
		 // setData fills the lookup keys but never the fetch properties. Those come from listeners
		 // through setArchiveProperties.
		 this.bsName = bsName;
		 this.compartmentName = compartmentName;
		 this.dcName = dcName;
		 this.dcVendor = dcVendor;
		 this.bvName = bvName;
		 this.type = type;
		 // prop is kept as the additional properties, separate from the fetch properties that
		 // listeners supply.
		 this.additonalProp = prop;
	 }
	 
	 /**
	  * @return Buildspace name
	  */
	 public String getBuildSpaceName(){
		 return this.bsName;
	 }
	 
	 /**
	  * @return Compartment name
	  */
	 public String getCompartmentName(){
		 return this.compartmentName;
	 }
	 
	 /**
	  * @return DC Name
	  */
	 public String getDCName(){
		 return this.dcName;
	 }
	 
	 /**
	  * @return DC Vendor name
	  */
	 public String getDCVendor(){
		 return this.dcVendor;
	 }
	 
	 /**
	  * @return Build variant name
	  */
	 public String getVariantName(){
		 return this.bvName;
	 }
	 
	 /**
	  * @return The archive type
	  */
	 public ArchiveTypeEnum getArchiveType(){
		 return this.type;
	 }
	 
	 /**
	  * @param properties Used by listeners to provide properties for fetching archive
	  */
	 public void setArchiveProperties(Properties properties){
		 // Listeners put the properties used to fetch the archive here. getArchiveProperties
		 // returns null if no listener did so.
		 this.fetchProperties = properties;
	 }
	 
	 /**
	  * @return Used by listeners to fetch archive using these properties
	  */
	 public Properties getArchiveProperties(){
		 return this.fetchProperties;
	 }
	 
	 /**
	  * @return Additional properties
	  */
	 public Properties  getAdditionalProperties(){
		 // Returns the prop given to setData, or null if setData was never called.
		 return this.additonalProp;
	 }
	
}
