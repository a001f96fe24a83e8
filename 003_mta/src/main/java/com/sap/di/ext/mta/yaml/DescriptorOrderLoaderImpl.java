/*
 * Builds a tree of order objects from a schema YAML, where each node declares a "type" with a
 * "mapping" of properties or a "sequence", and uses that tree to reorder the keys of SnakeYAML
 * node trees into schema order. load parses the schema into plain Java maps and lists. readNode
 * turns each level into a MappingNodeOrder, SequenceNodeOrder or SimpleNodeOrder that records its
 * position among its siblings. DescriptorOrderImpl wraps the root and also exposes the order for
 * items under "modules". Sorting walks the document in step with the order tree, so only parts the
 * schema describes are touched, and the tree is not changed after load builds it.
 */
package com.sap.di.ext.mta.yaml;

import java.io.InputStream;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.NodeTuple;
import org.yaml.snakeyaml.nodes.ScalarNode;
import org.yaml.snakeyaml.nodes.SequenceNode;
import org.yaml.snakeyaml.nodes.Tag;

/**
 * Reader of the MTA descriptor format schema.
 */
@Singleton
public class DescriptorOrderLoaderImpl implements DescriptorOrderLoader {

    private static final String PROP_TYPE = "type";
    private static final String PROP_DEF_SEQUENCE = "sequence";
    private static final String PROP_DEF_MAP = "mapping";

    @Override
    public DescriptorOrderLoader.DescriptorOrder load(InputStream schemaIn) {
        Yaml yaml = new Yaml();
        Object schemaObj = yaml.load(schemaIn);
        // The root gets position 0, which is never compared because the root has no siblings.
        BaseNodeOrder manifestOrder = readNode(schemaObj, 0);
        return new DescriptorOrderImpl(manifestOrder);
    }

    private static class DescriptorOrderImpl implements DescriptorOrderLoader.DescriptorOrder {

        private final BaseNodeOrder manifestOrder;
        private final BaseNodeOrder moduleOrder;

        /**
         * moduleOrder stays null unless the root is a mapping whose "modules" property is a
         * sequence, so callers of getModuleOrder must handle null.
         */
        DescriptorOrderImpl(BaseNodeOrder order) {
            manifestOrder = order;

            BaseNodeOrder moduleOrderValue = null;
            if (order instanceof MappingNodeOrder) {
                BaseNodeOrder modulesMapping = ((MappingNodeOrder) order).properties.get("modules");
                if (modulesMapping instanceof SequenceNodeOrder) {
                    moduleOrderValue = ((SequenceNodeOrder) modulesMapping).itemOrder;
                }
            }

            moduleOrder = moduleOrderValue;
        }

        @Override
        public void sortNode(Node node) {
            manifestOrder.sortNode(node);
        }

        @Override
        public NodeOrder getModuleOrder() {
            return moduleOrder;
        }
    }

    private abstract static class BaseNodeOrder implements NodeOrder {
        final int position;

        BaseNodeOrder(int pos) {
            position = pos;
        }
    }

    private static class MappingNodeOrder extends BaseNodeOrder {

        final Map<String, BaseNodeOrder> properties;

        MappingNodeOrder(int position, Map<String, BaseNodeOrder> propertyOrders) {
            super(position);
            properties = propertyOrders;
        }

