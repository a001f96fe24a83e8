/*
 * Two software component states, active as 1 and inactive as 2, held as DiEnum constants. The
 * constructor is protected, so subclasses may add more states.
 */
package com.sap.di.sdic.component;

import com.sap.di.sdic.DiEnum;

public final class DiSCStateEnum extends DiEnum {
	public static final DiSCStateEnum ACTIVE = new DiSCStateEnum("active", 1);
	public static final DiSCStateEnum INACTIVE = new DiSCStateEnum("inactive", 2);
	
	protected DiSCStateEnum( java.lang.String name, int num) {
		super( name, num);
	}
}
