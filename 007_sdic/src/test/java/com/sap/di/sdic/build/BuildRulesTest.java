/*
 * Exercises the build space's rules on the test landscape: a failed activation that leaves its
 * activity pending, an output lock that refuses archive downloads while activations queue, build
 * requests held while processing is off, and activations refused for closed input or an
 * unactivated predecessor. Each test connects afresh and works under names from unique, so its
 * development components never meet those of another test. Each build space setting a test
 * switches off is switched back on in a finally block, so it is restored even when an assertion
 * inside fails.
 */
package com.sap.di.sdic.build;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiActivityStateEnum;
import com.sap.di.sdic.repository.DiRepositoryFile;
import com.sap.di.sdic.test.TestLandscape;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import static com.sap.di.sdic.build.BuildFixture.VENDOR;
import static com.sap.di.sdic.build.BuildFixture.active;
import static com.sap.di.sdic.build.BuildFixture.definition;
import static com.sap.di.sdic.build.BuildFixture.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The rules the build jobs rest on: failed builds, locked output, cancelled requests, refused activations. */
class BuildRulesTest {

    /**
     * Takes the exception that assertThrows returns, so one line checks both the exception type
     * and the reason code the refusal carries.
     */
    private static void assertReason(DiReasonCode reason, DiValidationException e) {
        assertEquals(reason, e.getReason());
    }

    /**
     * A change whose DC uses a DC the build space does not have fails to activate: nothing reaches the active
     * workspace and the activity stays pending; once the used DC is activated, the change activates.
     */
    @Test
    void aFailedActivationLeavesTheChangePending() throws Exception {
        DiManager manager = TestLandscape.connect();
        String lib = unique("lib");
        String app = unique("app");
        // definition(app, lib) makes app use lib, which no activity has created yet, so the first
        // activation of this change cannot build.
        DiActivity change = BuildFixture.checkIn(manager, app, ".dcdef", definition(app, lib), "src/x.txt", "x");

        // NO_OPTIONS activates the change on its own, unlike FORCE_ACTIVATE_PREDECESSORS in the
        // last test.
        DiActivationRequest failed = BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS, change);
        assertEquals(DiBuildReqStatusEnum.FAILED, failed.getStatus());
        assertFalse(failed.getResult().isSuccessful());
        // One broken variant and no archives: the failed build publishes nothing, which is why
        // src/x.txt is absent from the active workspace just below.
        assertEquals(1, failed.getResult().getBrokenVariants().length);
        assertEquals(0, failed.getDCArchives().length);
        assertNull(active(manager, app, "src/x.txt"));
        // The change is found among the ACTIVATION_PENDING activities by object ID, so the check
        // does not depend on the workspace returning the same instance.
        DiActivity[] pending = BuildFixture.compartment(manager).getInactiveWorkspace()
                .getActivities(DiActivityStateEnum.ACTIVATION_PENDING);
        assertTrue(Arrays.stream(pending).anyMatch(a -> a.getObjectID().equals(change.getObjectID())));

