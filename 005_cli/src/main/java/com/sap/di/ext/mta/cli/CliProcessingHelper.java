/*
 * Builds a single module during descriptor processing. It chooses the builder named by the
 * module's "builder" build parameter, or the module type's default, then resolves the module's
 * directory under the project directory and runs the builder. Any exception inside that sequence
 * is rethrown as PH_MODULE_FAILED with the module name and the original message.
 */
package com.sap.di.ext.mta.cli;

import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.cli.builder.CliBuilder;
import com.sap.di.ext.mta.cli.type.CliModuleType;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.mtar.ModuleArtifact;
import com.sap.di.ext.mta.type.MtaModuleType;
import com.sap.di.util.InjectionUtils;

import java.io.File;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;

@Singleton
public class CliProcessingHelper {

	private final Map<String, CliBuilder> builders;

	@Inject
	public CliProcessingHelper(Set<CliBuilder> buildersSet) {
		// Builders are looked up by the name each one reports through getName.
		builders = InjectionUtils.makeRegistryMap(buildersSet, CliBuilder::getName);
	}

	public ModuleArtifact verifyModule(DesignModule module, MtaModuleType moduleTypeIn, File workDir) throws MtaException {
		// The cast sits outside the try, so a type that is not a CliModuleType surfaces as
		// ClassCastException rather than PH_MODULE_FAILED.
		CliModuleType moduleType = (CliModuleType) moduleTypeIn;
		try {
			CliBuilder builder = getBuilder(module, moduleType);
			File moduleDir = verifyModuleDir(module, workDir, builder);
			return builder.build(module, moduleDir);
		} catch (Exception e) {
			throw new CliException(e, CliMessage.PH_MODULE_FAILED, module.getName(), e.getMessage());
		}
	}

	/**
	 * A module without a path is allowed only when its builder does not require a directory, and
	 * the builder then gets null as its directory. A path that is given must name an existing
	 * directory.
	 */
	private File verifyModuleDir(DesignModule module, File workDir, CliBuilder builder) throws MtaException {
		String path = module.getPath();
		if (StringUtils.isEmpty(path)) {
			if (builder.requiresDir()) {
				throw new CliException(CliMessage.PH_PATH_MISSING);
			}
			return null;
		}
		File moduleDir = new File(workDir, path);
		if (!moduleDir.isDirectory()) {
			throw new MtaException("Directory not found: " + moduleDir);
		}
		return moduleDir;
	}

	private CliBuilder getBuilder(DesignModule module, CliModuleType moduleType) throws MtaException {
		// An explicit "builder" build parameter overrides the module type's default. The value is
		// converted with toString, so a non-string parameter is matched by its string form.
		String name = module.getBuildParameters().getOrDefault("builder", moduleType.getDefaultBuilder()).toString();
		CliBuilder builder = builders.get(name);
		if (builder == null) {
			throw new CliException(CliMessage.PH_BUILDER_UNKNOWN, name);
		}
		return builder;
	}

}
