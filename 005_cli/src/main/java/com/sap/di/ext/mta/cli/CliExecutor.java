/*
 * Command line entry point. main clears the ".mta" metadata directory and calls the static run.
 * That method points the temp dir and the simple logger at the metadata directory, creates the
 * Guice injector and hands the arguments to the injected instance. The instance run parses options
 * first. help, version and list-targets answer immediately. Otherwise it requires exactly one
 * positional command, "build", plus --build-target, and then delegates to CliBuildExecutor. The
 * returned int is the process exit code: 0 for success and 1 for any usage or build error.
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
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class CliExecutor {

	/**
	 * The only supported positional command.
	 */
	private static final String CMD_BUILD = "build";

	/**
	 * Long option names; the switch in run matches on these, so each option needs a long name.
	 */
	private static final String OPT_VERSION = "version";
	private static final String OPT_EXT_FILE = "extension";
	private static final String OPT_HELP = "help";
	private static final String OPT_LIST_TARGETS = "list-targets";
	private static final String OPT_RESULT_FILE = "mtar";
	private static final String OPT_TARGET = "build-target";
	private static final String OPT_PRINT_DATA_DIR = "show-data-dir";

	private final CliBuildExecutor buildExecutror;
	private final Map<String, TargetPlatform> platforms;
	private final String toolName;
	private final String toolVersion;
	private final Path metaDir;

	private final Options optionDefs;

	private final Logger LOG = LoggerFactory.getLogger(CliExecutor.class);

	@Inject
	public CliExecutor(CliBuildExecutor buildExecutror, Map<String, TargetPlatform> platforms, @Named("mta.tool.name") String toolName,
			@Named("mta.tool.version") String version, @Named("mta.metadir") Path metaDir) {
		this.buildExecutror = buildExecutror;
		this.platforms = platforms;
		this.toolName = toolName;
		this.toolVersion = version;
		this.metaDir = metaDir;
		// Options are defined once; only extension, version and help also get short forms (-e, -v,
		// -h).
		optionDefs = new Options();
		optionDefs.addOption(null, OPT_TARGET, true, "The target platform of the build");
		optionDefs.addOption("e", OPT_EXT_FILE, true, "Path to extension descriptor file");
		optionDefs.addOption("v", OPT_VERSION, false, "Prints the tool version number");
		optionDefs.addOption("h", OPT_HELP, false, "Display this help");
		optionDefs.addOption(null, OPT_LIST_TARGETS, false, "List the supported platforms and exit");
		optionDefs.addOption(null, OPT_RESULT_FILE, true, "The name of the target file to generate");
		optionDefs.addOption(null, OPT_PRINT_DATA_DIR, false, "Print the path of the data directory");
	}

	public static void main(String[] args) throws Exception {
		Path metaDir = java.nio.file.Paths.get(".mta");
		// Deleting the metadata directory on every start discards the previous run's log file and
		// temp files.
		FileUtils.deleteQuietly(metaDir.toFile());
		System.exit(run(metaDir, args));
	}

	public static int run(Path metaDir, String[] args) throws Exception {
		// These properties are set before the injector creates any logging classes, because the
		// simple logger reads its settings when first initialised. Logging then goes at trace
		// level to log.txt in metaDir, and default temp files land under metaDir/temp.
		System.setProperty("java.io.tmpdir", Files.createDirectories(metaDir.resolve("temp")).toString());
		System.setProperty("org.slf4j.simpleLogger.logFile", metaDir + File.separator + "log.txt");
		System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "trace");

		return Guice.createInjector(new CliModule(metaDir)).getInstance(CliExecutor.class).run(args);
	}

	public int run(String[] args) throws Exception {
		// With stopAtNonOption set to true, parsing stops at the first non-option token and
		// everything after it becomes positional. For example, "--build-target CF build" parses
		// correctly, but "build --build-target CF" leaves three positional arguments and fails the
		// single-command check.
		CommandLine cmdline = new DefaultParser().parse(optionDefs, args, true);
		Path mtarPath = null;
		String targetPlatform = null;
		List<Path> extensionDescriptors = new ArrayList<Path>();
		boolean showDataDir = false;

		// Options are handled in command line order, so the first of help, list-targets or version
		// ends the run. Each -e occurrence adds another extension path, while a repeated --mtar or
		// --build-target keeps the last value.
		for (Option opt : cmdline.getOptions()) {
			switch (opt.getLongOpt()) {
			case OPT_HELP:
				printHelp();
				return 0;
			case OPT_LIST_TARGETS:
				// Platform keys come from the MapBinder in CliModule and are printed in sorted
				// order.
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

		// This is printed before the syntax check, so it also appears on runs that then fail.
		if (showDataDir) {
			System.out.println("Data directory: " + metaDir);
		}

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
			}
			// The current working directory serves as the project directory.
			Path workDir = java.nio.file.Paths.get(".");
			if (mtarPath == null) {
				// normalize removes the trailing "." that toAbsolutePath leaves, so getFileName
				// yields the directory's name. For example, working in /home/u/shop gives
				// /home/u/shop/shop.mtar.
				Path workDirPath = workDir.toAbsolutePath().normalize();
				mtarPath = workDirPath.resolve(workDirPath.getFileName().toString() + ".mtar");
			}
			System.out.println(this.toolName);
			try {
				buildExecutror.build(workDir, extensionDescriptors, targetPlatform, mtarPath);
			} catch (Exception e) {
				System.out.println("ERROR: " + e.getMessage());
				LOG.error(e.getMessage(), e);
				return 1;
			}
			System.out.println("Done");
			break;
		default:
			System.out.println("Unsupported command '" + command + "'");
			return 1;
		}

		return 0;
	}

	private void printHelp() throws Exception {
		System.out.println(this.toolName);
		new HelpFormatter().printHelp("mta", optionDefs);
	}

}
