/*
 * A marker subtype of DiCompartment that declares no members of its own.
 */
package com.sap.di.sdic.configuration;

public interface DiArchiveCompartment extends DiCompartment {
}
