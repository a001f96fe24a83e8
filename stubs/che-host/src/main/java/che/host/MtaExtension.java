// Stand-in for a Che extension that uses MtaApiModule: it hands in module types and builds workspace projects.
package che.host;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.sap.di.ext.mta.ZipVisitor;
import com.sap.di.ext.mta.dto.DeploymentDescriptor;
import com.sap.di.ext.mta.dto.DesignDescriptor;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.dto.Resource;
import com.sap.di.ext.mta.mtar.DeployDescriptorCreator;
import com.sap.di.ext.mta.mtar.ModuleArtifact;
import com.sap.di.ext.mta.mtar.MtarCreator;
import com.sap.di.ext.mta.platform.CfTarget;
import com.sap.di.ext.mta.proc.CompiledDescriptor;
import com.sap.di.ext.mta.proc.DescriptorProcessor;
import com.sap.di.ext.mta.proc.ProcessingHelper;
import com.sap.di.ext.mta.type.MtaModuleType;
import com.sap.di.ext.mta.type.MtaModuleTypeRegistry;
import com.sap.di.ext.mta.yaml.DescriptorYaml;
import com.sap.di.util.InjectionUtils;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipOutputStream;

import javax.inject.Inject;
import javax.ws.rs.POST;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.eclipse.che.inject.DynaModule;

/**
 * Gives MtaApiModule the module types html5, java and nodejs, each deployed under its own name, and
 * serves the build of a project's mta.yaml through the MTA services: every module with a path is
 * archived as the zip of its folder.
 */
@DynaModule
public class MtaExtension extends AbstractModule {

    private static final String[] MODULE_TYPES = {"html5", "java", "nodejs"};

    @Override
    protected void configure() {
        bind(BuildService.class);
        bind(MtaModuleTypeRegistry.class).to(Types.class);
        Multibinder<MtaModuleType> types = Multibinder.newSetBinder(binder(), MtaModuleType.class);
        for (String name : MODULE_TYPES) {
            types.addBinding().toInstance(new FolderType(name));
        }
    }

    /**
     * POST /mta/build?project=FOLDER writes FOLDER/ID.mtar for the CF target and answers its
     * deployment descriptor.
     */
    @javax.ws.rs.Path("/mta")
    public static class BuildService {

        private final DescriptorYaml yaml;
        private final DescriptorProcessor processor;
        private final DeployDescriptorCreator deployCreator;
        private final MtarCreator mtarCreator;

        @Inject
        public BuildService(DescriptorYaml yaml, DescriptorProcessor processor, DeployDescriptorCreator deployCreator,
            MtarCreator mtarCreator) {
            this.yaml = yaml;
            this.processor = processor;
            this.deployCreator = deployCreator;
            this.mtarCreator = mtarCreator;
        }

        @POST
        @javax.ws.rs.Path("/build")
        @Produces(MediaType.TEXT_PLAIN)
        public String build(@QueryParam("project") String folder) throws Exception {
            Path project = Paths.get(folder);
            String text = new String(Files.readAllBytes(project.resolve("mta.yaml")), StandardCharsets.UTF_8);
            DesignDescriptor descriptor = yaml.parseDescriptor(text);
            CompiledDescriptor compiled = processor.process(descriptor, new Workspace(project), CfTarget.NAME);
            DeploymentDescriptor deployment = deployCreator.createFrom(compiled);
            try (OutputStream out = Files.newOutputStream(project.resolve(descriptor.getId() + ".mtar"))) {
                mtarCreator.writeContent(compiled, deployment, out);
            }
            return yaml.generateYaml(deployment);
        }
    }

    static class Types implements MtaModuleTypeRegistry {

        private final Map<String, MtaModuleType> types;

        @Inject
        Types(Set<MtaModuleType> types) {
            this.types = InjectionUtils.makeRegistryMap(types, MtaModuleType::getName);
        }

        @Override
        public MtaModuleType getModuleType(String typeName) {
            return types.get(typeName);
        }

        @Override
        public Collection<String> getAllModuleTypes() {
            return types.keySet();
        }
    }

    static class FolderType implements MtaModuleType {

        private final String name;

        FolderType(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDeploymentTypeName(String platformName, DesignModule module) {
            return name;
        }
    }

    static class Workspace implements ProcessingHelper {

        private final Path project;

        Workspace(Path project) {
            this.project = project;
        }

        @Override
        public void initialize(DesignDescriptor descriptor) {
        }

        @Override
        public ModuleArtifact verifyModule(DesignModule module, MtaModuleType moduleType) {
            if (module.getPath() == null) {
                return null;
            }
            Path folder = project.resolve(module.getPath());
            return new ModuleArtifact() {
                @Override
                public String getContentType() {
                    return "application/zip";
                }

                @Override
                public void writeTo(OutputStream output) throws java.io.IOException {
                    ZipOutputStream zip = new ZipOutputStream(output);
                    Files.walkFileTree(folder, new ZipVisitor(zip));
                    zip.finish();
                }
            };
        }

        @Override
        public void verifyResource(Resource resource) {
        }

        @Override
        public ConfigProvider getConfigProvider() {
            return path -> Files.newBufferedReader(project.resolve(path));
        }
    }
}
