/*
 * Four source state types held as DiEnum constants numbered 0 to 3, each with an upper-case name.
 * Numbering here starts at 0, and since the class is not final and the constructor is protected,
 * subclasses may add types.
 */
package com.sap.di.sdic.configuration;

import com.sap.di.sdic.DiEnum;

/**
 * Enum class for the source state types
 * 
 */
public class DiSourceStateTypeEnum  extends DiEnum {

	public static final DiSourceStateTypeEnum ACTIVATION = new DiSourceStateTypeEnum("ACTIVATION", 0);
	public static final DiSourceStateTypeEnum READONLY = new DiSourceStateTypeEnum("READONLY", 1);
	public static final DiSourceStateTypeEnum CHANGE = new DiSourceStateTypeEnum("CHANGE", 2);
	public static final DiSourceStateTypeEnum LOCAL = new DiSourceStateTypeEnum("LOCAL", 3);
	
	protected DiSourceStateTypeEnum( java.lang.String s, int i) {
		super( s, i);
	}
}
