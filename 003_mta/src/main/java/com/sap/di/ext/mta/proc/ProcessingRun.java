package com.sap.di.ext.mta.proc;

import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.MtaMessage;
import com.sap.di.ext.mta.MtaUtils;
import com.sap.di.ext.mta.dto.DesignDescriptor;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.dto.ProvidedSymbol;
import com.sap.di.ext.mta.dto.Resource;
import com.sap.di.ext.mta.dto.SymbolBase;
import com.sap.di.ext.mta.type.MtaModuleType;
import com.sap.di.ext.mta.type.MtaModuleTypeRegistry;
import com.sap.di.ext.mta.types.ResourceConfigTransformer;
import com.vdurmont.semver4j.Semver;
import com.vdurmont.semver4j.SemverException;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.che.commons.lang.concurrent.ThreadLocalPropagateContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Processes one descriptor in a fixed order: reads the header, collects symbols, lets each symbol
 * process itself, then runs the verifiers in parallel. Create a new instance for each descriptor,
 * because the symbol map and the finished queue are never cleared.
 */
public class ProcessingRun {

    private static final Logger LOG = LoggerFactory.getLogger(ProcessingRun.class);
    /**
     * Matches only a leading major.minor.patch, so any suffix is dropped. For example,
     * "1.2.3-beta+7" becomes "1.2.3".
     */
    private static final Pattern APP_VER_REGEX = Pattern.compile("^(\\d+)\\.(\\d+)\\.(\\d+)");
    private final Semver schemaVer;
    private final MtaModuleTypeRegistry moduleTypes;
    private final ExecutorService verifierService;
    private final ProcessingHelper helper;
    private final DesignDescriptor descriptor;
    /**
     * Insertion order is kept: each module's provided symbols come first, then its implicit
     * symbol, then the resources. processSymbols visits them in this order.
     */
    private final Map<String, SymbolHandler> symbols = new LinkedHashMap<>();
    private DescriptorInfo minfo;
    private List<VerificationTask> verifications;
    private Set<String> verifiedSymbols;
    /**
     * Unbounded, so a worker's put never blocks. Each submitted task adds itself exactly once,
     * whether it succeeds or fails.
     */
    private final BlockingQueue<VerificationTask> finishedQueue = new LinkedBlockingQueue<>();
    private final String targetPlatform;
    private final ResourceConfigTransformer transformer;
    private ParametersHandler parametersHandler;

    public ProcessingRun(Semver schemaVer, MtaModuleTypeRegistry moduleTypeRegisty, ExecutorService verifierService, ProcessingHelper helper, DesignDescriptor descriptor,
        String targetPlatform, ResourceConfigTransformer transformer) {
        this.schemaVer = schemaVer;
        this.moduleTypes = moduleTypeRegisty;
        this.verifierService = verifierService;
        this.helper = helper;
        this.descriptor = descriptor;
        this.targetPlatform = targetPlatform;
        this.transformer = transformer;
        this.parametersHandler = new ParametersHandler();
    }

    public DescriptorInfo execute() throws MtaException {
        LOG.info("Processing MTA {}", descriptor.getId());
        // Must run first: it creates minfo, and scanManifest adds handlers to it.
        initializeInfo();
        scanManifest();
        processSymbols();
        LOG.info("Verifying MTA {}", descriptor.getId());
        verifySymbols();
        return minfo;
    }

    /**
     * The task of this step is the parsing of the basic MTA attributes from the manifest: the MTA and schema versions and the
     * manifest ID. The manifest version is scaled down (suffix stripped) for further work with it.
     *
     * @throws MtaException if something goes wrong
     */
    private void initializeInfo() throws MtaException {
        Semver rawSchemaVer = parseSemVer(descriptor.getSchemaVersion(), MtaMessage.PROCESSING_MISSING_SCHEMA_VERSION,
            MtaMessage.PROCESSING_INVALID_SCHEMA_VERSION);
        // Only major.minor is compared against the supported schema. For example, "3.1.9" becomes
        // "3.1", which is accepted when the supported version is 3.1 or higher.
        Semver schemaVersion = new Semver(rawSchemaVer.getMajor() + "." + rawSchemaVer.getMinor(), Semver.SemverType.LOOSE);
        if (schemaVer.isLowerThan(schemaVersion)) {
            throw new MtaProcessingException(MtaMessage.PROCESSING_INVALID_SCHEMA_VERSION.get(rawSchemaVer));
        }
        String mainfestId = descriptor.getId();
        if (!isGoodName(mainfestId)) {
            String message;
            if (mainfestId == null) {
                message = MtaMessage.PROCESSING_MISSING_MANIFEST_ID.get();
            } else {
                message = MtaMessage.PROCESSING_INVALID_MANIFEST_ID.get(mainfestId);
            }
            throw new MtaProcessingException(message);
        }
        String finalAppVersion = descriptor.getVersion();
        if (finalAppVersion != null) {
            Matcher m = APP_VER_REGEX.matcher(finalAppVersion);
            // If nothing matches, the full string is handed to the parser unchanged and may be
            // rejected as invalid.
            if (m.find()) {
                finalAppVersion = m.group(0);
            }
        }
        Semver semVersion = parseSemVer(finalAppVersion, MtaMessage.PROCESSING_MISSING_MANIFEST_VERSION,
            MtaMessage.PROCESSING_INVALID_MANIFEST_VERSION);
        parametersHandler.process(descriptor.getParameters(), descriptor.getParametersMetadata());
        minfo = new DescriptorInfo(descriptor, semVersion, schemaVersion);
    }

