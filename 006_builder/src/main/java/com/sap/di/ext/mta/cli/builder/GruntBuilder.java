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
 * Build extension for 'grunt' builder: installs the module's dependencies, grunt among them, runs
 * the module's Gruntfile and packs its 'dist' folder, or the folder set as 'build-result'.
 */
@Singleton
public class GruntBuilder implements CliBuilder {
    // build builder name in project descriptor
    public final static String NAME = "grunt";
    // default folder of the grunt results
    private final static String DEFAULT_RESULTS = "dist";

    private final String gruntExe;
    private final String npmExe;
    private final CommandHelper helper;
    private final ZipBuilder zipBuilder;

    @Inject
    public GruntBuilder(@Named("mta.grunt.exe") String gruntExe, @Named("mta.npm.exe") String npmExe,
        CommandHelper helper, ZipBuilder zipBuilder) {
        this.gruntExe = gruntExe;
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
        helper.executeBuild(Arrays.asList(gruntExe), moduleDir, module);
        return zipBuilder.zip(module, moduleDir, DEFAULT_RESULTS);
    }
}
