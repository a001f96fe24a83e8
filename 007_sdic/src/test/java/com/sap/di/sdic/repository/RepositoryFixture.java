/*
 * Gathers the static helpers that the repository tests share. They connect as a named user,
 * resolve the test compartment and its inactive workspace, and create, find, write and read
 * versioned files below a development component's folder, and only checks that an activity holds
 * exactly one resource. Content crosses the API as UTF-8 bytes through a cast to DiRepositoryFile,
 * so the read and write helpers work on files only, and a folder fails the cast. ClientFolder is a
 * repository callback that mirrors files between a local folder and the repository. It uses each
 * file's repository path, without its leading slash, as the path below the root. Tests enlist it
 * with the factory's callback manager before they sync, upload or download, and delist it
 * afterwards.
 */
package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiRepositoryCallback;
import com.sap.di.sdic.callback.DiRepositoryCallbackFilter;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.exception.DiCallbackCancelledException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.test.TestLandscape;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helpers of the repository tests: the test landscape's source compartment {@code example.org/APP}, whose workspaces
 * lie on the in-memory repository server. The repository lives as long as the test JVM, so every test works in
 * development components and activities of its own names.
 */
final class RepositoryFixture {
    static final String SC = "APP";
    static final String VENDOR = "example.org";
    /**
     * One counter is shared by every test in the JVM, and incrementAndGet keeps the names distinct
     * even when tests run in parallel.
     */
    private static final AtomicInteger NAMES = new AtomicInteger();

    private RepositoryFixture() {
    }

    /** A name no other test uses. */
    static String unique(String prefix) {
        // For example, the first call with "sync" returns "sync1", and the next call, whatever its
        // prefix, ends in 2.
        return prefix + NAMES.incrementAndGet();
    }

    /**
     * Starts from the landscape's environment and overrides only the principal, so the manager
     * joins the same landscape as a different user. Tests pass "other" to act as a second
     * developer.
     */
    static DiManager connect(String user) throws DiException {
        Hashtable<String, Object> env = TestLandscape.environment();
        env.put("sdic.security.principal", user);
        return TestLandscape.factory().getDiManager(env);
    }

    static DiSourceCompartment compartment(DiManager manager) throws DiException {
        // Looks the compartment up by name in the manager's development configuration. The cast
        // expects a source compartment and throws ClassCastException for any other kind.
        return (DiSourceCompartment) manager.getDevConfig().getCompartmentByName(TestLandscape.COMPARTMENT);
    }

    static DiWorkspace inactive(DiManager manager) throws DiException {
        return compartment(manager).getInactiveWorkspace();
    }

    /** Adds a file with its content to version control in the activity, below the development component's folder. */
    static DiVersionedResource addFile(DiManager manager, DiActivity activity, String dc, String path, String content)
            throws DiException {
        // The file is located by software component, vendor, component name, vendor and path, and
        // is put under version control in the activity. Its content is written only after that
        // step.
        DiVersionedResource file =
                manager.location().createFile(SC, VENDOR, dc, VENDOR, path).addToVersionControl(activity);
        write(file, content);
        return file;
    }

    /** The resource at the path below the development component's folder, as the library sees it now. */
    static DiVersionedResource find(DiManager manager, String dc, String path) throws DiException {
        // Returns null when nothing exists at the path, and the tests rely on this to assert that
        // a file is absent.
        return manager.location().getVersionedResource(SC, VENDOR, dc, VENDOR, path);
    }

    static void write(DiVersionedResource file, String content) throws DiException {
        // The length passed is the byte count, not the character count, so multi-byte text is
        // sized correctly: "é" gives 2.
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        ((DiRepositoryFile) file).setContent(new ByteArrayInputStream(bytes), "text/plain", bytes.length);
    }

    static String read(DiVersionedResource file) throws DiException {
        return text(((DiRepositoryFile) file).getContent());
    }

    static String text(InputStream in) {
        try {
            // readAllBytes reads the stream to its end. An IOException is rethrown unchecked so
            // that callers need not declare it.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The one resource of an activity that holds a single one. */
    static DiVersionedResource only(DiActivity activity) throws DiException {
        DiVersionedResource[] resources = activity.getActivityResources();
        // Any count other than one fails as an assertion that names the count and the activity,
        // for example "2 resources in edit5".
        if (resources.length != 1) {
            throw new AssertionError(resources.length + " resources in " + activity.getName());
        }
        return resources[0];
    }

    /**
     * The client's side: downloads are written below a folder, uploads read from it. A file whose name is in
     * {@link #refused} makes the client cancel the operation.
     */
    static final class ClientFolder implements DiRepositoryCallback {
        final Path root;
        /**
         * Compared with file.getName(), so an entry matches by bare name in any folder.
         */
        final List<String> refused = new ArrayList<>();
        /**
         * Repository paths, with their leading slash, in the order the downloads succeeded.
         */
        final List<String> downloaded = new ArrayList<>();

        ClientFolder(Path root) {
            this.root = root;
        }

        public String getSIDEID() {
            return TestLandscape.SIDE_ID;
        }

        Path file(DiVersionedFile file) {
            // Drops the leading slash so that resolve treats the path as relative, because an
            // absolute path would replace root. For example, /DCs/v/c/_comp/a.txt maps to
            // root/DCs/v/c/_comp/a.txt.
            return root.resolve(file.getPath().substring(1));
        }

        public boolean downloadVersionedFile(DiRepositoryOperationTypeEnum operation, Hashtable<String, Object> env,
                DiVersionedFile file, boolean force) throws DiException {
            // A refused name throws DiCallbackCancelledException before anything is written, so
            // the file is neither stored nor recorded.
            if (refused.contains(file.getName())) {
                throw new DiCallbackCancelledException(Location.getLocation(ClientFolder.class),
                        new IllegalStateException("refused " + file.getName()), TestLandscape.SIDE_ID);
            }
            try {
                // Parent folders are created first because Files.write does not create them.
                Files.createDirectories(file(file).getParent());
                Files.write(file(file), ((DiRepositoryFile) file).getContent().readAllBytes());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Only completed downloads reach this list, which the tests compare with the paths
            // they expect.
            downloaded.add(file.getPath());
            return true;
        }

        public boolean uploadVersionedFile(DiRepositoryOperationTypeEnum operation, Hashtable<String, Object> env,
                DiVersionedFile file, boolean force) throws DiException {
            Path local = file(file);
            // With no local copy, the repository content is left unchanged and the upload still
            // returns true.
            if (Files.exists(local)) {
                try {
                    byte[] bytes = Files.readAllBytes(local);
                    ((DiRepositoryFile) file).setContent(new ByteArrayInputStream(bytes), "text/plain", bytes.length);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return true;
        }

        /**
         * Nothing needs to happen around a whole operation; only the per-file hooks act.
         */
        public void beginRepositoryOperation(DiRepositoryOperationTypeEnum operation, Hashtable<String, Object> env,
                DiObject target, DiVersionedResource[] resources) {
        }

        public void endRepositoryOperation(DiRepositoryOperationTypeEnum operation, Hashtable<String, Object> env,
                DiObject target, DiVersionedResource[] resources, boolean successful) {
        }

        public void cancelledRepositoryOperation(DiRepositoryOperationTypeEnum operation, Hashtable<String, Object> env,
                DiObject target, DiVersionedResource[] resources, String message) {
        }

        public DiRepositoryCallbackFilter getRepositoryCallbackFilter() {
            return null;
        }
    }
}
