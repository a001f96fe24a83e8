// Stand-in for the build service (outside code, see README): a build or activation request and its result.
package com.sap.tc.cbs.client.memory;

import com.sap.tc.cbs.client.BuildRequestStatus;
import com.sap.tc.cbs.client.IBuildDCResult;
import com.sap.tc.cbs.client.IBuildRequest;
import com.sap.tc.cbs.client.IBuildResult;
import com.sap.tc.cbs.client.IBuildVariantResult;
import com.sap.tc.cbs.client.error.RequestStatusException;
import com.tssap.dtr.client.lib.deltavlib.IActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A request of a build space: a build of DCs of a compartment, or an activation of activities. It waits until the
 * build space processes it; its result is published at once, or queued while the build space's output is locked.
 */
final class Request implements IBuildRequest, IBuildResult {
    /** What the request builds in one compartment: the named DC (null: all), or the DCs the activities change. */
    static final class Part {
        final String compartment;
        final Sources sources;
        final String[] variants;
        final String dc;
        final List<IActivity> activities;

        Part(String compartment, Sources sources, String[] variants, String dc, List<IActivity> activities) {
            this.compartment = compartment;
            this.sources = sources;
            this.variants = variants;
            this.dc = dc;
            this.activities = activities;
        }
    }

    /** The build of one DC: the files it was built from (none if the request deleted it) and its variants. */
    static final class DCBuild implements IBuildDCResult {
        final String compartment;
        final String key;
        final Map<String, byte[]> files;
        final List<VariantBuild> variants = new ArrayList<>();

        DCBuild(String compartment, String key, Map<String, byte[]> files) {
            this.compartment = compartment;
            this.key = key;
            this.files = files;
        }

        public String getName() {
            return key.substring(key.indexOf('/') + 1);
        }

        public String getVendor() {
            return key.substring(0, key.indexOf('/'));
        }

        public String getCompartment() {
            return compartment;
        }

        public boolean isDeleted() {
            return files.isEmpty();
        }

        public IBuildVariantResult[] getVariantResults() {
            return variants.toArray(new IBuildVariantResult[0]);
        }
    }

    /** The build of a DC in one build variant, with its build number. */
    static final class VariantBuild implements IBuildVariantResult {
        final DCBuild dc;
        final String variant;
        final long number;
        final long request;
        final boolean broken;
        final String log;

        VariantBuild(DCBuild dc, String variant, long number, long request, boolean broken, String log) {
            this.dc = dc;
            this.variant = variant;
            this.number = number;
            this.request = request;
            this.broken = broken;
            this.log = log;
        }

        public String getVariantName() {
            return variant;
        }

        public String getLogURL() {
            return log;
        }

        public boolean isBroken() {
            return broken;
        }

        public boolean isDeployable() {
            return !broken;
        }

        public boolean isSuccessful() {
            return !broken;
        }
    }

    final BuildSpace space;
    final long id;
    final boolean activation;
    final boolean forceIntegrate;
    final boolean ignoreBroken;
    final List<Part> parts = new ArrayList<>();
    final List<DCBuild> results = new ArrayList<>();
    BuildRequestStatus status = BuildRequestStatus.WAITING;
    /** The status the request ends in once its queued result is published. */
    BuildRequestStatus outcome;

    Request(BuildSpace space, long id, boolean activation, boolean forceIntegrate, boolean ignoreBroken) {
        this.space = space;
        this.id = id;
        this.activation = activation;
        this.forceIntegrate = forceIntegrate;
        this.ignoreBroken = ignoreBroken;
    }

    boolean open() {
        return status == BuildRequestStatus.WAITING || status == BuildRequestStatus.SUSPENDED
                || status == BuildRequestStatus.PROCESSING;
    }

    public long getRequestID() {
        return id;
    }

    public BuildRequestStatus getStatus() {
        synchronized (space) {
            return status;
        }
    }

    /** The result once the request has been processed; none for a cancelled one. */
    public IBuildResult getResult(boolean withLogs) throws RequestStatusException {
        synchronized (space) {
            refuseIf(open(), "has not been processed");
            return status == BuildRequestStatus.CANCELLED ? null : this;
        }
    }

    /** Follow-up builds of the DCs that use the built ones are not kept: a processed request has none. */
    public long[] listFollowUpRequests() throws RequestStatusException {
        synchronized (space) {
            refuseIf(open(), "has not been processed");
            return new long[0];
        }
    }

    public void cancel() throws RequestStatusException {
        synchronized (space) {
            refuseIf(status != BuildRequestStatus.WAITING && status != BuildRequestStatus.SUSPENDED, "cannot be cancelled");
            status = BuildRequestStatus.CANCELLED;
        }
    }

    /** Confirms a processed request; a result still queued is discarded and never published. */
    public void confirm() throws RequestStatusException {
        synchronized (space) {
            refuseIf(open(), "has not been processed");
            if (status == BuildRequestStatus.QUEUED) {
                status = BuildRequestStatus.ABORTED;
            }
        }
    }

    public void suspend() throws RequestStatusException {
        synchronized (space) {
            refuseIf(status != BuildRequestStatus.WAITING, "is not waiting");
            status = BuildRequestStatus.SUSPENDED;
        }
    }

    public void resume() throws RequestStatusException {
        synchronized (space) {
            refuseIf(status != BuildRequestStatus.SUSPENDED, "is not suspended");
            status = BuildRequestStatus.WAITING;
            space.process();
        }
    }

    private void refuseIf(boolean refused, String why) throws RequestStatusException {
        if (refused) {
            throw new RequestStatusException("Request " + id + " (" + status + ") " + why);
        }
    }

    public String getLogURL() {
        return space.logURL(id);
    }

    public IBuildDCResult[] getDcResults() {
        return results.toArray(new IBuildDCResult[0]);
    }
}
