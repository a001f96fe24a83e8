package com.sap.di.ext.mta.yaml;

import java.io.InputStream;

import org.yaml.snakeyaml.nodes.Node;

/**
 * Loads the property order of the MTA descriptor from a schema.
 */
public interface DescriptorOrderLoader {

    DescriptorOrder load(InputStream schemaIn);

    interface NodeOrder {
        /**
         * Reorders the node's entries in place.
         */
        void sortNode(Node node);
    }

    interface DescriptorOrder extends NodeOrder {
        /**
         * Gives the order for a single module item.
         */
        NodeOrder getModuleOrder();
    }
}
