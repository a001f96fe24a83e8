/*
 * Parses MTA descriptor YAML text into DesignDescriptor or ExtensionDescriptor beans and dumps
 * beans back to YAML, getting each configured Yaml instance from the injected YamlProvider.
 * Parsing passes a fresh node collector to the provider so the root mapping node is captured
 * during construction. That node is kept together with the source text and the bean in a
 * DescriptorDataImpl.
 */
package com.sap.di.ext.mta.yaml;

import com.sap.di.beans.DynamicBeans;
import com.sap.di.ext.mta.MtaMessage;
import com.sap.di.ext.mta.dto.DesignDescriptor;
import com.sap.di.ext.mta.dto.ExtensionDescriptor;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.nodes.MappingNode;

@Singleton
public class DescriptorYamlImpl implements DescriptorYaml {

    private final YamlProvider yamlProvider;

    @Inject
    public DescriptorYamlImpl(final YamlProvider yamlProvider) {
        this.yamlProvider = yamlProvider;
    }

    /**
     * Constructor for use without injection; it builds its own YamlProviderImpl, which in turn
     * uses a default DescriptorOrderLoaderImpl.
     */
    public DescriptorYamlImpl() {

        this(new YamlProviderImpl());
    }

    public DesignDescriptor parseDescriptor(final String manifestYaml) throws MtaYamlException {
        DescriptorDataImpl data = parseDescriptorWithData(manifestYaml);
        return data != null ? data.getDescriptor() : null;
    }

    /* (non-Javadoc)
     * @see com.sap.di.ext.mta.yaml.DescriptorYaml#parseDescriptorWithData(java.lang.String)
     */
    @Override
    public DescriptorDataImpl parseDescriptorWithData(final String manifestYaml) throws MtaYamlException {

        return parseDescriptorWithDataInternal(manifestYaml, DesignDescriptor.class);
    }

    private <T> DescriptorDataImpl parseDescriptorWithDataInternal(final String manifestYaml, Class<T> type)
        throws MtaYamlException {

        // A new collector is made for each call because the provider's constructor writes the root
        // mapping node into it while loading. The node stays null if no mapping is typed as a
        // DesignDescriptor.
        NodeCollectorImpl collector = new NodeCollectorImpl();
        DesignDescriptor manifest;
        try {
            final Yaml yaml = yamlProvider.createYaml(collector, null);
            // Syntax errors and construction errors, including duplicate keys, all surface here as
            // YAMLException.
            manifest = (DesignDescriptor) yaml.loadAs(manifestYaml, type);
        } catch (YAMLException e) {
            // The parser's own text is embedded in the INVALID_MANIFEST message, and the original
            // exception is kept as the cause.
            final String message = MtaMessage.INVALID_MANIFEST.get(e.getMessage());
            throw new MtaYamlException(message, e);
        }
        // Empty input, or a document holding only comments, makes loadAs return null. An empty
        // dynamic bean of the requested type is used instead, so the returned data always carries
        // a descriptor.
        if (manifest == null) {
            manifest = (DesignDescriptor) DynamicBeans.create(type);
        }
        return new DescriptorDataImpl(manifestYaml, manifest, collector.rootNode, yamlProvider);
    }

    @Override
    public String generateYaml(final Object obj) {

        return generateYaml(obj, DumperOptions.FlowStyle.BLOCK, null);
    }

    /**
     * No collector is passed because dumping builds no beans. A null lineBreak keeps SnakeYAML's
     * default line ending.
     */
    private String generateYaml(final Object obj, DumperOptions.FlowStyle style, DumperOptions.LineBreak lineBreak) {
        final Yaml yaml = yamlProvider.createYaml(null, lineBreak);
        return yaml.dumpAs(obj, null, style);
    }

    /**
     * Holds the root mapping node handed over by the constructor during a single load.
     */
    private static class NodeCollectorImpl implements YamlProvider.YamlNodeCollector {

        MappingNode rootNode;

        @Override
        public void setRootNode(final MappingNode node) {

            rootNode = node;
        }

    }

    public ExtensionDescriptor parseExtensionDescriptor(final String manifestYaml) throws MtaYamlException {
        final DescriptorDataImpl data = parseDescriptorWithDataInternal(manifestYaml, ExtensionDescriptor.class);
        return data != null ? (ExtensionDescriptor) data.getDescriptor() : null;
    }
}
