package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiPropagatableVSet;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.tssap.dtr.client.lib.deltavlib.IResource;

import java.util.List;

/** DiPropagatableVSet accessor.
 * 
 */
public interface PropagatableVSetAccessor extends Accessor
{
	/**
     * Returns the name of the associated Software Component.
     */
	String getAssociatedSCName(DiPropagatableVSet vset);
	
	/**
     * Returns the name of the vendor of the Software Component.
     */
	String getAssociatedSCVendor(DiPropagatableVSet vset);
	
	/**Fills the attributes for this <code>DiPropagatableVSet</code> instance.
     * @param thisObject The instance to be filled.
     * @param lockedVersion The locked version representing this propagatable
     * version set from which the attributes can be retrieved.
     */
    void fillAttributes(DiObject thisObject, IResource lockedVersion) throws DiException;

    /**
     * Extract the <code>DiPropertyName</code> instances from the passed
     * list and fills the list <code>propfetchOtherPropList</code>.
     * @param propertyList A list of properties as passed to the
     * DiPropagatableVSet constructor.
     */
    void fillOtherPropertySet(List<String> propertyList);

    /**Fills the prefetched properties for this
     * <code>DiPropagatableVSet</code> instance.
     * @param thisObject The instance to be filled.
     * @param lockedVersion The locked version representing this
     * propagatable version set from which the attributes can be retrieved.
     */
    void fillPrefetchedProperties(DiObject thisObject, IResource lockedVersion) throws DiException;
	
    /**
     * Fills the prefetched properties for this DiPropagatableVSet instance from a
     * PropertyValueExtractor rather than from a locked IResource, as fillPrefetchedProperties
     * does. The parameter is the implementation type DiObjectImpl, so a caller holding only a
     * DiObject must supply the implementation instance.
     */
    void fillPrefetchedPropertiesFromExtractor(DiObjectImpl thisObject, PropertyValueExtractor extractor) throws DiException;
}
