// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

/** The options of an integration (named by no caller: the type behind IIntegrateOptions). */
public class IntegrateOptions implements IIntegrateOptions {
    private boolean forceIntegrate;
    private boolean keepWorkspaceVersion;

    public IntegrateOptions() {
    }
    IntegrateOptions(boolean forceIntegrate, boolean keepWorkspaceVersion) {
        this.forceIntegrate = forceIntegrate;
        this.keepWorkspaceVersion = keepWorkspaceVersion;
    }
    public void setForceIntegrate() {
        forceIntegrate = true;
    }
    public void setKeepWorkspaceVersion() {
        keepWorkspaceVersion = true;
    }
    public boolean isForceIntegrate() {
        return forceIntegrate;
    }
    public boolean isKeepWorkspaceVersion() {
        return keepWorkspaceVersion;
    }
}
