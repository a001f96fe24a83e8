/*
 * A landscape manager that hides development-configuration data unless the inherited
 * _withDevConfig flag is set. When it is set, the dev config, its name and domain lookups come
 * from the base manager; otherwise they return null. CMS and SLD server lookups ignore that flag
 * and are resolved through the internal manager singleton, which is passed this manager.
 */
package com.sap.di.sdic.impl;

import com.sap.di.sdic.DiLandscapeManager;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.host.DiCMSServer;
import com.sap.di.sdic.host.DiSLDServer;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.um.DiUserAuthentication;

import java.util.Hashtable;

public class DiLandscapeManagerImpl extends DiManagerImpl implements DiLandscapeManager {

  public DiLandscapeManagerImpl(Hashtable<String, Object> environment, DiUserAuthentication userAuthentication)
      throws DiException {
    // The third constructor argument is fixed to true for every landscape manager.
    super(environment, userAuthentication, true);
  }

  public DiDevConfig getDevConfig() throws DiException {
    if (_withDevConfig) {
      return super.getDevConfig();
    } else {
      return null;
    }
  }

  public String getDevConfigName() {
    if (_withDevConfig) {
      return super.getDevConfigName();
    } else {
      return null;
    }
  }

  public DiDomain getDomain(String cmsDomainID) throws DiException {
    if (_withDevConfig) {
      return super.getDomain(cmsDomainID);
    } else {
      return null;
    }
  }

  public DiCMSServer getCMSServer(String cmsURL) throws DiException {
    return DiInternalManager.getInstance().getCMSHost((DiLandscapeManager) this, cmsURL);
  }

  public DiSLDServer getSLDServer() throws DiException {
    return DiInternalManager.getInstance().getSLDHost(this);
  }

}
