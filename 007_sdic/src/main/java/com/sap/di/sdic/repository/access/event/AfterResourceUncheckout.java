/*
 * Signals a resource uncheckout; the constructor always marks it successful.
 */
package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;

public class AfterResourceUncheckout extends AfterOperationEvent {
    public AfterResourceUncheckout(DiObject object) {
        super(object, true);
    }
}
