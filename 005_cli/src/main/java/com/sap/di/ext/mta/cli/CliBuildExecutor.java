/*
 * Builds an archive file for one target platform from the project directory and its extension
 * descriptors. build runs a fixed sequence: look up the platform, merge and interpret the design
 * descriptor, check it against the platform, compile it, derive a deployment descriptor, check
 * that too, then write the archive. During compilation the compiler calls back into
 * ProcHelperAnchor. That helper passes each module to CliProcessingHelper and reads config files
 * relative to the project directory. The archive is written to a temp file in the metadata
 * directory and only then moved to the requested path.
 */
package com.sap.di.ext.mta.cli;

import com.google.inject.Inject;
import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.dto.DeploymentDescriptor;
import com.sap.di.ext.mta.dto.DesignDescriptor;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.dto.Resource;
import com.sap.di.ext.mta.mtar.DeployDescriptorCreator;
import com.sap.di.ext.mta.mtar.ModuleArtifact;
import com.sap.di.ext.mta.mtar.MtarCreator;
import com.sap.di.ext.mta.platform.TargetPlatform;
import com.sap.di.ext.mta.proc.CompiledDescriptor;
import com.sap.di.ext.mta.proc.DescriptorProcessor;
import com.sap.di.ext.mta.proc.ProcessingHelper;
import com.sap.di.ext.mta.type.MtaModuleType;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import javax.inject.Named;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class CliBuildExecutor {

	private static final Logger LOG = LoggerFactory.getLogger(CliBuildExecutor.class);

	private final Path metaDir;
	private final DescriptorMerger merger;
	private final DescriptorInterpreter dint;
	private final CliProcessingHelper helper;
	private final DescriptorProcessor dproc;
	private final DeployDescriptorCreator ddCreator;
	private final MtarCreator mtarCreator;
	private final Map<String, TargetPlatform> platforms;

	@Inject
	public CliBuildExecutor(@Named("mta.metadir") Path metaDir, DescriptorMerger merger, DescriptorInterpreter dint, CliProcessingHelper helper,
			DescriptorProcessor dproc, DeployDescriptorCreator ddCreator, MtarCreator mtarCreator, Map<String, TargetPlatform> platforms) {
		this.metaDir = metaDir;
		this.merger = merger;
		this.dint = dint;
		this.helper = helper;
		this.dproc = dproc;
		this.ddCreator = ddCreator;
		this.mtarCreator = mtarCreator;
		this.platforms = platforms;
	}

	/**
	 * The platform is looked up before any descriptor work, so an unknown --build-target name
	 * fails at once with BE_PLATFORM_UNKNOWN. Other exceptions from the merge, processing and
	 * verification steps propagate to the caller unchanged.
	 */
	public void build(Path mtaDir, List<Path> extensions, String targetPlatform, Path mtarPath) throws Exception {
		LOG.debug("Starting MTA build");
		TargetPlatform target = platforms.get(targetPlatform);
		if (target == null) {
			throw new CliException(CliMessage.BE_PLATFORM_UNKNOWN, targetPlatform);
		}

		DesignDescriptor descriptor = merger.merge(mtaDir, extensions);
		// Interpretation runs before the platform check, so the target verifies the interpreted
		// descriptor and not the raw merged one.
		dint.interpret(descriptor);
		target.verifyDesignDescriptor(descriptor);

		// Anchoring the helper to mtaDir makes module paths and config file paths resolve against
		// the project directory.
		ProcessingHelper processingHelper = new ProcHelperAnchor(mtaDir.toFile());
		CompiledDescriptor compiled = dproc.process(descriptor, processingHelper, targetPlatform);
		DeploymentDescriptor ddesc = ddCreator.createFrom(compiled);
		target.verifyDeployDescriptor(ddesc);

		CliMessage.BE_CREATING_ARCHIVE.println(mtarPath.normalize());
		try {
			// An archive already at the destination is removed before the new one is written. If
			// writing then fails with an IOException, no archive is left at that path.
			Files.deleteIfExists(mtarPath);
			// Writing goes to a temp file inside metaDir, so a partly written archive never
			// appears at mtarPath. The move happens only after the try-with-resources has closed
			// the stream.
			Path tmpResultFile = Files.createTempFile(metaDir, "result", ".mtar");
			try (OutputStream mtarOut = Files.newOutputStream(tmpResultFile)) {
				mtarCreator.writeContent(compiled, ddesc, mtarOut);
			}
			// toAbsolutePath is needed because a bare name such as "app.mtar" has a null parent,
			// and createDirectories would then fail.
			Files.createDirectories(mtarPath.toAbsolutePath().getParent());
			Files.move(tmpResultFile, mtarPath, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new CliException(e, CliMessage.BE_WRITE_FAILED);
		}
	}

	/**
	 * Non-static inner class, so verifyModule can reach the outer CliProcessingHelper. It holds
	 * only the project directory.
	 */
	private class ProcHelperAnchor implements ProcessingHelper {

		private final File workDir;

		ProcHelperAnchor(File workDir) {
			this.workDir = workDir;
		}

		/**
		 * Nothing to prepare, and resources are accepted without checks; only modules are
		 * verified.
		 */
		@Override
		public void initialize(DesignDescriptor descriptor) throws MtaException {
		}

		/**
		 * Each module is built through the builder registry, with workDir as the base for the
		 * module's path.
		 */
		@Override
		public ModuleArtifact verifyModule(DesignModule module, MtaModuleType moduleType) throws MtaException {
			return helper.verifyModule(module, moduleType, workDir);
		}

		@Override
		public void verifyResource(Resource resource) throws MtaException {
		}

		@Override
		public ConfigProvider getConfigProvider() {
			// Opens a reader on the named file resolved against the project directory; the caller
			// receives the open reader.
			return path -> Files.newBufferedReader(workDir.toPath().resolve(path));
		}

	}

}
