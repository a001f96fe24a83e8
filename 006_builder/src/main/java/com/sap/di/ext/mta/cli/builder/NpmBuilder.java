package com.sap.di.ext.mta.cli.builder;

import com.sap.di.ext.mta.cli.CliMessage;
import com.sap.di.ext.mta.cli.CommandHelper;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.mtar.ModuleArtifact;

import java.io.File;
import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Build extension for 'npm' builder: installs the module's dependencies, runs its 'build' script
 * when package.json has one, and packs the module directory, or its 'build-result' folder.
 */
@Singleton
public class NpmBuilder implements CliBuilder {
    // build builder name in project descriptor
    public final static String NAME = "npm";

    private final String npmExe;
    private final CommandHelper helper;
    private final ZipBuilder zipBuilder;

    @Inject
    public NpmBuilder(@Named("mta.npm.exe") String npmExe, CommandHelper helper, ZipBuilder zipBuilder) {
        this.npmExe = npmExe;
        this.helper = helper;
        this.zipBuilder = zipBuilder;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public ModuleArtifact build(DesignModule module, File moduleDir) throws Exception {
        CliMessage.B_INVOKING.println(module.getName(), NAME);
        helper.executeBuild(Arrays.asList(npmExe, "install"), moduleDir, module);
        helper.executeBuild(Arrays.asList(npmExe, "run", "build", "--if-present"), moduleDir, module);
        return zipBuilder.zip(module, moduleDir, null);
    }
}
