package com.sap.di.ext.mta.proc;

import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.dto.DesignDescriptor;

/**
 * Checks a design descriptor, resolves its symbols and has every module and resource verified
 * through the helper.
 */
public interface DescriptorProcessor {

    CompiledDescriptor process(DesignDescriptor manifest, ProcessingHelper helper, String targetPlatform)
        throws MtaException;
}
