/*
 * Drives the descriptor pipeline in memory. YAML text is parsed, processed against a two-type
 * registry and a recording helper, turned into a deployment descriptor and written as a jar-format
 * archive. The tests check error messages, build order, merged resource config, and the archive's
 * entries and YAML. The helper appends each module name to built when asked for its artifact, and
 * that artifact's content is the module name itself, so archive entries can be matched to modules.
 * Each test builds a fresh processor through process, which shuts it down whether processing
 * returns or throws.
 */
package com.sap.di.ext.mta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.di.ext.mta.dto.DeploymentDescriptor;
import com.sap.di.ext.mta.dto.DesignDescriptor;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.dto.Resource;
import com.sap.di.ext.mta.mtar.DeployDescriptorCreator;
import com.sap.di.ext.mta.mtar.ModuleArtifact;
import com.sap.di.ext.mta.mtar.MtarCreatorImpl;
import com.sap.di.ext.mta.proc.CompiledDescriptor;
import com.sap.di.ext.mta.proc.DescriptorProcessorImpl;
import com.sap.di.ext.mta.proc.ProcessingHelper;
import com.sap.di.ext.mta.type.MtaModuleType;
import com.sap.di.ext.mta.type.MtaModuleTypeRegistry;
import com.sap.di.ext.mta.types.ResourceConfigTransformer;
import com.sap.di.ext.mta.yaml.DescriptorYamlImpl;
import com.vdurmont.semver4j.Semver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import org.junit.jupiter.api.Test;

/**
 * Processing of a design descriptor, the deployment descriptor made from it and the archive
 * layout, through the classes the tools join.
 */
class MtaProcessingTest {

    /**
     * One parser instance reads descriptors in process and is also passed to the archive writer in
     * writesDeploymentDescriptorAndArchive.
     */
    private final DescriptorYamlImpl yaml = new DescriptorYamlImpl();

    /** Known types: "web" deploys as "javascript.web", "db" is not deployable on NEO. */
    private final MtaModuleTypeRegistry types = new MtaModuleTypeRegistry() {
        @Override
        public MtaModuleType getModuleType(String typeName) {
            // Only the names web and db resolve; any other name yields null, which the python case
            // in rejectsBadDescriptors expects to end as an unknown type.
            return Arrays.asList("web", "db").contains(typeName) ? new MtaModuleType() {
                @Override
                public String getName() {
                    return typeName;
                }

                @Override
                public String getDeploymentTypeName(String platformName, DesignModule module) {
                    // The deployment type is the type name with javascript. in front, so web
                    // becomes javascript.web; db on NEO gives null, which the NEO case of
                    // rejectsBadDescriptors expects to fail as unsupported on that platform.
                    return "db".equals(typeName) && "NEO".equals(platformName) ? null : "javascript." + typeName;
                }
            } : null;
        }

        @Override
        public Collection<String> getAllModuleTypes() {
            // The unknown-type case expects the known types printed as [db, web], which matches
            // the order of this list.
            return Arrays.asList("db", "web");
        }
    };

    /**
     * Records module names in the order verifyModule is called; it is synchronized so that appends
     * from more than one thread keep every name, and as an instance field it starts empty for each
     * test method.
     */
    private final List<String> built = Collections.synchronizedList(new ArrayList<>());

    private final ProcessingHelper helper = new ProcessingHelper() {
        @Override
        public void initialize(DesignDescriptor descriptor) {
        }

        @Override
        public ModuleArtifact verifyModule(DesignModule module, MtaModuleType moduleType) {
            // Recording before any artifact is written lets the tests check build order, and check
            // that a module left out of the archive was still built.
            built.add(module.getName());
            return new ModuleArtifact() {
                @Override
                public String getContentType() {
                    return "application/zip";
                }

                @Override
                public void writeTo(OutputStream output) throws java.io.IOException {
                    // Writing the module name as the content lets the archive test match each
                    // entry against the folder part of its name, e.g. ui/data.zip holds ui.
                    output.write(module.getName().getBytes(StandardCharsets.UTF_8));
                }
            };
        }

        @Override
        public void verifyResource(Resource resource) {
        }

        @Override
        public ConfigProvider getConfigProvider() {
            // Every config path yields the same JSON. The resource test expects the inline config
            // merged over it: nested keeps x and gains y, and b is added.
            return path -> new StringReader("{\"a\": 1, \"nested\": {\"x\": 2}}");
        }
    };

    /**
     * Schema version 2.1 is parsed loosely; shutdown sits in finally so the processor is shut down
     * even when a bad descriptor makes process throw.
     */
    private CompiledDescriptor process(String descriptorYaml, String platform) throws MtaException {
        DescriptorProcessorImpl processor =
            new DescriptorProcessorImpl(new Semver("2.1", Semver.SemverType.LOOSE), types, new ResourceConfigTransformer());
        try {
            return processor.process(yaml.parseDescriptor(descriptorYaml), helper, platform);
        } finally {
            processor.shutdown();
        }
    }

    /**
     * Puts the fixed header before the given lines so each case lists only its own keys; e.g.
     * descriptor("modules: []") yields schema 2.1, ID app and version 1.2.3-beta followed by that
     * line.
     */
    private static String descriptor(String... lines) {
        return "_schema-version: '2.1'\nID: app\nversion: 1.2.3-beta\n" + String.join("\n", lines) + "\n";
    }

