package com.sap.di.ext.mta.cli.builder;

import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.ZipVisitor;
import com.sap.di.ext.mta.cli.CliException;
import com.sap.di.ext.mta.cli.CliMessage;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.mtar.ModuleArtifact;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipOutputStream;

import javax.inject.Singleton;

/**
 * Build extension for 'zip' builder: packs the module directory, or the folder named by the
 * 'build-result' build parameter, into a zip file. The other builders pack their results with it.
 */
@Singleton
public class ZipBuilder implements CliBuilder {
    // build builder name in project descriptor
    public final static String NAME = "zip";
    // folder, relative to the module directory, whose content is packed
    public final static String BUILD_RESULT_PARAM = "build-result";
    private final static String CONTENT_TYPE = "application/zip";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public ModuleArtifact build(DesignModule module, File moduleDir) throws Exception {
        return zip(module, moduleDir, null);
    }

    /**
     * Packs the build results of a module.
     *
     * @param defaultResult folder packed when the module sets no 'build-result'; null for the
     *        module directory itself
     */
    public ModuleArtifact zip(DesignModule module, File moduleDir, String defaultResult) throws MtaException, IOException {
        Object result = module.getBuildParameters().getOrDefault(BUILD_RESULT_PARAM, defaultResult);
        File resultDir = result != null ? new File(moduleDir, result.toString()) : moduleDir;
        if (!resultDir.isDirectory()) {
            throw new CliException(CliMessage.B_ZIP_RESULTS_MISSING, module.getName(), resultDir);
        }
        CliMessage.B_ZIP_CREATING.println(module.getName(), resultDir);
        // The zip is made now, in the temp directory, and copied into the archive when that is
        // written.
        final Path zipFile = Files.createTempFile("module", ".zip");
        zipFile.toFile().deleteOnExit();
        try {
            try (ZipOutputStream zipOut = new ZipOutputStream(Files.newOutputStream(zipFile))) {
                Files.walkFileTree(resultDir.toPath(), new ZipVisitor(zipOut));
            }
        } catch (IOException | RuntimeException e) {
            Files.deleteIfExists(zipFile);
            throw e;
        }
        return new ModuleArtifact() {

            @Override
            public String getContentType() {
                return CONTENT_TYPE;
            }

            @Override
            public void writeTo(OutputStream output) throws IOException {
                Files.copy(zipFile, output);
            }
        };
    }
}
