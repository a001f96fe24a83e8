package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.tssap.dtr.client.lib.deltavlib.IResource;

import java.util.List;

/** DiPropagationList accessor.
 * 
 */
public interface PropagationListAccessor extends Accessor
{
	/** Fills the attributes for this DiPropagationList instance.
     * @param thisObject The instance to be filled.
     * @param lockedVersion The locked version representing this
     * propagation list from which the attributes can be retrieved.
     */
    void fillAttributes(DiObject thisObject, IResource lockedVersion) throws DiException;

    /**
     * Extract the <code>DiPropertyName</code> instances from the passed
     * list and fills the list <code>propfetchOtherPropList</code>.
     * @param propertyList A list of properties as passed to the
     * DiPropagationList constructor.
     */
    void fillOtherPropertySet(List<String> propertyList);

    /**
     * Fills the prefetched properties for this
     * <code>DiPropagationList</code> instance.
     * @param thisObject The instance to be filled.
     * @param lockedVersion The locked version representing this
     * propagation list from which the attributes can be retrieved.
     */
    void fillPrefetchedProperties(DiObject thisObject, IResource lockedVersion) throws DiException;
}
