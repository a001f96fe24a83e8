/*
 * Adds two named string constants to the shared MTA bindings: the schema version text, which the
 * shared module parses into a Semver, and a tool name.
 */
package com.sap.di.ext.mta;

import com.google.inject.Provides;

import javax.inject.Named;

import org.eclipse.che.inject.DynaModule;

/**
 * Guice bindings for MTA classes.
 */
@DynaModule
public class MtaApiModule extends MtaSharedModule {
    @Provides
    @Named("mta.schema.version")
    public String provideSchemaVersion() {
        return "3.1";
    }

    @Provides
    @Named("mta.tool.name")
    public String provideMtaToolName() {
        return "SAP WebIDE";
    }
}
