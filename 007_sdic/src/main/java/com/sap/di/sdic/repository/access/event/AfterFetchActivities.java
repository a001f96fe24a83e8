/*
 * Fired after activities are fetched. The constructor sets no activities, so getActivities returns
 * null until setActivities is called, and after that it returns the stored array itself.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;
import com.sap.di.sdic.repository.DiActivity;

public class AfterFetchActivities extends AfterOperationEvent {
    private DiActivity[] _activities;

    public AfterFetchActivities(DiObject object, boolean isSuccessful)
    {
        super(object, isSuccessful);
    }

    public void setActivities(DiActivity[] acts)
    {
        _activities = acts;
    }
    public DiActivity[] getActivities()
    {
        return _activities;
    }
}
