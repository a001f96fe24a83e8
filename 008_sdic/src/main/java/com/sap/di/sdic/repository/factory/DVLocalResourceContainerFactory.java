package com.sap.di.sdic.repository.factory;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.repository.local.DVLocalResourceContainer;
import com.tssap.dtr.client.lib.deltavlib.IActivity;

/*
 * Factory for a DVLocalResourceContainer
 */


public class DVLocalResourceContainerFactory {
  /**
   * Creates a DVLocalResourceContainer instance
   * @param dtrHost - DTRHost for this area
   * @param dvActivity - DeltaV activity
   * @throws com.sap.di.sdic.exception.DiException
   */
	public static DVLocalResourceContainer createLocalResourceContainer(final DTRHost dtrHost, 
			                                                            final IActivity dvActivity) 
                                                                        throws DiException {
		// Each call builds a new container bound to the given host and DeltaV activity. Nothing is
		// cached or shared between calls.
		return new DVLocalResourceContainer(dtrHost, dvActivity);	
	}
   
  /**
   * Creates a DVLocalResourceContainer instance
   * @param dtrHost - DTRHost for this area
   */
  public static DVLocalResourceContainer createLocalResourceContainer(final DTRHost dtrHost) {
    // This variant creates a container without an activity. It declares no DiException, unlike the
    // overload that takes an activity.
    return new DVLocalResourceContainer(dtrHost);  
  }
}
