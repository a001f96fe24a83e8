/*
 * Pairs a provided symbol with the module handler that supplies it, so a lookup by symbol name
 * leads back to its module. Processing the symbol is delegated wholly to that module handler, with
 * the same symbol map.
 */
package com.sap.di.ext.mta.proc;

import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.dto.ProvidedSymbol;

import java.util.Map;

public class ProvidedSymbolHandler
    implements SymbolHandler, CompiledProvidedSymbol {

    private final ProvidedSymbol _provSymbol;
    private final ModuleHandler _moduleHandler;

    public ProvidedSymbolHandler(ProvidedSymbol provSymbol, ModuleHandler moduleHandler) {
        _provSymbol = provSymbol;
        _moduleHandler = moduleHandler;
    }

    @Override
    public ProvidedSymbol getSymbol() {
        return _provSymbol;
    }

    /**
     * Returns the same module handler passed to the constructor, seen through its CompiledModule
     * view.
     */
    public CompiledModule getProviderModule() {
        return _moduleHandler;
    }

    @Override
    public void process(Map<String, SymbolHandler> symbols) throws MtaException {
        // Resolving one provided symbol processes its whole providing module.
        _moduleHandler.process(symbols);
    }

    @Override
    public String toString() {
        return "provided-symbol[" + _provSymbol.getName() + "]";
    }
}
