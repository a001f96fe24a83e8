/*
 * Reports an update to an activity's properties. The three constructors differ only in whether the
 * caller also supplies the sides to fire on or an operation type, and all of these are forwarded
 * to AfterOperationEvent.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;

public class AfterActivityPropertyUpdate extends AfterOperationEvent {

	public AfterActivityPropertyUpdate(DiObject object, boolean isSuccessful) {
		super(object, isSuccessful);
	}
	
    public AfterActivityPropertyUpdate(DiObject object, String[] fireOnSide, boolean isSuccessful) {
		super(object, fireOnSide, isSuccessful);
    }

    public AfterActivityPropertyUpdate(DiObject object, DiOperationTypeEnum diOperationEnum,
			boolean isSuccessful) {
		super(object, diOperationEnum, isSuccessful);
	}

}
