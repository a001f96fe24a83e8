/*
 * Raised before an activity revert with the resources involved. One constructor also passes an
 * operation type, and both forward everything to BeforeOperationEvent without keeping state here.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;
import com.sap.di.sdic.repository.DiVersionedResource;

public class BeforeActivityRevert extends BeforeOperationEvent {
	
	public BeforeActivityRevert(DiObject object, DiVersionedResource[] resources,
			DiOperationTypeEnum operationType) {
		super(object, resources, operationType);
	}
	
	public BeforeActivityRevert(DiObject object, DiVersionedResource[] resources) {
		super(object, resources);
	}
}
