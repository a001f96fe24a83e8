/*
 * Compiles design descriptors by starting a fresh ProcessingRun for each call to process and
 * returning its execute result. The schema version, module type registry and transformer are
 * injected once. They are handed to every run together with one daemon thread pool, which the runs
 * share. The pool lives as long as this singleton and is stopped by the container's PreDestroy
 * callback.
 */
package com.sap.di.ext.mta.proc;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.dto.DesignDescriptor;
import com.sap.di.ext.mta.type.MtaModuleTypeRegistry;
import com.sap.di.ext.mta.types.ResourceConfigTransformer;
import com.vdurmont.semver4j.Semver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class DescriptorProcessorImpl implements DescriptorProcessor
{
  public static final int VERIFY_THREAD_MULTIPLIER = 10;

  private final Semver schemaVer;
  private final MtaModuleTypeRegistry moduleTypes;
  private final ExecutorService verifierService;
  private final ResourceConfigTransformer transformer;

  @Inject
  public DescriptorProcessorImpl(@Named("mta.schema.version") Semver schemaVer,
    MtaModuleTypeRegistry moduleTypeRegisty, ResourceConfigTransformer transformer)
  {
    this.schemaVer = schemaVer;
    this.moduleTypes = moduleTypeRegisty;
    this.transformer = transformer;
    // The pool size scales with the machine, for example 8 processors times 10 gives a fixed pool
    // of 80 threads.
    int verifyThreads = Runtime.getRuntime().availableProcessors() * VERIFY_THREAD_MULTIPLIER;
    
    // Using daemon threads as a safety measure - the pool's threads do not keep the JVM from exiting
    ThreadFactory tf = new ThreadFactoryBuilder().setDaemon(true).build();
    verifierService = Executors.newFixedThreadPool(verifyThreads, tf);
  }

  @PreDestroy
  public void shutdown()
  {
    // shutdownNow interrupts running tasks and drops queued ones, and any later submission to this
    // pool is rejected.
    verifierService.shutdownNow();
  }

  public CompiledDescriptor process(DesignDescriptor manifest, ProcessingHelper helper, String targetPlatform)
    throws MtaException
  {
    // Each call gets its own run, so this object holds no per-call state beyond the shared pool.
    ProcessingRun run =
      new ProcessingRun(schemaVer, moduleTypes, verifierService, helper, manifest, targetPlatform, transformer);
    return run.execute();
  }

}
