/*
 * Guice wiring for the command-line builder. It installs the shared module, registers the CF, NEO
 * and XSA targets by name, and binds the module type registry to the CLI registry. It also fills
 * the sets of module types, builders, fetcher repositories and resource types, and provides named
 * values for the metadata directory, schema version, environment, tool name and version. The
 * Maven, npm and Grunt executable names depend on the Windows check, which is derived from the
 * os.name property.
 */
package com.sap.di.ext.mta.cli;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.sap.di.ext.mta.MtaSharedModule;
import com.sap.di.ext.mta.cli.builder.CdsCliBuilder;
import com.sap.di.ext.mta.cli.builder.CliBuilder;
import com.sap.di.ext.mta.cli.builder.DWFBuilder;
import com.sap.di.ext.mta.cli.builder.FetcherBuilder;
import com.sap.di.ext.mta.cli.builder.GruntBuilder;
import com.sap.di.ext.mta.cli.builder.HdbBuilder;
import com.sap.di.ext.mta.cli.builder.MavenBuilder;
import com.sap.di.ext.mta.cli.builder.NpmBuilder;
import com.sap.di.ext.mta.cli.builder.SiteContentBuilder;
import com.sap.di.ext.mta.cli.builder.ZipBuilder;
import com.sap.di.ext.mta.cli.fetcher.FetcherRepository;
import com.sap.di.ext.mta.cli.fetcher.MavenFetcherRepo;
import com.sap.di.ext.mta.cli.resource.CliResourceType;
import com.sap.di.ext.mta.cli.type.CdsCliModuleType;
import com.sap.di.ext.mta.cli.type.CliModuleType;
import com.sap.di.ext.mta.cli.type.CliTypesRegistry;
import com.sap.di.ext.mta.cli.type.DWFModuleType;
import com.sap.di.ext.mta.cli.type.HdbModuleType;
import com.sap.di.ext.mta.cli.type.Html5ModuleType;
import com.sap.di.ext.mta.cli.type.JavaModuleType;
import com.sap.di.ext.mta.cli.type.NodejsModuleType;
import com.sap.di.ext.mta.cli.type.SiteContentModuleType;
import com.sap.di.ext.mta.platform.CfTarget;
import com.sap.di.ext.mta.platform.NeoTarget;
import com.sap.di.ext.mta.platform.TargetPlatform;
import com.sap.di.ext.mta.platform.XsaTarget;
import com.sap.di.ext.mta.type.MtaModuleTypeRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.inject.Named;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CliModule extends AbstractModule {

    private static final Logger LOG = LoggerFactory.getLogger(CliModule.class);

    /**
     * Windows Maven launchers: the .cmd form is tried first and the .bat form is the fallback.
     */
    private static final String MAVEN_WIN_NEW = "mvn.cmd";

    private static final String MAVEN_WIN_OLD = "mvn.bat";

    private final Path metaDir;

    /**
     * Stored absolute and normalized, so the injected "mta.metadir" path does not depend on how
     * the caller spelled it.
     */
    public CliModule(Path mtaDir) {
        metaDir = mtaDir.toAbsolutePath().normalize();
    }

    @Override
    protected void configure() {
        install(new MtaSharedModule());

        // These keys are the values accepted for --build-target and printed by --list-targets;
        // matching is case-sensitive.
        MapBinder<String, TargetPlatform> platforms = MapBinder.newMapBinder(binder(), String.class, TargetPlatform.class);
        platforms.addBinding("CF").to(CfTarget.class);
        platforms.addBinding("NEO").to(NeoTarget.class);
        platforms.addBinding("XSA").to(XsaTarget.class);

        bind(MtaModuleTypeRegistry.class).to(CliTypesRegistry.class);

        Multibinder<CliModuleType> moduleTypes = Multibinder.newSetBinder(binder(), CliModuleType.class);
        moduleTypes.addBinding().to(HdbModuleType.class);
        moduleTypes.addBinding().to(DWFModuleType.class);
        moduleTypes.addBinding().to(Html5ModuleType.class);
        moduleTypes.addBinding().to(JavaModuleType.class);
        moduleTypes.addBinding().to(NodejsModuleType.class);
        moduleTypes.addBinding().to(SiteContentModuleType.class);
        moduleTypes.addBinding().to(CdsCliModuleType.class);

        Multibinder<CliBuilder> builders = Multibinder.newSetBinder(binder(), CliBuilder.class);
        builders.addBinding().to(FetcherBuilder.class);
        builders.addBinding().to(GruntBuilder.class);
        builders.addBinding().to(HdbBuilder.class);
        builders.addBinding().to(DWFBuilder.class);
        builders.addBinding().to(MavenBuilder.class);
        builders.addBinding().to(NpmBuilder.class);
        builders.addBinding().to(SiteContentBuilder.class);
        builders.addBinding().to(ZipBuilder.class);
        builders.addBinding().to(CdsCliBuilder.class);

        Multibinder<FetcherRepository> repos = Multibinder.newSetBinder(binder(), FetcherRepository.class);
        repos.addBinding().to(MavenFetcherRepo.class);

        // Declares the set with no members, so Set<CliResourceType> can still be injected and
        // resolves to an empty set.
        Multibinder.newSetBinder(binder(), CliResourceType.class);
    }

    @Provides
    @Named("mta.schema.version")
    public String provideSchemaVersion() {
        return "2.1";
    }

    @Provides
    @Named("mta.metadir")
    public Path provideMetaDir() {
        return metaDir;
    }

    @Provides
    @Named("mta.windows.os")
    public boolean provideIsWindows() {
        // Lower-casing with Locale.ENGLISH keeps the check independent of the default locale, e.g.
        // "Windows 10" becomes "windows 10" and matches.
        return System.getProperty("os.name").toLowerCase(Locale.ENGLISH).startsWith("windows");
    }

    @Provides
    @Singleton
    @Named("mta.maven.exe")
    public String provideMavenExe(@Named("mta.windows.os") boolean isWindows) {
        if (!isWindows) {
            return "mvn";
        }

        // use mvn.cmd if it can be started, otherwise fall back to mvn.bat
        try {
            // The process is started only to see whether mvn.cmd can be launched; it is killed at
            // once and its output is never read, so only a failure of start itself triggers the
            // fallback.
            new ProcessBuilder(MAVEN_WIN_NEW, "-version").start().destroyForcibly();
            return MAVEN_WIN_NEW;
        } catch (Exception e) {
            LOG.warn("Failed to detect '{}' falling back to '{}'", MAVEN_WIN_NEW, MAVEN_WIN_OLD, e);
            return MAVEN_WIN_OLD;
        }
    }

    @Provides
    @Named("mta.npm.exe")
    public String provideNpmExe(@Named("mta.windows.os") boolean isWindows) {
        // On Windows the npm launcher is a .cmd script, so the name differs from other systems.
        return isWindows ? "npm.cmd" : "npm";
    }

    @Provides
    @Named("mta.grunt.exe")
    public String provideGruntExe(@Named("mta.windows.os") boolean isWindows) {
        return isWindows ? "grunt.cmd" : "grunt";
    }

    @Provides
    @Named("mta.env.map")
    public Map<String, String> provideEnvVars() {
        // Hands out the live process environment as returned by System.getenv, which cannot be
        // modified.
        return System.getenv();
    }

    @Provides
    @Named("mta.tool.name")
    public String provideToolName(@Named("mta.tool.version") String version) {
        // The version is appended to a fixed title, e.g. version 1.0.0 gives a name ending in "
        // 1.0.0"; this is the text printed at the start of help and build output.
        return "SAP Multitarget Application Archive Builder " + version;
    }

    @Provides
    @Named("mta.tool.version")
    public String provideToolVersion() throws IOException {
        // Maven writes this properties file into the core jar, and its "version" key holds the
        // tool version.
        String pomPath = "/META-INF/maven/com.sap.di/mta_archive_builder_core/pom.properties";
        InputStream in = getClass().getResourceAsStream(pomPath);

        if (in == null) {
            // When the resource is not on the classpath, the version defaults to "1.0.0" instead
            // of failing.
            return "1.0.0";
        }

        Properties props = new Properties();
        try {
            props.load(in);
        } finally {
            // The stream is closed even when load throws.
            in.close();
        }

        return props.getProperty("version");
    }

}
