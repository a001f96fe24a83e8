/*
 * Builds a CDS module by writing a package.json that lists every .cds file under the module
 * directory, then hands the build to the injected npm builder. The package.json text comes from a
 * classpath template read once in the constructor and shared by all builds. build scans the
 * directory first, then writes package.json only when none exists, then calls the npm build, so an
 * npm build always sees a package.json.
 */
package com.sap.di.ext.mta.cli.builder;

import com.sap.di.ext.mta.cli.CliMessage;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.mtar.ModuleArtifact;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.IOUtils;

@Singleton
public class CdsCliBuilder implements CliBuilder {
	public static final String NAME = "cds";
	static final String PACKAGE_JSON_RESOURCE = "/cds/package.json";
	private final NpmBuilder npmBuilder;
	private final String packageJsonTemplate;

	@Inject
	public CdsCliBuilder(NpmBuilder npmBuilder) throws IOException {
		this.npmBuilder = npmBuilder;
		try(InputStream input = getClass().getResourceAsStream(PACKAGE_JSON_RESOURCE)) { 
			this.packageJsonTemplate = IOUtils.toString(input, StandardCharsets.UTF_8);
		}
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public ModuleArtifact build(DesignModule module, File moduleDir) throws Exception {
		Path modulePath = moduleDir.toPath().toAbsolutePath();

		String packagJson = createPackageJson(modulePath);
		createPackageJson(packagJson, modulePath, module.getName());

		return npmBuilder.build(module, moduleDir);
	}

	String createPackageJson(Path workDirPath) throws IOException {
		String files = getFiles(workDirPath);
		// The placeholder includes its trailing space, so files a.cds and db/b.cds yield "a.cds
		// db/b.cds " in its place, keeping the final space.
		return packageJsonTemplate.replace("${files} ", files);
	}

	private static String getFiles(Path modulePath) throws IOException {
		final StringBuilder files = new StringBuilder(512);
		try (Stream<Path> walk = Files.walk(modulePath)) {
			// Paths are made relative to the module root and use the platform's separator. Walk
			// order sets the order of the list.
			walk.filter(file -> file.getFileName().toString().endsWith(".cds"))
				.map(file -> modulePath.relativize(file).toString()).forEach(fileName -> {
					files.append(fileName);
					files.append(" ");
				});
		}
		return files.toString();
	}

	private static void createPackageJson(String packageJson, Path dir, String moduleName) throws IOException {
		Path packageJsonPath = dir.resolve("package.json");
		// An existing package.json is left untouched and the generated text is discarded, so
		// user-supplied settings win.
		if (Files.exists(packageJsonPath)) {
			CliMessage.UTIL_PKG_EXISTS.println(moduleName, packageJsonPath);
		} else {
			CliMessage.UTIL_PKG_CREATING.println(moduleName, packageJsonPath);
			try (InputStream in = new ByteArrayInputStream(packageJson.getBytes(StandardCharsets.UTF_8))) {
				Files.copy(in, packageJsonPath, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
