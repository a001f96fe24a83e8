/*
 * Wraps build requests of the central build server (CBS) as DiBuildServerReq objects and runs
 * operations on them. Each wrapper built here holds only two properties, REQUEST_ID and
 * BUILD_SPACE, which fillAttributes sets through getBuildRequest(IBuildRequest, String, DiObject).
 * Each remote operation resolves the CBS build space by name through getCBSHost, fetches the
 * IBuildRequest by ID, calls the CBS method and turns CBS client exceptions into Di exceptions.
 * The list methods map arrays of request IDs to wrappers through the private getBuildRequests.
 * Results, build spaces and DC archives are delegated to other accessors obtained via getAccessor,
 * and three operations throw SAPUnsupportedOperationException.
 */
package com.sap.di.sdic.build.access.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.build.DiBuildReqStatusEnum;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCDefinitionArchive;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.build.access.BuildResultAccessor;
import com.sap.di.sdic.build.access.BuildServerReqAccessor;
import com.sap.di.sdic.build.access.BuildSpaceAccessor;
import com.sap.di.sdic.build.access.DCArchiveAccessor;
import com.sap.di.sdic.build.impl.DiBuildServerReqImpl;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.exception.DiAuthorizationException;
import com.sap.di.sdic.exception.DiCommunicationException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.cbs.client.BuildRequestStatus;
import com.sap.tc.cbs.client.IBuildRequest;
import com.sap.tc.cbs.client.IBuildSpace;
import com.sap.tc.cbs.client.error.AuthorizationException;
import com.sap.tc.cbs.client.error.CBSServerException;
import com.sap.tc.cbs.client.error.CommunicationException;
import com.sap.tc.cbs.client.error.InternalServerException;
import com.sap.tc.cbs.client.error.RequestStatusException;
import com.sap.tc.logging.Location;

import java.util.Map;

/**
 *         Implementation of the interface BuildServerReqAccessor
 */

public class BuildServerReqAccessorImpl extends AccessorImpl implements BuildServerReqAccessor {

    /**
     * Location given to the monitor, to every wrapping Di exception and to the
     * unsupported-operation exceptions in this class.
     */
    private static Location TRACE = Location
            .getLocation(BuildSpaceAccessorImpl.class);

