package com.sap.di;

import com.google.inject.AbstractModule;
import com.sap.di.exception.DefaultExternalizedExceptionMapper;
import com.sap.di.featuretoggle.service.FeatureToggleAdminService;

import org.eclipse.che.inject.DynaModule;

/**
 * Guice bindings for the REST services of 001_di and their exception mapper.
 */
@DynaModule
public class DiApiModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(FeatureToggleAdminService.class);
        bind(DefaultExternalizedExceptionMapper.class);
    }
}
