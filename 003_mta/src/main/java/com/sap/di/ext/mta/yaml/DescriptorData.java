package com.sap.di.ext.mta.yaml;

import com.sap.di.ext.mta.dto.DesignDescriptor;

/**
 * A parsed descriptor together with its text, for edits that keep the text's layout.
 */
public interface DescriptorData {

    DesignDescriptor getDescriptor();
}
