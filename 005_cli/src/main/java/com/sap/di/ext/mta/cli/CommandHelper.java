package com.sap.di.ext.mta.cli;

import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.dto.DesignModule;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the external programs of the builders: one command line in the module directory, with the
 * tool's environment, its output shown once the command ends.
 */
@Singleton
public class CommandHelper {

	private static final Logger LOG = LoggerFactory.getLogger(CommandHelper.class);

	/**
	 * Build parameter limiting how long one command may run: a whole number with the unit s, m or
	 * h, e.g. "90s" or "10m"; a bare number counts seconds. Without it a command may run as long as
	 * it takes.
	 */
	public static final String TIMEOUT_PARAM = "timeout";

	private static final Pattern TIMEOUT_FORMAT = Pattern.compile("(\\d+)([smh]?)");

	private final Map<String, String> env;

	@Inject
	public CommandHelper(@Named("mta.env.map") Map<String, String> env) {
		this.env = env;
	}

	/**
	 * Runs the command and waits for it.
	 *
	 * @param moduleDir working directory of the command; null for the tool's own
	 * @throws CliException when the command cannot be started, is interrupted, runs out of time or
	 *         ends with an exit code other than 0
	 */
	public void executeBuild(List<String> commandArgs, File moduleDir, DesignModule module) throws MtaException {
		long timeoutSeconds = getTimeoutSeconds(module.getBuildParameters().get(TIMEOUT_PARAM));
		String command = String.join(" ", commandArgs);
		Path output = null;
		Process process = null;
		try {
			// Standard output and error go to one file, so a command that writes much cannot block
			// on a full pipe, and the output of parallel module builds is shown in one piece each.
			output = Files.createTempFile("command", ".log");
			ProcessBuilder pb = new ProcessBuilder(commandArgs).directory(moduleDir).redirectErrorStream(true)
					.redirectOutput(output.toFile());
			pb.environment().putAll(env);
			LOG.info("Running '{}' in {}", command, moduleDir);
			process = pb.start();
			boolean finished = true;
			if (timeoutSeconds > 0) {
				finished = process.waitFor(timeoutSeconds, TimeUnit.SECONDS);
			} else {
				process.waitFor();
			}
			if (!finished) {
				stop(process);
				process.waitFor();
			}
			printOutput(module, command, output);
			if (!finished) {
				throw new CliException(CliMessage.CH_PROC_TIMEOUT, command, timeoutSeconds);
			}
			if (process.exitValue() != 0) {
				throw new CliException(CliMessage.CH_PROC_FAILED, command, process.exitValue());
			}
		} catch (IOException | InterruptedException e) {
			// Interrupted when another module's build failed: the command is stopped with it.
			if (process != null) {
				stop(process);
			}
			throw new CliException(e, CliMessage.CH_PROC_ERROR, command, e.getMessage());
		} finally {
			if (output != null) {
				output.toFile().delete();
			}
		}
	}

	/**
	 * Stops the command with what it started, e.g. the script that npm runs.
	 */
	private static void stop(Process process) {
		process.descendants().forEach(ProcessHandle::destroyForcibly);
		process.destroyForcibly();
	}

	private static void printOutput(DesignModule module, String command, Path output) throws IOException {
		String text = new String(Files.readAllBytes(output), Charset.defaultCharset());
		LOG.info("Output of '{}':\n{}", command, text);
		synchronized (System.out) {
			CliMessage.CH_OUTPUT_HEAD.println(module.getName(), command);
			System.out.print(text);
			// the tool's next message starts on a line of its own
			if (!text.isEmpty() && !text.endsWith("\n")) {
				System.out.println();
			}
			System.out.flush();
		}
	}

	private static long getTimeoutSeconds(Object value) throws CliException {
		if (value == null) {
			return 0;
		}
		Matcher m = TIMEOUT_FORMAT.matcher(value.toString().trim());
		if (!m.matches()) {
			throw new CliException(CliMessage.CH_TIMEOUT_BAD, value);
		}
		long amount = Long.parseLong(m.group(1));
		switch (m.group(2)) {
			case "h":
				return TimeUnit.HOURS.toSeconds(amount);
			case "m":
				return TimeUnit.MINUTES.toSeconds(amount);
			default:
				return amount;
		}
	}
}
