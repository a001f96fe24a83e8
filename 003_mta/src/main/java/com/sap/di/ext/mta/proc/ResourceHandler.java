/*
 * Stands for one resource: it provides a single symbol, named after the resource, and requires
 * none. Its check is deferred to a verifier, which first transforms the resource's configuration
 * using the helper's config provider and then verifies the resource, so verification sees the
 * transformed configuration.
 */
package com.sap.di.ext.mta.proc;

import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.dto.Resource;
import com.sap.di.ext.mta.types.ResourceConfigTransformer;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public class ResourceHandler
    implements SymbolHandler, CompiledResource {

    private final Resource _resource;
    private final ResourceConfigTransformer _transformer;

    public ResourceHandler(Resource resource, DescriptorInfo minfo, ResourceConfigTransformer transformer) {
        _resource = resource;
        _transformer = transformer;
    }

    @Override
    public Resource getSymbol() {
        return _resource;
    }

    /**
     * Nothing to resolve here, because the resource's work happens only in the verifier.
     */
    @Override
    public void process(Map<String, SymbolHandler> symbols) throws MtaException {
    }

    @Override
    public Callable<Object> createVerifier(ProcessingHelper procHelper) {
        // The body runs only when the returned Callable is called, not when it is created here.
        return () -> {
            _transformer.transform(_resource, procHelper.getConfigProvider());
            procHelper.verifyResource(_resource);
            // success:
            return null;
        };
    }

    @Override
    public Set<String> getProvidedSymbolNames() {
        return Collections.singleton(_resource.getName());
    }

    @Override
    public String toString() {
        return "resource[" + _resource.getName() + "]";
    }

}
