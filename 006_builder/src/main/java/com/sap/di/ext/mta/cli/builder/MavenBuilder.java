/*
 * Runs a Maven build for one design module and wraps the file it produces as a module artifact.
 * The build parameters supply an optional "maven-opts" map, whose command, defines, profiles and
 * settings entries become Maven arguments after the executable and batch flag. The helper runs the
 * command in the module directory. The module tree is then walked for a regular file matching the
 * "build-result" wildcard, and that file's extension decides the artifact content type.
 */
package com.sap.di.ext.mta.cli.builder;

import com.sap.di.ext.mta.MtaCoreUtils;
import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.cli.CliException;
import com.sap.di.ext.mta.cli.CliMessage;
import com.sap.di.ext.mta.cli.CommandHelper;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.mtar.ModuleArtifact;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Build extension for 'maven' builder.
 */
@Singleton
public class MavenBuilder implements CliBuilder {
    // build builder name in project descriptor
    public final static String NAME = "maven";
    // options section for 'maven' builder
    private final static String OPTIONS_PARAM = "maven-opts";
    // default result file wildcard
    private final static String DEFAULT_RESULTS = "target/*.war";
    private final static String MODULE_DEFAULT_NAME = "data";

    /**
     * Injected from the "mta.maven.exe" binding and always placed first in the command line.
     */
    private final String mavenExe;
    private final CommandHelper helper;

    @Inject
    public MavenBuilder(@Named("mta.maven.exe") String mavenExe, CommandHelper helper) {
        this.mavenExe = mavenExe;
        this.helper = helper;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Perform extension build.
     *
     * @param module    build target descriptor
     * @param moduleDir base directory of processed module
     * @return module 'maven' build result
     * @throws Exception if any error occurs
     */
    @Override
    public ModuleArtifact build(DesignModule module, File moduleDir) throws Exception {
        Map<String, Object> params = module.getBuildParameters();
        // assemble maven command line
        List<String> commandArgs = new ArrayList<>();
        commandArgs.add(mavenExe);
        // non-interactive mode
        commandArgs.add("-B");
        // add build options
        Object optsRaw = params.getOrDefault(OPTIONS_PARAM, Collections.emptyMap());
        // A missing options section falls back to an empty map, so only the defaults apply; any
        // non-map value is rejected before any argument is used.
        if (!(optsRaw instanceof Map)) {
            throw new CliException(CliMessage.B_OPTIONS_BAD, OPTIONS_PARAM);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> opts = (Map<String, Object>) optsRaw;
        // add 'command' options
        if (!addArgs(opts, "command", "", commandArgs)) {
            // default command if not set
            commandArgs.add("package");
        }
        // add defines properties
        Object definesValue = opts.getOrDefault("defines", Collections.emptyMap());
        if (!(definesValue instanceof Map)) {
            throw new CliException(CliMessage.B_SUBOPTIONS_BAD, OPTIONS_PARAM, "defines");
        }
        // Define values containing whitespace are quoted. For example, name "a" with value "x y"
        // gives -Da="x y", while value "1" gives -Da=1.
        Pattern patt = Pattern.compile("\\s+");
        @SuppressWarnings("unchecked")
        Map<String, Object> defines = (Map<String, Object>) definesValue;
        defines.forEach((n, v) -> {
            if (patt.matcher(v.toString()).find()) {
                commandArgs.add("-D" + n + "=\"" + v + "\"");
            } else {
                commandArgs.add("-D" + n + "=" + v);
            }
        });
        // add profiles
        addArgs(opts, "profiles", "-P", commandArgs);
        // add settings
        Object settingsVal = opts.get("settings");
        String settingsPath;
        // The settings flag is added only when the entry exists and its string form is non-empty;
        // the assignment inside the condition captures that string.
        if ((settingsVal != null) && !StringUtils.isEmpty(settingsPath = settingsVal.toString())) {
            commandArgs.add("-s");
            commandArgs.add(settingsPath);
        }
        // execute build
        CliMessage.B_INVOKING.println(module.getName(), NAME);
        // The result search below runs only after this call returns, so it sees the files the
        // build produced.
        helper.executeBuild(commandArgs, moduleDir, module);
        // process maven execution results
        Object resultParam = params.getOrDefault("build-result", DEFAULT_RESULTS);
        String pattern = (moduleDir + File.separator + resultParam).replace('/', File.separatorChar);
        Path moduleDirPath = moduleDir.toPath();
        Path resultFile;
        // Try-with-resources closes the directory walk. When several files match, the first one in
        // walk order is used.
        try (Stream<Path> walk = Files.walk(moduleDirPath)) {
            resultFile = walk
                .filter(file -> Files.isRegularFile(file))
                .filter(p -> FilenameUtils.wildcardMatch(p.toString(), pattern))
                .findFirst()
                .orElse(null);
        }
        if (resultFile == null) {
            throw new CliException(CliMessage.B_MVN_RESULT_MISSING, resultParam);
        }
        return createModuleArtifact(resultFile);
    }

    /**
     * The content type comes only from the file extension, so a result whose extension
     * MtaCoreUtils does not map is rejected here rather than when written.
     */
    public ModuleArtifact createModuleArtifact(final Path resultFile) throws MtaException {
        String suffix = FilenameUtils.getExtension(resultFile.getFileName().toString());
        String contentType = suffix != null ?
            MtaCoreUtils.getExtContentType(suffix) :
            null;
        if (contentType == null) {
            throw new CliException(CliMessage.B_MVN_RESULT_UNSUPORTED, resultFile);
        }
        // The artifact keeps only the path, and writeTo copies the file at that time, so the file
        // must still exist when the artifact is written.
        return new ModuleArtifact() {

            @Override
            public String getContentType() {
                return contentType;
            }

            @Override
            public void writeTo(OutputStream output) throws MtaException, IOException {
                Files.copy(resultFile, output);
            }
        };
    }

    // report 'true' if new arguments were added
    private static boolean addArgs(Map<String, Object> opts, String sectionName, String prefix, List<String> args) throws MtaException {
        // A missing section counts as an empty list. Each element is appended as prefix plus its
        // string form, so profiles [dev, prod] give "-Pdev" and "-Pprod".
        Object rawVal = opts.getOrDefault(sectionName, Collections.emptyList());
        if (!(rawVal instanceof Collection)) {
            throw new CliException(CliMessage.B_SUBOPTIONS_BAD, OPTIONS_PARAM, sectionName);
        }
        Collection<?> values = (Collection<?>) rawVal;
        values.stream()
            .map(t -> prefix + t)
            .forEach(args::add);
        // The result is true only when the section had elements, which lets build() fall back to
        // "package" when no command was given.
        return !values.isEmpty();
    }
}
