/*
 * Extracts selected entries of a zip archive, which holds another module's build result, into a
 * subdirectory of a module's working directory. Each artifact pattern of the dependency becomes a
 * mapper from an entry name to either a relative target path or null. apply streams the archive
 * once, uses the first mapper that yields a path, and writes the entry under the target directory.
 * Both the target directory and each target file must stay inside their parent after
 * normalization.
 */
package com.sap.di.ext.mta.builder;

import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.MtaMessage;
import com.sap.di.ext.mta.proc.ModuleBuildDependency;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Copies build dependencies (build result files of other modules) into a module.
 */
@Singleton
public class BuildDependencyProcessor {
    private static final Logger LOG = LoggerFactory.getLogger(BuildDependencyProcessor.class);
    /**
     * A run of slashes counts as one separator and a run of asterisks as one wildcard; a wildcard
     * matches any text within a single path segment.
     */
    private static final Pattern PATH_SEP = Pattern.compile("\\/+");
    private static final Pattern WILDCARD_SEP = Pattern.compile("\\*+");
    private static final String WILDCARD_REGEX = "[^/]*";

    /**
     * Copies build dependency results into a module.
     *
     * @param dep          the build dependency
     * @param artifact     the build artifacts
     * @param workDir      the module working dir
     * @throws MtaException if arguments are invalid
     * @throws IOException if copying files fails
     */
    public void apply(final ModuleBuildDependency dep, final InputSupplier artifact, final Path workDir)
            throws MtaException, IOException {
        LOG.debug("processing build dependency {} inside {}", dep, workDir);
        // With no artifact patterns the method returns before the archive stream is opened.
        if (dep.getArtifacts() == null || dep.getArtifacts().isEmpty()) {
            LOG.debug("no artifacts to copy");
            return;
        }
        final List<Function<String, String>> sourcePaths = dep.getArtifacts().stream()
                .map(this::toMapper).collect(Collectors.toList());
        final Path workDirNorm = workDir.toAbsolutePath().normalize();
        if (dep.getTargetPath() == null) {
            throw new MtaException(MtaMessage.PROCESSING_MISSING_TARGET_PATH.get(dep.getName()));
        }
        // Backslashes become slashes so that Windows-style target paths resolve as subdirectories.
        final Path targetDir = workDirNorm
                .resolve(dep.getTargetPath().replaceAll("\\\\", "/")).normalize();
        // For example, with workDir /w a target path of "../x" normalizes to /x, which fails this
        // check.
        if (!targetDir.startsWith(workDirNorm)) {
            throw new MtaException(MtaMessage.PROCESSING_INVALID_TARGET_PATH.get(dep.getName()));
        }
        // The supplier is called only after both checks pass, and the try block closes the stream
        // it returns.
        try (ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(artifact.get()))) {
            ZipEntry entry;
            while ((entry = zipIn.getNextEntry()) != null) {
                final String name = entry.getName();
                // Patterns are tried in the order listed, and an entry that matches none of them
                // is skipped.
                final String target = sourcePaths.stream()
                        .map(mapper -> mapper.apply(name))
                        .filter(Objects::nonNull)
                        .findFirst()
                        .orElse(null);
                if (target == null) {
                    continue;
                }
                final Path targetFile = targetDir.resolve(target).normalize();
                // entries pointing outside the target directory are skipped
                if (!targetFile.startsWith(targetDir)) {
                    LOG.debug("skipping file {} from build dependency outside of {}", name, targetDir);
                    continue;
                }
                LOG.debug("copying file {} from build dependency to {}", name, targetFile);
                if (entry.isDirectory()) {
                    Files.createDirectories(targetFile);
                } else {
                    Files.createDirectories(targetFile.getParent());
                    // Files.copy reads only the current entry's bytes from the zip stream and
                    // replaces any existing file.
                    Files.copy(zipIn, targetFile, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private Function<String, String> toMapper(final String pattern) {
        final List<String> segments = PATH_SEP.splitAsStream(pattern)
                .filter(q -> !q.isEmpty() && !".".equals(q))
                .collect(Collectors.toList());
        // A pattern made only of dots and slashes, such as "." or "/", keeps every entry under its
        // full name.
        if (segments.size() == 0) {
            LOG.debug("applying pattern {} as exact mapping", pattern);
            return Function.identity();
        } else {
            String pre = "";
            if (segments.size() > 1) {
                final StringBuilder preb = new StringBuilder(pattern.length());
                IntStream.range(0, segments.size() - 1)
                        .mapToObj(segments::get)
                        .forEach(s -> preb.append(s).append('/'));
                pre = Pattern.quote(preb.toString());
            }
            final StringJoiner sj = new StringJoiner(WILDCARD_REGEX);
            // A last segment made only of asterisks splits into empty parts that still join into
            // a single wildcard.
            final String last = segments.get(segments.size() - 1);
            Arrays.stream(WILDCARD_SEP.split(last, -1))
                    .map(Pattern::quote)
                    .forEach(sj::add);
            final Pattern regex = Pattern.compile("^" + pre + "(" + sj + "(/.*)?)");
            LOG.debug("applying pattern {} as a regex {}", pattern, regex);
            return entry -> {
                final Matcher m = regex.matcher(entry);
                // group(1) leaves out the stripped prefix, and null tells apply that the entry
                // does not match.
                return m.matches() ? m.group(1) : null;
            };
        }
    }

    /**
     * Opening the archive is deferred, so nothing is read when there are no artifacts or the
     * target path is invalid.
     */
    public interface InputSupplier {
        InputStream get() throws IOException;
    }

}
