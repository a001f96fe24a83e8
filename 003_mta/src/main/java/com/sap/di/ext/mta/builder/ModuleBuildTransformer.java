package com.sap.di.ext.mta.builder;

/**
 * Marks a contribution that adjusts modules around their build; a host adds its own through the
 * set binding of MtaSharedModule.
 */
public interface ModuleBuildTransformer {
}
