/*
 * Runs the build jobs end to end through the public API: DCs are checked in with BuildFixture,
 * activated in the build space, built, and their archives downloaded or synced to a
 * BuildFixture.Client callback that records events and archive contents. The repository and build
 * server live for the whole JVM, so each test makes DC names with unique, and any test that
 * changes a build space setting (processing, output lock, input mode) puts it back in a finally
 * block. Tests that enlist a client delist it when they finish.
 */
package com.sap.di.sdic.build;

import com.sap.di.sdic.DiAdminSynchronizer;
import com.sap.di.sdic.DiEnum;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiRepositoryFile;
import com.sap.di.sdic.test.TestLandscape;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.sap.di.sdic.build.BuildFixture.definition;
import static com.sap.di.sdic.build.BuildFixture.VENDOR;
import static com.sap.di.sdic.build.BuildFixture.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The build jobs of the library through its public API, on the in-memory build and repository servers. */
class BuildJobsTest {

    /** A checked-in change activated, then its DC built; the archives hold the DC's files. */
    @Test
    void activatesAndBuildsAChange() throws Exception {
        DiManager manager = TestLandscape.connect();
        BuildFixture.Client client = new BuildFixture.Client();
        // Enlisting the client is what lets the callback operations and downloads below be
        // recorded in client.events and client.activated.
        TestLandscape.factory().getDiCallbackManager().enlistBuildServerCallback(client);
        String dc = unique("app");
        DiActivity activity = BuildFixture.checkIn(manager, dc, ".dcdef", definition(dc), "src/a.txt", "alpha");

        DiActivationRequest activation = BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS, activity);
        assertEquals(DiBuildReqStatusEnum.SUCCEEDED, activation.getStatus());
        // Activation reports only its begin and end operations to the callback; no archive
        // downloads happen in this step.
        assertEquals(List.of("begin activity-activate", "end activity-activate"), client.events);
        assertEquals(List.of(activation.getRequestID()), client.activated);
        DiBuildResult result = activation.getResult();
        assertTrue(result.isSuccessful());
        assertEquals(List.of(dc), Arrays.stream(result.getDcResults()).map(DiBuildDCResult::getName).toList());
        DiDCArchive[] archives = activation.getDCArchives();
        assertEquals(1, archives.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        archives[0].download(out);
        // The DC archive holds exactly the checked-in files with their contents, keyed by path
        // below the DC folder.
        assertEquals(Map.of(".dcdef", definition(dc), "src/a.txt", "alpha"), BuildFixture.entries(out.toByteArray()));
        // The activated file is now in the active workspace; "alpha" is 5 bytes in UTF-8, so the
        // content length is 5.
        assertEquals(5, ((DiRepositoryFile) BuildFixture.active(manager, dc, "src/a.txt")).getContentLength());

        DiDCBuildRequest build = manager.getDevConfig().getDevelopmentComponent(dc, VENDOR)
                .createBuildRequest(BuildFixture.compartment(manager).getBuildVariants());
        build.build();
        assertEquals(DiBuildReqStatusEnum.SUCCEEDED, build.getStatus());
        assertEquals(List.of(dc), Arrays.stream(build.getResult().getDcResults()).map(DiBuildDCResult::getName).toList());
        // Request IDs grow, so the build started after the activation has the larger ID.
        assertTrue(build.getRequestID() > activation.getRequestID());
        // Delisting keeps this client from recording callbacks of later tests.
        TestLandscape.factory().getDiCallbackManager().delistBuildServerCallback(client);
    }

