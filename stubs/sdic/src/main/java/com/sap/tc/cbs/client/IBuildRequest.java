// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client;

import com.sap.tc.cbs.client.error.CBSServerException;
import com.sap.tc.cbs.client.error.CommunicationException;

public interface IBuildRequest {
    long getRequestID();

    BuildRequestStatus getStatus() throws CommunicationException, CBSServerException;

    IBuildResult getResult(boolean withLogs) throws CommunicationException, CBSServerException;

    long[] listFollowUpRequests() throws CommunicationException, CBSServerException;

    void cancel() throws CommunicationException, CBSServerException;

    void confirm() throws CommunicationException, CBSServerException;

    void suspend() throws CommunicationException, CBSServerException;

    void resume() throws CommunicationException, CBSServerException;
}
