/*
 * Builds variant results for one development component, or for every component of a build, by
 * asking the build server for the result of a stored build request. getBuildVariantResultsList
 * does the server work and the other fetch methods delegate to it. It finds the build space from
 * the request's BUILD_SPACE property, then the request by its ID. It picks the DC result whose
 * name and vendor match, and wraps each variant result in a DiBuildVariantResultImpl. The getters
 * then read back the properties that fillAttributes stored.
 */
package com.sap.di.sdic.build.access.impl;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.build.DiBuildDCResult;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildVariantResult;
import com.sap.di.sdic.build.DiDCBuildVariant;
import com.sap.di.sdic.build.access.BuildVariantResultAccessor;
import com.sap.di.sdic.build.access.DCBuildVariantAccessor;
import com.sap.di.sdic.build.impl.DiBuildVariantResultImpl;
import com.sap.di.sdic.exception.DiAuthorizationException;
import com.sap.di.sdic.exception.DiCommunicationException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.tc.cbs.client.IBuildDCResult;
import com.sap.tc.cbs.client.IBuildRequest;
import com.sap.tc.cbs.client.IBuildSpace;
import com.sap.tc.cbs.client.IBuildVariantResult;
import com.sap.tc.cbs.client.error.AuthorizationException;
import com.sap.tc.cbs.client.error.CBSServerException;
import com.sap.tc.cbs.client.error.CommunicationException;
import com.sap.tc.cbs.client.error.InternalServerException;
import com.sap.tc.logging.Location;

import java.util.ArrayList;

