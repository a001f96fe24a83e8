/*
 * Declares how callers obtain a build-server client from a host object.
 */
package com.sap.di.sdic.host;

import com.sap.tc.cbs.client.IBuildServer;

public interface CBSHost {
	IBuildServer getBuildServer();
}
