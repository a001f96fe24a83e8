/*
 * Builds the design descriptor the tool works on. mta.yaml is read from the project folder and
 * parsed, then each extension file is read, parsed and overlaid onto that same descriptor object
 * in list order. Overlaying matches modules, provided symbols and resources by name and copies
 * each extension value over the descriptor's value. If that key's metadata marks it as not
 * overwritable, the merge is aborted. Names the descriptor lacks are reported and skipped, and an
 * extends value that does not match the expected ID only gives a warning.
 */
package com.sap.di.ext.mta.cli;

import com.sap.di.ext.mta.MtaConstants;
import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.MtaMessage;
import com.sap.di.ext.mta.dto.DesignDescriptor;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.dto.ExtensionDescriptor;
import com.sap.di.ext.mta.dto.ProvidedSymbol;
import com.sap.di.ext.mta.dto.Resource;
import com.sap.di.ext.mta.dto.SymbolBase;
import com.sap.di.ext.mta.proc.MetadataHandler;
import com.sap.di.ext.mta.yaml.DescriptorYaml;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads mta.yaml of the project and applies the extension descriptors to it, in the order given.
 * An extension adds to or replaces the parameters and properties of the descriptor, of its modules
 * and resources, the build parameters of its modules and the properties of what they provide;
 * a value whose metadata says it is not overwritable cannot be replaced.
 */
@Singleton
public class DescriptorMerger {

	/**
	 * Name of the descriptor file looked up in the project folder passed to merge.
	 */
	public static final String DESCRIPTOR_FILE = "mta.yaml";

	private final DescriptorYaml descriptorYaml;

	@Inject
	public DescriptorMerger(DescriptorYaml descriptorYaml) {
		this.descriptorYaml = descriptorYaml;
	}

	/**
	 * @param extensions paths relative to mtaDir, or absolute
	 */
	public DesignDescriptor merge(Path mtaDir, List<Path> extensions) throws MtaException, IOException {
		// The base descriptor must exist; read fails with a CliException naming the path
		// otherwise.
		DesignDescriptor descriptor = descriptorYaml.parseDescriptor(read(mtaDir.resolve(DESCRIPTOR_FILE)));
		// Each extension extends the descriptor or extension before it, so a chain names the ID of
		// its predecessor.
		String extendedId = descriptor.getId();
		for (Path extensionPath : extensions) {
			// Path.resolve returns an absolute extension path unchanged and places a relative one
			// under the project folder.
			Path file = mtaDir.resolve(extensionPath);
			String text = read(file);
			CliMessage.DM_MERGING.println(file);
			ExtensionDescriptor extension = descriptorYaml.parseExtensionDescriptor(text);
			// A mismatch, including a missing extends value, only warns; the extension is still
			// applied.
			if (!Objects.equals(extension.getExtends(), extendedId)) {
				CliMessage.DM_MERGE_EXTENDS_WARN.println(file, extension.getExtends(), extendedId);
			}
			// An extension without its own ID leaves the expected ID unchanged for the next one.
			if (extension.getId() != null) {
				extendedId = extension.getId();
			}
			// Changes are made in place on descriptor, so a later extension sees, and may replace,
			// values an earlier one set.
			mergeExtension(descriptor, extension);
		}
		return descriptor;
	}

	private static String read(Path file) throws IOException, CliException {
		// A missing file and a directory both fail here, with a tool message rather than an
		// IOException from reading.
		if (!Files.isRegularFile(file)) {
			throw new CliException(CliMessage.DM_FILE_NOT_FOUND, file);
		}
		// Decoded with the project's fixed text encoding, not the platform default.
		return new String(Files.readAllBytes(file), MtaConstants.TEXT_ENCODING);
	}

	private static void mergeExtension(DesignDescriptor descriptor, ExtensionDescriptor extension) throws MtaException {
		// Top-level parameters are checked against the descriptor's own parameter metadata.
		overlay(descriptor.getParameters(), extension.getParameters(), descriptor.getParametersMetadata(),
				MtaMessage.PROCESSING_PARAM_NOT_OVERWRITABLE);
		for (DesignModule extModule : extension.getModules()) {
			DesignModule module = find(descriptor.getModules(), extModule.getName());
			if (module == null) {
				CliMessage.DM_IGNORE_MODULE.println(extModule.getName());
				continue;
			}
			overlay(module.getParameters(), extModule.getParameters(), module.getParametersMetadata(),
					MtaMessage.PROCESSING_PARAM_NOT_OVERWRITABLE);
			overlay(module.getProperties(), extModule.getProperties(), module.getPropertiesMetadata(),
					MtaMessage.PROCESSING_PROP_NOT_OVERWRITABLE);
			// Build parameters have no metadata, so the empty map lets every build parameter be
			// replaced.
			overlay(module.getBuildParameters(), extModule.getBuildParameters(), Collections.emptyMap(),
					MtaMessage.PROCESSING_PARAM_NOT_OVERWRITABLE);
			// Only the properties of provided symbols are overlaid; a symbol the module does not
			// provide is reported and skipped.
			for (ProvidedSymbol extProvided : extModule.getProvides()) {
				ProvidedSymbol provided = find(module.getProvides(), extProvided.getName());
				if (provided == null) {
					CliMessage.DM_IGNORE_PROVIDES.println(extProvided.getName(), module.getName());
					continue;
				}
				overlay(provided.getProperties(), extProvided.getProperties(), provided.getPropertiesMetadata(),
						MtaMessage.PROCESSING_PROP_NOT_OVERWRITABLE);
			}
		}
		for (Resource extResource : extension.getResources()) {
			Resource resource = find(descriptor.getResources(), extResource.getName());
			if (resource == null) {
				CliMessage.DM_IGNORE_MODULE.println(extResource.getName());
				continue;
			}
			overlay(resource.getParameters(), extResource.getParameters(), resource.getParametersMetadata(),
					MtaMessage.PROCESSING_PARAM_NOT_OVERWRITABLE);
			overlay(resource.getProperties(), extResource.getProperties(), resource.getPropertiesMetadata(),
					MtaMessage.PROCESSING_PROP_NOT_OVERWRITABLE);
		}
	}

	private static <T extends SymbolBase> T find(List<T> symbols, String name) {
		// Returns the first symbol with that name, or null, which the callers report and skip; a
		// null name matches only a null name.
		return symbols.stream().filter(s -> Objects.equals(s.getName(), name)).findFirst().orElse(null);
	}

	/**
	 * Each entry of values is put into target, so existing keys are replaced and new ones added; a
	 * nested map is replaced whole, not merged. When the exception is thrown, entries copied
	 * before it stay in target.
	 */
	private static void overlay(Map<String, Object> target, Map<String, Object> values,
			Map<String, Map<String, Object>> metadata, MtaMessage notOverwritable) throws MtaException {
		for (Map.Entry<String, Object> value : values.entrySet()) {
			Map<String, Object> keyMetadata = metadata.get(value.getKey());
			// Only an explicit Boolean false blocks a value; a key without metadata, a missing
			// overwritable key or a non-Boolean value lets it through.
			if (keyMetadata != null && Boolean.FALSE.equals(keyMetadata.get(MetadataHandler.METADATA_KEY_OVERWRITABLE))) {
				throw new MtaException(notOverwritable.get(value.getKey()));
			}
			target.put(value.getKey(), value.getValue());
		}
	}
}