    /** The DC archive of a variant for an earlier request is the build of that request, not the latest. */
    @Test
    void getsTheArchiveOfARequest() throws Exception {
        DiManager manager = TestLandscape.connect();
        String dc = unique("app");
        DiActivationRequest first = BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS,
                BuildFixture.checkIn(manager, dc, ".dcdef", definition(dc)));
        // The second activation adds a file to the same DC, so a newer build of it exists than the
        // one from the first request.
        BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS, BuildFixture.checkIn(manager, dc, "src/b.txt", "beta"));
        DiDCBuildVariant variant = first.getResult().getDcResults()[0].getVariantResults()[0].getDCVariant();
        // The variant from the first result, asked for the first request, returns the archive
        // built for that request, with its build number, not the newer one.
        assertEquals(first.getDCArchives()[0].getBuildNumber(), variant.getDCArchive(first).getBuildNumber());
    }

    /**
     * The build space answers ping and takes its settings: requests wait while processing is off and are
     * listed as open, results are queued while the output is locked, and requests are found by id; the DCs whose build
     * broke are named.
     */
    @Test
    void administersTheBuildSpace() throws Exception {
        DiManager manager = TestLandscape.connect();
        DiBuildSpace space = manager.getDevConfig().getBuildSpace();
        // ping must not throw, and the build space starts in OPEN input mode, which the end of
        // this test restores.
        space.ping();
        assertEquals(DiRequestQueueModeEnum.OPEN, space.getInputMode());
        String dc = unique("broken");
        // The DC depends at build time on a DC named "missing" that is never created.
        DiActivity broken = BuildFixture.checkIn(manager, dc, ".dcdef", definition(dc, "missing"));
        // IGNORE_BROKEN_DC lets this activation end SUCCEEDED, as checked at the end, even though
        // the DC's build is broken.
        DiActivationRequest activation = BuildFixture.activate(manager, DiActivationFlag.IGNORE_BROKEN_DC, broken);
        DiSourceCompartment compartment = BuildFixture.compartment(manager);
        DiBuildVariant[] variants = compartment.getBuildVariants();

        // With processing off, a build request stays WAITING and is listed among the open requests
        // instead of running.
        space.setBuildProcessingEnabled(false);
        DiDCBuildRequest build = compartment.createBuildRequest(variants);
        try {
            build.build();
            assertEquals(List.of(build.getRequestID()), ids(space.getOpenRequests()));
            assertEquals(DiBuildReqStatusEnum.WAITING, space.getBuildRequest(build.getRequestID()).getStatus());
            // A freshly fetched build space also reports processing as off, so the setting belongs
            // to the server, not to the space object.
            assertFalse(manager.getDevConfig().getBuildSpace().isBuildProcessingEnabled());
        } finally {
            // Turning processing back on runs the waiting request: the open list empties and the
            // request ends FAILED, and the broken DC is then among the compartment's problem DCs.
            space.setBuildProcessingEnabled(true);
        }
        assertEquals(List.of(), ids(space.getOpenRequests()));
        assertEquals(DiBuildReqStatusEnum.FAILED, build.getStatus());
        DiDevelopmentComponent[] problems = space.getProblemDCs(compartment, variants[0]);
        assertTrue(Arrays.stream(problems).anyMatch(p -> p.getName().equals(dc)));

        // While the output is locked, a finished build's result is held in the queued results with
        // status QUEUED; after unlocking, the queue empties and the request ends FAILED.
        space.setOutputLockState(true);
        DiDCBuildRequest queued = compartment.createBuildRequest(variants);
        try {
            queued.build();
            assertEquals(List.of(queued.getRequestID()), ids(space.getQueuedResults()));
            assertEquals(DiBuildReqStatusEnum.QUEUED, queued.getStatus());
        } finally {
            space.setOutputLockState(false);
        }
        assertEquals(List.of(), ids(space.getQueuedResults()));
        assertEquals(DiBuildReqStatusEnum.FAILED, queued.getStatus());

        // The input mode also reads back through a new build space object, and its ordinal maps
        // back to the same enum constant through DiEnum.getFromOrdinal.
        space.setInputMode(DiRequestQueueModeEnum.PRIVILEGED);
        try {
            assertEquals(DiRequestQueueModeEnum.PRIVILEGED, manager.getDevConfig().getBuildSpace().getInputMode());
            assertEquals(DiRequestQueueModeEnum.PRIVILEGED,
                    DiEnum.getFromOrdinal(DiRequestQueueModeEnum.class, DiRequestQueueModeEnum.PRIVILEGED.getOrdinal()));
        } finally {
            space.setInputMode(DiRequestQueueModeEnum.OPEN);
        }
        assertEquals(DiBuildReqStatusEnum.SUCCEEDED,
                space.getActivationRequest(activation.getRequestID()).getStatus());
        // An unknown request ID gives null rather than an exception.
        assertEquals(null, space.getBuildRequest(Long.MAX_VALUE));
    }

    /**
     * The DC, definition and public part archives of a compartment and of a DC are synced to the client through
     * its build callback; a DC archive found in the build space syncs again and leads to its build request.
     */
    @Test
    void syncsArchivesToTheClient() throws Exception {
        DiManager manager = TestLandscape.connect();
        BuildFixture.Client client = new BuildFixture.Client();
        TestLandscape.factory().getDiCallbackManager().enlistBuildServerCallback(client);
        DiSourceCompartment compartment = BuildFixture.compartment(manager);
        // The DC name has a slash, which the archive names below handle differently.
        String dc = "app/" + unique("lib");
        DiActivationRequest activation = BuildFixture.activateWithApi(manager, compartment, dc);
        DiBuildVariant[] variants = compartment.getBuildVariants();
        String name = VENDOR + "~" + dc;

        compartment.syncDCArchives(variants);
        // The DC archive is named vendor, "~", DC name and ".sda", so "app/lib5" becomes
        // "example.org~app/lib5.sda"; TreeMap keys come back sorted.
        assertEquals(List.of(".dcdef", "def/api.pp"), List.copyOf(client.archives.get(name + ".sda").keySet()));
        assertTrue(client.events.containsAll(List.of("begin compartment-sync", "end compartment-sync")));
        compartment.syncDCDefArchives();
        // The definition archive replaces the slash with a dot and ends in ".zip":
        // "example.org~app.lib5.zip" for the same DC.
        assertEquals(List.of(".dcdef", "def/api.pp"), List.copyOf(client.archives.get(name.replace('/', '.') + ".zip").keySet()));
        DiDevelopmentComponent component = manager.getDevConfig().getDevelopmentComponent(dc, VENDOR);
        component.syncPublicPartArchives(variants);
        // The public part archive is named after the part, "api.jar", and holds only the part's
        // definition.
        assertEquals(List.of("def/api.pp"), List.copyOf(client.archives.get("api.jar").keySet()));

        // Clearing the recorded archives lets the next check show that archive.sync downloads
        // exactly the one DC archive.
        client.archives.clear();
        DiDCArchive archive = manager.getDevConfig().getBuildSpace().getDCArchive(component, variants[0]);
        archive.sync(true);
        assertEquals(List.of(name + ".sda"), List.copyOf(client.archives.keySet()));
        // The archive found in the build space leads back to the activation request that built it.
        assertEquals(activation.getRequestID(), archive.getBuildRequest().getRequestID());
        TestLandscape.factory().getDiCallbackManager().delistBuildServerCallback(client);
    }

    /**
     * Archive compartments: a DC with a public part activated in the configuration that develops BASE is listed
     * with that part in the archive compartment of the configuration that uses BASE, and a DC there that uses the part
     * at build time builds.
     */
    @Test
    void usesTheArchivesOfAnotherConfiguration() throws Exception {
        String dc = "app/" + unique("base");
        // The DC is activated in EXD_BASE_D, a different configuration whose BASE archives the
        // test configuration uses.
        BuildFixture.activateInBase(dc);

        DiManager manager = TestLandscape.connect();
        DiDevelopmentComponent imported = manager.getDevConfig().getCompartmentByName("example.org_BASE_1")
                .getActiveSoftwareComponent().getTopLevelDevelopmentComponent(dc, VENDOR);
        // In the test configuration the DC appears in the BASE archive compartment with its single
        // public part "api".
        assertEquals(List.of("api"), Arrays.stream(imported.getPublicParts()).map(DiPublicPart::getName).toList());
        String app = unique("app");
        DiActivationRequest activation = BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS, BuildFixture.checkIn(
                manager, app, ".dcdef", definition(app, dc).replace("</dc-ref>", "</dc-ref><public-part>api</public-part>")));
        assertEquals(DiBuildReqStatusEnum.SUCCEEDED, activation.getStatus());
    }

    /**
     * The administrative sync of the development configuration hands the workspace's files and the build
     * space's archives, through the SIDE_ADMIN callbacks, to the client's callbacks.
     */
    @Test
    void synchronisesAdministratively() throws Exception {
        DiManager manager = TestLandscape.connect();
        BuildFixture.Client client = new BuildFixture.Client();
        TestLandscape.factory().getDiCallbackManager().enlistBuildServerCallback(client);
        String dc = unique("admin");
        BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS,
                BuildFixture.checkIn(manager, dc, ".dcdef", definition(dc), "src/s.txt", "synced"));

        // syncAll covers the whole configuration, and the client receives the DC archive named
        // vendor~dc.sda with the checked-in files.
        manager.getAdminSynchronizer().syncAll(manager.getDevConfig());
        assertEquals(Map.of(".dcdef", definition(dc), "src/s.txt", "synced"), client.archives.get(VENDOR + "~" + dc + ".sda"));
        TestLandscape.factory().getDiCallbackManager().delistBuildServerCallback(client);
    }

    /** An administrative sync that the locked output refuses gives the manager its own SIDE back. */
    @Test
    void aRefusedAdministrativeSyncRestoresTheSide() throws Exception {
        DiManager manager = TestLandscape.connect();
        String dc = unique("admin");
        BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS, BuildFixture.checkIn(manager, dc, ".dcdef", definition(dc)));
        DiAdminSynchronizer admin = manager.getAdminSynchronizer();
        // With the output locked, both administrative syncs are refused with
        // DiValidationException.
        manager.getDevConfig().getBuildSpace().setOutputLockState(true);
        try {
            assertThrows(DiValidationException.class, () -> admin.syncAll(manager.getDevConfig()));
            // The SIDE entry in the manager's environment must be TestLandscape.SIDE_ID again
            // after each refused call, syncAll as well as syncAllArchives.
            assertEquals(TestLandscape.SIDE_ID, manager.getEnvironment().get("sdic.control.side.component.code.internal"));
            assertThrows(DiValidationException.class, () -> admin.syncAllArchives(manager.getDevConfig()));
            assertEquals(TestLandscape.SIDE_ID, manager.getEnvironment().get("sdic.control.side.component.code.internal"));
        } finally {
            // Unlocking in finally keeps later tests that build from finding their results queued.
            manager.getDevConfig().getBuildSpace().setOutputLockState(false);
        }
    }

    /**
     * Collects request IDs in array order; an empty array gives an empty list, which the checks
     * compare to List.of().
     */
    static List<Long> ids(DiBuildServerReq[] requests) throws Exception {
        List<Long> ids = new java.util.ArrayList<>();
        for (DiBuildServerReq request : requests) {
            ids.add(request.getRequestID());
        }
        return ids;
    }
}
