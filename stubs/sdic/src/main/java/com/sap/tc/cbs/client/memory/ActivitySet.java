// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client.memory;

import com.sap.tc.cbs.client.IActivitySet;

/** The activities, by object id, to activate in one compartment. */
public final class ActivitySet implements IActivitySet {
    String compartment;
    String[] uids = new String[0];

    public void setCompartmentName(String compartment) {
        this.compartment = compartment;
    }

    public void setActivityUIDs(String[] activityUIDs) {
        this.uids = activityUIDs;
    }
}
