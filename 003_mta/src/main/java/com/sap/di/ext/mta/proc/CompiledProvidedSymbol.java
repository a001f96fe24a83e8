package com.sap.di.ext.mta.proc;

import com.sap.di.ext.mta.dto.ProvidedSymbol;

/**
 * A processed provided symbol of a module.
 */
public interface CompiledProvidedSymbol extends CompiledElement {

    @Override
    ProvidedSymbol getSymbol();
}
