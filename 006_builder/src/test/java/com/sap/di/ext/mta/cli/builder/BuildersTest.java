/*
 * Checks that ZipBuilder packs only the build-result folder, and the messages with which
 * MavenBuilder and FetcherBuilder refuse malformed build parameters. Each module is a dynamic bean
 * named m carrying the given build parameters, and each test works in its own temp folder.
 */
package com.sap.di.ext.mta.cli.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sap.di.beans.DynamicBeans;
import com.sap.di.ext.mta.cli.CliException;
import com.sap.di.ext.mta.cli.CommandHelper;
import com.sap.di.ext.mta.cli.fetcher.FetcherRepository;
import com.sap.di.ext.mta.cli.fetcher.MavenFetcherRepo;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.mtar.ModuleArtifact;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What the builders pack, and how they refuse a module's build parameters.
 */
class BuildersTest {

    @TempDir
    Path dir;

    private static DesignModule module(Map<String, Object> buildParameters) {
        DesignModule module = DynamicBeans.create(DesignModule.class);
        module.setName("m");
        // Build parameters are added to the module's own map rather than replacing it.
        module.getBuildParameters().putAll(buildParameters);
        return module;
    }

    @Test
    void zipPacksTheBuildResultFolder() throws Exception {
        Files.createDirectories(dir.resolve("dist/css"));
        Files.write(dir.resolve("dist/css/a.css"), "a".getBytes());
        Files.write(dir.resolve("src.js"), "s".getBytes());

        // build-result dist makes only the content of dist packed, so src.js at the module root
        // must not appear.
        ModuleArtifact artifact = new ZipBuilder().build(module(Collections.singletonMap("build-result", "dist")), dir.toFile());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        artifact.writeTo(out);

        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(out.toByteArray()))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
                entries.add(e.getName());
            }
        }
        assertEquals("application/zip", artifact.getContentType());
        // Entry names are relative to dist, the directory entry ends with a slash, and the order
        // is compared too: css/ comes before css/a.css.
        assertEquals(List.of("css/", "css/a.css"), entries);

        // HdbBuilder inherits zip, so it refuses a missing build-result folder with the same
        // message; build is never created here.
        assertEquals("The build results of module \"m\" are missing: \"" + dir.resolve("build") + "\" is not a directory",
            assertThrows(CliException.class,
                () -> new HdbBuilder().build(module(Collections.singletonMap("build-result", "build")), dir.toFile()))
                .getMessage());
    }

    @Test
    void badBuildParameters() {
        CommandHelper helper = new CommandHelper(Collections.emptyMap());
        MavenBuilder maven = new MavenBuilder("mvn", helper);
        // A string where a map of options is expected.
        assertEquals("The build parameter \"maven-opts\" must be a map of options", assertThrows(CliException.class,
            () -> maven.build(module(Collections.singletonMap("maven-opts", "clean")), dir.toFile())).getMessage());
        // A map is accepted, but a string under its defines option is refused.
        assertEquals("The option \"defines\" of build parameter \"maven-opts\" has a value of the wrong kind",
            assertThrows(CliException.class, () -> maven.build(
                module(Collections.singletonMap("maven-opts", Collections.singletonMap("defines", "x"))), dir.toFile()))
                .getMessage());

        // The fetcher knows only the maven repository, so any other repo-type is unknown.
        FetcherBuilder fetcher = new FetcherBuilder(
            Collections.<FetcherRepository>singleton(new MavenFetcherRepo("mvn", helper, maven)));
        // With no fetcher-opts the value is null, which fails the same instanceof Map check; the
        // null directory is allowed since this builder needs no path.
        assertEquals("The build parameter \"fetcher-opts\" must be a map of options",
            assertThrows(CliException.class, () -> fetcher.build(module(Collections.emptyMap()), null)).getMessage());
        // No repository is registered under npm.
        assertEquals("Unknown fetcher repository type \"npm\"", assertThrows(CliException.class, () -> fetcher.build(
            module(Collections.singletonMap("fetcher-opts", Collections.singletonMap("repo-type", "npm"))), null))
            .getMessage());
        // repo-type maven reaches MavenFetcherRepo, which refuses the missing coordinates before
        // it would run mvn.
        assertEquals("The option \"repo-coordinates\" of build parameter \"fetcher-opts\" has a value of the wrong kind",
            assertThrows(CliException.class, () -> fetcher.build(
                module(Collections.singletonMap("fetcher-opts", Collections.singletonMap("repo-type", "maven"))), null))
                .getMessage());
    }
}
