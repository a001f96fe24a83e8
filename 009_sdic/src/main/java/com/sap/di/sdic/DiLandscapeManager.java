package com.sap.di.sdic;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.host.DiSLDServer;

/**
 * This interface define the methods available to manage the local landscape. This kind of {@link DiManager manager} provides the basic knowledge to
 * locate the NWDI servers of the landscape.
 *
 */
public interface DiLandscapeManager extends DiManager {

  /**
   * constant requesting retrieving the development configuration from SLD during the initialization phase.
   */
  public static final String INITIALIZE_WITH_DEVCONFIG = "sdic.initialize.withdevconfig";

  /**
   * Returns the SLD server of the local landscape.
   *
   * @return the SLD server.
   * @throws DiException
   */
  DiSLDServer getSLDServer() throws DiException;

}