        // Activating lib supplies the used DC; the very same change object is then activated again
        // and now succeeds.
        BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS, BuildFixture.checkIn(manager, lib, ".dcdef", definition(lib)));
        assertEquals(DiBuildReqStatusEnum.SUCCEEDED, BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS, change).getStatus());
        // Length 1 is the one byte "x" checked in at src/x.txt, so the change that was pending is
        // what reached the active workspace.
        assertEquals(1, ((DiRepositoryFile) active(manager, app, "src/x.txt")).getContentLength());
    }

    /** While the output is locked, archives are refused and results queue; a discarded result is never published. */
    @Test
    void lockedOutputRefusesArchivesAndQueuesResults() throws Exception {
        DiManager manager = TestLandscape.connect();
        DiBuildSpace space = manager.getDevConfig().getBuildSpace();
        String dc = unique("locked");
        // A DC with only its definition activates cleanly; taking element 0 relies on that
        // activation producing at least one archive.
        DiDCArchive archive = BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS,
                BuildFixture.checkIn(manager, dc, ".dcdef", definition(dc))).getDCArchives()[0];
        space.setOutputLockState(true);
        try {
            // While the lock holds, the download is refused with OUTPUT_LOCKED rather than writing
            // an empty stream.
            assertReason(DiReasonCode.OUTPUT_LOCKED,
                    assertThrows(DiValidationException.class, () -> archive.download(new ByteArrayOutputStream())));
            // A second change of the same DC is not refused under the lock; its request waits as
            // QUEUED.
            DiActivationRequest queued = BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS,
                    BuildFixture.checkIn(manager, dc, "src/q.txt", "queued"));
            assertEquals(DiBuildReqStatusEnum.QUEUED, queued.getStatus());
            // Discarding the queued result sets ABORTED, so nothing remains to publish once the
            // lock is lifted.
            queued.discardResult();
            assertEquals(DiBuildReqStatusEnum.ABORTED, queued.getStatus());
        } finally {
            space.setOutputLockState(false);
        }
        // After unlocking, src/q.txt is still absent because the discarded result is never
        // published, while the earlier archive downloads again with a positive byte count.
        assertNull(active(manager, dc, "src/q.txt"));
        assertTrue(archive.download(new ByteArrayOutputStream()) > 0);
    }

    /** Requests wait while processing is off: a suspended one resumes, a cancelled one is never built. */
    @Test
    void cancelledRequestsAreNotBuilt() throws Exception {
        DiManager manager = TestLandscape.connect();
        DiBuildSpace space = manager.getDevConfig().getBuildSpace();
        String dc = unique("waiting");
        // The DC is activated first, so the result of building all variants below must list it, as
        // the last checks require.
        BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS, BuildFixture.checkIn(manager, dc, ".dcdef", definition(dc)));
        DiSourceCompartment compartment = BuildFixture.compartment(manager);
        // Both requests cover every build variant of the compartment; they are created now but
        // submitted by build() only after processing is off.
        DiDCBuildRequest cancelled = compartment.createBuildRequest(compartment.getBuildVariants());
        DiDCBuildRequest built = compartment.createBuildRequest(compartment.getBuildVariants());
        // With processing disabled, submitted requests stay open instead of running, which is what
        // lets them be suspended and cancelled here.
        space.setBuildProcessingEnabled(false);
        try {
            cancelled.build();
            built.build();
            // Suspending shows SUSPEND; resume puts the request back among the open ones, so it is
            // built once processing returns.
            built.suspend();
            assertEquals(DiBuildReqStatusEnum.SUSPEND, built.getStatus());
            built.resume();
            cancelled.cancel();
            // After the cancel only built's ID is open; BuildJobsTest.ids reduces the requests to
            // their IDs for the comparison.
            assertEquals(List.of(built.getRequestID()), BuildJobsTest.ids(space.getOpenRequests()));
            // An unbuilt request refuses getResult with INVALID_REQ_STATUS instead of answering
            // null.
            assertReason(DiReasonCode.INVALID_REQ_STATUS, assertThrows(DiValidationException.class, built::getResult));
        } finally {
            space.setBuildProcessingEnabled(true);
        }
        // The cancelled request keeps CANCELLED and has a null result, while the resumed one ran
        // once processing was back on and reports a result for dc.
        assertEquals(DiBuildReqStatusEnum.CANCELLED, cancelled.getStatus());
        assertNull(cancelled.getResult());
        assertTrue(Arrays.stream(built.getResult().getDcResults()).anyMatch(r -> r.getName().equals(dc)));
        // Cancelling a finished request fails with DiRemoteServerException, not with the
        // validation exception the other refusals use.
        assertThrows(DiRemoteServerException.class, built::cancel);
    }

    /**
     * Activation is refused while the build space takes no requests, and for a change whose predecessor is not
     * activated, unless predecessors are to be activated along with it.
     */
    @Test
    void activationIsRefusedForClosedInputAndPendingPredecessors() throws Exception {
        DiManager manager = TestLandscape.connect();
        String dc = unique("edited");
        // The first activity checks in the definition and src/e.txt holding "first" and is left
        // unactivated.
        DiActivity first = BuildFixture.checkIn(manager, dc, ".dcdef", definition(dc), "src/e.txt", "first");
        // A second activity edits the same file, so it builds on the first and cannot be activated
        // alone.
        DiActivity second = BuildFixture.compartment(manager).getInactiveWorkspace().createActivity(unique("edit"));
        manager.location().getVersionedResource("APP", VENDOR, dc, VENDOR, "src/e.txt").checkoutForEdit(second, false);
        // "second" is six bytes, the content length expected at the end.
        byte[] bytes = "second".getBytes();
        ((DiRepositoryFile) second.getActivityResources()[0]).setContent(new ByteArrayInputStream(bytes), "text/plain",
                bytes.length);
        second.checkIn();
        DiBuildSpace space = manager.getDevConfig().getBuildSpace();

        // With input CLOSED the request is refused with INPUT_DISABLED, before the missing
        // predecessor is ever reported.
        space.setInputMode(DiRequestQueueModeEnum.CLOSED);
        try {
            assertReason(DiReasonCode.INPUT_DISABLED, assertThrows(DiValidationException.class,
                    () -> BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS, second)));
        } finally {
            space.setInputMode(DiRequestQueueModeEnum.OPEN);
        }
        // With input open again, NO_OPTIONS leaves the first activity behind, so activation fails
        // with ACTIVATION_FAILED.
        assertReason(DiReasonCode.ACTIVATION_FAILED, assertThrows(DiValidationException.class,
                () -> BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS, second)));
        // FORCE_ACTIVATE_PREDECESSORS brings the first activity along, so the request succeeds.
        assertEquals(DiBuildReqStatusEnum.SUCCEEDED,
                BuildFixture.activate(manager, DiActivationFlag.FORCE_ACTIVATE_PREDECESSORS, second).getStatus());
        // Six bytes is "second", not the five of "first", so the later edit is the active one.
        assertEquals(6, ((DiRepositoryFile) active(manager, dc, "src/e.txt")).getContentLength());
    }
}
