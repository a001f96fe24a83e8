/*
 * Factory contract for configured SnakeYAML instances; the nested collector receives the root
 * mapping node seen while loading.
 */
package com.sap.di.ext.mta.yaml;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.nodes.MappingNode;

public interface YamlProvider {

    Yaml createYaml(YamlNodeCollector data, DumperOptions.LineBreak lineBreak);

    static interface YamlNodeCollector {

        void setRootNode(MappingNode node);
    }
}
