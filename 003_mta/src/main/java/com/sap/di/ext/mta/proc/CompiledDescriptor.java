package com.sap.di.ext.mta.proc;

import com.sap.di.ext.mta.dto.DesignDescriptor;

import java.util.List;

/**
 * The result of processing a design descriptor for one target platform.
 */
public interface CompiledDescriptor {

    DesignDescriptor getManifest();

    List<? extends CompiledModule> getCompiledModules();
}
