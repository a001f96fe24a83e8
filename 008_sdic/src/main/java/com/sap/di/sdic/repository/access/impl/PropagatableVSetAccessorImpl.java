/*
 * Serves propagatable version sets: two getters read the software component name and vendor from
 * cached properties, and the property-loading work is layered on the version-set accessor.
 * fillOtherPropertySet appends this level's names and then lets the VersionSetAccessor append its
 * own, so a single list collects every name the chain needs. fillAttributes uses that list to
 * fetch all the properties from the DeltaV resource in one call, stores them on the object, and
 * then runs the prefetched-property fill.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiPropagatableVSet;
import com.sap.di.sdic.repository.DiVersionSet;
import com.sap.di.sdic.repository.access.PropagatableVSetAccessor;
import com.sap.di.sdic.repository.access.VersionSetAccessor;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;

import java.util.ArrayList;
import java.util.List;

public class PropagatableVSetAccessorImpl extends AccessorImpl implements PropagatableVSetAccessor {

  private static final Location TRACE = Location.getLocation(PropagatableVSetAccessorImpl.class);
  
  /**
   * Property names this level adds to the shared request list ahead of those added by the
   * version-set accessor.
   */
  private final static String[] requiredVSetPropertyNames = {};
	
	/**
	 * Constructor
	 * @param mgr DI manager
	 */
	public PropagatableVSetAccessorImpl(DiInternalManager mgr) {
	  super(mgr);
	}	
	
  public String getAssociatedSCName(DiPropagatableVSet obj) {
    return getStringProperty(obj, DiSDICPropertyName.SC_NAME);
  }
  
  public String getAssociatedSCVendor(DiPropagatableVSet obj) {
    return getStringProperty(obj, DiSDICPropertyName.SC_VENDOR);
  }
  
  /**
   * The caller owns the list and this method only appends to it, so a name requested by more than
   * one level can show up more than once.
   */
  public void fillOtherPropertySet(List<String> requiredPropertyNames) {
    for (int i = 0; i < requiredVSetPropertyNames.length; i++) {
      requiredPropertyNames.add(requiredVSetPropertyNames[i]);  
    }
    //VersionSetAccessor
    VersionSetAccessor vSetAcc = (VersionSetAccessor) getAccessor(DiVersionSet.class);
    vSetAcc.fillOtherPropertySet(requiredPropertyNames);
  }
  
  public void fillPrefetchedProperties(DiObject res, IResource obj) throws DiException {
    //VersionSetAccessor
    VersionSetAccessor verSetAcc = (VersionSetAccessor) getAccessor(DiVersionSet.class);
    verSetAcc.fillPrefetchedProperties(res, obj);
  }
  
  /**
   * The order matters: the fetched properties are stored first and the prefetched fill runs
   * afterwards, so any value it sets for the same property wins. sdicObj must be a DiObjectImpl or
   * the cast fails.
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
    // This call sits outside the try, so a DiException it raises propagates as is instead of being
    // wrapped again.
    fillPrefetchedProperties(sdicObj, dvResource);
  }
  
  public void fillPrefetchedPropertiesFromExtractor(DiObjectImpl impl, PropertyValueExtractor extractor) throws DiException {
    //VersionSetAccessor
    VersionSetAccessor verSetAcc = (VersionSetAccessor) getAccessor(DiVersionSet.class);
    verSetAcc.fillPrefetchedPropertiesFromExtractor(impl, extractor);
  }
}
