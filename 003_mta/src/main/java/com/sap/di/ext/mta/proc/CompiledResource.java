/*
 * A processed resource whose getSymbol narrows the return type to the Resource it was made from.
 */
package com.sap.di.ext.mta.proc;

import com.sap.di.ext.mta.dto.Resource;

/**
 * A processed resource.
 */
public interface CompiledResource extends CompiledElement {

    @Override
    Resource getSymbol();
}
