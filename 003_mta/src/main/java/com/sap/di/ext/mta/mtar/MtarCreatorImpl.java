/*
 * Writes an MTA archive as a JAR stream. The manifest gets a creator attribute and version 1.0,
 * plus one named section per runtime module that has an artifact, carrying its content type and
 * module name. Entries are written in a fixed order: the manifest, then META-INF/mtad.yaml
 * rendered from the deployment descriptor, then each module artifact under its computed entry
 * name. The whole manifest has to be complete before writing starts, because the JarOutputStream
 * constructor writes it first.
 */
package com.sap.di.ext.mta.mtar;

import com.sap.di.ext.mta.MtaConstants;
import com.sap.di.ext.mta.MtaCoreUtils;
import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.MtaMessage;
import com.sap.di.ext.mta.dto.DeploymentDescriptor;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.proc.CompiledDescriptor;
import com.sap.di.ext.mta.proc.CompiledModule;
import com.sap.di.ext.mta.yaml.DescriptorYaml;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Responsible for writing an MTAR archive
 */
@Singleton
public class MtarCreatorImpl implements MtarCreator
{

    /**
     * Main manifest attribute that holds the injected tool name.
     */
    private static final String TOOL_ATTRIBUTE = "Created-By";
    private final String toolName;
    private final DescriptorYaml _manifestYaml;

    @Inject
    public MtarCreatorImpl(@Named("mta.tool.name") String toolName, DescriptorYaml manifestYaml)
    {
        this.toolName = toolName;
        _manifestYaml = manifestYaml;
    }

    /**
     * Collects entries and manifest sections in one pass over the compiled modules, then hands
     * both to writeFinalContents. The caller's output stream ends up closed when this returns.
     */
    @Override
    public void writeContent(CompiledDescriptor compiledManifest, DeploymentDescriptor ddesc,
        OutputStream output)
        throws IOException, MtaException
    {

        Manifest manifestMf = new Manifest();
        manifestMf.getMainAttributes().putValue(TOOL_ATTRIBUTE, toolName);
        manifestMf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");

        List<? extends CompiledModule> compiledModules = compiledManifest.getCompiledModules();

        // A LinkedHashMap keeps artifacts in compiled-module order for writing. Two modules that
        // produce the same entry name leave only the later artifact, and only one manifest section
        // under that name.
        Map<String, ModuleArtifact> moduleEntries = new LinkedHashMap<>();
        for (CompiledModule compiledModule : compiledModules)
        {
            if (compiledModule.isRuntimeArtifact())
            {
                addModule(compiledModule, manifestMf, moduleEntries);
            }
        }

        writeFinalContents(ddesc, moduleEntries, manifestMf, output);

    }

    private static void addModule(CompiledModule compiledModule, Manifest manifestMf,
        Map<String, ModuleArtifact> moduleEntries)
        throws MtaException
    {

        ModuleArtifact artifact = compiledModule.getArtifact();
        // A runtime module with no artifact gets no archive entry and no manifest section.
        if (artifact == null)
        {
            return;
        }

        DesignModule module = compiledModule.getSymbol();

        String contentType = artifact.getContentType();
        // use the content type to determine the file extension
        String suffix = MtaCoreUtils.getContentTypeExt(contentType);
        // A content type with no known extension stops the whole archive build before anything is
        // written.
        if (suffix == null)
        {
            throw new MtaException(
                MtaMessage.UNSUPPORTED_MTAR_CONTENT_TYPE.get(module.getName(), contentType));
        }

        // For example, module "web" with artifact "app" and suffix "zip" yields "web/app.zip".
        String entryName = formatEntryName(module.getName(), compiledModule.getArtifactName(), suffix);

        moduleEntries.put(entryName, artifact);

        Attributes entryAtts = new Attributes();

        entryAtts.put(Attributes.Name.CONTENT_TYPE, contentType);
        entryAtts.putValue("MTA-Module", module.getName());

        manifestMf.getEntries().put(entryName, entryAtts);
    }

    /**
     * The suffix is appended only when the artifact name does not already end with a dot and the
     * suffix. "app.zip" with "zip" stays "app.zip", while "app" becomes "app.zip". The result is
     * always prefixed with the module name and a slash.
     */
    private static String formatEntryName(String module, String artifactName, String suffix)
    {
        // avoid duplicated extension
        String fullArtifactName;
        if (artifactName.endsWith('.' + suffix))
        {
            fullArtifactName = artifactName;
        }
        else
        {
            fullArtifactName = artifactName + '.' + suffix;
        }

        return module + '/' + fullArtifactName;
    }

    private void writeFinalContents(DeploymentDescriptor depManifest,
        Map<String, ModuleArtifact> moduleEntries,
        Manifest manifestMf, OutputStream output)
        throws MtaException, IOException
    {
        // try-with-resources finishes and closes the JAR stream, which also closes the caller's
        // stream.
        try (JarOutputStream jarOut = new JarOutputStream(output, manifestMf);)
        {
            String yamlContent = _manifestYaml.generateYaml(depManifest);
            byte[] yamlContentBytes = yamlContent.getBytes(MtaConstants.TEXT_ENCODING);

            // The descriptor entry comes immediately after the manifest and before any module
            // content.
            jarOut.putNextEntry(new JarEntry("META-INF/mtad.yaml"));
            jarOut.write(yamlContentBytes);
            jarOut.closeEntry();

            // Artifacts write through this wrapper, so a close on it by writeTo cannot close the
            // JAR stream while later entries remain.
            SafeWrapperOutputStrem jarOutWrapper = new SafeWrapperOutputStrem(jarOut);

            for (Map.Entry<String, ModuleArtifact> entry : moduleEntries.entrySet())
            {
                String entryName = entry.getKey();
                ModuleArtifact artifact = entry.getValue();

                jarOut.putNextEntry(new JarEntry(entryName));
                artifact.writeTo(jarOutWrapper);
                jarOut.closeEntry();
            }
        }
    }

    // avoid the final entry to close the delegate stream
    private static class SafeWrapperOutputStrem extends FilterOutputStream
    {

        public SafeWrapperOutputStrem(OutputStream output)
        {
            super(output);
        }

        /**
         * Neither flushes nor closes the wrapped stream; the JAR stream itself is closed by the
         * enclosing try block.
         */
        @Override
        public void close()
        {
            // nothing has to be done here
        }
    }

}
