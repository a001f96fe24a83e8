/*
 * Runs the MTA pipeline end to end on an in-memory mta.yaml: it is parsed, processed for the CF
 * platform, turned into a deployment descriptor and written as an archive, which is then read back
 * as a jar. The injector combines MtaApiModule with a test module that contributes one module
 * type, nodejs deployed as javascript.nodejs, through a set binding and builds the type registry
 * from that set. The Workspace helper builds each module into an artifact holding only the
 * module's name in UTF-8, and every attempt to read a project file fails.
 */
package com.sap.di.ext.mta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Provides;
import com.google.inject.multibindings.Multibinder;
import com.sap.di.ext.mta.dto.DeploymentDescriptor;
import com.sap.di.ext.mta.dto.DesignDescriptor;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.dto.Resource;
import com.sap.di.ext.mta.mtar.DeployDescriptorCreator;
import com.sap.di.ext.mta.mtar.ModuleArtifact;
import com.sap.di.ext.mta.mtar.MtarCreator;
import com.sap.di.ext.mta.proc.CompiledDescriptor;
import com.sap.di.ext.mta.proc.DescriptorProcessor;
import com.sap.di.ext.mta.proc.ProcessingHelper;
import com.sap.di.ext.mta.type.MtaModuleType;
import com.sap.di.ext.mta.type.MtaModuleTypeRegistry;
import com.sap.di.ext.mta.yaml.DescriptorYaml;
import com.sap.di.util.InjectionUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarInputStream;

import org.junit.jupiter.api.Test;

/**
 * An injector from MtaApiModule and a module that hands in the module type nodejs, as a Che
 * extension does.
 */
class MtaApiModuleTest {

    /**
     * One nodejs module, srv, requires the resource db; the quoted schema version and the
     * pre-release version check that both come through as strings.
     */
    private static final String MTA_YAML = "_schema-version: '3.1'\nID: shop\nversion: 1.0.0-beta\n"
        + "modules:\n  - name: srv\n    type: nodejs\n    path: srv\n    requires: [{name: db}]\n"
        + "resources:\n  - name: db\n    type: postgresql\n";

    private final Injector injector = Guice.createInjector(new MtaApiModule(), new AbstractModule() {
        @Override
        protected void configure() {
            // Adds to the same MtaModuleType set that the registry provider below receives.
            Multibinder.newSetBinder(binder(), MtaModuleType.class).addBinding().toInstance(new MtaModuleType() {
                @Override
                public String getName() {
                    return "nodejs";
                }

                @Override
                public String getDeploymentTypeName(String platformName, DesignModule module) {
                    // Returns the same deployment type for every platform and module.
                    return "javascript.nodejs";
                }
            });
        }

        @Provides
        MtaModuleTypeRegistry registry(Set<MtaModuleType> types) {
            // Indexes the bound types by name; Map.get returns null for an unknown name, as the
            // registry contract requires.
            Map<String, MtaModuleType> byName = InjectionUtils.makeRegistryMap(types, MtaModuleType::getName);
            return new MtaModuleTypeRegistry() {
                @Override
                public MtaModuleType getModuleType(String typeName) {
                    return byName.get(typeName);
                }

                @Override
                public Collection<String> getAllModuleTypes() {
                    return byName.keySet();
                }
            };
        }
    });

    @Test
    void mtaYamlBecomesDeploymentDescriptorAndArchive() throws Exception {
        DescriptorYaml yaml = injector.getInstance(DescriptorYaml.class);
        CompiledDescriptor compiled = process(MTA_YAML);
        DeploymentDescriptor deployment = injector.getInstance(DeployDescriptorCreator.class).createFrom(compiled);
        ByteArrayOutputStream mtar = new ByteArrayOutputStream();
        injector.getInstance(MtarCreator.class).writeContent(compiled, deployment, mtar);

        try (JarInputStream jar = new JarInputStream(new ByteArrayInputStream(mtar.toByteArray()))) {
            // The jar manifest maps the module's archive entry, the module name plus the default
            // artifact name, to the module name.
            assertEquals("srv", jar.getManifest().getAttributes("srv/data.zip").getValue("MTA-Module"));
            // The deployment descriptor must be the first entry, before any module content.
            assertEquals("META-INF/mtad.yaml", jar.getNextJarEntry().getName());
            DesignDescriptor mtad = yaml.parseDescriptor(new String(jar.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals("3.1", mtad.getSchemaVersion());
            assertEquals("1.0.0-beta", mtad.getVersion());
            assertEquals("javascript.nodejs", mtad.getModules().get(0).getType());
            assertEquals("db", mtad.getModules().get(0).getRequires().get(0).getName());
            assertEquals("postgresql", mtad.getResources().get(0).getType());
            assertEquals("srv/data.zip", jar.getNextJarEntry().getName());
            // The entry holds exactly the bytes Workspace wrote, the module name.
            assertEquals("srv", new String(jar.readAllBytes(), StandardCharsets.UTF_8));
            assertNull(jar.getNextJarEntry());
        }
    }

    private CompiledDescriptor process(String mtaYaml) throws Exception {
        DesignDescriptor descriptor = injector.getInstance(DescriptorYaml.class).parseDescriptor(mtaYaml);
        // Workspace supplies the module artifacts; CF is the target platform.
        return injector.getInstance(DescriptorProcessor.class).process(descriptor, new Workspace(), "CF");
    }

    /** Builds each module into an artifact that holds the module's name. */
    private static class Workspace implements ProcessingHelper {

        @Override
        public void initialize(DesignDescriptor descriptor) {
        }

        @Override
        public ModuleArtifact verifyModule(DesignModule module, MtaModuleType moduleType) {
            return new ModuleArtifact() {
                @Override
                public String getContentType() {
                    return "application/zip";
                }

                @Override
                public void writeTo(OutputStream output) throws java.io.IOException {
                    // Writing only the name lets the archive check compare the entry's content
                    // with the module name.
                    output.write(module.getName().getBytes(StandardCharsets.UTF_8));
                }
            };
        }

        @Override
        public void verifyResource(Resource resource) {
        }

        @Override
        public ConfigProvider getConfigProvider() {
            // Opening any path fails, so processing this descriptor must succeed without reading
            // project files.
            return path -> {
                throw new java.io.FileNotFoundException(path);
            };
        }
    }
}