public class BuildVariantResultAccessorImpl
  extends AccessorImpl
  implements BuildVariantResultAccessor
{
  private static Location TRACE = Location.getLocation(BuildSpaceAccessorImpl.class);
  
  public BuildVariantResultAccessorImpl(DiInternalManager mgr)
  {
    super(mgr);
  }
  
  public String getLogURL(DiBuildVariantResult obj)
  {
    return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.LOG_URL);
  }
  
  public String getName(DiBuildVariantResult obj)
  {
    return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.NAME);
  }
  
  public DiDCBuildVariant getDCVariant(DiBuildVariantResult obj)
  {
    // The DC variant is resolved by the accessor registered for DiDCBuildVariant, which is given
    // this result object.
    return ((DCBuildVariantAccessor)getAccessor(DiDCBuildVariant.class)).getDCVariant(obj);
  }
  
  public boolean isDeployable(DiBuildVariantResult obj)
  {
    return getBooleanProperty(obj, DiPropertyNameList.DiSDICPropertyName.IS_DEPLOYABLE);
  }
  
  public boolean isSuccessful(DiBuildVariantResult obj)
  {
    return getBooleanProperty(obj, DiPropertyNameList.DiSDICPropertyName.IS_SUCCESSFUL);
  }
  
  public ArrayList<DiBuildVariantResult> getBuildVariantResultsList(DiBuildDCResult obj, boolean brokenOnly)
    throws DiException
  {
    DiMonitor monitor = obj.getManager().getMonitor();
    // Every server call is bracketed by the monitor; the finally block ends the request on every
    // return and exception path.
    monitor.startRequest(TRACE, "BuildVariantResultAccessor#getBuildVariantResultsList(DiBuildDCResult obj, boolean brokenOnly)");
    try
    {
      DiBuildServerReq diReq = obj.getBuildResult().getBuildRequest();
      IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(getStringProperty(diReq, DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE));
      IBuildRequest req = cbsBS.getBuildRequest(diReq.getRequestID());
      IBuildDCResult[] dcResults = req.getResult(false).getDcResults();
      ArrayList<DiBuildVariantResult> alBVResults = new ArrayList();
      // A result with no DC results yields an empty list rather than an error.
      if (dcResults == null) {
        return alBVResults;
      }
      // The scan runs from the last DC result and stops at the first one matching both name and
      // vendor. If none matches, an empty list is returned.
      for (int i = dcResults.length - 1; i >= 0; i--) {
        if ((dcResults[i].getName().equals(obj.getName())) && (dcResults[i].getVendor().equals(obj.getVendor())))
        {
          IBuildVariantResult[] bvResult = dcResults[i].getVariantResults();
          // Variants are also walked from last to first, so the list holds them in reverse of the
          // server's order.
          for (int j = bvResult.length - 1; j >= 0; j--) {
            // With brokenOnly false every variant is kept; with true only those the server reports
            // as broken.
            if ((!brokenOnly) || (bvResult[j].isBroken()))
            {
              DiBuildVariantResultImpl diBVResult = new DiBuildVariantResultImpl(obj.getManager());
              fillAttributes(diBVResult, bvResult[j], obj);
              alBVResults.add(diBVResult);
            }
          }
          // Only one DC result can contribute, because the method returns as soon as a match is
          // processed.
          return alBVResults;
        }
      }
      return alBVResults;
    }
    catch (InternalServerException ie)
    {
      throw new DiRemoteServerException(TRACE, ie);
    }
    catch (AuthorizationException ae)
    {
      throw new DiAuthorizationException(TRACE, ae);
    }
    catch (CommunicationException e)
    {
      throw new DiCommunicationException(TRACE, e);
    }
    catch (CBSServerException e)
    {
      throw new DiRemoteServerException(TRACE, e);
    }
    finally
    {
      monitor.endRequest();
    }
  }
  
  public DiBuildVariantResult[] getBuildVariantResults(DiBuildDCResult obj, boolean brokenOnly)
    throws DiException
  {
    ArrayList<DiBuildVariantResult> list = getBuildVariantResultsList(obj, brokenOnly);
    // The array is sized exactly, so toArray fills it without allocating another.
    return list.toArray(new DiBuildVariantResult[list.size()]);
  }
  
  /**
   * Copies five values from the server's variant result, and the name, vendor and compartment from
   * the owning DC result, so each variant result carries its component's identity.
   */
  private void fillAttributes(DiBuildVariantResult diBVResult, IBuildVariantResult bvResult, DiBuildDCResult diDCResult)
  {
    setProperty(diBVResult, DiPropertyNameList.DiSDICPropertyName.NAME, bvResult.getVariantName());
    setProperty(diBVResult, DiPropertyNameList.DiSDICPropertyName.LOG_URL, bvResult.getLogURL());
    setProperty(diBVResult, DiPropertyNameList.DiSDICPropertyName.IS_DEPLOYABLE, bvResult.isDeployable());
    setProperty(diBVResult, DiPropertyNameList.DiSDICPropertyName.IS_SUCCESSFUL, bvResult.isSuccessful());
    setProperty(diBVResult, DiPropertyNameList.DiSDICPropertyName.IS_BROKEN, bvResult.isBroken());
    
    setProperty(diBVResult, DiPropertyNameList.DiSDICPropertyName.DEV_COMPONENT, diDCResult.getName());
    setProperty(diBVResult, DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME, diDCResult.getVendor());
    setProperty(diBVResult, DiPropertyNameList.DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME, diDCResult.getCompartment());
  }
  
  public DiBuildVariantResult[] getBuildVariantResults(DiBuildResult obj, boolean brokenOnly)
    throws DiException
  {
    // Each DC result costs one full server round trip through getBuildVariantResultsList. The
    // results are taken from last to first, and their lists are appended in that order.
    DiBuildDCResult[] results = obj.getDcResults();
    ArrayList<DiBuildVariantResult> alBVResults = new ArrayList();
    for (int i = results.length - 1; i >= 0; i--)
    {
      ArrayList<DiBuildVariantResult> list = getBuildVariantResultsList(results[i], brokenOnly);
      alBVResults.addAll(list);
    }
    return alBVResults.toArray(new DiBuildVariantResult[alBVResults.size()]);
  }
}
