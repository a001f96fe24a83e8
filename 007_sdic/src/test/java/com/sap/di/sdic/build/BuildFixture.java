package com.sap.di.sdic.build;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiBuildCallback;
import com.sap.di.sdic.callback.DiBuildOperationTypeEnum;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiPublicPartPurposeEnum;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiRepositoryFile;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.test.TestLandscape;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Helpers of the build tests: development components (DCs) of the test landscape's source compartment
 * {@code example.org/APP}, checked in to its inactive workspace on the in-memory repository and built by the in-memory
 * build server. Both live as long as the test JVM, so every test works in DCs of its own names.
 */
public final class BuildFixture {
    public static final String VENDOR = "example.org";
    private static final AtomicInteger NAMES = new AtomicInteger();

    private BuildFixture() {
    }

    /** A name no other test uses. */
    public static String unique(String prefix) {
        return prefix + NAMES.incrementAndGet();
    }

    public static DiSourceCompartment compartment(DiManager manager) throws DiException {
        return (DiSourceCompartment) manager.getDevConfig().getCompartmentByName(TestLandscape.COMPARTMENT);
    }

    /** The definition document of a DC of the vendor that uses the given DCs at build time. */
    public static String definition(String dc, String... uses) {
        StringBuilder doc = new StringBuilder("<development-component><name>" + dc + "</name><vendor>" + VENDOR
                + "</vendor><component-type><type>Library</type><vendor>" + VENDOR + "</vendor></component-type><dependencies>");
        for (String used : uses) {
            doc.append("<dependency><dc-ref><name>").append(used).append("</name><vendor>").append(VENDOR)
                    .append("</vendor></dc-ref><at-build-time/></dependency>");
        }
        return doc.append("</dependencies></development-component>").toString();
    }

    /** Checks in an activity that adds the files (path below the DC's folder, then content) to the DC. */
    public static DiActivity checkIn(DiManager manager, String dc, String... pathsAndContents) throws DiException {
        DiActivity activity = compartment(manager).getInactiveWorkspace().createActivity(unique("activity"));
        for (int i = 0; i < pathsAndContents.length; i += 2) {
            DiVersionedResource file = manager.location().createFile("APP", VENDOR, dc, VENDOR, pathsAndContents[i])
                    .addToVersionControl(activity);
            byte[] bytes = pathsAndContents[i + 1].getBytes(StandardCharsets.UTF_8);
            ((DiRepositoryFile) file).setContent(new ByteArrayInputStream(bytes), "text/plain", bytes.length);
        }
        activity.checkIn();
        return activity;
    }

    /** Activates the activities in the development configuration's build space. */
    public static DiActivationRequest activate(DiManager manager, short options, DiActivity... activities)
            throws DiException {
        DiActivationRequest request = manager.getDevConfig().getBuildSpace().createActivationRequest();
        for (DiActivity activity : activities) {
            request.addPropagatableVSet(activity);
        }
        request.activate(new DiActivationOptions(options));
        return request;
    }

    /** Checks in a new Java DC of the vendor with a public part "api" to the compartment, and activates it. */
    public static DiActivationRequest activateWithApi(DiManager manager, DiSourceCompartment compartment, String dc)
            throws DiException {
        DiActivity activity = compartment.getInactiveWorkspace().createActivity(unique("api"));
        DiDevelopmentComponent created = compartment.getInactiveSoftwareComponent().createDevelopmentComponent(dc,
                VENDOR, DiDCTypeEnum.JAVA, "Library", null);
        created.addToVersionControl(activity);
        created.createPublicPart("api", DiPublicPartPurposeEnum.COMPILATION, "API", null).addToVersionControl(activity);
        activity.checkIn();
        return activate(manager, DiActivationFlag.NO_OPTIONS, activity);
    }

    /** Activates such a DC in the configuration that develops BASE, whose archives the test configuration uses. */
    public static void activateInBase(String dc) throws DiException {
        Hashtable<String, Object> env = TestLandscape.environment();
        env.put("sdic.control.devconfig", "EXD_BASE_D");
        DiManager developer = TestLandscape.factory().getDiManager(env);
        activateWithApi(developer, (DiSourceCompartment) developer.getDevConfig().getCompartmentByName("example.org_BASE_1"), dc);
    }

    /** The file below the DC's folder in the active workspace (where activated changes are); null if there is none. */
    public static DiVersionedResource active(DiManager manager, String dc, String path) throws DiException {
        return manager.location().getVersionedResource(compartment(manager).getActiveWorkspace().getAbsoluteRemotePath(),
                "DCs/" + VENDOR + "/" + dc + "/_comp/" + path);
    }

    /** The entries of a zip archive with their contents. */
    public static Map<String, String> entries(byte[] zip) {
        Map<String, String> entries = new TreeMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                entries.put(e.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return entries;
    }

    /** The client's build callback: records the operations and keeps the archives it is handed. */
    public static final class Client implements DiBuildCallback {
        public final List<String> events = new ArrayList<>();
        public final List<Long> activated = new ArrayList<>();
        public final Map<String, Map<String, String>> archives = new TreeMap<>();

        public String getSIDEID() {
            return TestLandscape.SIDE_ID;
        }

        public void beginBuildOperation(DiBuildOperationTypeEnum operation, Hashtable<String, Object> env,
                DiObject buildable, DiObject[] resources) {
            events.add("begin " + operation.getName());
        }

        public void endBuildOperation(DiBuildOperationTypeEnum operation, Hashtable<String, Object> env,
                DiObject buildable, DiObject[] resources, boolean successful) throws DiException {
            events.add("end " + operation.getName());
            if (buildable instanceof DiActivationRequest request) {
                activated.add(request.getRequestID());
            }
        }

        public void cancelledBuildOperation(DiBuildOperationTypeEnum operation, Hashtable<String, Object> env,
                DiObject buildable, DiObject[] resources, String message) {
            events.add("cancelled " + operation.getName());
        }

        public boolean downloadArchive(DiBuildOperationTypeEnum operation, Hashtable<String, Object> env,
                DiDCAssembly archive) throws DiException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            archive.download(out);
            archives.put(archive.getAssemblyName(), entries(out.toByteArray()));
            events.add("download " + archive.getAssemblyName());
            return true;
        }
    }
}
