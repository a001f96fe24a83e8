/*
 * Gets a module's content from Maven rather than building it: it checks the repo-coordinates
 * option, runs mvn dependency:copy through CommandHelper into a new temp folder, and hands the
 * first regular file found there to MavenBuilder, which wraps it as the module artifact.
 * FetcherBuilder chooses this class when repo-type is maven.
 */
package com.sap.di.ext.mta.cli.fetcher;

import com.sap.di.ext.mta.cli.CliException;
import com.sap.di.ext.mta.cli.CliMessage;
import com.sap.di.ext.mta.cli.CommandHelper;
import com.sap.di.ext.mta.cli.builder.FetcherBuilder;
import com.sap.di.ext.mta.cli.builder.MavenBuilder;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.mtar.ModuleArtifact;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Fetches an artifact from the Maven repositories that mvn is set up for, by its coordinates
 * 'group:artifact:version[:packaging[:classifier]]'.
 */
@Singleton
public class MavenFetcherRepo implements FetcherRepository {
    // repository type in the fetcher options
    public final static String NAME = "maven";
    // option holding the artifact coordinates
    private final static String COORDINATES = "repo-coordinates";

    private final String mavenExe;
    private final CommandHelper helper;
    /**
     * Used only for createModuleArtifact, which turns the copied file into the artifact.
     */
    private final MavenBuilder mavenBuilder;

    @Inject
    public MavenFetcherRepo(@Named("mta.maven.exe") String mavenExe, CommandHelper helper, MavenBuilder mavenBuilder) {
        this.mavenExe = mavenExe;
        this.helper = helper;
        this.mavenBuilder = mavenBuilder;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public ModuleArtifact fetch(DesignModule module, Map<String, Object> options) throws Exception {
        Object coordinates = options.get(COORDINATES);
        // A missing option is null, which fails instanceof too, so it gets the same message as a
        // value of the wrong kind.
        if (!(coordinates instanceof String)) {
            throw new CliException(CliMessage.B_SUBOPTIONS_BAD, FetcherBuilder.OPTIONS_PARAM, COORDINATES);
        }
        // mvn runs in an empty folder of its own, so no project around it is read.
        Path outDir = Files.createTempDirectory("fetched");
        // File.deleteOnExit deletes in the reverse order of registration, so the file registered
        // below goes first and the directory is then empty and can be removed.
        outDir.toFile().deleteOnExit();
        // -B is batch mode, so mvn asks nothing; the module is passed so that its build
        // parameters, such as the timeout, apply to this command.
        helper.executeBuild(Arrays.asList(mavenExe, "-B", "dependency:copy", "-Dartifact=" + coordinates,
            "-DoutputDirectory=" + outDir), outDir.toFile(), module);
        Path resultFile;
        try (Stream<Path> files = Files.list(outDir)) {
            // Files.list gives no set order, so this relies on the folder holding only the copied
            // artifact.
            resultFile = files.filter(Files::isRegularFile).findFirst().orElse(null);
        }
        if (resultFile == null) {
            throw new CliException(CliMessage.B_MVN_RESULT_MISSING, coordinates);
        }
        resultFile.toFile().deleteOnExit();
        return mavenBuilder.createModuleArtifact(resultFile);
    }
}
