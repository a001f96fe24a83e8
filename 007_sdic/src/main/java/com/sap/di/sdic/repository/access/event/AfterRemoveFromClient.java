/*
 * Fired after a versioned resource is removed from the client, carrying the callback result set
 * with the success flag. The constructor only accepts a DiVersionedResource as the primary object.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.callback.DiRemoveFromClientResultSet;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;
import com.sap.di.sdic.repository.DiVersionedResource;

public class AfterRemoveFromClient extends AfterOperationEvent {
	private DiRemoveFromClientResultSet _callbackResultSet;
	
	public AfterRemoveFromClient(DiVersionedResource obj,
			DiRemoveFromClientResultSet callbackResultSet,boolean isSuccessful) {
		super(obj, isSuccessful);
		this._callbackResultSet = callbackResultSet;
	}

	/**
	 * @return the callbackResultSet
	 */
	public DiRemoveFromClientResultSet getCallbackResultSet() {
		return _callbackResultSet;
	}
}
