/*
 * Carries the selection criteria for fetching activities and collects the fetched activities for
 * the caller. There are two ways to build it. One takes a filter of state, user, date range,
 * workspace, client and extra properties. The other takes one parameter string and a fetch-type
 * code from the FETCH_* constants. A handler reads whichever set was filled and passes its result
 * back through setActivities, which the requester then reads with getActivities.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiGUID;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiActivityStateEnum;

import java.util.Date;

public class BeforeFetchActivities extends BeforeOperationEvent {

    /**
     * Starts as an empty array, and setActivities ignores null, so getActivities never returns
     * null.
     */
    private DiActivity[]     _activities         = new DiActivity[0];
    private DiActivityStateEnum _state;
    private String             _user;
    private boolean          _emptyActivities;
    private Date             _toDate,_fromDate;
    private DiGUID            _workspaceID=null;
    private DiProperty[]     _additionalprops=new DiProperty[0];
    private String _parameterValue;
    /**
     * Stays -1, equal to FETCH_ALL_ACTIVITIES, when the filter constructor is used, because only
     * the parameter constructor assigns it.
     */
    private int _activityOperationType=-1; 
    private String _clientID=null;
    
    /**
     * Codes for the fetchType argument of the parameter constructor; they say how
     * getParameterValue should be read.
     */
    public static final int FETCH_ALL_ACTIVITIES= -1;
	public static final int FETCH_BY_PATH = 0;
    public static final int FETCH_BY_NAME = 1;
    public static final int FETCH_BY_ID = 2;
    public static final int FETCH_CREATING_ACTIVITY = 3;
 
    /**
     * Leaves _parameterValue null and the operation type at -1. It stores additionalprops exactly
     * as given, so a null argument replaces the default empty array with null.
     */
    public BeforeFetchActivities(    final DiObject object,
                                    final DiGUID wid,
                                    final DiActivityStateEnum state,
                                    final String user,
                                    final Date from,
                                    final Date to,
                                    final boolean emptyActivitiesOnly,
                                    final String clientID,
                                    final DiProperty[] additionalprops){
        super(object, new String[0]);
        _state = state;
        _user = user;
        _toDate = to;
        _fromDate=from;
        _emptyActivities=emptyActivitiesOnly;
        _additionalprops=additionalprops;
        _workspaceID=wid;
        _clientID=clientID;
    }   
    
    /**
     * Sets only the parameter and type. State, user, dates, workspace and client stay null, the
     * empty-only flag stays false, and the additional properties stay an empty array.
     */
    public BeforeFetchActivities (  final DiObject object,
                                 final String param,
                                 final int fetchType ){
    	super(object, new String[0]);
    	_parameterValue = param;
    	_activityOperationType = fetchType;
    }
    
    /**
     * A null argument keeps the previous array instead of clearing it.
     */
    public void setActivities(final DiActivity[] acts){
        if (acts != null){
            _activities = acts;
        }
    }
    
    public DiActivity[] getActivities(){
        return _activities;  
    } 
    
    public DiActivityStateEnum getState(){
        return _state;
    }
    public String getUser(){
        return _user;
    }
    public Date geToDate(){
        return _toDate;
    }
    public Date getFromDate(){
        return _fromDate;
    }
    public boolean getEmptyActivitiesRequired(){
        return _emptyActivities;
    }
    public DiGUID getWorkspaceID(){
        return _workspaceID;
    }
    public DiProperty[] getAdditionalProperties(){
        return _additionalprops;
    }
	public int getActivityOperationType(){
		return _activityOperationType;
	}

	public String getParameterValue(){
		return _parameterValue;
	}
	
	public String getClientID(){
	        return _clientID;
	    }
}
