// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.xcm;

public final class IntegrateOptionsConstants {
    /** On a collision the integrated version wins. */
    public static final IIntegrateOptions FORCE_INTEGRATE_VERSION = new IntegrateOptions(true, false);
    /** On a collision the workspace keeps its version. */
    public static final IIntegrateOptions KEEP_WORKSPACE_VERSION = new IntegrateOptions(false, true);

    private IntegrateOptionsConstants() {
    }
}
