/*
 * Signals that a client already exists and keeps the conflicting DiClient so the catcher can
 * inspect it through getClient. Every constructor takes that client along with the usual location,
 * message, cause or accessor arguments.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.resource.TextConstants;
import com.sap.di.sdic.state.store.client.DiClient;
import com.sap.localization.LocalizableText;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

public class DiClientAlreadyExistsException extends DiException {
	/**
	 * Text key exposed so the message can be built from this class.
	 */
	public static final LocalizableText.Key1 CLIENT_ALREADY_EXISTS = TextConstants.CLIENT_ALREADY_EXISTS;
	/**
	 * Marked transient, so it is skipped when the exception is serialized, and getClient returns
	 * null on a deserialized copy.
	 */
	private transient DiClient _diClient;
	
	private static final    long                serialVersionUID = 8330811658767254070L;
	
	public DiClientAlreadyExistsException(Location loc, Throwable cause, DiClient diClient) {
        super(loc, cause);      
        _diClient =diClient;
    }
    
    public DiClientAlreadyExistsException(Location loc, LocalizableText.Msg msg, DiClient diClient) {
        super(loc, msg);
        _diClient =diClient;
    }
    
    public DiClientAlreadyExistsException(Location loc, LocalizableText.Msg msg, Throwable cause, DiClient diClient) {
        super(loc, msg, cause);     
        _diClient =diClient;
    }
    
    public DiClientAlreadyExistsException(Location loc, ResourceAccessor accessor, LocalizableText.Msg msg, Throwable cause,
    										 DiClient diClient) {
        super(loc, accessor, msg, cause);      
        _diClient =diClient;
    }
    
    public DiClient getClient() {
    	return _diClient;
    }
}
