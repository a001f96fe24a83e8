package com.sap.di.sdic.component;

/**
 * <p>
 * This class represents the DCInfo in a dc.xml file.
 * </p>
 */
public class DCInfo {
	/** 
	 * Name of the development component.
	 *  
	 */
	public String name;

	/**
	 * Vendor of the development component.
	 */
	public String vendor;

	/** 
	 * Type of the development component.
	 *  
	 */
	public String type;
	
	/** 
	 * Subtype of the development component.
	 *  
	 */
	public String subtype;

	/** 
	 * Parent Development Component.
	 *  
	 */
	public String parentDC;
	
	/**
	 * Full Path of the development component.
	 */
	public String fullPath;
	
	/**
	 * The development component type of this development component.
	 */
	public DiDCTypeEnum diDCType;
}
