/*
 * Turns a finished build request on the central build server (CBS) into a DiBuildResult and
 * answers queries on that result. getBuildResult resolves the CBS build space named in the
 * request's BUILD_SPACE property, fetches the request by its ID and reads its result without a JMX
 * error report. fillAttributes then copies the request ID, log URL and build space into the new
 * object's properties and sets its success flag by scanning every variant result. The getters read
 * these properties back or hand off to the DC-result and variant-result accessors obtained through
 * getAccessor.
 */
package com.sap.di.sdic.build.access.impl;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.build.DiBuildDCResult;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiBuildVariantResult;
import com.sap.di.sdic.build.access.BuildDCResultAccessor;
import com.sap.di.sdic.build.access.BuildResultAccessor;
import com.sap.di.sdic.build.access.BuildServerReqAccessor;
import com.sap.di.sdic.build.access.BuildVariantResultAccessor;
import com.sap.di.sdic.build.impl.DiBuildResultImpl;
import com.sap.di.sdic.exception.DiAuthorizationException;
import com.sap.di.sdic.exception.DiCommunicationException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.tc.cbs.client.IBuildDCResult;
import com.sap.tc.cbs.client.IBuildRequest;
import com.sap.tc.cbs.client.IBuildResult;
import com.sap.tc.cbs.client.IBuildSpace;
import com.sap.tc.cbs.client.IBuildVariantResult;
import com.sap.tc.cbs.client.error.AuthorizationException;
import com.sap.tc.cbs.client.error.CBSServerException;
import com.sap.tc.cbs.client.error.CommunicationException;
import com.sap.tc.cbs.client.error.RequestStatusException;
import com.sap.tc.logging.Location;

/**
 *         Implementation of BuildResultAccessor interface.
 */

public class BuildResultAccessorImpl extends AccessorImpl implements BuildResultAccessor {

    /**
     * Location passed to the monitor and to every Di exception that wraps a CBS client exception
     * in this class.
     */
    private static Location TRACE = Location
            .getLocation(BuildSpaceAccessorImpl.class);

