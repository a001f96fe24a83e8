/*
 * Accessor contract with one factory method that wraps a DiVersionedResource as a
 * DiActivityElement.
 */
package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.repository.DiActivityElement;
import com.sap.di.sdic.repository.DiVersionedResource;

public interface ActivityElementAccessor extends Accessor {

    DiActivityElement createActivityElement(DiVersionedResource resource);

}
