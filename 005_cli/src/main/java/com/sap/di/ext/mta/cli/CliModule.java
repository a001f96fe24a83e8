/*
 * Guice configuration for the command line tool. It installs the shared module and registers the
 * target platforms by key, the module types, the builders, the fetcher repositories and an empty
 * resource type set. The @Provides methods supply named values: the schema version, the metadata
 * directory, OS detection, OS-specific executable names, the environment and the tool name and
 * version. Several providers depend on "mta.windows.os", and the tool name is built from the tool
 * version.
 */
package com.sap.di.ext.mta.cli;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.sap.di.ext.mta.MtaSharedModule;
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

	private static final String MAVEN_WIN_NEW = "mvn.cmd";
	private static final String MAVEN_WIN_OLD = "mvn.bat";

	private final Path metaDir;

	/**
	 * The directory passed here is what every "mta.metadir" injection receives.
	 */
	public CliModule(Path mtaDir) {
		this.metaDir = mtaDir;
	}

	@Override
	protected void configure() {
		install(new MtaSharedModule());

		// These keys are the values accepted by --build-target and listed by --list-targets.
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
		// CliProcessingHelper indexes these builders by getName, and the module's "builder"
		// parameter selects among them by that name.
		Multibinder<CliBuilder> builders = Multibinder.newSetBinder(binder(), CliBuilder.class);
		builders.addBinding().to(FetcherBuilder.class);
		builders.addBinding().to(GruntBuilder.class);
		builders.addBinding().to(HdbBuilder.class);
		builders.addBinding().to(DWFBuilder.class);
		builders.addBinding().to(MavenBuilder.class);
		builders.addBinding().to(NpmBuilder.class);
		builders.addBinding().to(SiteContentBuilder.class);
		builders.addBinding().to(ZipBuilder.class);
		Multibinder<FetcherRepository> repos = Multibinder.newSetBinder(binder(), FetcherRepository.class);
		repos.addBinding().to(MavenFetcherRepo.class);
		// an empty resource type set, so that it can still be injected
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
		// Lower-casing with an English locale keeps the "windows" prefix check independent of the
		// default locale.
		return System.getProperty("os.name").toLowerCase(Locale.ENGLISH).startsWith("windows");
	}

	/**
	 * As a singleton, the Windows probe runs at most once per injector. Launching "mvn.cmd
	 * -version" only tests that the executable can be started, and the process is killed at once.
	 * Any failure to start falls back to "mvn.bat" and logs a warning.
	 */
	@Provides
	@Singleton
	@Named("mta.maven.exe")
	public String provideMavenExe(@Named("mta.windows.os") boolean isWindows) {
		if (!isWindows) {
			return "mvn";
		} else {
			try {
				new ProcessBuilder(MAVEN_WIN_NEW, "-version").start().destroyForcibly();
				return MAVEN_WIN_NEW;
			} catch (Exception e) {
				LOG.warn("Failed to detect '{}' falling back to '{}'", MAVEN_WIN_NEW, MAVEN_WIN_OLD, e);
				return MAVEN_WIN_OLD;
			}
		}
	}

	@Provides
	@Named("mta.npm.exe")
	public String provideNpmExe(@Named("mta.windows.os") boolean isWindows) {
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
		// Exposes the process environment as returned by System.getenv, which is unmodifiable.
		return System.getenv();
	}

	@Provides
	@Named("mta.tool.name")
	public String provideToolName(@Named("mta.tool.version") String version) {
		// This banner is printed before each build and at the top of the help text.
		return "SAP Multitarget Application Archive Builder " + version;
	}

	/**
	 * The version comes from the Maven pom.properties packaged on the classpath. If that resource
	 * is absent, "1.0.0" is returned. If the file lacks a "version" key, getProperty returns null.
	 * The stream is closed even when load throws.
	 */
	@Provides
	@Named("mta.tool.version")
	public String provideToolVersion() throws IOException {
		InputStream in = getClass().getResourceAsStream("/META-INF/maven/com.sap.di/mta_archive_builder/pom.properties");
		if (in == null) {
			return "1.0.0";
		} else {
			Properties props = new Properties();
			try {
				props.load(in);
			} finally {
				in.close();
			}
			return props.getProperty("version");
		}
	}

}