        @Override
        public void sortNode(Node node) {
            // A node whose tag does not match, such as a scalar where the schema expects a
            // mapping, is left as it is rather than failing the cast below.
            if (!Tag.MAP.equals(node.getTag())) {
                return;
            }

            MappingNode mappingNode = (MappingNode) node;
            // Keys known to the schema come first, by schema position; unknown keys go last and
            // keep their relative order because List.sort is stable. Example: with schema
            // positions ID=0, version=1, modules=2, node keys modules, extra, ID become ID,
            // modules, extra.
            mappingNode.getValue().sort(new Comparator<NodeTuple>() {

                @Override
                public int compare(NodeTuple o1, NodeTuple o2) {
                    String tuple1key = getTupleKey(o1);
                    String tuple2key = getTupleKey(o2);

                    BaseNodeOrder tuple1order = properties.get(tuple1key);
                    BaseNodeOrder tuple2order = properties.get(tuple2key);

                    if (tuple1order != null) {
                        if (tuple2order != null) {
                            // Positions are small non-negative counters, so this subtraction
                            // cannot overflow.
                            return tuple1order.position - tuple2order.position;
                        } else {
                            return -1;
                        }

                    } else if (tuple2order != null) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            // After this level is reordered, the value of each known property is sorted with its
            // own order, which recurses through the document.
            for (NodeTuple tuple : mappingNode.getValue()) {
                String tupleKey = getTupleKey(tuple);
                BaseNodeOrder tupleOrder = properties.get(tupleKey);
                if (tupleOrder != null) {
                    tupleOrder.sortNode(tuple.getValueNode());
                }
            }
        }
    }

    private static class SequenceNodeOrder extends BaseNodeOrder {

        final BaseNodeOrder itemOrder;

        SequenceNodeOrder(int position, BaseNodeOrder item) {
            super(position);
            itemOrder = item;
        }

        @Override
        public void sortNode(Node node) {
            if (!Tag.SEQ.equals(node.getTag())) {
                return;
            }

            SequenceNode sequenceNode = (SequenceNode) node;
            for (Node itemNode : sequenceNode.getValue()) {
                itemOrder.sortNode(itemNode);
            }
        }
    }

    private static class SimpleNodeOrder extends BaseNodeOrder {
        SimpleNodeOrder(int position) {
            super(position);
        }

        @Override
        public void sortNode(Node node) {
            // no need to sort single nodes that cannot have properties or sequence items.
        }
    }

    /**
     * Mapping keys are cast to scalars, and their text is what gets looked up among the schema
     * properties.
     */
    private static String getTupleKey(NodeTuple tuple) {
        return ((ScalarNode)tuple.getKeyNode()).getValue();
    }

    /**
     * Any schema part that is not a readable map or sequence definition becomes a SimpleNodeOrder,
     * so every schema property gets a non-null order and keeps its position.
     */
    private static BaseNodeOrder readNode(Object schemaNodeObj, int position) {
        BaseNodeOrder order = readNodeInternal(schemaNodeObj, position);
        if (order != null) {
            return order;
        }

        return new SimpleNodeOrder(position);
    }

    private static BaseNodeOrder readNodeInternal(Object schemaNodeObj, int position) {
        if (!(schemaNodeObj instanceof Map)) {
            return null;
        }

        Map<?, ?> schemaNode = (Map<?, ?>) schemaNodeObj;

        Object type = schemaNode.get(PROP_TYPE);
        if (type == null) {
            return null;
        }

        // The type is compared with the class name of SnakeYAML's map tag, and a map type without
        // a "mapping" map falls back to a simple order.
        if (Tag.MAP.getClassName().equals(type)) {
            Object mappingObj = schemaNode.get(PROP_DEF_MAP);
            if (mappingObj == null || !(mappingObj instanceof Map)) {
                return null;
            }

            Map<String, BaseNodeOrder> properties = new HashMap<>();
            Map<?, ?> mapping = (Map<?, ?>) mappingObj;
            int propPosition = 0;
            // Positions follow the map's iteration order. SnakeYAML builds LinkedHashMap instances
            // by default, so this is the order in which properties appear in the schema.
            for (Map.Entry<?, ?> entry : mapping.entrySet()) {
                BaseNodeOrder propOrder = readNode(entry.getValue(), propPosition++);
                properties.put(entry.getKey().toString(), propOrder);
            }

            return new MappingNodeOrder(position, properties);
        }

        if (Tag.SEQ.getClassName().equals(type)) {
            Object sequenceObj = schemaNode.get(PROP_DEF_SEQUENCE);
            if (sequenceObj == null || !(sequenceObj instanceof Collection)) {
                return null;
            }

            Collection<?> sequence = (Collection<?>) sequenceObj;
            if (sequence.isEmpty()) {
                return null;
            }

            // Only the first sequence entry describes the items, and every item is sorted with it.
            // Position 0 is used because items are never compared with each other.
            BaseNodeOrder itemOrder = readNode(sequence.iterator().next(), 0);

            return new SequenceNodeOrder(position, itemOrder);
        }

        return null;
    }
}