    /**
     * Parse a semantic version.
     *
     * @param semVerStr version string to parse
     * @param missingMsg message to use if version string is null
     * @param badMsg message to use if version string is malformed
     * @return the parsed version object
     * @throws MtaProcessingException if version string is malformed or null
     */
    private static Semver parseSemVer(String semVerStr, MtaMessage missingMsg, MtaMessage badMsg) throws MtaProcessingException {
        if (semVerStr == null) {
            throw new MtaProcessingException(missingMsg.get());
        }
        try {
            return new Semver(semVerStr, Semver.SemverType.LOOSE);
        } catch (SemverException e) {
            throw new MtaProcessingException(badMsg.get(semVerStr), e);
        }
    }

    /**
     * Read all information from the MTA manifest and create designated symbols.
     * <P>
     * For every module define also the accompanying implicit symbol, unless the module provides a symbol with its own name.
     *
     * @throws MtaException if something goes wrong
     */
    private void scanManifest() throws MtaException {

        // Start with module symbols, containing also some implicit ones.
        for (DesignModule module : MtaUtils.orEmpty(descriptor.getModules())) {
            checkSymbolName(module);
            String moduleName = module.getName();
            String moduleType = module.getType();
            MtaModuleType typeHandler = moduleTypes.getModuleType(moduleType);
            if (typeHandler == null) {
                throw new MtaProcessingException(MtaMessage.PROCESSING_INVALID_MODULE_TYPE.get(moduleType, moduleTypes.getAllModuleTypes()));
            }
            ModuleHandler moduleHandler = new ModuleHandler(module, typeHandler, targetPlatform);
            minfo.getModules().add(moduleHandler);
            boolean addImplicitSymbol = true;

            // Provided module symbols:
            for (ProvidedSymbol provSymbol : MtaUtils.orEmpty(module.getProvides())) {
                // This name was already checked as the module's own name and is not yet in the
                // map, so it takes the place of the implicit module symbol.
                if (moduleName.equals(provSymbol.getName())) {
                    // to avoid symbols duplications, don't add a module symbol with the same name *implicitly*
                    addImplicitSymbol = false;
                } else {
                    checkSymbolName(provSymbol);
                }
                ProvidedSymbolHandler symbolHandler = new ProvidedSymbolHandler(provSymbol, moduleHandler);
                symbols.put(provSymbol.getName(), symbolHandler);
            }
            if (addImplicitSymbol) {
                // The implicit symbol is the module handler itself, under the module's name.
                symbols.put(module.getName(), moduleHandler);
            }
        }

        // then scan resources
        for (Resource resource : MtaUtils.orEmpty(descriptor.getResources())) {
            // Resource names are checked against every module name and every provided symbol name
            // collected above.
            checkSymbolName(resource);
            ResourceHandler moduleHandler = new ResourceHandler(resource, minfo, transformer);
            symbols.put(resource.getName(), moduleHandler);
            minfo.getResources().add(moduleHandler);
        }
    }

    /**
     * Check that a symbol name is good, e.g. not duplicate.
     *
     * @param symbol symbol to be checked
     * @throws MtaException if symbol name is bad for some reason
     */
    private void checkSymbolName(SymbolBase symbol) throws MtaException {
        String name = symbol.getName();
        if (!isGoodName(name)) {
            String message;
            if (name == null) {
                message = MtaMessage.MISSING_SYMBOL_NAME.get(name);
            } else {
                message = MtaMessage.INVALID_SYMBOL_NAME.get(name);
            }
            throw new MtaProcessingException(message);
        }
        // Symbols go into the map only after this check, so a name repeated anywhere in the
        // descriptor is rejected.
        if (symbols.containsKey(symbol.getName())) {
            String message = MtaMessage.DUPLICATED_SYMBOL_NAME.get(symbol.getName());
            throw new MtaProcessingException(message);
        }

    }

    /**
     * Let every symbol handler process itself against the collected symbols.
     *
     * @throws MtaException if something goes wrong
     */
    private void processSymbols() throws MtaException {
        for (SymbolHandler symHandeler : symbols.values()) {
            symHandeler.process(symbols);
        }
    }

