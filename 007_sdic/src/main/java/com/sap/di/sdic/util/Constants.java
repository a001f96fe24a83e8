/*
 * Shared constants for this package's code: resource namespace prefixes, resource and object type
 * names, file extensions, URL identifiers, system property keys with defaults, client cluster id
 * tokens, and repository functionality names taken from ERepositoryFunctionality.
 */
package com.sap.di.sdic.util;

import com.tssap.dtr.client.lib.deltavlib.ERepositoryFunctionality;

public class Constants {

	public static final int BYTES_READ_SIZE = 4096;
	
	/**
	 * The nonâ€‘custom list below is this list plus "XCM_CLIENT". Arrays are mutable, so code that
	 * writes into either one changes the shared value everywhere.
	 */
	public static final String[] DTR_RESOURCE_NAMESPACE_PREFIXES = {"XCM","DAV","SDIC"};
	public static final String[] NONCUSTOM_RESOURCE_NAMESPACE_PREFIXES = {"XCM","DAV","SDIC", "XCM_CLIENT"};
	
	public static final String NON_VERSIONED_RESOURCE_KEY = "nonvresbyid";
	public static final String VERSIONED_RESOURCE_KEY = "vresbyid";
	
	/**
	 * Both prefixes end with ":", the same character as IDENTIFIER_DELIMITER.
	 */
	public static final String CHANGE_REQUEST_PREFIX = "SDICChangeRequest:";
	public static final String PROPAGATION_LIST_PREFIX = "SDICPropagationList:";
	
	/**
	 * The released value is 20 and the created value is 10.
	 */
	public static final Integer GROUPTYPE_FOR_RELEASED_CHANGE_REQUEST = 20;
	public static final Integer GROUPTYPE_FOR_CREATED_CHANGHE_REQUEST = 10;
	
	public static final String SDIC_COMPONENT_CODE = "SDIC-COMP";
	public static final String DC_OBJECT_TYPE = "Development Component";
	public static final String PP_OBJECT_TYPE = "Public Part";
	public static final String PACKAGE_OBJECT_TYPE = "Package";
	public static final String INACTIVE_WS = "inactive";
	public static final String ACTIVE_WS = "active";
	/**
	 * PP_EXT includes the leading dot, while the extensions below do not, so they need a dot added
	 * when forming a file name.
	 */
	public static final String PP_EXT = ".pp";
	public static final String DCDEF_EXT = "dcdef";
	public static final String ZIP_EXT = "zip";
	public static final String JAR_EXT = "jar";
	public static final String SDA_EXT = "sda";
	/**
	 * Both identifiers end with IDENTIFIER_DELIMITER.
	 */
	public static final String DTR_URL_IDENTIFIER = "dtr:";
	public static final String CMS_URL_IDENTIFIER = "cms:";
	public static final String IDENTIFIER_DELIMITER = ":";
	
	
	public static final String XCM_RES_FILE = "FILE";
	public static final String XCM_RES_VCR = "VCR";
	public static final String XCM_RES_VER = "VERSION";
	public static final String XCM_RES_WORKING = "WORKING_RESOURCE";
	public static final String XCM_RES_COLL = "COLLECTION";
	public static final String XCM_ACT_CONTENT = "ACT_CONTENT";
	
	public static final String INTERNAL_SIDE_CODE = "sdic.control.side.component.code.internal";
	public static final String ADMIN_SIDE ="SIDE_ADMIN";
	public static final String BACKGROUND_SIDE = "SIDE_BACKGROUND";
	
	public static final String XCM_WORKSPACE = "WORKSPACE";        
	
	/**
	 * Default values for these two keys follow below.
	 */
	public static final String SYSTEM_ID_KEY = "com.sap.di.sdic.system.identifier";
	public static final String SYSTEM_NAME_KEY = "com.sap.di.sdic.system.name";
	
	public static final String SYSTEM_ID_DEFAULT_VALUE = "defaultsysID";
	public static final String SYSTEM_NAME_DEFAULT_VALUE = "defaultsysname";
	
	//tokens to build the client cluster id
	public static final String CLIENT_CLUSTER_ID_DELIMITER = "#";
	public static final String CLIENT_CLUSTER_ID_PREFIX = "sdic";
	/**
	 * This value itself contains the "#" delimiter.
	 */
	public static final String EMPTY_CLIENT_CLUSTER_ID_VALUE = "novalue.novalue#novalue";
	
	
	/**
	 * The folder name has a slash at both ends.
	 */
	public static final  String DC_FOLDER_NAME= "/_comp/";
	
	public static final String DELTAV_PROPERTY_TRUE = "T";
	
	public static final String DEFAULT_BV = "default";
	    
	public static final String VERSIONED_RESOURCE = "versioned resource";
	
    /**
     * These names are taken from the ERepositoryFunctionality enum when the class is initialised.
     * The last one is that enum's activity query report name followed by
     * ".versionsetgroup-support".
     */
    public static final String MACRO = ERepositoryFunctionality.MACRO.getName();
    public static final String ACTIVITY_REVERT = ERepositoryFunctionality.REVERT.getName();
    public static final String VSGROUP_IN_ACTIVITYREPORT =
      ERepositoryFunctionality.ACTIVITY_QUERY_REPORT.getName() + "." + "versionsetgroup-support";
    
	public static final String EXCEPTION_MESSAGE_NOT_FOUND = "Not Found";
	
	public static final String DC_SUPPORT_COMPONENT_ATTRIBUTE_TYPE = "ACHAssignment";

	/**
	 * Declared as Object even though it holds a String built the same way, with ".folder-path"
	 * appended, so callers needing a String must cast it or call toString.
	 */
	public static final Object FOLDER_PATH 
		= ERepositoryFunctionality.ACTIVITY_QUERY_REPORT.getName() + "." + "folder-path";
}
