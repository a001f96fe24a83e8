package com.sap.di.ext.mta.cli.builder;

import javax.inject.Singleton;

/**
 * Build extension for 'hdb' builder: the module's database content needs no build step, so the module
 * directory, or its 'build-result' folder, is packed as it is.
 */
@Singleton
public class HdbBuilder extends ZipBuilder {
    // build builder name in project descriptor
    public final static String NAME = "hdb";

    @Override
    public String getName() {
        return NAME;
    }
}
