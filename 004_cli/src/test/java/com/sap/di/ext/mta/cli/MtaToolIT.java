/*
 * Runs the packaged tool jar, located by the mta.jar system property, as a separate java process
 * in a project folder, then checks its exit code and merged output. The tests cover the
 * information options, a full build of a copied sample project with an extension descriptor,
 * builds of several module types and builders on XSA, and command-line and build failures.
 * Archives are opened as jars, and their mtad.yaml is loaded with SnakeYAML into plain maps, which
 * mtad and list cast for the assertions. Each test method gets its own tmp folder.
 */
package com.sap.di.ext.mta.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs the packaged jar as a user does, in a project folder, and reads what it prints and writes.
 */
class MtaToolIT {

    /**
     * Read when the class loads; without the mta.jar property Paths.get receives null and no test
     * in the class can run.
     */
    private static final Path JAR = Paths.get(System.getProperty("mta.jar"));

    /**
     * A fresh directory for each test method; write and the error tests use it as the project
     * folder, so files from one test never reach another.
     */
    @TempDir
    Path tmp;

    @Test
    void infoOptions() throws Exception {
        Result help = mta(tmp, "-h");
        assertEquals(0, help.exitCode);
        // Both the usage line and a build option must appear; the whole output is the failure
        // message so the printed help can be inspected.
        assertTrue(help.output.contains("usage: mta") && help.output.contains("--build-target"), help.output);

        Result version = mta(tmp, "--version");
        assertEquals(0, version.exitCode);
        // Compares against the mta.version property of the test run, with the trailing line break
        // trimmed.
        assertEquals(System.getProperty("mta.version"), version.output.trim());
        try (JarFile jar = new JarFile(JAR.toFile())) {
            // Checks that the core module's Maven metadata is packed inside the tool jar.
            assertNotNull(jar.getEntry("META-INF/maven/com.sap.di/mta_archive_builder_core/pom.properties"));
        }

        Result targets = mta(tmp, "--list-targets");
        // Targets are printed one per line, in exactly this order.
        assertEquals(Arrays.asList("CF", "NEO", "XSA"), targets.output.trim().lines().collect(Collectors.toList()));

        Result dataDir = mta(tmp, "--show-data-dir");
        // toRealPath resolves symbolic links in the temporary path, so the expected prefix matches
        // the real working directory of the process.
        assertTrue(dataDir.output.startsWith("Data directory: " + tmp.toRealPath().resolve(".mta")), dataDir.output);
    }

    @Test
    void buildsSampleWithExtension() throws Exception {
        Path project = tmp.resolve("bookshop");
        // The sample is copied so the build writes into the copy and not into test resources; the
        // bookshop folder name is also the name the archive gets.
        FileUtils.copyDirectory(Paths.get(getClass().getResource("/sample").toURI()).toFile(), project.toFile());

        // The extension path is relative and resolved against the project folder, and is applied
        // on top of mta.yaml for the CF target.
        Result build = mta(project, "--build-target", "CF", "-e", "dev.mtaext", "build");
        assertEquals(0, build.exitCode, build.output);
        assertTrue(build.output.contains("Applying the extension descriptor"), build.output);

        try (JarFile mtar = new JarFile(project.resolve("bookshop.mtar").toFile())) {
            // Entries come in archive order: manifest, mtad.yaml, then modules in descriptor
            // order; the java module's artifact is a war and the others are zips.
            assertEquals(Arrays.asList("META-INF/MANIFEST.MF", "META-INF/mtad.yaml", "web/data.zip", "srv/data.zip",
                "backend/data.war"), mtar.stream().map(e -> e.getName()).collect(Collectors.toList()));
            assertEquals("application/war", mtar.getManifest().getAttributes("backend/data.war").getValue("Content-Type"));
            Map<String, Object> mtad = mtad(mtar);
            assertEquals("3.1", mtad.get("_schema-version"));
            assertEquals("dev", ((Map<?, ?>) mtad.get("parameters")).get("landscape"));
            List<Map<String, Object>> modules = list(mtad, "modules");
            assertEquals(Arrays.asList("web:html5", "srv:nodejs", "backend:java"),
                modules.stream().map(m -> m.get("name") + ":" + m.get("type")).collect(Collectors.toList()));
            // Index 1 is srv, according to the name list checked just above.
            assertEquals("256M", ((Map<?, ?>) modules.get(1).get("parameters")).get("memory"));
            assertEquals("debug", ((Map<?, ?>) modules.get(1).get("properties")).get("LOG_LEVEL"));
            Map<?, ?> authParams = (Map<?, ?>) list(mtad, "resources").get(0).get("parameters");
            assertEquals("dev", authParams.get("service-plan"));
            assertTrue(((Map<?, ?>) authParams.get("config")).containsKey("scopes"), authParams.toString());
        }
    }

