// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;

public interface IExpandPropertyReport {
    IExpandPropertyReport add(String qualifiedName);
    IExpandPropertyReport add(String[] qualifiedNames);
    IExpandPropertyReport expand(String qualifiedName);
    IExpandPropertyReport close();
    void execute(IResource resource) throws VcmFailure;
}
