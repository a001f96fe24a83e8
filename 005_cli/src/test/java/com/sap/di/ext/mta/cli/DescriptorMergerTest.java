/*
 * Exercises DescriptorMerger, which reads mta.yaml from a folder and applies extension descriptors
 * on top of it in the order given, and DescriptorInterpreter, which checks the merged result
 * against its parameter and property metadata. Every test starts from the same mta.yaml in a fresh
 * temp folder. System.out is captured, so the merger's progress lines and warnings can be compared
 * line by line.
 */
package com.sap.di.ext.mta.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.dto.DesignDescriptor;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.yaml.DescriptorYamlImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Applying extension descriptors to mta.yaml, and checking the merged result against its metadata.
 */
class DescriptorMergerTest {

    @TempDir
    Path dir;

    /**
     * The merger gets a real YAML reader, so every test goes through actual parsing of the files
     * written below.
     */
    private final DescriptorMerger merger = new DescriptorMerger(new DescriptorYamlImpl());
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * Kept so that the real console is restored after each test; otherwise later output would keep
     * landing in this buffer.
     */
    private PrintStream stdout;

    @BeforeEach
    void captureConsole() throws Exception {
        stdout = System.out;
        // Autoflush puts every printed line into the buffer at once, and UTF-8 matches the charset
        // the buffer is decoded with below.
        System.setOut(new PrintStream(console, true, "UTF-8"));
        // The base has a global parameter fixed that may not be overwritten and a property user
        // that is empty and neither optional nor overwritable; these drive the failure cases,
        // while memory, disk, builder, url and plan are the values the extensions change.
        write("mta.yaml", "_schema-version: '2.1'", "ID: app", "version: 1.0.0",
            "parameters: {region: eu, fixed: 1}",
            "parameters-metadata: {fixed: {overwritable: false}}",
            "modules:",
            "  - name: srv",
            "    type: nodejs",
            "    parameters: {memory: 128M, disk: 1G}",
            "    build-parameters: {builder: zip}",
            "    provides: [{name: api, properties: {url: a}}]",
            "    properties: {user: ''}",
            "    properties-metadata: {user: {optional: false, overwritable: false}}",
            "resources:",
            "  - {name: db, parameters: {plan: small}}");
    }

    @AfterEach
    void restoreConsole() {
        System.setOut(stdout);
    }

    private void write(String name, String... lines) throws Exception {
        // Lines are joined with \n and get no trailing newline; with no lines the file is empty,
        // which emptyExtensionChangesNothing relies on.
        Files.write(dir.resolve(name), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void appliesExtensionsInCommandLineOrder() throws Exception {
        // Names a provided "other" and a module "ghost" that the base lacks; both must only yield
        // warnings.
        write("one.mtaext", "_schema-version: '2.1'", "ID: app.one", "extends: app", "parameters: {region: us}",
            "modules:",
            "  - {name: srv, parameters: {memory: 256M}, build-parameters: {builder: npm},"
                + " provides: [{name: api, properties: {url: b}}, {name: other}]}",
            "  - {name: ghost, parameters: {memory: 1G}}",
            "resources:",
            "  - {name: db, parameters: {plan: large}}");
        write("two.mtaext", "_schema-version: '2.1'", "ID: app.two", "extends: app.one",
            "modules:", "  - {name: srv, parameters: {memory: 512M}}");

        // One path is relative and one absolute; the relative one is resolved against dir, as the
        // full path in the printed line shows. two.mtaext extends app.one, so each extension is
        // checked against the ID of the one before it.
        DesignDescriptor merged = merger.merge(dir, Arrays.asList(Paths.get("one.mtaext"), dir.resolve("two.mtaext")));

        assertEquals("us", merged.getParameters().get("region"));
        DesignModule srv = merged.getModules().get(0);
        // 512M from the second extension wins over 256M from the first, while disk, which neither
        // names, keeps the base 1G, so parameters merge key by key.
        assertEquals("512M", srv.getParameters().get("memory"));
        assertEquals("1G", srv.getParameters().get("disk"));
        assertEquals("npm", srv.getBuildParameters().get("builder"));
        assertEquals("b", srv.getProvides().get(0).getProperties().get("url"));
        assertEquals("large", merged.getResources().get(0).getParameters().get("plan"));
        // ghost was not added: an extension can only change modules the base already has.
        assertEquals(1, merged.getModules().size());
        assertEquals(Arrays.asList(
            "Applying the extension descriptor " + dir.resolve("one.mtaext"),
            "Warning: the extension names the provided \"other\", which module \"srv\" does not have; it is ignored",
            "Warning: the extension names \"ghost\", which the descriptor does not have; it is ignored",
            "Applying the extension descriptor " + dir.resolve("two.mtaext")),
            Arrays.asList(console.toString("UTF-8").split("\\R")));
    }

    @Test
    void emptyExtensionChangesNothing() throws Exception {
        write("empty.mtaext");
        // An empty file counts as an extension with nothing in it, so the base value eu stays.
        assertEquals("eu", merger.merge(dir, Collections.singletonList(Paths.get("empty.mtaext"))).getParameters().get("region"));
    }

    @Test
    void reportsWrongExtendsAndRejectsWhatMayNotBeOverwritten() throws Exception {
        // extends: nothing does not match app; the merge only warns about that and goes on until
        // it fails on fixed.
        write("bad.mtaext", "_schema-version: '2.1'", "ID: x", "extends: nothing", "parameters: {fixed: 2}");
        MtaException e = assertThrows(MtaException.class,
            () -> merger.merge(dir, Collections.singletonList(Paths.get("bad.mtaext"))));
        assertEquals("The parameter \"fixed\" is not overwritable", e.getMessage());
        assertEquals("Warning: the extension descriptor " + dir.resolve("bad.mtaext")
            + " extends \"nothing\", but the descriptor before it is \"app\"", console.toString("UTF-8").split("\\R")[1]);

        // A file that does not exist is a CliException rather than an MtaException.
        assertEquals("The descriptor file " + dir.resolve("none.mtaext") + " does not exist", assertThrows(
            CliException.class, () -> merger.merge(dir, Collections.singletonList(Paths.get("none.mtaext")))).getMessage());
    }

    @Test
    void mergedDescriptorMustGiveRequiredValues() throws Exception {
        DescriptorInterpreter interpreter = new DescriptorInterpreter();
        // With no extensions, merge returns the base as read.
        DesignDescriptor base = merger.merge(dir, Collections.emptyList());
        assertEquals("The property \"user\" is neither optional nor overwritable and has no value",
            assertThrows(MtaException.class, () -> interpreter.interpret(base)).getMessage());

        write("user.mtaext", "_schema-version: '2.1'", "ID: app.user", "extends: app",
            "modules: [{name: srv, properties: {user: admin}}]");
        // The replace hits both places ending in overwritable: false}}, the metadata of fixed and
        // of user, so user may now be given by an extension.
        write("mta.yaml", new String(Files.readAllBytes(dir.resolve("mta.yaml")), StandardCharsets.UTF_8)
            .replace("overwritable: false}}", "overwritable: true}}"));
        // Passing without an exception is the check here: the extension supplies user, and the
        // metadata now allows it.
        interpreter.interpret(merger.merge(dir, Collections.singletonList(Paths.get("user.mtaext"))));
    }
}
