/*
 * Maps per-development-component build results from the CBS server onto DiBuildDCResult objects
 * and reads them back. getBuildDCResults resolves the server build request from a DiBuildResult's
 * build space name and request ID. It then wraps each DC result and copies its request ID, vendor,
 * compartment, name and deleted flag into properties, which the simple getters only read.
 * getBuildResult goes the other way, from the stored request ID back to a build result.
 */
package com.sap.di.sdic.build.access.impl;

import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.build.DiBuildDCResult;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildVariantResult;
import com.sap.di.sdic.build.access.BuildDCResultAccessor;
import com.sap.di.sdic.build.access.BuildVariantResultAccessor;
import com.sap.di.sdic.build.impl.DiBuildDCResultImpl;
import com.sap.di.sdic.exception.DiAuthorizationException;
import com.sap.di.sdic.exception.DiCommunicationException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.tc.cbs.client.IBuildDCResult;
import com.sap.tc.cbs.client.IBuildRequest;
import com.sap.tc.cbs.client.IBuildSpace;
import com.sap.tc.cbs.client.error.AuthorizationException;
import com.sap.tc.cbs.client.error.CBSServerException;
import com.sap.tc.cbs.client.error.CommunicationException;
import com.sap.tc.cbs.client.error.InternalServerException;
import com.sap.tc.logging.Location;

public class BuildDCResultAccessorImpl
    extends AccessorImpl
    implements BuildDCResultAccessor
{
    private static Location TRACE = Location.getLocation(BuildSpaceAccessorImpl.class);
    
    public BuildDCResultAccessorImpl(DiInternalManager mgr)
    {
        super(mgr);
    }
    
    public String getName(DiBuildDCResult obj)
    {
        return getStringProperty(obj,DiSDICPropertyName.DEV_COMPONENT);
    }

    public String getVendor(DiBuildDCResult obj)
    {
    	return getStringProperty(obj,DiSDICPropertyName.VENDOR_NAME);
    }
    
    public boolean isDeleted(DiBuildDCResult obj)
    {
    	return getBooleanProperty(obj,DiSDICPropertyName.DELETED);
    }

    /**
     * Variant results are produced by the accessor registered for DiBuildVariantResult, given this
     * DC result.
     */
    public DiBuildVariantResult[] getVariantResults(DiBuildDCResult obj) throws DiException
    {
        return((BuildVariantResultAccessor)getAccessor(DiBuildVariantResult.class)).getBuildVariantResults(obj, false);
    }

	public  DiBuildDCResult[] getBuildDCResults(DiBuildResult obj)  throws DiException {
        DiMonitor monitor = obj.getManager().getMonitor();
	    // The monitor request is opened before the try and closed in the finally, so server errors
	    // still end it.
	    monitor.startRequest(TRACE, "BuildDcResultAccessorImpl#getBuildDCResults");

	    try {


            IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(
                getStringProperty(obj, DiSDICPropertyName.BUILD_SPACE)
            );
            IBuildRequest req = cbsBS.getBuildRequest(
                getLongProperty(obj,DiSDICPropertyName.REQUEST_ID)
                );
            try {
                // A null DC result array from the server means no results are available and yields
                // an empty array, never null.
                IBuildDCResult[] dcResults = req.getResult(false).getDcResults();

                if (dcResults == null) { // no results are available;
                    return new DiBuildDCResult[0];
                }
                DiBuildDCResult[] diResults = new DiBuildDCResult[dcResults.length];

                // The loop runs backwards but fills index i from server index i, so the returned
                // array keeps the server's order.
                for (int i = (dcResults.length - 1); i >= 0; i--) {
                    diResults[i] = new DiBuildDCResultImpl(obj.getManager());
                    fillAttributes(diResults[i], dcResults[i], obj);
                }
                return diResults;


            } catch (InternalServerException ie) {
                throw new DiRemoteServerException(TRACE,ie);
            } catch (AuthorizationException ae) {
                throw new DiAuthorizationException(TRACE,ae);
            } catch (CommunicationException e) {
                throw new DiCommunicationException(TRACE,e);
            }
            catch (CBSServerException e)
            {
                throw new DiRemoteServerException(TRACE,e);
            }



        }
        finally{
               monitor.endRequest();
        }
	}
    /**
     * The request ID is copied from the parent build result rather than from the server DC result,
     * so getBuildResult can later find the request. No build space name is stored on the DC
     * result.
     */
    private void fillAttributes(DiBuildDCResult diDCResult,IBuildDCResult dcResult,DiBuildResult diResult)throws DiException {


          setProperty(diDCResult, DiSDICPropertyName.REQUEST_ID, getLongProperty(diResult,DiSDICPropertyName.REQUEST_ID));

          setProperty(diDCResult, DiSDICPropertyName.VENDOR_NAME, dcResult.getVendor());
          setProperty(diDCResult, DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME,dcResult.getCompartment());
          setProperty(diDCResult, DiSDICPropertyName.DEV_COMPONENT, dcResult.getName());
          setProperty(diDCResult, DiSDICPropertyName.DELETED, dcResult.isDeleted());

    }

    /**
     * Because the DC result holds only a request ID, the request is resolved in the build space of
     * the manager's development configuration, not in a build space recorded with the result.
     */
    public DiBuildResult getBuildResult(DiBuildDCResult diDCResult)
        throws DiException
    {
        long             requestID = getLongProperty(diDCResult, DiSDICPropertyName.REQUEST_ID);
        DiBuildServerReq buildRequest =
            diDCResult.getManager().getDevConfig().getBuildSpace().getBuildRequest(requestID);
        return buildRequest.getResult();
    }

    /**
     * Returns the compartment name that fillAttributes copied from the server DC result.
     */
    public String getCompartment(DiBuildDCResult obj)
    {
        return getStringProperty(obj,DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME);
    }
}
