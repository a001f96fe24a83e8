package com.sap.di.sdic.component;

import com.sap.di.sdic.DiEnum;

/**
 * <p>
 * Defines different types of entities.
 * </p>
 */

public class DiEntityTypeEnum extends DiEnum {

	/**
	 * Must stay above the constants. Static fields are set in textual order, so declared later
	 * this would be reset to 1 after the constants had taken values.
	 */
	private static int ordinal = 1;

	/**
	 * Entity java class type
	 */
	public static final DiEntityTypeEnum JAVA_CLASS = new DiEntityTypeEnum("Java Class");

	/**
	 * Entity java class package
	 */
	public static final DiEntityTypeEnum JAVA_PACKAGE = new DiEntityTypeEnum("Java Package");

	/**
	 * Entity java package tree
	 */
	public static final DiEntityTypeEnum JAVA_PACKAGE_TREE = new DiEntityTypeEnum("Java Package Tree");

	/**
	 * An entity representing a file.
	 */
	public static final DiEntityTypeEnum FILE = new DiEntityTypeEnum("File");

	/**
	 * An entity representing a folder.
	 */
	public static final DiEntityTypeEnum FOLDER = new DiEntityTypeEnum("Folder");

	/**
	 * An entiry representing a hierarchical folder.
	 */
	public static final DiEntityTypeEnum FOLDER_TREE = new DiEntityTypeEnum("Folder Tree");
	
	/**
	 * An entity representing server components.
	 */
	public static final DiEntityTypeEnum SERVER_COMPONENTS = new DiEntityTypeEnum("SERVER_COMPONENTS");
	
	/**
	 * An entity representing a Web Dynpro component.
	 */
	public static final DiEntityTypeEnum WEBDYNPRO_COMPONENT = new DiEntityTypeEnum("Web Dynpro Component");
	
	/**
	 * @param strName -
	 *          the name of the custom type
	 */
	protected DiEntityTypeEnum(String strName) {
		// The predefined types take 1 to 8 in declaration order, WEBDYNPRO_COMPONENT being 8. The
		// first custom type gets 9.
		super(strName, ordinal++);
	}

	/**
	 * Creates a custom entity type.
	 * 
	 * @param strName -
	 *          the name of the custom entity type
	 * @return the custom entity type
	 */
	public static DiEntityTypeEnum createCustomEntityType(String strName) {

		// Each call makes a new instance with the next value, even for a name already used.
		return new DiEntityTypeEnum(strName);
	}
}
