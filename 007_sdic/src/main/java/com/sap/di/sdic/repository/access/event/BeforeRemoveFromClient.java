/*
 * Announces removing an object from the client, with the operation type and whether the object is
 * a file. An extractor for closed child resources can be attached later.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;
import com.sap.di.sdic.state.store.PropertyValueExtractor;

public class BeforeRemoveFromClient extends BeforeOperationEvent {

	/**
	 * Null until setClosedChildResourceExtrator is called, because no constructor sets it.
	 */
	private PropertyValueExtractor _closedChildResourceExtrator;
	
	private boolean _isFile;

	/**
	 * Unlike some sibling events, it passes the operation type straight to the base constructor.
	 */
	public BeforeRemoveFromClient(final DiObject object, final DiRepositoryOperationTypeEnum operationType, boolean isFile) {
		super(object, operationType);

		_isFile = isFile;
	}

	public PropertyValueExtractor getClosedChildResourceExtrator() {
		return _closedChildResourceExtrator;
	}

	public void setClosedChildResourceExtrator(PropertyValueExtractor childResourceExtrator) {
		_closedChildResourceExtrator = childResourceExtrator;
	}

	public boolean isFile() {
		return _isFile;
	}
}
