/*
 * Asks for the client with a given name; a handler supplies it through setClient and the caller
 * reads it with getClient.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;
import com.sap.di.sdic.state.store.client.DiClient;

public class FetchClient extends BeforeOperationEvent {

	private String _clientName;
	
	/**
	 * Null until setClient is called, so getClient returns null if no handler responded.
	 */
	private DiClient _diClient;
	
	public FetchClient(final DiObject object, final String clientName) {
		super(object);
		_clientName = clientName;
	}
	
	public void setClient(final DiClient diClient) {
        _diClient = diClient;
    }
    
	public DiClient getClient() {
		return _diClient; 
	}
	
	public String getClientName() {
		return _clientName;
	}
}
