package com.sap.di.ext.mta.yaml;

import com.sap.di.ext.mta.dto.DesignDescriptor;
import com.sap.di.ext.mta.dto.ExtensionDescriptor;

/**
 * Reads descriptors from YAML text and writes beans as YAML.
 */
public interface DescriptorYaml {

    DesignDescriptor parseDescriptor(String manifestYaml) throws MtaYamlException;

    DescriptorData parseDescriptorWithData(String manifestYaml) throws MtaYamlException;

    ExtensionDescriptor parseExtensionDescriptor(String manifestYaml) throws MtaYamlException;

    String generateYaml(Object obj);
}
