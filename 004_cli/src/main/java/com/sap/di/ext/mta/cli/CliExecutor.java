/*
 * Parses the builder's command line and runs its single "build" command through the injected build
 * executor. The static main deletes the ".mta" metadata directory and calls run(Path, String[]),
 * which points the JVM temp directory and the slf4j simple logger at that directory before Guice
 * creates this class. The instance run then reads the options: help, list-targets and version
 * print and return 0 at once, while the other options collect values for the build. The result is
 * an exit code: 0 on success, and 1 for bad syntax, a missing target, an unknown command or a
 * failed build.
 */
package com.sap.di.ext.mta.cli;

import com.google.inject.Guice;
import com.google.inject.Inject;
import com.sap.di.ext.mta.platform.TargetPlatform;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class CliExecutor {

    private static final String CMD_BUILD = "build";

    private static final String OPT_VERSION = "version";
    private static final String OPT_EXT_FILE = "extension";
    private static final String OPT_HELP = "help";
    private static final String OPT_LIST_TARGETS = "list-targets";
    private static final String OPT_RESULT_FILE = "mtar";
    private static final String OPT_TARGET = "build-target";
    private static final String OPT_PRINT_DATA_DIR = "show-data-dir";

    private final CliBuildExecutor buildExecutror;

    /**
     * Platforms keyed by their registered names; only the key set is used here, for
     * --list-targets.
     */
    private final Map<String, TargetPlatform> platforms;

    private final String toolName;

    private final String toolVersion;

    /**
     * Already absolute and normalized by CliModule; printed as-is for --show-data-dir.
     */
    private final Path metaDir;

    /**
     * Built once in the constructor and shared by parsing and help output.
     */
    private final Options optionDefs;

    @Inject
    public CliExecutor(CliBuildExecutor buildExecutror, Map<String, TargetPlatform> platforms,
        @Named("mta.tool.name") String toolName, @Named("mta.tool.version") String version,
        @Named("mta.metadir") Path metaDir) {
        this.buildExecutror = buildExecutror;
        this.platforms = platforms;
        this.toolName = toolName;
        this.toolVersion = version;
        this.metaDir = metaDir;
        optionDefs = new Options();
        // Options with a null short name can only be given in long form; every option here has a
        // long name, which the switch in run depends on.
        optionDefs.addOption(null, OPT_TARGET, true, "The target platform of the build");
        optionDefs.addOption("e", OPT_EXT_FILE, true, "Path to extension descriptor file");
        optionDefs.addOption("v", OPT_VERSION, false, "Prints the tool version number");
        optionDefs.addOption("h", OPT_HELP, false, "Display this help");
        optionDefs.addOption(null, OPT_LIST_TARGETS, false, "List the supported platforms and exit");
        optionDefs.addOption(null, OPT_RESULT_FILE, true, "The name of the target file to generate");
        optionDefs.addOption(null, OPT_PRINT_DATA_DIR, false, "Print the path of the data directory");
    }

    /**
     * Created when the injector builds this instance, which is after the static run has set the
     * simple logger properties.
     */
    private final Logger LOG = LoggerFactory.getLogger(CliExecutor.class);

    public static void main(String[] args) throws Exception {
        Path metaDir = Paths.get(".mta");
        FileUtils.deleteQuietly(metaDir.toFile()); // always start with a clean meta-data directory
        // The exit status is the value returned by run, so scripts can test for 0 or 1.
        System.exit(run(metaDir, args));
    }

    public static int run(Path metaDir, String[] args) throws Exception {
        // Creates metaDir/temp, including missing parents, and makes it the JVM temp directory, so
        // temporary files stay under the metadata directory that main deletes on each start.
        System.setProperty("java.io.tmpdir", Files.createDirectories(metaDir.resolve("temp")).toString());
        // Sends logging to metaDir/log.txt at trace level; console output is written separately
        // with System.out.
        System.setProperty("org.slf4j.simpleLogger.logFile", metaDir + File.separator + "log.txt");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "trace");

        CliExecutor ex = Guice.createInjector(new CliModule(metaDir)).getInstance(CliExecutor.class);
        return ex.run(args);
    }

    public int run(String[] args) throws Exception {
        LOG.info("arguments: {}", (Object) args);

        CommandLineParser parser = new DefaultParser();
        // With stopAtNonOption set to true, parsing stops at the first token that is not a known
        // option, and that token and all later ones become plain arguments. So options must come
        // before the command: "build --build-target CF" leaves three arguments and fails the
        // single-argument check below.
        CommandLine cmdline = parser.parse(optionDefs, args, true);

        Path mtarPath = null;
        String targetPlatform = null;
        List<Path> extensionDescriptors = new ArrayList<>();
        boolean showDataDir = false;

        // Each occurrence is a separate entry in parse order, so repeated --extension values add
        // up while a repeated --mtar or --build-target keeps the last value.
        Option[] parsed = cmdline.getOptions();
        for (Option opt : parsed) {
            switch (opt.getLongOpt()) {
                // The first help, list-targets or version option met ends the run with 0 and skips
                // the command check, e.g. "-v build" prints the version and builds nothing.
                case OPT_HELP:
                    printHelp();
                    return 0;
                case OPT_LIST_TARGETS:
                    platforms.keySet().stream().sorted().forEach(System.out::println);
                    return 0;
                case OPT_VERSION:
                    System.out.println(toolVersion);
                    return 0;
                case OPT_EXT_FILE:
                    extensionDescriptors.add(Paths.get(opt.getValue()));
                    break;
                case OPT_RESULT_FILE:
                    mtarPath = Paths.get(opt.getValue());
                    break;
                case OPT_TARGET:
                    targetPlatform = opt.getValue();
                    break;
                case OPT_PRINT_DATA_DIR:
                    showDataDir = true;
                    break;
            }
        }

        // Unlike the informational options, this one does not end the run; a command is still
        // required.
        if (showDataDir) {
            System.out.println("Data directory: " + metaDir);
        }

        // Exactly one positional argument is allowed; none, or extra tokens left after the command
        // by the parser, give exit code 1.
        if (cmdline.getArgList().size() != 1) {
            System.out.println("Incorrect command line syntax");
            printHelp();
            return 1;
        }

        String command = cmdline.getArgList().get(0);

        switch (command) {
            case CMD_BUILD:
                if (targetPlatform == null) {
                    System.out.println("Missing required build option --" + OPT_TARGET);
                    return 1;
                } else {
                    // The build always uses the current directory, made absolute so that its file
                    // name can be used below.
                    Path workDir = Paths.get(".").toAbsolutePath().normalize();

                    if (mtarPath == null) {
                        // Default archive named after the working directory, e.g. /work/myapp
                        // gives /work/myapp/myapp.mtar.
                        mtarPath = workDir.resolve(workDir.getFileName() + ".mtar");
                    } else {
                        // A relative --mtar path is resolved against the current directory.
                        mtarPath = mtarPath.toAbsolutePath().normalize();
                    }
                    LOG.info("Archive path is {}", mtarPath);

                    System.out.println(toolName);

                    try {
                        buildExecutror.build(workDir, extensionDescriptors, targetPlatform, mtarPath);
                    } catch (Exception e) {
                        System.out.println("ERROR: " + e.getMessage());
                        LOG.error(e.getMessage(), e);
                        return 1;
                    }

                    System.out.println("Done");

                    return 0;
                }
            // Reached only for commands other than "build", since that case returns on every path.
            default:
                System.out.println("Unsupported command '" + command + "'");
                return 1;
        }
    }

    private void printHelp() throws Exception {
        System.out.println(toolName);
        new HelpFormatter().printHelp("mta", optionDefs);
    }

}
