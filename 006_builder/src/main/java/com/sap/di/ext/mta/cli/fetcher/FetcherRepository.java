package com.sap.di.ext.mta.cli.fetcher;

import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.mtar.ModuleArtifact;

import java.util.Map;

/**
 * A kind of repository the 'fetcher' builder takes module content from.
 */
public interface FetcherRepository {

    /**
     * The 'repo-type' that selects this repository.
     */
    String getName();

    /**
     * @param options the module's 'fetcher-opts'
     */
    ModuleArtifact fetch(DesignModule module, Map<String, Object> options) throws Exception;
}
