package com.sap.di.sdic.component;

import com.sap.di.sdic.DiEnum;

/**
 * <p>
 * Subtypes for an entity.
 * </p>
 */
public class DiEntitySubTypeEnum extends DiEnum {

	/**
	 * Entity sub type for sources
	 */
	public static final DiEntitySubTypeEnum SOURCE = new DiEntitySubTypeEnum("Source", 1);

	/**
	 * Entity sub type class
	 */
	public static final DiEntitySubTypeEnum CLASS = new DiEntitySubTypeEnum("Class", 1);

	/**
	 * @param name the name of the sub type
	 * @param val the ordinal of the sub type
	 */
	protected DiEntitySubTypeEnum(String name, int val) {
		super(name, val);
	}

	/**
	 * @param strName -
	 *          the name of the custom type
	 * @return the custom entity sub type
	 */	
	public static DiEntitySubTypeEnum createCustomEntitySubType(String strName) {
		// Every subtype, predefined or custom, gets the value 1, so the value does not tell
		// subtypes apart. Each call makes a new instance, even for a name already used.
		return new DiEntitySubTypeEnum(strName, 1);
	}

}
