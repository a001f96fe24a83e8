// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib;

import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;

public interface IResource {
    String getPath();
    String getDecodedPath();
    String getName();
    String getCanonicalPath() throws VcmFailure;
    String getCanonicalName() throws VcmFailure;
    String getAuthor() throws VcmFailure;
    boolean isCollection() throws VcmFailure;
    boolean isFile() throws VcmFailure;
    boolean isVersioned() throws VcmFailure;
    ICollection getAsCollection() throws VcmFailure;
    IVersionControlledResource getAsVersionControlled() throws VcmFailure;
    IWorkspace getWorkspace() throws VcmFailure;
    IProperty getProperty(String qualifiedName) throws VcmFailure;
    IProperty[] getPropertySet(String[] qualifiedNames) throws VcmFailure;
    String[] getPropertyNames() throws VcmFailure;
    void setProperties(IProperty[] properties) throws VcmFailure;
    void remove() throws VcmFailure;
}
