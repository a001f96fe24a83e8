/*
 * Reports a cancelled sync; the repository operation type is fixed to SYNC, so callers supply only
 * the object and the type string.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.CancelledOperationEvent;

public class CancelledSync extends CancelledOperationEvent {
	
	public CancelledSync(final DiObject object, final String opType) {
		super(object, opType, DiRepositoryOperationTypeEnum.SYNC);
	}

}
