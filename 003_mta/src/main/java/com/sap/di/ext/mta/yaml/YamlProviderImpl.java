/*
 * Builds SnakeYAML instances that load MTA descriptors into dynamic beans and dump them as plain,
 * ordered YAML. On load, a custom mapping constructor rejects duplicate keys and passes
 * DesignDescriptor nodes to the caller's collector. On dump, the representer drops class tags and
 * null or empty values. It then sorts descriptor and module keys by an order read lazily from a
 * bundled schema resource through the DescriptorOrderLoader. The order is cached in an instance
 * field, so every Yaml created by one provider reuses it.
 */
package com.sap.di.ext.mta.yaml;

import com.sap.di.beans.DynamicBeansConstructor;
import com.sap.di.ext.mta.dto.BaseDescriptor;
import com.sap.di.ext.mta.dto.DesignDescriptor;
import com.sap.di.ext.mta.dto.DesignModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.ConstructorException;
import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.introspector.Property;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.NodeId;
import org.yaml.snakeyaml.nodes.NodeTuple;
import org.yaml.snakeyaml.nodes.ScalarNode;
import org.yaml.snakeyaml.nodes.SequenceNode;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

@Singleton
public class YamlProviderImpl implements YamlProvider {

    private static final Logger LOG = LoggerFactory.getLogger(YamlProviderImpl.class);

    private final DescriptorOrderLoader moduleOrderLoader;
    /**
     * Filled lazily by getDescriptorOrder. If loading yields null it stays null, and the load is
     * tried again on the next dump.
     */
    private DescriptorOrderLoader.DescriptorOrder descrOrder;

    @Inject
    public YamlProviderImpl(final DescriptorOrderLoader moduleOrderLoader) {
        this.moduleOrderLoader = moduleOrderLoader;
    }

    public YamlProviderImpl() {

        this(new DescriptorOrderLoaderImpl());
    }

    @Override
    public Yaml createYaml(final YamlNodeCollector data, DumperOptions.LineBreak lineBreak) {

        final DumperOptions options = new DumperOptions();
        if (lineBreak != null) {
            options.setLineBreak(lineBreak);
        }
        // Sequence dashes are indented one column and nested block content three columns.
        options.setIndicatorIndent(1);
        options.setIndent(3);
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);

