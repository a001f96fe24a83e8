package com.sap.di.sdic.callback.impl;

import com.sap.di.sdic.DiEnum;

/**
 * The <code>DiCallbackResultSetTypeEnum</code>
 * Enumeration to identify the type of the result object inside the result set
 * 
 */

public class DiCallbackResultSetTypeEnum extends DiEnum {

	/**
	 * Creates an enumeration value with the given name and ordinal.
	 */
	protected DiCallbackResultSetTypeEnum(String name, int ordinal) {
		super(name, ordinal);		
	}

	/**
	 * Each constant is a single shared instance used as a key in the result set table. Ordinals
	 * start at 1.
	 */
	public static final DiCallbackResultSetTypeEnum SKIPPED_RESOURCES = new DiCallbackResultSetTypeEnum("skipped-resources", 1);
	public static final DiCallbackResultSetTypeEnum REMOVED_RESOURCES = new DiCallbackResultSetTypeEnum("removed-resources", 2);
}
