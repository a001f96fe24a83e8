package com.sap.di.ext.mta.cli.builder;

import com.sap.di.ext.mta.cli.CliException;
import com.sap.di.ext.mta.cli.CliMessage;
import com.sap.di.ext.mta.cli.fetcher.FetcherRepository;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.mtar.ModuleArtifact;
import com.sap.di.util.InjectionUtils;

import java.io.File;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Build extension for 'fetcher' builder: the module's content is not built but fetched from a
 * repository, as the 'fetcher-opts' build parameter says, e.g. repo-type 'maven' with
 * repo-coordinates 'group:artifact:version:war'. The module needs no path.
 */
@Singleton
public class FetcherBuilder implements CliBuilder {
    // build builder name in project descriptor
    public final static String NAME = "fetcher";
    // options section for 'fetcher' builder
    public final static String OPTIONS_PARAM = "fetcher-opts";
    // option naming the repository type
    private final static String REPO_TYPE = "repo-type";

    private final Map<String, FetcherRepository> repositories;

    @Inject
    public FetcherBuilder(Set<FetcherRepository> repositories) {
        this.repositories = InjectionUtils.makeRegistryMap(repositories, FetcherRepository::getName);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean requiresDir() {
        return false;
    }

    @Override
    public ModuleArtifact build(DesignModule module, File moduleDir) throws Exception {
        Object optsRaw = module.getBuildParameters().get(OPTIONS_PARAM);
        if (!(optsRaw instanceof Map)) {
            throw new CliException(CliMessage.B_OPTIONS_BAD, OPTIONS_PARAM);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> opts = (Map<String, Object>) optsRaw;
        Object repoType = opts.get(REPO_TYPE);
        FetcherRepository repository = repositories.get(String.valueOf(repoType));
        if (repository == null) {
            throw new CliException(CliMessage.B_FETCHER_REPO_UNKNOWN, repoType);
        }
        CliMessage.B_INVOKING.println(module.getName(), NAME);
        return repository.fetch(module, opts);
    }
}
