// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;

public interface IMultiExpandPropertyReport {
    void add(IExpandPropertyReport report, IResource resource) throws VcmFailure;
    void execute() throws VcmFailure;
}
