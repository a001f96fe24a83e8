package com.sap.di.sdic.build;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiRepositoryFile;
import com.sap.di.sdic.test.TestLandscape;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.sap.di.sdic.build.BuildFixture.DEFINITION;
import static com.sap.di.sdic.build.BuildFixture.VENDOR;
import static com.sap.di.sdic.build.BuildFixture.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The build jobs of the library (17-19, 23) through its public API, on the in-memory build and repository servers. */
class BuildJobsTest {

    /** Job 17: a checked-in change activated, then its DC built; the archives hold the DC's files. */
    @Test
    void activatesAndBuildsAChange() throws Exception {
        DiManager manager = TestLandscape.connect();
        BuildFixture.Client client = new BuildFixture.Client();
        TestLandscape.factory().getDiCallbackManager().enlistBuildServerCallback(client);
        String dc = unique("app");
        DiActivity activity = BuildFixture.checkIn(manager, dc, ".dcdef", DEFINITION, "src/a.txt", "alpha");

        DiActivationRequest activation = BuildFixture.activate(manager, DiActivationFlag.NO_OPTIONS, activity);
        assertEquals(DiBuildReqStatusEnum.SUCCEEDED, activation.getStatus());
        assertEquals(List.of("begin activity-activate", "end activity-activate"), client.events);
        DiBuildResult result = activation.getResult();
        assertTrue(result.isSuccessful());
        assertEquals(List.of(dc), Arrays.stream(result.getDcResults()).map(DiBuildDCResult::getName).toList());
        DiDCArchive[] archives = activation.getDCArchives();
        assertEquals(1, archives.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        archives[0].download(out);
        assertEquals(Map.of(".dcdef", DEFINITION, "src/a.txt", "alpha"), BuildFixture.entries(out.toByteArray()));
        DiRepositoryFile active = (DiRepositoryFile) manager.location().getActiveVersionedResource("APP", VENDOR, dc,
                VENDOR, "src/a.txt");
        assertEquals(5, active.getContentLength());

        DiSourceCompartment compartment = BuildFixture.compartment(manager);
        DiDCBuildRequest build = compartment.createBuildRequest(compartment.getBuildVariants());
        build.build();
        assertEquals(DiBuildReqStatusEnum.SUCCEEDED, build.getStatus());
        assertTrue(Arrays.stream(build.getResult().getDcResults()).anyMatch(r -> r.getName().equals(dc)));
        assertTrue(build.getRequestID() > activation.getRequestID());
        TestLandscape.factory().getDiCallbackManager().delistBuildServerCallback(client);
    }
}
