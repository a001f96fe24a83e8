/*
 * Holds a manager through the superclass and a host URL, which is stored as given without
 * validation and returned by getHostURL.
 */
package com.sap.di.sdic.host.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.host.DiServer;
import com.sap.di.sdic.impl.DiObjectImpl;

public class HostImpl extends DiObjectImpl implements DiServer
{
   protected String _hostURL;


   HostImpl(DiManager mgr, String hostURL)
   {
      super(mgr);
      _hostURL = hostURL;
   }


   public String getHostURL()
   {
      return _hostURL;
   }
}