        // A new constructor is built on each call so it binds this call's collector, which is null
        // when dumping.
        return new Yaml(new DtoImplConstuctor(data), new NoClassTagRepresenter(), options);
    }

    /**
     * Extends the dynamic-bean constructor with a mapping handler that checks keys and reports
     * descriptor nodes.
     */
    private static class DtoImplConstuctor extends DynamicBeansConstructor {

        private final YamlNodeCollector data;

        /**
         * Constructor for MTA.yaml loading.
         */
        DtoImplConstuctor(final YamlNodeCollector data) {
            this.data = data;
            // Replaces the handling of every mapping node, so the duplicate-key check applies at
            // all levels of the document.
            yamlClassConstructors.put(NodeId.mapping, new ConstructMtaDescriptor());
        }

        private class ConstructMtaDescriptor extends ConstructDynamicBean {

            @Override
            protected Object createEmptyJavaBean(final MappingNode node) {
                // Maps each scalar key's text to its node so a repeated key can report both
                // positions; non-scalar keys are skipped. For example, two 'modules' keys raise an
                // error marked at the second key, with the first key given as the problem
                // position.
                final Map<String, Node> propertyNames = new HashMap<String, Node>(node.getValue().size());
                for (NodeTuple tuple : node.getValue()) {
                    final Node keyNode = tuple.getKeyNode();
                    if (!(keyNode instanceof ScalarNode)) {
                        continue;
                    }
                    String propertyName = ((ScalarNode) keyNode).getValue();
                    final Node prevKey = propertyNames.put(propertyName, keyNode);
                    if (prevKey != null) {
                        throw new MtaYamlConstructorException("Redefining '" + propertyName + "'", keyNode.getStartMark(),
                            "which is already defined here", prevKey.getStartMark());
                    }
                }

                // The node's type is the target class chosen for this mapping; only
                // DesignDescriptor and its subtypes are reported to the collector.
                final Class<?> nodeType = node.getType();
                if (data != null && DesignDescriptor.class.isAssignableFrom(nodeType)) {
                    data.setRootNode(node);
                }

                return super.createEmptyJavaBean(node);
            }

        }

    }

    /**
     * Non-static so it can reach the provider's cached descriptor order.
     */
    private class NoClassTagRepresenter extends Representer {

        @Override
        protected MappingNode representJavaBean(final Set<Property> properties,
            final Object javaBean) {
            final MappingNode node = super.representJavaBean(properties, javaBean);
            if (node != null) {
                // Tag.MAP replaces the bean's class tag, so the output carries no type markers.
                node.setTag(Tag.MAP);

                // Null values, empty sequences and empty mappings are omitted. For example, a
                // module with an empty list and a null property is written with neither key.
                final List<NodeTuple> newValues = new ArrayList<>(node.getValue().size());
                for (NodeTuple tuple : node.getValue()) {
                    final Node valueNode = tuple.getValueNode();
                    final Tag tag = valueNode.getTag();
                    if (Tag.NULL.equals(tag)) {
                        continue;
                    }
                    if (Tag.SEQ.equals(tag) && ((SequenceNode) valueNode).getValue().isEmpty()) {
                        continue;
                    }
                    if (Tag.MAP.equals(tag) && ((MappingNode) valueNode).getValue().isEmpty()) {
                        continue;
                    }
                    newValues.add(tuple);
                }
                node.setValue(newValues);

                // Only interfaces declared directly by the bean's own class are checked, not those
                // it inherits through superclasses.
                final List<Class<?>> interfaces = Arrays.asList(javaBean.getClass().getInterfaces());

                DescriptorOrderLoader.NodeOrder order = null;

                // Root descriptors are sorted by the top-level order and modules by the module
                // order; other beans keep the representer's key order.
                if (interfaces.contains(BaseDescriptor.class)) {
                    order = getDescriptorOrder();
                } else if (interfaces.contains(DesignModule.class)) {
                    final DescriptorOrderLoader.DescriptorOrder morder = getDescriptorOrder();
                    if (morder != null) {
                        order = morder.getModuleOrder();
                    }
                }
                // When the schema could not be loaded, the order is null and keys are left
                // unsorted.
                if (order != null) {
                    order.sortNode(node);
                }
            }
            return node;
        }
    }

    /**
     * Exposes ConstructorException's protected constructor so duplicate keys can be reported with
     * two marks. Being a YAMLException, it is caught by the descriptor parser's handler.
     */
    private static class MtaYamlConstructorException extends ConstructorException {

        protected MtaYamlConstructorException(String context, Mark contextMark, String problem, Mark problemMark) {
            super(context, contextMark, problem, problemMark);
        }
    }

    /**
     * Reads the schema on first use and reuses the cached result afterwards.
     */
    private DescriptorOrderLoader.DescriptorOrder getDescriptorOrder() {
        if (descrOrder == null) {
            descrOrder = loadSchemaFile("/schemas/mta-schema.yaml");
        }
        return descrOrder;
    }

    private DescriptorOrderLoader.DescriptorOrder loadSchemaFile(final String resourceName) {
        if (moduleOrderLoader != null) {
            // The leading slash makes the name an absolute classpath path, resolved through
            // DescriptorOrderLoaderImpl's class. Try-with-resources closes the stream.
            try (InputStream schemaStream = DescriptorOrderLoaderImpl.class.getResourceAsStream(resourceName)){
                if (schemaStream == null) {
                    LOG.warn("Resource not found: {}", resourceName);
                    return null;
                }
                return moduleOrderLoader.load(schemaStream);
            } catch (YAMLException | IOException e) {
                // Read or parse failures are logged and give null, so dumping continues unsorted
                // instead of failing.
                LOG.warn(e.getMessage(), e);
            }
        }
        return null;
    }

}