    /**
     * Execute in parallel all design-time verification tasks.
     *
     * @throws MtaException if something goes wrong
     */
    private void verifySymbols() throws MtaException {

        // Initializing the verification helper
        helper.initialize(descriptor);

        // Creating parallel tasks for individual symbol verification
        verifications = Stream.concat(minfo.getResources().stream(), minfo.getModules().stream())
            .map(this::createVerificationTask)
            .filter(Objects::nonNull)
            .collect(Collectors.toList());

        int taskCount = verifications.size();
        // Synchronized because workers add to it from their finally blocks while the main thread
        // reads it in canSubmit.
        verifiedSymbols = Collections.synchronizedSet(new HashSet<>(taskCount));
        LOG.info("Verifying MTA {}: created {} verification tasks", descriptor.getId(), taskCount);
        try {
            // Each round submits whatever has become ready and then consumes exactly one finished
            // task, so taskCount rounds cover every task.
            for (int i = 0; i < taskCount; i++) {
                consumeNextVerificationResult();
            }
        } finally {
            // Runs on success and on the first failure alike. It interrupts tasks that are still
            // running, and skips tasks that were never submitted because their future is still
            // null.
            verifications.stream()
                .map(vt -> vt.future)
                .filter(Objects::nonNull)
                .forEach(future -> future.cancel(true));
        }
    }

    /**
     * Create a verification task for a symbol.
     *
     * @param handler handler handling the symbol to verify
     * @return verification task, or null if the handler provides no verifier
     */
    private VerificationTask createVerificationTask(SymbolHandler handler) {
        Callable<?> innerTask = handler.createVerifier(helper);
        // A handler without a verifier gets no task, so its provided names never reach
        // verifiedSymbols.
        return innerTask != null ? new VerificationTask(handler, innerTask) : null;
    }

    /**
     * Submit for execution the next available tasks and process the result of the next finished one.
     *
     * @throws MtaException if something goes wrong
     */
    private void consumeNextVerificationResult() throws MtaException {
        // Only the main thread submits tasks, so isPending is read and written on a single thread.
        verifications.stream().filter(VerificationTask::canSubmit).forEach(VerificationTask::submit);
        final VerificationTask finishedTask;
        try {
            finishedTask = finishedQueue.take();
        } catch (InterruptedException e1) {
            throw new MtaException(e1.getMessage(), e1);
        }
        try {
            // The queue entry is put before the future completes, so get() may wait briefly even
            // for a task that has finished.
            finishedTask.future.get();
        } catch (InterruptedException | ExecutionException e) {
            Throwable cause = e.getCause();
            String message = null;
            // Looks for the holder in the cause chain so the verifier's own message can be
            // reported. An interruption carries no holder, so it falls back to the generic message
            // with the symbol name.
            for (Throwable curEx = cause; curEx != null; curEx = curEx.getCause()) {
                if (curEx instanceof VerificationExceptionHolder) {
                    cause = curEx.getCause();
                    message = cause.getMessage();
                    break;
                }
            }
            if (message == null) {
                message = MtaMessage.PROCESSING_VERIFICATION_ERROR.get(finishedTask.handler.getSymbol().getName());
            }
            throw new MtaProcessingException(message, cause);
        }
    }

    /**
     * A helper class to associate a symbol with its verification task.
     */
    private class VerificationTask {

        final SymbolHandler handler;
        final Callable<?> task;
        final Set<String> requiredSymbols;
        Future<?> future;
        /**
         * Cleared on submit, so a task can never be submitted twice.
         */
        boolean isPending = true;

        /**
         * Create a new verification task.
         * 
         * @param handler handler for the symbol associated with the task
         * @param innerTask actual verification task to be encapsulated to report on completion
         */
        VerificationTask(SymbolHandler handler, Callable<?> innerTask) {
            this.handler = handler;
            this.requiredSymbols = handler.getRequiredSymbolNames();
            // Carries the submitting thread's thread-local context into the worker thread.
            this.task = ThreadLocalPropagateContext.wrap(() -> {
                try {
                    LOG.info("Verifying MTA {}: started symbol {}", descriptor.getId(), handler);
                    return innerTask.call();
                } catch (Exception e) {
                    // Wraps any failure so the main thread can pick it out of the
                    // ExecutionException's cause chain.
                    throw new VerificationExceptionHolder(e);
                } finally {
                    LOG.info("Verifying MTA {}: finished symbol {}", descriptor.getId(), handler);
                    // Runs even after a failure, so the provided names are marked verified and the
                    // task is queued. Without this, the main thread could block forever in take().
                    verifiedSymbols.addAll(handler.getProvidedSymbolNames());
                    finishedQueue.put(this);
                }
            });
        }

        /**
         * Determine whether this task can be submitted for execution, i.e. not done yet and all dependent symbols are verified
         * already.
         *
         * @return true if submittable for execution
         */
        boolean canSubmit() {
            // A task with no required symbols is ready in the first round.
            return isPending && verifiedSymbols.containsAll(requiredSymbols);
        }

        /**
         * Submit this task.
         */
        void submit() {
            isPending = false;
            this.future = verifierService.submit(task);
        }
    }

    /**
     * A helper class for exceptions, in order to transfer an exception thrown in task execution from task execution context
     * to the main context.
     */
    private static class VerificationExceptionHolder extends Exception {
        VerificationExceptionHolder(Throwable cause) {
            super(cause);
        }
    }

    /**
     * A validation of symbol names: a name must be a non-null, non-empty string.
     *
     * @param name name to be checked
     * @return true if name is a good symbol name or false if not
     */
    private static boolean isGoodName(String name) {
        // A name consisting only of whitespace is accepted.
        return name != null && !name.isEmpty();
    }
}
