package com.sap.di.sdic.callback;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivityElement;
import com.sap.di.sdic.repository.DiVersionedResource;

import java.util.Hashtable;

/**
 * factory for activity elements which are used to determine the resources belonging to the activity element
 * 
 */
public interface DiActivityElementFactory extends DiCallback {

  /**
   * Gets called when an activity element instantiation is needed. The returned activity elements are queued in
   * the cache and no more callbacks for this elements are available.
   * 
   * @param parameters
   *          key value pairs with call parameters
   * @param selectedResources
   *          the selected resources - can be null
   * @return the array of activity elements which should be instantiated
   * @throws DiException diException
   */
    DiActivityElement[] getActivityElements(
			    Hashtable<String,Object> parameters,
			    DiVersionedResource[] selectedResources) 
	throws DiException;

}
