/*
 * Signals that a callback was cancelled and can record a side ID string. The first four
 * constructors mirror DiException and leave that ID null. The other four take the same arguments
 * plus the ID, and setSIDEID can set or replace it after construction.
 */
package com.sap.di.sdic.exception;

import com.sap.localization.LocalizableText;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

public class DiCallbackCancelledException extends DiException {
    /**
     * Stays null unless it is passed to a constructor or set through setSIDEID; getSIDEID returns
     * it unchanged, so callers must handle null.
     */
    private String          _sideID;
        
    private static final    long                serialVersionUID = -261163281243094120L;
    
    public DiCallbackCancelledException(Location loc, Throwable cause) {
        super(loc, cause);      
    }
    
    public DiCallbackCancelledException(Location loc, LocalizableText.Msg msg) {
        super(loc, msg);
    }
    
    public DiCallbackCancelledException(Location loc, LocalizableText.Msg msg, Throwable cause) {
        super(loc, msg, cause);     
    }
    
    public DiCallbackCancelledException(Location loc, ResourceAccessor accessor, LocalizableText.Msg msg, Throwable cause) {
        super(loc, accessor, msg, cause);      
    }
    
    public DiCallbackCancelledException(Location loc, Throwable cause, String sideID) {
        super(loc, cause);      
        _sideID = sideID;
    }
    
    public DiCallbackCancelledException(Location loc, LocalizableText.Msg msg, String sideID) {
        super(loc, msg);
        _sideID = sideID;
    }
    
    public DiCallbackCancelledException(Location loc, LocalizableText.Msg msg, Throwable cause, String sideID) {
        super(loc, msg, cause);     
        _sideID = sideID;
    }
    
    public DiCallbackCancelledException(Location loc, ResourceAccessor accessor, LocalizableText.Msg msg, Throwable cause, String sideID) {
        super(loc, accessor, msg, cause);      
        _sideID = sideID;
    }
    
    /**
     * Overwrites any ID given at construction; passing null clears it.
     */
    public void setSIDEID(String id) {
        _sideID = id;
    }
    
    public String getSIDEID() {
        return _sideID;
    }
}
