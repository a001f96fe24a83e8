package com.sap.di.ext.mta.proc;

import java.util.List;

/**
 * A module's requirement of another module's build result, copied into it before its build.
 */
public interface ModuleBuildDependency {

    /**
     * Name of the module whose build result is required.
     */
    String getName();

    /**
     * Patterns of the result entries to copy.
     */
    List<String> getArtifacts();

    /**
     * Folder, relative to the module, that receives the copies.
     */
    String getTargetPath();
}
