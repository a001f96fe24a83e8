/*
 * Marker accessor type for archive compartments; it adds no members beyond Accessor.
 */
package com.sap.di.sdic.configuration.access;

import com.sap.di.sdic.access.Accessor;

public interface ArchiveCompartmentAccessor extends Accessor {

}
