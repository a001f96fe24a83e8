package com.sap.di.ext.mta.cli.builder;

import javax.inject.Singleton;

/**
 * Build extension for 'sitecontent' builder: the module's site content needs no build step, so the module
 * directory, or its 'build-result' folder, is packed as it is.
 */
@Singleton
public class SiteContentBuilder extends ZipBuilder {
    // build builder name in project descriptor
    public final static String NAME = "sitecontent";

    @Override
    public String getName() {
        return NAME;
    }
}