    @Test
    void rejectsBadDescriptors() {
        // Each pair is a descriptor body and the exact expected message; in the first case a and b
        // require each other, so the cycle is reported at a.
        String[][] cases = {
            { "modules:\n  - {name: a, type: web, requires: [{name: b}]}\n  - {name: b, type: web, requires: [{name: a}]}",
                "Circular dependency found at module \"a\"" },
            { "modules:\n  - {name: a, type: web, requires: [{name: nowhere}]}",
                "No module, provided name or resource is called \"nowhere\", but it is required" },
            { "modules:\n  - {name: a, type: web}\nresources:\n  - {name: a}",
                "The name \"a\" is used more than once in the descriptor" },
            { "modules:\n  - {name: a, type: python}", "Unknown module type \"python\"; known types: [db, web]" },
            { "parameters-metadata:\n  region: {optional: true}", "Metadata is given for the unknown parameter \"region\"" },
            { "parameters: {region: eu}\nparameters-metadata:\n  region: {overwriteable: false}",
                "Unknown metadata key \"overwriteable\" for parameter \"region\"" },
        };
        for (String[] c : cases) {
            // The body is passed as the assertion message, so a failing case shows which
            // descriptor it was.
            MtaException e = assertThrows(MtaException.class, () -> process(descriptor(c[0]), "CF"), c[0]);
            assertEquals(c[1], e.getMessage());
        }
        // Built without the descriptor helper because the schema version itself is what this case
        // checks.
        assertEquals("The schema version \"3.0\" is not supported",
            assertThrows(MtaException.class, () -> process("_schema-version: '3.0'\nID: x\nversion: 1.0.0", "CF"))
                .getMessage());
        // The same db module passes on CF; on NEO the registry gives it no deployment type.
        assertEquals("Modules of type \"db\" are not supported on the target platform",
            assertThrows(MtaException.class, () -> process(descriptor("modules:\n  - {name: d, type: db}"), "NEO"))
                .getMessage());
    }

    @Test
    void buildsRequiredModulesFirstAndReadsResourceConfig() throws Exception {
        // ui requires api, which srv provides, so srv must be built before ui; srv also requires
        // the store resource, whose path parameter names the config read through the helper.
        CompiledDescriptor compiled = process(descriptor("modules:",
            "  - {name: ui, type: web, requires: [{name: api}]}",
            "  - {name: srv, type: web, provides: [{name: api}], requires: [{name: store}]}",
            "resources:",
            "  - {name: store, parameters: {path: cfg.json, config: {b: 3, nested: {y: 4}}}}"), "CF");

        // The exact order srv, then ui, shows that requirements are resolved through provided
        // names and not only through module names.
        assertEquals(Arrays.asList("srv", "ui"), built);
        Map<String, Object> params = compiled.getManifest().getResources().get(0).getParameters();
        // The path key is consumed when the file config is read, so it is absent from the compiled
        // resource.
        assertFalse(params.containsKey("path"));
        // File values come first and inline ones are merged in: nested keeps x=2 and gains y=4,
        // and b=3 follows a.
        assertEquals("{a=1, nested={x=2, y=4}, b=3}", params.get("config").toString());
    }

    @Test
    void writesDeploymentDescriptorAndArchive() throws Exception {
        // repo-content carries an empty supported-platforms list, and data is a db module deployed
        // after ui; on CF both web and db have deployment types.
        CompiledDescriptor compiled = process(descriptor("copyright: me",
            "parameters: {region: eu}",
            "modules:",
            "  - name: ui",
            "    type: web",
            "    properties: {greeting: hi}",
            "  - name: repo-content",
            "    type: web",
            "    build-parameters: {supported-platforms: []}",
            "  - {name: data, type: db, deployed-after: [ui]}"), "CF");
        DeploymentDescriptor ddesc = new DeployDescriptorCreator().createFrom(compiled);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The deployment descriptor made from the compiled one is written together with it as one
        // jar stream into memory.
        new MtarCreatorImpl("test tool", yaml).writeContent(compiled, ddesc, out);

        List<String> entries = new ArrayList<>();
        String mtad = null;
        try (JarInputStream jar = new JarInputStream(new ByteArrayInputStream(out.toByteArray()))) {
            assertEquals("test tool", jar.getManifest().getMainAttributes().getValue("Created-By"));
            // The per-entry manifest section of a module's artifact carries the module name under
            // MTA-Module.
            assertEquals("data", jar.getManifest().getAttributes("data/data.zip").getValue("MTA-Module"));
            // JarInputStream reads the manifest itself and skips it when iterating, so
            // META-INF/MANIFEST.MF is not among the entries.
            for (JarEntry e; (e = jar.getNextJarEntry()) != null;) {
                entries.add(e.getName());
                String content = new String(jar.readAllBytes(), StandardCharsets.UTF_8);
                if (e.getName().equals("META-INF/mtad.yaml")) {
                    mtad = content;
                } else {
                    // Every entry other than mtad.yaml must hold the name of its top folder, which
                    // is what the helper's artifact writes.
                    assertEquals(e.getName().substring(0, e.getName().indexOf('/')), content);
                }
            }
        }
        // the module deployed by other means is built, but left out of the archive
        assertTrue(built.contains("repo-content"));
        // Only ui and data have entries after mtad.yaml; repo-content, the one module with an
        // empty supported-platforms list, has none.
        assertEquals(Arrays.asList("META-INF/mtad.yaml", "ui/data.zip", "data/data.zip"), entries);
        // The expected YAML has its keys sorted at each level, schema 3.1 and the types mapped
        // through the registry, e.g. db becomes javascript.db; repo-content appears nowhere in it.
        assertEquals(String.join("\n", "ID: app", "_schema-version: '3.1'", "copyright: me", "modules:",
            " - name: ui", "   properties:", "      greeting: hi", "   type: javascript.web",
            " - deployed-after:", "    - ui", "   name: data", "   type: javascript.db",
            "parameters:", "   region: eu", "version: 1.2.3-beta", ""), mtad);
    }
}
