package com.sap.di.ext.mta.dto;

/**
 * A named element of a descriptor: module, resource, provided or required symbol.
 */
public interface SymbolBase {

    String getName();

    void setName(String name);
}
