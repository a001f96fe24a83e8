// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.properties;

import com.tssap.dtr.client.lib.deltavlib.VcmFailure;

public interface IProperty {
    String getName();
    String getNamespace();
    String getQualifiedName();
    String getValue();
    int getChildCount() throws VcmFailure;
    IElement getFirstChild() throws VcmFailure;
}
