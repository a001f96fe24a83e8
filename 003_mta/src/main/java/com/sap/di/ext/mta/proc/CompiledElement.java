package com.sap.di.ext.mta.proc;

import com.sap.di.ext.mta.dto.SymbolBase;

/**
 * A descriptor element after processing, giving access to the element it was made from.
 */
public interface CompiledElement {

    SymbolBase getSymbol();
}
