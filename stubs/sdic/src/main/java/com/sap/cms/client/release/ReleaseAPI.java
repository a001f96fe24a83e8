// Stand-in for the change management server's client library (outside code, see README).
package com.sap.cms.client.release;

import com.sap.cms.client.types.CMSChangeList;
import com.sap.cms.client.types.CMSChangeRequest;
import com.sap.cms.client.types.RequestID;
import com.sap.cms.util.exception.CMSApplicationException;
import com.sap.cms.util.exception.CMSUnexpectedException;
import com.sap.cms.util.exception.client.CMSClientChangeRequestNotFoundException;
import com.sap.cms.util.exception.client.CMSClientVersionConflictException;
import com.sap.cms.util.exception.misc.CMSPermissionDeniedException;

public interface ReleaseAPI {
    RequestID getRequestIDForWorkspace(String workspace);

    CMSChangeRequest[] getFinishedChangeRequests(RequestID requestID, String user, int maxCount);

    CMSChangeRequest[] getUnfinishedChangeRequests(RequestID requestID, String user);

    CMSChangeList[] getChangeListsOfChangeRequest(String component, String version)
            throws CMSClientChangeRequestNotFoundException, CMSPermissionDeniedException,
            CMSClientVersionConflictException;

    void releaseNewChangeRequest(String name, String workspace, Object options, CMSChangeList[] changeLists)
            throws CMSPermissionDeniedException, CMSClientVersionConflictException, CMSApplicationException,
            CMSUnexpectedException;
}
