// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib;

import java.util.Date;

public interface IDeltaVCallback {
    void currentServerTime(Date time);
    void currentISN(int isn);
}
