/*
 * Reports the start and end of requests and components; starts take a location and name.
 */
package com.sap.di.sdic.util;

import com.sap.tc.logging.Location;

public interface DiMonitor {

	public void startRequest(Location location, String name);

	public void endRequest();

	public void startComponent(Location location, String name);

	public void endComponent();
}