    @Test
    void buildsOtherModuleTypesAndBuilders() throws Exception {
        write("db/books.hdbtable", "COLUMN TABLE books (id INTEGER)");
        write("flows/task.json", "{}");
        write("site/site.json", "{}");
        write("static/a.txt", "a");
        write("model/db/schema.cds", "namespace shop;\nentity Books { key ID : Integer; }\n");
        // The builders differ per module: the default of the type for most, zip for the static
        // files, and fetcher for lib, which has no path and is given Maven coordinates instead.
        write("mta.yaml", String.join("\n", "_schema-version: '2.1'", "ID: other.types", "version: 0.1.0", "modules:",
            "  - {name: db, type: hdb, path: db}",
            "  - {name: flows, type: dwf, path: flows}",
            "  - {name: site, type: sitecontent, path: site}",
            "  - {name: files, type: nodejs, path: static, build-parameters: {builder: zip}}",
            "  - {name: model, type: cds, path: model}",
            "  - name: lib",
            "    type: java",
            "    build-parameters:",
            "      builder: fetcher",
            "      fetcher-opts: {repo-type: maven, repo-coordinates: 'commons-cli:commons-cli:1.4:jar'}"));

        // --mtar gives the archive path relative to the working folder; out does not exist before
        // the build, so the tool must create it.
        Result build = mta(tmp, "--build-target", "XSA", "--mtar", "out/other.mtar", "build");
        assertEquals(0, build.exitCode, build.output);

        try (JarFile mtar = new JarFile(tmp.resolve("out/other.mtar").toFile())) {
            // META-INF entries are filtered out; module entries keep descriptor order, and the
            // fetched artifact keeps its jar extension.
            assertEquals(Arrays.asList("db/data.zip", "flows/data.zip", "site/data.zip", "files/data.zip", "model/data.zip",
                "lib/data.jar"), mtar.stream().map(e -> e.getName()).filter(n -> !n.startsWith("META-INF"))
                .collect(Collectors.toList()));
            Map<String, Object> mtad = mtad(mtar);
            // On XSA each design type is written unchanged as the deployment type.
            assertEquals(Arrays.asList("hdb", "dwf", "sitecontent", "nodejs", "cds", "java"),
                list(mtad, "modules").stream().map(m -> m.get("type")).collect(Collectors.toList()));
        }
        // the cds build wrote package.json from the template and ran its build script
        assertTrue(Files.readString(tmp.resolve("model/package.json")).contains("cds compile db/schema.cds --to"));
        // gen/model.sql.json is the file the module's build script must produce in the module
        // folder.
        assertTrue(Files.exists(tmp.resolve("model/gen/model.sql.json")));
    }

