/*
 * Exercises several utilities: CloudNamingUtils names with and without a Che subject, IOUtil.untar
 * with file modes, paths that leave the target and hard links, and AdditionalRequestContext
 * carried into pool threads by ThreadLocalPropagateContext. It also covers
 * InjectionUtils.makeRegistryMap with duplicate and missing keys. The tar helper builds archives
 * in memory from alternating name and mode arguments.
 */
package com.sap.di.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.archivers.tar.TarConstants;
import org.eclipse.che.commons.env.EnvironmentContext;
import org.eclipse.che.commons.lang.concurrent.ThreadLocalPropagateContext;
import org.eclipse.che.commons.subject.SubjectImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilitiesTest {

    @Test
    void cloudNamesCarryTheCurrentCheUser() {
        EnvironmentContext.getCurrent().setSubject(new SubjectImpl("alice", "u1", "token", false));
        try {
            // With the subject set, "workspacews1" becomes "alice-ws1", giving "alice-ws1-app-db".
            assertEquals("alice-ws1-app-db", CloudNamingUtils.generateServiceName("workspacews1", "app", "db"));
        } finally {
            // Reset in finally so the subject does not leak into the next assertion or into other
            // tests.
            EnvironmentContext.reset();
        }
        // Without a subject, the workspace id is kept as given.
        assertEquals("workspacews1-app-db", CloudNamingUtils.generateServiceName("workspacews1", "app", "db"));
        // Only the length is asserted: this long project path must yield a name of 33 characters.
        assertEquals(33, CloudNamingUtils.createApplicationName("workspacews1", "a/long/project/path/that/goes/on", "dev", "org").length());
        IllegalArgumentException e =
            assertThrows(IllegalArgumentException.class, () -> CloudNamingUtils.generateSchemaName("app", "db", "bad-name"));
        // The message must quote the rejected name in single quotes.
        assertTrue(e.getMessage().contains("'bad-name'"), e.getMessage());
    }

    @Test
    void untarRestoresModesAndRejectsEntriesOutsideTheTarget(@TempDir Path dir) throws IOException {
        // The out folder is not created beforehand, so untar must create it as well as bin.
        IOUtil.untar(tar("bin/", 0755, "bin/run.sh", 0750), dir.resolve("out"));

        assertEquals("echo", Files.readString(dir.resolve("out/bin/run.sh")));
        // Mode 0750 means owner rwx (7), group r-x (5) and others none (0).
        assertEquals(PosixFilePermissions.fromString("rwxr-x---"), Files.getPosixFilePermissions(dir.resolve("out/bin/run.sh")));
        // "../evil.sh" would resolve to the temp folder itself, outside out; untar must throw and
        // must not write the file.
        assertThrows(IOException.class, () -> IOUtil.untar(tar("../evil.sh", 0644), dir.resolve("out")));
        assertTrue(Files.notExists(dir.resolve("evil.sh")));
    }

    @Test
    void untarRestoresHardLinksWithTheirContent(@TempDir Path dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(bytes)) {
            TarArchiveEntry file = new TarArchiveEntry("run.sh");
            file.setSize(4);
            out.putArchiveEntry(file);
            out.write("echo".getBytes(StandardCharsets.UTF_8));
            out.closeArchiveEntry();
            // A hard-link entry carries no data of its own, only the name of the entry it links
            // to.
            TarArchiveEntry link = new TarArchiveEntry("start.sh", TarConstants.LF_LINK);
            link.setLinkName("run.sh");
            out.putArchiveEntry(link);
            out.closeArchiveEntry();
        }
        // Created first here, unlike in the test above.
        Files.createDirectories(dir.resolve("out"));
        IOUtil.untar(new ByteArrayInputStream(bytes.toByteArray()), dir.resolve("out"));

        // The link must be restored with the content of run.sh.
        assertEquals("echo", Files.readString(dir.resolve("out/start.sh")));
    }

    @Test
    void requestContextIsCarriedIntoWorkerThreads() throws Exception {
        AdditionalRequestContext.getCurrent().setValue("tenant", "t1");
        ExecutorService pool = Executors.newSingleThreadExecutor();
        try {
            // wrap captures the context of the submitting thread, so the worker sees "t1".
            assertEquals("t1", pool.submit(ThreadLocalPropagateContext.wrap(
                () -> AdditionalRequestContext.getCurrent().getValue("tenant"))).get());
            // An unwrapped task on the same single worker sees null, so the wrapped run left no
            // value behind in that thread.
            assertNull(pool.submit(() -> AdditionalRequestContext.getCurrent().getValue("tenant")).get());
        } finally {
            pool.shutdown();
            // Clears the value set on the test thread.
            AdditionalRequestContext.reset();
        }
    }

    @Test
    void registryMapKeepsTheFirstItemOfANameAndSkipsUnnamedOnes() {
        // Keys are string lengths and "" maps to a null key: "a" gives 1 and "bb" gives 2, "c"
        // also gives 1 and is dropped because the first item wins, and "" is skipped.
        Map<Integer, String> registry =
            InjectionUtils.makeRegistryMap(List.of("a", "bb", "c", ""), s -> s.isEmpty() ? null : s.length());

        assertEquals(Map.of(1, "a", 2, "bb"), registry);
    }

    /** A tar of the given names and modes; a name ending in "/" is a folder, any other holds "echo". */
    private static ByteArrayInputStream tar(Object... namesAndModes) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(bytes)) {
            // Reads the arguments in pairs, so an odd count fails on namesAndModes[i + 1].
            for (int i = 0; i < namesAndModes.length; i += 2) {
                TarArchiveEntry entry = new TarArchiveEntry((String) namesAndModes[i]);
                entry.setMode((Integer) namesAndModes[i + 1]);
                // isDirectory follows the trailing "/" of the entry name, so folders get no
                // content.
                byte[] content = entry.isDirectory() ? new byte[0] : "echo".getBytes(StandardCharsets.UTF_8);
                // The size must equal the bytes written before closeArchiveEntry.
                entry.setSize(content.length);
                out.putArchiveEntry(entry);
                out.write(content);
                out.closeArchiveEntry();
            }
        }
        return new ByteArrayInputStream(bytes.toByteArray());
    }
}
