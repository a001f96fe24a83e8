/*
 * Signals that a callback failed and can carry context: a side ID string, or arrays of activity
 * elements and versioned resources. Each constructor fills at most one of these. The side-ID forms
 * set only the ID, the last constructor sets only the two arrays, and the rest set nothing.
 * Setters let the thrower add the missing context later.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.repository.DiActivityElement;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.localization.LocalizableText;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

public class DiCallbackFailedException extends DiException {
	
	private String _sideID;

	/**
	 * Stored and returned as the same array reference with no copy, so changes the holder makes
	 * after throwing show up through the getters.
	 */
	private DiActivityElement[] _actElements;
	private DiVersionedResource[] _verResources;
		
	private static final    long                serialVersionUID = -3531128354018660053L;
	
	public DiCallbackFailedException(Location loc, LocalizableText.Msg msg, String sideID) {
		super(loc, msg);
		_sideID = sideID;
	}
	
	public DiCallbackFailedException(Location loc, LocalizableText.Msg msg, Throwable cause, String sideID) {
		super(loc, msg, cause);
		_sideID = sideID;
	}
	
	public DiCallbackFailedException(Location loc, ResourceAccessor accessor, LocalizableText.Msg msg, Throwable cause, String sideID) {
		super(loc, accessor, msg, cause);
		_sideID = sideID;
	}
    
	public DiCallbackFailedException(Location loc, Throwable cause, String sideID) {
        super(loc, cause);      
        _sideID = sideID;
    }
	
	public DiCallbackFailedException(Location loc, Throwable cause) {
        super(loc, cause);      
    }
    
    public DiCallbackFailedException(Location loc, LocalizableText.Msg msg) {
    	super(loc, msg);
    }
    
    public DiCallbackFailedException(Location loc, LocalizableText.Msg msg, Throwable cause) {
    	super(loc, msg, cause);     
    }
    
    public DiCallbackFailedException(Location loc, ResourceAccessor accessor, LocalizableText.Msg msg, Throwable cause) {
    	super(loc, accessor, msg, cause);      
    }
    
	/**
	 * Either array may be null or empty; both are kept exactly as passed, and no side ID is set.
	 */
	public DiCallbackFailedException(Location loc, LocalizableText.Msg msg, Throwable cause, DiActivityElement[] actElements, DiVersionedResource[] verResources) {
		super(loc, msg, cause);	
		_actElements = actElements;
		_verResources = verResources;
	}
	
	public String getSIDEID() {
		return _sideID;
	}
	
	public void  setSIDEID(String id){
		_sideID = id;
	}
	
	
	public DiActivityElement[]  getactElements(){
		return _actElements;
	}
	
	public DiVersionedResource[]  getverResources(){
		return _verResources;
	}
	
	/**
	 * Replaces the stored array reference without merging it with any earlier array.
	 */
	public void  setactElements(DiActivityElement[] elements){
		_actElements = elements;
	}
	
	public void  setverResources(DiVersionedResource[] resources){
		_verResources = resources;
	}
}
