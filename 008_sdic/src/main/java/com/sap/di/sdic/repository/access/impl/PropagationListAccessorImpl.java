/*
 * Loads properties for propagation lists by building on the propagatable version-set accessor,
 * which in turn builds on the version-set accessor. Its constructor also widens the process-wide
 * DeltaV cached property list for activities, so that activity lookups prefetch the same names as
 * propagation lists do. fillAttributes gathers the name list through that chain, fetches the
 * properties in one server call, stores them on the object, and finishes with the delegated
 * prefetched fill.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiPropagatableVSet;
import com.sap.di.sdic.repository.access.PropagatableVSetAccessor;
import com.sap.di.sdic.repository.access.PropagationListAccessor;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.factory.DefaultPropertyManagerAccess;
import com.tssap.dtr.client.lib.deltavlib.properties.ICachedPropertyManager;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.properties.IPropertyNameIterator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PropagationListAccessorImpl extends AccessorImpl implements PropagationListAccessor {

  private static final Location TRACE = Location.getLocation(PropagationListAccessorImpl.class);

  private final static String[] requiredPropListPropertyNames = {};
  
  /**
   * Constructor
   * @param mgr DI manager
   */
  public PropagationListAccessorImpl(DiInternalManager mgr) {
    // super(mgr) must finish first, because fillOtherPropertySet below uses getAccessor on the
    // manager.
    super(mgr);
    /*Properties cached for activities are extended
      with the properties prefetched on propagation lists.
    */
    HashSet<String> set = new HashSet<String>();
    List<String> props = new ArrayList<String>();
    fillOtherPropertySet(props);
    set.addAll(props);
    ICachedPropertyManager cachedPropMgr = DefaultPropertyManagerAccess.getInstance();
      IPropertyNameIterator iterator = (IPropertyNameIterator)cachedPropMgr.getResourceCachedProperties(IActivity.class);
      while (iterator.hasNext()) {
        set.add(iterator.next());
      }
    // This setting is held by the shared DefaultPropertyManagerAccess instance, so it affects
    // every later activity lookup in the process, not only this accessor.
    cachedPropMgr.setResourceCachedProperties(IActivity.class, set.toArray(new String[set.size()]));
  }
  
  /**
   * The steps match PropagatableVSetAccessorImpl.fillAttributes but run one level higher; sdicObj
   * must be a DiObjectImpl.
   */
  public void fillAttributes(DiObject sdicObj, IResource dvResource) throws DiException {
    List<String> requiredPropertyNames = new ArrayList<String>();
    fillOtherPropertySet(requiredPropertyNames);
    String[] propNames = requiredPropertyNames.toArray(new String[requiredPropertyNames.size()]);
    try {
      IProperty[] properties = dvResource.getPropertySet(propNames);
      fillOtherProperties(properties, (DiObjectImpl)sdicObj);
    }catch (VcmFailure e) {
      throw new DiRemoteServerException(TRACE, e); 
    }
    fillPrefetchedProperties(sdicObj, dvResource);
  }
  
  /**
   * Names defined at this level go in first, followed by everything the propagatable version-set
   * chain adds.
   */
  public void fillOtherPropertySet(List<String> requiredPropertyNames) {
    for (int i = 0; i < requiredPropListPropertyNames.length; i++) {
      requiredPropertyNames.add(requiredPropListPropertyNames[i]);  
    }
    //PropagatableVSetAccessor
    PropagatableVSetAccessor propVSetAcc = (PropagatableVSetAccessor) getAccessor(DiPropagatableVSet.class);
    propVSetAcc.fillOtherPropertySet(requiredPropertyNames);
  }
  
  public void fillPrefetchedProperties(DiObject res, IResource obj) throws DiException {
    //PropagatableVSetAccessor
    PropagatableVSetAccessor propVSetAcc = (PropagatableVSetAccessor) getAccessor(DiPropagatableVSet.class);
    propVSetAcc.fillPrefetchedProperties(res, obj);
  }
}
