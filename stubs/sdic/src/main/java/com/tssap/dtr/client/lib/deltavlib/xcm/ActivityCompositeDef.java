// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

/** The properties an activity report fetches for each activity, its content and its check-outs. */
public class ActivityCompositeDef {
    public String[] activityProperties;
    public String[] activityContentProperties;
    public String[] checkedOutSetProperties;
}