    public BuildServerReqAccessorImpl(DiInternalManager mgr) {
        super(mgr);
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#getRequestID(com.sap.di.sdic.build.DiBuildServerReq)
     */
    public long getRequestID(DiBuildServerReq obj) throws DiException {

        // Reads the REQUEST_ID that fillAttributes stored when the wrapper was created.
        return getLongProperty(obj, DiPropertyNameList.DiSDICPropertyName.REQUEST_ID);
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#getBuildSpace(com.sap.di.sdic.build.DiBuildServerReq)
     */
    public DiBuildSpace getBuildSpace(DiBuildServerReq obj) throws DiException {
        // Delegates to the BuildSpaceAccessor registered for DiBuildSpace, which resolves the
        // space for this request.
        return ((BuildSpaceAccessor) getAccessor(DiBuildSpace.class)).getBuildSpace(obj);
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#getStatus(com.sap.di.sdic.build.DiBuildServerReq)
     */
    public DiBuildReqStatusEnum getStatus(DiBuildServerReq obj) throws DiException {
        // first check if status is available from cache
        DiBuildReqStatusEnum diBStatus = (DiBuildReqStatusEnum) getProperty(obj,
                                                                            DiPropertyNameList.DiSDICPropertyName.BUILD_STATUS);
        // A cached BUILD_STATUS property is returned when present. Otherwise the status is fetched
        // from the server on every call, because the fetched value is returned without being
        // stored on the object.
        if (diBStatus == null) {
            // get corresponding CBS build space
            String bsName = getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE);
            IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(bsName);
            // get build request and its status from the server
            IBuildRequest req = cbsBS.getBuildRequest(getLongProperty(obj,
                                                                      DiPropertyNameList.DiSDICPropertyName.REQUEST_ID));
            try {
                // getRequestStatusEnum returns null for any CBS status it does not map, so callers
                // must handle a null status.
                return getRequestStatusEnum(req.getStatus());
            } catch (InternalServerException ie) {
                // InternalServerException is caught ahead of the general CBSServerException
                // clause, and both become DiRemoteServerException.
                throw new DiRemoteServerException(TRACE, ie);
            } catch (AuthorizationException ae) {
                throw new DiAuthorizationException(TRACE, ae);
            } catch (CommunicationException e) {
                throw new DiCommunicationException(TRACE, e);
            } catch (CBSServerException e) {
                throw new DiRemoteServerException(TRACE, e);
            }
        } else {
            return diBStatus;
        }

    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#getResult(com.sap.di.sdic.build.DiBuildServerReq)
     */
    public DiBuildResult getResult(DiBuildServerReq obj) throws DiException {

        // Delegates to the BuildResultAccessor. That accessor returns null while the request has
        // no result yet.
        return ((BuildResultAccessor) getAccessor(DiBuildResult.class)).getBuildResult(obj);
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#discardResult(com.sap.di.sdic.build.DiBuildServerReq)
     */
    public void discardResult(DiBuildServerReq obj) throws DiException {

        // get corresponding CBS build space
        String bsName = getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE);
        // Resolves the CBS build space and request the same way as the other request operations;
        // the request ID and build space name come from the wrapper's properties.
        IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(bsName);
        // get corresponding IBuildRequest
        IBuildRequest req = cbsBS.getBuildRequest(getLongProperty(obj,
                                                                  DiPropertyNameList.DiSDICPropertyName.REQUEST_ID));
        try {
            // Discarding is carried out by confirming the request on the server. Only
            // communication and general server exceptions are translated here.
            req.confirm();
        } catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        } catch (CBSServerException e) {
            throw new DiRemoteServerException(TRACE, e);
        }
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#cancel(com.sap.di.sdic.build.DiBuildServerReq)
     */
    public void cancel(DiBuildServerReq obj) throws DiException {
        // Cancel, suspend and resume follow one pattern: resolve the build space and request from
        // the wrapper's properties, call the CBS method, and translate its exceptions.
        IBuildSpace cbsBS = getCBSHost(obj).getBuildServer()
                .getBuildSpace(getStringProperty(obj,
                                                 DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE));
        IBuildRequest req = cbsBS.getBuildRequest(getLongProperty(obj,
                                                                  DiPropertyNameList.DiSDICPropertyName.REQUEST_ID));
        try {
            // The server applies the cancel; the wrapper's properties are unchanged, and any
            // cached BUILD_STATUS is not updated.
            req.cancel();
        } catch (InternalServerException ie) {
            throw new DiRemoteServerException(TRACE, ie);
        } catch (AuthorizationException ae) {
            throw new DiAuthorizationException(TRACE, ae);
        } catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        } catch (CBSServerException e) {
            throw new DiRemoteServerException(TRACE, e);
        }
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#suspend(com.sap.di.sdic.build.DiBuildServerReq)
     */
    public void suspend(DiBuildServerReq obj) throws DiException {
        IBuildSpace cbsBS = getCBSHost(obj).getBuildServer()
                .getBuildSpace(getStringProperty(obj,
                                                 DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE));
        IBuildRequest req = cbsBS.getBuildRequest(getLongProperty(obj,
                                                                  DiPropertyNameList.DiSDICPropertyName.REQUEST_ID));
        try {
            // Suspends the request on the server; any cached BUILD_STATUS on the wrapper is left
            // as it was.
            req.suspend();
        } catch (InternalServerException ie) {
            throw new DiRemoteServerException(TRACE, ie);
        } catch (AuthorizationException ae) {
            throw new DiAuthorizationException(TRACE, ae);
        } catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        } catch (CBSServerException e) {
            throw new DiRemoteServerException(TRACE, e);
        }
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#resume(com.sap.di.sdic.build.DiBuildServerReq)
     */
    public void resume(DiBuildServerReq obj) throws DiException {
        IBuildSpace cbsBS = getCBSHost(obj).getBuildServer()
                .getBuildSpace(getStringProperty(obj,
                                                 DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE));
        IBuildRequest req = cbsBS.getBuildRequest(getLongProperty(obj,
                                                                  DiPropertyNameList.DiSDICPropertyName.REQUEST_ID));
        try {
            // Resumes the request on the server; any cached BUILD_STATUS on the wrapper is left as
            // it was.
            req.resume();
        } catch (InternalServerException ie) {
            throw new DiRemoteServerException(TRACE, ie);
        } catch (AuthorizationException ae) {
            throw new DiAuthorizationException(TRACE, ae);
        } catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        } catch (CBSServerException e) {
            throw new DiRemoteServerException(TRACE, e);
        }
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#getFollowUpRequests(com.sap.di.sdic.build.DiBuildServerReq)
     */
    public DiBuildServerReq[] getFollowUpRequests(DiBuildServerReq obj) throws DiException {
        // Follow-up requests are looked up in the same build space as this request, and the
        // request is found by the ID that getRequestID returns.
        IBuildSpace cbsBS = getCBSHost(obj).getBuildServer()
                .getBuildSpace(getStringProperty(obj,
                                                 DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE));
        // get BuildRequest Object
        IBuildRequest req = cbsBS.getBuildRequest(getRequestID(obj));
        try {
            // The follow-up IDs are wrapped one-to-one in list order; a null ID list gives an
            // empty array.
            return getBuildRequests(cbsBS, req.listFollowUpRequests(), obj);
        } catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        } catch (AuthorizationException e) {
            throw new DiAuthorizationException(TRACE, e);
        } catch (RequestStatusException e) {
            // Listing follow-ups of a request that has not finished is reported with reason
            // REQ_NOT_COMPLETED. getBuildResult uses INVALID_REQ_STATUS for the same exception
            // type.
            throw new DiValidationException(TRACE, e, DiReasonCode.REQ_NOT_COMPLETED);
        } catch (CBSServerException e) {
            throw new DiRemoteServerException(TRACE, e);
        }
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#getPublicPartArchives(com.sap.di.sdic.build.DiBuildServerReq)
     */
    public DiPublicPartArchive[] getPublicPartArchives(DiBuildServerReq obj) throws DiException {
        // The context array carries the method signature for the message of the
        // unsupported-operation exception.
        Object[] context = new Object[] { "getPublicPartArchives(DiBuildServerReq obj)" };
        throw new SAPUnsupportedOperationException(TRACE,
                                                   "com.sap.exception.standard_0029",
                                                   context);
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#getDCDefinitionArchives(com.sap.di.sdic.build.DiBuildServerReq)
     */
    public DiDCDefinitionArchive[] getDCDefinitionArchives(DiBuildServerReq obj) throws DiException {
        Object[] context = new Object[] { "getDCDefinitionArchives(DiBuildServerReq obj)" };
        // Always throws; no archives are ever returned.
        throw new SAPUnsupportedOperationException(TRACE,
                                                   "com.sap.exception.standard_0029",
                                                   context);
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#getDCArchives(com.sap.di.sdic.build.DiBuildServerReq)
     */
    public DiDCArchive[] getDCArchives(DiBuildServerReq obj) throws DiException {
        // Delegates to the DCArchiveAccessor registered for DiDCArchive.
        return ((DCArchiveAccessor) getAccessor(DiDCArchive.class)).getDCArchives(obj);
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#getOpenRequests(com.sap.di.sdic.build.DiBuildSpace)
     */
    public DiBuildServerReq[] getOpenRequests(DiBuildSpace obj) throws DiException {

        // Monitored like getBuildResult: the request started here is ended in the finally block on
        // every exit path.
        DiMonitor monitor = obj.getManager().getMonitor();
        monitor.startRequest(TRACE, "BuildServerRequestAccessorImpl#getOpenRequests");
        try {
            IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(obj.getName());
            // The new wrappers take their manager from the given build space, and their
            // BUILD_SPACE from the CBS build space's name.
            return getBuildRequests(cbsBS, cbsBS.listOpenRequests(), obj);
        } catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        } catch (AuthorizationException e) {
            throw new DiAuthorizationException(TRACE, e);
        } catch (CBSServerException e) {
            throw new DiRemoteServerException(TRACE, e);
        } finally {
            monitor.endRequest();
        }
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#getQueuedResults(com.sap.di.sdic.build.DiBuildSpace)
     */
    public DiBuildServerReq[] getQueuedResults(DiBuildSpace obj) throws DiException {
        // Same mapping as getOpenRequests, but over the requests whose results are queued; this
        // call is not monitored.
        IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(obj.getName());
        try {
            return getBuildRequests(cbsBS, cbsBS.listQueuedResults(), obj);
        } catch (InternalServerException ie) {
            throw new DiRemoteServerException(TRACE, ie);
        } catch (AuthorizationException ae) {
            throw new DiAuthorizationException(TRACE, ae);
        } catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        } catch (CBSServerException e) {
            throw new DiRemoteServerException(TRACE, e);
        }
    }

    /**
     * private helper method to construct DiBuildRequest Objects
     * 
     * @param buildSpace
     * @param reqIDList
     * @param object
     * @throws DiException
     */
    private DiBuildServerReq[] getBuildRequests(IBuildSpace buildSpace,
                                                long[] reqIDList,
                                                DiObject object) throws DiException {

        // A null ID array gives an empty array, so callers of the list methods never get null.
        if (reqIDList == null) {
            return new DiBuildServerReq[0];
        }
        int count = reqIDList.length;
        // Position i of the output holds the wrapper for reqIDList[i]. Example: IDs {17, 42} give
        // two wrappers with REQUEST_ID 17 and 42, both sharing this build space's name and the
        // manager of object.
        DiBuildServerReq[] diReqList = new DiBuildServerReq[count];
        for (int i = 0; i < count; i++) {
            IBuildRequest req = buildSpace.getBuildRequest(reqIDList[i]);
            diReqList[i] = getBuildRequest(req, buildSpace.getName(), object);
        }

        return diReqList;
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#getBuildRequests(com.sap.di.sdic.build.DiBuildSpace,
     *      long[])
     */
    public DiBuildServerReq[] getBuildRequests(DiBuildSpace buildSpace, long[] reqIDList)
            throws DiException {
        // Returns before contacting the CBS host when there are no IDs to resolve.
        if (reqIDList == null) {
            return new DiBuildServerReq[0];
        }
        // Resolves the CBS build space by the DiBuildSpace name and then reuses the private
        // mapper.
        IBuildSpace cbsBS = getCBSHost(buildSpace).getBuildServer().getBuildSpace(buildSpace
                .getName());
        return getBuildRequests(cbsBS, reqIDList, buildSpace);
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#getBuildRequest(com.sap.di.sdic.build.DiBuildSpace,
     *      long)
     */
    public DiBuildServerReq getBuildRequest(DiBuildSpace buildSpace, long reqID) throws DiException {
        // get build space name
        String bsName = buildSpace.getName();
        // from the build space object, get the corresponding build space object
        IBuildSpace cbsBS = getCBSHost(buildSpace).getBuildServer().getBuildSpace(bsName);
        // get corresponding IBuildRequest object
        IBuildRequest req = cbsBS.getBuildRequest(reqID);
        // if there are no valid entries
        if (req == null)
            return null;

        // Returns null when the build space has no request with this ID; otherwise the wrapper's
        // BUILD_SPACE is the DiBuildSpace name.
        return getBuildRequest(req, bsName, buildSpace);
    }

    /**
     * Helper method to set attributes of the object on construction
     * 
     * @param diReq
     * @param req
     * @param bsName
     */
    public void fillAttributes(DiBuildServerReq diReq, IBuildRequest req, String bsName) {
        // Only the request ID and build space name are stored; status is left unset, so getStatus
        // asks the server for it.
        setProperty(diReq,
                    DiPropertyNameList.DiSDICPropertyName.REQUEST_ID,
                    req.getRequestID());
        setProperty(diReq,
                    DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE,
                    bsName);
    }

    public DiBuildServerReq getBuildRequest(IBuildRequest req, String bsName, DiObject obj) {
        // The new wrapper uses the manager of the object passed in, so wrappers stay tied to the
        // caller's manager.
        DiBuildServerReq diReq = new DiBuildServerReqImpl(obj.getManager());
        // and set other attributes
        fillAttributes(diReq, req, bsName);
        return diReq;
    }

    /**
     * Maps each CBS request status to the Di status of the same name, except that SUSPENDED maps
     * to SUSPEND.
     */
    private DiBuildReqStatusEnum getRequestStatusEnum(BuildRequestStatus status) {
        if (status == BuildRequestStatus.ABORTED)
            return DiBuildReqStatusEnum.ABORTED;
        else if (status == BuildRequestStatus.CANCELLED)
            return DiBuildReqStatusEnum.CANCELLED;
        else if (status == BuildRequestStatus.FAILED)
            return DiBuildReqStatusEnum.FAILED;
        else if (status == BuildRequestStatus.INVALID)
            return DiBuildReqStatusEnum.INVALID;
        else if (status == BuildRequestStatus.NEW)
            return DiBuildReqStatusEnum.NEW;
        else if (status == BuildRequestStatus.PENDING)
            return DiBuildReqStatusEnum.PENDING;
        else if (status == BuildRequestStatus.PROCESSING)
            return DiBuildReqStatusEnum.PROCESSING;
        else if (status == BuildRequestStatus.QUEUED)
            return DiBuildReqStatusEnum.QUEUED;
        else if (status == BuildRequestStatus.SUCCEEDED)
            return DiBuildReqStatusEnum.SUCCEEDED;
        else if (status == BuildRequestStatus.SUSPENDED)
            return DiBuildReqStatusEnum.SUSPEND;
        else if (status == BuildRequestStatus.WAITING)
            return DiBuildReqStatusEnum.WAITING;
        // Reached for a null status or any status not listed above.
        return null;
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#getLatestBuildRequest(com.sap.di.sdic.component.DiDevelopmentComponent,
     *      com.sap.di.sdic.configuration.DiBuildVariant)
     */
    public DiBuildServerReq getLatestBuildRequest(DiDevelopmentComponent diDC, DiBuildVariant diBV)
            throws DiException {
        // The build space name is taken from the manager's development configuration. The latest
        // build number for the DC in that compartment and vendor, within the given build variant,
        // is converted to a request number before the request is fetched.
        DiMonitor monitor = diDC.getManager().getMonitor();
        monitor
                .startRequest(TRACE,
                              "BuildServerReqAccessor#getLatestBuildRequest(DiDevelopmentComponent diDC, DiBuildVariant diBV)");
        try {
            String bsName = diDC.getManager().getDevConfig().getName();
            // get corresponding build space from CBS
            IBuildSpace cbsBS = getCBSHost(diDC).getBuildServer().getBuildSpace(bsName);
            // get latest build number for a DC/BV combination
            long buildNumber = cbsBS.getLatestBuildNumber(diDC.getSoftwareComponent()
                    .getCompartment()
                    .getCompartmentName(), diDC.getVendorName(), diDC.getName(), diBV
                    .getName());
            // get corresponding build request
            IBuildRequest req = cbsBS.getBuildRequest(cbsBS.getRequestNumber(buildNumber));
            // No matching request gives null instead of an exception.
            if (req == null)
                return null;
            return getBuildRequest(req, bsName, diDC);
        } catch (AuthorizationException e) {
            throw new DiAuthorizationException(TRACE, e);
        } catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        } catch (InternalServerException e) {
            // InternalServerException is caught ahead of the general CBSServerException clause,
            // and both map to DiRemoteServerException.
            throw new DiRemoteServerException(TRACE, e);
        } catch (CBSServerException e) {
            throw new DiRemoteServerException(TRACE, e);
        } finally {
            monitor.endRequest();
        }
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#getLatestBuildRequest(com.sap.di.sdic.component.DiDevelopmentComponent)
     * @deprecated
     */
    @Deprecated
    public DiBuildServerReq getLatestBuildRequest(DiDevelopmentComponent diDC)
            throws DiException {
        // Same lookup as the build-variant overload, but getLatestBuildNumber is asked without a
        // variant name.
        DiMonitor monitor = diDC.getManager().getMonitor();
        monitor.startRequest(TRACE,
                             "BuildServerReqAccessor#getLatestBuildRequest(DiDevelopmentComponent diDC)");
        try {
            // get build space name
            String bsName = diDC.getManager().getDevConfig().getName();
            // get corresponding build space from CBS
            IBuildSpace cbsBS = getCBSHost(diDC).getBuildServer().getBuildSpace(bsName);
            // get latest build number for a DC
            long buildNumber = cbsBS.getLatestBuildNumber(diDC.getSoftwareComponent()
                    .getCompartment()
                    .getCompartmentName(), diDC.getVendorName(), diDC.getName());
            // get corresponding build request
            IBuildRequest req = cbsBS.getBuildRequest(cbsBS.getRequestNumber(buildNumber));
            if (req == null)
                return null;
            return getBuildRequest(req, bsName, diDC);
        } catch (AuthorizationException e) {
            throw new DiAuthorizationException(TRACE, e);
        } catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        } catch (InternalServerException e) {
            throw new DiRemoteServerException(TRACE, e);
        } catch (CBSServerException e) {
            throw new DiRemoteServerException(TRACE, e);
        } finally {
            monitor.endRequest();
        }
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#getBuildServerReqByNumber(com.sap.di.sdic.DiObject,
     *      long)
     */
    public DiBuildServerReq getBuildServerReqByNumber(DiObject obj, long buildNumber)
            throws DiException {
        // Unlike getLatestBuildRequest, this takes a build number directly and lets the build
        // space resolve the request with getRequestByBuildNumber. The call is not monitored.
        String bsName = obj.getManager().getDevConfig().getName();
        // get corresponding build space from CBS
        IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(bsName);

        try {
            // get corresponding buildRequest
            IBuildRequest request = cbsBS.getRequestByBuildNumber(buildNumber);
            // An unknown build number gives null.
            if (request == null)
                return null;

            return getBuildRequest(request, bsName, obj);
        } catch (InternalServerException ie) {
            throw new DiRemoteServerException(TRACE, ie);
        } catch (AuthorizationException ae) {
            throw new DiAuthorizationException(TRACE, ae);
        } catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        } catch (CBSServerException e) {
            throw new DiRemoteServerException(TRACE, e);
        }
    }

    /**
     * @see com.sap.di.sdic.build.access.BuildServerReqAccessor#getActivities(com.sap.di.sdic.build.DiBuildServerReq)
     */
    public Map getActivities(DiBuildServerReq impl) {
        // Always throws; the request passed in is not read.
        Object[] context = new Object[] { "getActivities(DiBuildServerReqImpl impl)" };
        throw new SAPUnsupportedOperationException(TRACE,
                                                   "com.sap.exception.standard_0029",
                                                   context);
    }

}