    @Test
    void errorPaths() throws Exception {
        write("mod/a.txt", "a");
        Result noTarget = mta(tmp, "build");
        // Without --build-target the output is this single line.
        assertEquals("Missing required build option --build-target", noTarget.output.trim());
        Result badTarget = mta(tmp, "--build-target", "ABC", "build");
        assertTrue(badTarget.output.contains("ERROR: Unknown build target \"ABC\""), badTarget.output);
        Result badCommand = mta(tmp, "--build-target", "CF", "deploy");
        assertEquals("Unsupported command 'deploy'", badCommand.output.trim());
        // An option placed after the command is rejected as a syntax error.
        Result badSyntax = mta(tmp, "build", "--build-target", "CF");
        assertTrue(badSyntax.output.startsWith("Incorrect command line syntax"), badSyntax.output);
        // All four command-line errors end with exit code 1.
        for (Result r : Arrays.asList(noTarget, badTarget, badCommand, badSyntax)) {
            assertEquals(1, r.exitCode, r.output);
        }

        // The missing path is resolved against the real project folder, and the message carries
        // that absolute path.
        assertBuildError("  - {name: a, type: hdb, path: missing}",
            "ERROR: The build of module \"a\" failed: Directory not found: " + tmp.toRealPath().resolve("missing"));
        assertBuildError("  - {name: a, type: hdb, path: mod, build-parameters: {builder: make}}",
            "ERROR: The build of module \"a\" failed: Unknown builder \"make\"");
        // mvn -B package runs in a folder holding only a.txt, with no Maven project, so it ends
        // with exit code 1.
        assertBuildError("  - {name: a, type: java, path: mod}",
            "ERROR: The build of module \"a\" failed: The command \"mvn -B package\" failed with exit code 1");
    }

    /**
     * Only the last output line is compared, so earlier progress lines may vary; the build must
     * also exit with 1 and leave no archive named after the project folder.
     */
    private void assertBuildError(String module, String expectedLastLine) throws Exception {
        write("mta.yaml", String.join("\n", "_schema-version: '2.1'", "ID: failing", "version: 1.0.0", "modules:", module));
        Result r = mta(tmp, "--build-target", "CF", "build");
        assertEquals(1, r.exitCode, r.output);
        List<String> lines = r.output.trim().lines().collect(Collectors.toList());
        assertEquals(expectedLastLine, lines.get(lines.size() - 1));
        assertTrue(Files.notExists(tmp.resolve(tmp.getFileName() + ".mtar")));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> mtad(JarFile mtar) throws IOException {
        // The unchecked cast relies on the top level of mtad.yaml being a mapping.
        return (Map<String, Object>) new Yaml().load(mtar.getInputStream(mtar.getEntry("META-INF/mtad.yaml")));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> map, String key) {
        return (List<Map<String, Object>>) map.get(key);
    }

    /**
     * Creates missing parent folders, so nested paths such as model/db/schema.cds need no setup;
     * an existing file is overwritten, which lets assertBuildError reuse mta.yaml.
     */
    private void write(String path, String content) throws IOException {
        Path file = tmp.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs the jar in the given folder; the stand-in of the cds compiler command is on the PATH.
     */
    private static Result mta(Path dir, String... args) throws Exception {
        List<String> command = new ArrayList<>();
        // Uses the java binary of the running JVM rather than whichever is first on PATH.
        command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        command.add("-jar");
        command.add(JAR.toString());
        command.addAll(Arrays.asList(args));
        // Standard error is merged into standard output, so messages and errors arrive in one
        // stream in the order they were printed.
        ProcessBuilder pb = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true);
        // The folder named by the cds.standin.dir property comes before the inherited PATH, so its
        // commands are found first.
        pb.environment().put("PATH", System.getProperty("cds.standin.dir") + File.pathSeparator + System.getenv("PATH"));
        Process process = pb.start();
        // Output is read to its end before waitFor, so a process that prints much cannot block on
        // a full pipe.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Result(process.waitFor(), output);
    }

    /**
     * Exit code and the whole merged output of one run.
     */
    private static class Result {
        final int exitCode;
        final String output;

        Result(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }
}