    public BuildResultAccessorImpl(DiInternalManager mgr) {
        super(mgr);
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildResultAccessor#getLogURL(com.sap.di.sdic.build.DiBuildResult)
     */
    public String getLogURL(DiBuildResult obj) {
        // Returns the log URL that fillAttributes copied from the CBS result when the object was
        // built.
        return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.LOG_URL);
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildResultAccessor#isSuccessful(com.sap.di.sdic.build.DiBuildResult)
     */
    public boolean isSuccessful(DiBuildResult obj) {
        // True unless fillAttributes found at least one broken variant result when the object was
        // built.
        return getBooleanProperty(obj, DiPropertyNameList.DiSDICPropertyName.IS_SUCCESSFUL);
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildResultAccessor#getBrokenVariants(com.sap.di.sdic.build.DiBuildResult)
     */
    public DiBuildVariantResult[] getBrokenVariants(DiBuildResult obj) throws DiException {
        // Hands off to the BuildVariantResultAccessor registered for DiBuildVariantResult, passing
        // true as the second argument; any selection of variants happens inside that accessor.
        return ((BuildVariantResultAccessor) getAccessor(DiBuildVariantResult.class)).getBuildVariantResults(obj, true);
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildResultAccessor#getDcResults(com.sap.di.sdic.build.DiBuildResult)
     */
    public DiBuildDCResult[] getDcResults(DiBuildResult obj) throws DiException {
        return ((BuildDCResultAccessor) getAccessor(DiBuildDCResult.class)).getBuildDCResults(obj);
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildResultAccessor#getBuildResult(com.sap.di.sdic.build.DiBuildServerReq)
     */
    public DiBuildResult getBuildResult(DiBuildServerReq diReq) throws DiException {
        // startRequest is paired with endRequest in the finally block, so the monitored request is
        // closed on every exit: a normal return, the null return and each thrown exception.
        DiMonitor monitor = diReq.getManager().getMonitor();
        monitor.startRequest(TRACE, "BuildresultaccessorImpl#getBuildResult");
        try {
            // get build space object
            // get corresponding CBS build space
            IBuildSpace cbsBS = getCBSHost(diReq).getBuildServer()
                    .getBuildSpace(
                            getStringProperty(diReq,
                                              DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE));
            // get build request
            IBuildRequest req = cbsBS.getBuildRequest(diReq.getRequestID());
            // The catch clauses translate CBS client exceptions from getResult and fillAttributes
            // into Di exceptions. CBSServerException is caught last, so it handles any CBS server
            // exception that the clauses above do not match.
            try {
                // now create build result object
                DiBuildResult diResult = new DiBuildResultImpl(diReq.getManager());
                // now get corresponding IBuildResult
                // false -> don't need jmx error report
                IBuildResult result = req.getResult(false);

                // A request that has no result yet gives null instead of an empty result object,
                // and the DiBuildResultImpl created above is dropped.
                if (result == null) {
                    return null;
                }
                // now set other properties
                fillAttributes(diResult, result, diReq);
                return diResult;
            } catch (CommunicationException e) {
                throw new DiCommunicationException(TRACE, e);
            } catch (AuthorizationException e) {
                throw new DiAuthorizationException(TRACE, e);
            } catch (RequestStatusException e) {
                // A request in the wrong state is reported to callers as a validation problem with
                // reason INVALID_REQ_STATUS, not as a server failure.
                throw new DiValidationException(TRACE,
                                                e,
                                                DiReasonCode.INVALID_REQ_STATUS);
            } catch (CBSServerException e) {
                throw new DiRemoteServerException(TRACE, e);
            }
        } finally {
            monitor.endRequest();
        }
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildResultAccessor#getBuildRequest(com.sap.di.sdic.build.DiBuildResult)
     */
    public DiBuildServerReq getBuildRequest(DiBuildResult obj) throws DiException {
        // The build space comes from the manager's development configuration, not from the
        // result's own BUILD_SPACE property. The request is then looked up there by the REQUEST_ID
        // that fillAttributes stored.
        DiBuildSpace buildSpace = obj.getManager().getDevConfig().getBuildSpace();
        return ((BuildServerReqAccessor) getAccessor(DiBuildServerReq.class))
                .getBuildRequest(buildSpace,
                                 getLongProperty(obj, DiPropertyNameList.DiSDICPropertyName.REQUEST_ID));
    }

    /**
     * Private helper method to fill attributes of DiBuildResult object at the
     * time of creation
     * 
     * @param diResult
     * @param result
     * @throws DiException
     */
    private void fillAttributes(DiBuildResult diResult,
                                IBuildResult result,
                                DiBuildServerReq diReq) throws DiException {

        // The request ID is stored so that getBuildRequest can later find the originating request
        // again.
        setProperty(diResult, DiPropertyNameList.DiSDICPropertyName.REQUEST_ID, diReq
                .getRequestID());
        // fill attributes in result object
        setProperty(diResult,
                    DiPropertyNameList.DiSDICPropertyName.LOG_URL,
                    result.getLogURL());
        // Success is assumed first; the scan below replaces it with FALSE when it finds any broken
        // variant.
        setProperty(diResult,
                    DiPropertyNameList.DiSDICPropertyName.IS_SUCCESSFUL,
                    Boolean.TRUE);
        setProperty(diResult,
                    DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE,
                    getStringProperty(diReq,
                                      DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE));
        // now get broken DCs and set the property isSuccesful
        // of DiBuildResult
        IBuildDCResult[] dcResults = result.getDcResults();
        // The flag lets the inner break also end the outer loop. Example: with three DC results
        // and a broken variant in index 1, index 2 is scanned in full, index 1 sets FALSE, and
        // index 0 is never read. With no DC results, the loops do not run and the result stays
        // successful.
        boolean continueDCResultsLoop = true;
        for (int i = dcResults.length - 1; i >= 0 && continueDCResultsLoop; i--) {
            // get broken variants, if any
            IBuildVariantResult[] bvResults = dcResults[i].getVariantResults();
            for (int j = bvResults.length - 1; j >= 0; j--) {
                // got broken variant
                if (bvResults[j].isBroken()) {
                    setProperty(diResult,
                                DiPropertyNameList.DiSDICPropertyName.IS_SUCCESSFUL,
                                Boolean.FALSE);
                    continueDCResultsLoop = false;
                    // Leaves the variant loop; the cleared flag then stops the DC loop on its next
                    // condition check.
                    break;
                }
            }
        }
    }

}
