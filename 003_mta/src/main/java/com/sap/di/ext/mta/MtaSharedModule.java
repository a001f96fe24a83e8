/*
 * Binds the MTA service interfaces to their implementations and declares extension points as Guice
 * sets and a string-keyed map that other modules can add to. The three target platforms are
 * registered into one of these sets here. The parsed schema version is derived from a named string
 * that this module does not bind itself, so it must be installed together with a module that
 * supplies that string, as MtaApiModule does.
 */
package com.sap.di.ext.mta;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.sap.di.ext.mta.builder.ModuleBuildTransformer;
import com.sap.di.ext.mta.mtar.MtarCreator;
import com.sap.di.ext.mta.mtar.MtarCreatorImpl;
import com.sap.di.ext.mta.platform.CfTarget;
import com.sap.di.ext.mta.platform.NeoTarget;
import com.sap.di.ext.mta.platform.TargetPlatform;
import com.sap.di.ext.mta.platform.XsaTarget;
import com.sap.di.ext.mta.proc.DescriptorProcessor;
import com.sap.di.ext.mta.proc.DescriptorProcessorImpl;
import com.sap.di.ext.mta.type.MtaModuleType;
import com.sap.di.ext.mta.yaml.DescriptorOrderLoader;
import com.sap.di.ext.mta.yaml.DescriptorOrderLoaderImpl;
import com.sap.di.ext.mta.yaml.DescriptorYaml;
import com.sap.di.ext.mta.yaml.DescriptorYamlImpl;
import com.sap.di.ext.mta.yaml.YamlProvider;
import com.sap.di.ext.mta.yaml.YamlProviderImpl;
import com.vdurmont.semver4j.Semver;

import javax.inject.Named;
import javax.inject.Singleton;

public class MtaSharedModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(DescriptorProcessor.class).to(DescriptorProcessorImpl.class);
        bind(DescriptorYaml.class).to(DescriptorYamlImpl.class);
        bind(YamlProvider.class).to(YamlProviderImpl.class);
        bind(MtarCreator.class).to(MtarCreatorImpl.class);
        bind(DescriptorOrderLoader.class).to(DescriptorOrderLoaderImpl.class);
        // Declaring these binders without adding entries lets the set or map be injected, empty,
        // when no other module contributes to it.
        Multibinder.newSetBinder(binder(), MtaModuleType.class);
        Multibinder.newSetBinder(binder(), ModuleBuildTransformer.class);
        MapBinder.newMapBinder(binder(), String.class, MtaModuleType.class);
        final Multibinder<TargetPlatform> platforms = Multibinder.newSetBinder(binder(), TargetPlatform.class);
        platforms.addBinding().to(CfTarget.class);
        platforms.addBinding().to(NeoTarget.class);
        platforms.addBinding().to(XsaTarget.class);
    }

    /**
     * Guice merges repeated newSetBinder calls for the same type into one set, so each call adds
     * one more element to that set.
     */
    private <T> void addSetBinding(Class<T> type, Class<? extends T> binding) {
        Multibinder.newSetBinder(binder(), type).addBinding().to(binding);
    }

    @Provides
    @Singleton
    @Named("mta.schema.version")
    public Semver provideParsedSchemaVersion(@Named("mta.schema.version") String versionStr) {
        return new Semver(versionStr, Semver.SemverType.LOOSE);
    }

    @Provides
    @Singleton
    @Named("mta.target.schema.version")
    public String provideTargetSchemaVersion() {
        return "3.1";
    }
}
