/*
 * Contract for elements resolved against a shared map from symbol names to handlers; by default a
 * handler requires and provides no symbols and returns no verifier.
 */
package com.sap.di.ext.mta.proc;

import com.sap.di.ext.mta.MtaException;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public interface SymbolHandler extends CompiledElement {

    void process(Map<String, SymbolHandler> symbols) throws MtaException;

    default Callable<?> createVerifier(ProcessingHelper helper) {
        // by default, don't check anything
        return null;
    }

    default Set<String> getRequiredSymbolNames() {
        return Collections.emptySet();
    }
    default Set<String> getProvidedSymbolNames() {
        return Collections.emptySet();
    }

}
