// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client;

import com.sap.tc.cbs.client.error.AuthorizationException;
import com.sap.tc.cbs.client.error.CBSServerException;
import com.sap.tc.cbs.client.error.CommunicationException;
import com.sap.tc.cbs.client.error.InternalServerException;
import com.sap.tc.cbs.client.error.UnknownBuildSpaceException;

import java.io.OutputStream;

public interface IBuildSpace {
    String getName();

    IBuildServer getBuildServer() throws CommunicationException, CBSServerException;

    void ping() throws UnknownBuildSpaceException, InternalServerException, AuthorizationException, CommunicationException;

    boolean isBuildProcessingEnabled() throws CommunicationException, CBSServerException;

    boolean isOutputLocked() throws CommunicationException, CBSServerException;

    boolean isOutputQueueingEnabled() throws CommunicationException, CBSServerException;

    InputMode getInputMode() throws CommunicationException, CBSServerException;

    void setInputMode(InputMode mode) throws CommunicationException, CBSServerException;

    void setBuildProcessingEnabled(boolean enabled) throws CommunicationException, CBSServerException;

    void setOutputLockState(boolean locked) throws CommunicationException, CBSServerException;

    void setOutputQueueingEnabled(boolean enabled) throws CommunicationException, CBSServerException;

    IBuildRequest getBuildRequest(long requestID);

    long getRequestNumber(long buildNumber) throws CommunicationException, CBSServerException;

    IBuildRequest getRequestByBuildNumber(long buildNumber) throws CommunicationException, CBSServerException;

    long getLatestBuildNumber(String compartment, String vendor, String dcName)
            throws CommunicationException, CBSServerException;

    long getLatestBuildNumber(String compartment, String vendor, String dcName, String buildVariant)
            throws CommunicationException, CBSServerException;

    long[] listOpenRequests() throws CommunicationException, CBSServerException;

    long[] listQueuedResults() throws CommunicationException, CBSServerException;

    String[] listPendingActivities(String compartment, String user) throws CommunicationException, CBSServerException;

    String getCompartment(String vendor, String dcName) throws CommunicationException, CBSServerException;

    IDCRef[] listToplevelDCs(String compartment) throws CommunicationException, CBSServerException;

    IDCRef[] listBrokenDCs(String compartment, String buildVariant) throws CommunicationException, CBSServerException;

    IDCVariantState[] listDCVariantStates(String compartment, String buildVariant, IDCRef[] dcs)
            throws CommunicationException, CBSServerException;

    IBuildRequest activate(IActivitySet[] activitySets, boolean ignoreComponentIntersection,
            boolean forceIntegrateOnCollision, boolean ignoreBrokenDC,
            ActivationCheckMode checkMode) throws CommunicationException, CBSServerException;

    IBuildRequest buildAll(String compartment, String[] buildVariants) throws CommunicationException, CBSServerException;

    IBuildRequest buildDC(String compartment, String vendor, String dcName, String[] buildVariants)
            throws CommunicationException, CBSServerException;

    IArchiveResult getDCArchive(String compartment, String vendor, String dcName, String buildVariant,
            OutputStream out) throws CommunicationException, CBSServerException;

    IArchiveResult getDCArchive(String compartment, String vendor, String dcName, String buildVariant,
            IDCAStreamListener listener) throws CommunicationException, CBSServerException;

    IArchiveResult getDCArchive(String compartment, String vendor, String dcName, String buildVariant,
            long requestID, IDCAStreamListener listener) throws CommunicationException, CBSServerException;

    IArchiveResult getDCDescriptionArchive(String compartment, String vendor, String dcName, String buildVariant,
            OutputStream out) throws CommunicationException, CBSServerException;

    IArchiveResult getPublicPartArchive(String compartment, String vendor, String dcName, String publicPart,
            String buildVariant, OutputStream out) throws CommunicationException, CBSServerException;
}
