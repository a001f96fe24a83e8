/*
 * Builds the host object for each server kind by passing the manager and URL unchanged to the
 * matching implementation constructor. The SLD and name server constructors open and ping their
 * remote connection at once, so connection and authentication failures surface from these factory
 * calls as DiException.
 */
package com.sap.di.sdic.host.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.host.CBSHost;
import com.sap.di.sdic.host.CMSHost;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.host.HostFactory;
import com.sap.di.sdic.host.NameServerHost;
import com.sap.di.sdic.host.SLDHost;

public class HostFactoryImpl implements HostFactory
{
   public DTRHost createDTRHost(DiManager manager, String dtrHostURL) throws DiException
   {
      return (new DTRHostImpl(manager, dtrHostURL));
   }


   public CBSHost createCBSHost(DiManager manager, String cbsHostURL) throws DiException
   {
      return (new CBSHostImpl(manager, cbsHostURL));
   }


   public CMSHost createCMSHost(DiManager manager, String cmsHostURL) throws DiException
   {
      return (new CMSHostImpl(manager, cmsHostURL));
   }


   public SLDHost createSLDHost(DiManager manager, String sldHostURL) throws DiException
   {
      return (new SLDHostImpl(manager, sldHostURL));
   }


   public NameServerHost createNameServerHost(DiManager manager, String nameServerHostURL) throws DiException
   {
      return (new NameServerHostImpl(manager, nameServerHostURL));
   }
}
