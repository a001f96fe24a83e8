package com.sap.di.sdic.callback;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.state.store.client.DiClient;

import java.util.Hashtable;

/**
 * the callback methods for methods of DiClient
 * 
 * 
 */
public interface DiClientCallback extends DiCallback {

  /**
   * Gets called right before the client operation begins. An exception can be thrown anywhere in the callback
   * and cancels the operation immediately.
   * 
   * @param operationType
   *          the type of the operation
   * @param client
   *          the client for which the operation will be done
   * @param parameters
   *          key value pairs with call parameters
   * @throws DiException diException
   */
    void beginClientOperation(
			      DiClientOperationTypeEnum operationType, 
			      DiClient client,
			      Hashtable<String, Object> parameters)
	throws DiException;
    
  /**
   * Gets called when the operation finished before the operation state is committed to disk. An exception can
   * be thrown anywhere in the callback and cancels the operation immediately.
   * 
   * @param operationType
   *          the type of the operation
   * @param client
   *          the client for which the operation has been done
   * @param parameters
   *          key value pairs with call parameters
   * @throws DiException diException
   */
    void endClientOperation(
			    DiClientOperationTypeEnum operationType, 
			    DiClient client,
			    Hashtable<String, Object> parameters)
	throws DiException;
    
   /**
   * If a callback invocation throws a exception the operation call will be rolled back and this callback will
   * be called. In this callback there is no possibility to throw an exception.
   * 
   * @param operationType
   *          the type of the operation
   * @param client
   *          the client for which the operation has been done
   * @param parameters
   *          key value pairs with call parameters
   * @throws DiException diException
   */
    void cancelledClientOperation(
			      DiClientOperationTypeEnum operationType, 
			      DiClient client,
			      Hashtable<String, Object> parameters)
	throws DiException;
    
}
