package com.sap.di.ext.mta.cli.builder;

import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.mtar.ModuleArtifact;

import java.io.File;

/**
 * Builds one module into the artifact that goes into the archive. A module picks its builder with
 * the "builder" build parameter, or gets its module type's default builder.
 */
public interface CliBuilder {

	/**
	 * The name a module gives as its "builder" build parameter.
	 */
	String getName();

	/**
	 * @param moduleDir the module's directory; null only when {@link #requiresDir()} is false and
	 *        the module has no path
	 */
	ModuleArtifact build(DesignModule module, File moduleDir) throws Exception;

	/**
	 * Whether the module must have a path to a directory.
	 */
	default boolean requiresDir() {
		return true;
	}
}
