// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.properties;

import com.tssap.dtr.client.lib.deltavlib.VcmFailure;

public interface IElement {
    String getValue() throws VcmFailure;
    IElement getNext() throws VcmFailure;
}
