package com.sap.di.sdic.callback;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.exception.DiException;

import java.util.Hashtable;

/**
 * The callback method interface for an activity which extends DiAbstractBuildOperation
 * 
 * 
 */
public interface DiBuildCallback extends DiCallback {

  /**
   * Gets called right before the build operation begins. An exception can be thrown anywhere in the callback
   * and cancels the operation immediately.
   * 
   * @param operationType
   *          the type of the operation
   * @param parameters
   *          key value pairs with call parameters
   * @param buildable
   *          the component or request for which a build will be executed
   * @param resources
   *          the affected resources
   * @throws DiException diException
   */
    void beginBuildOperation(DiBuildOperationTypeEnum operationType,
				    Hashtable<String,Object> parameters, DiObject buildable,
				       DiObject[] resources) throws DiException;

  /**
   * Gets called when the operation finished before the operation state is committed to disk. An exception can
   * be thrown anywhere in the callback and cancels the operation immediately.
   * 
   * @param operationType
   *          the type of the operation
   * @param parameters
   *          key value pairs with call parameters
   * @param buildable
   *          the component, configuration or request for which the build has been finished
   * @param resources
   *          the affected resources
   * @param isNotSuccessful
   *          flag that indicates if there was a build error.
   * @throws DiException diException
   */
    void endBuildOperation(DiBuildOperationTypeEnum operationType,
	    Hashtable<String,Object> parameters, DiObject buildable, 
		DiObject[] resources, boolean isNotSuccessful) 
	    throws DiException;

  /**
   * If a callback invocation throws a exception the operation call will be rolled back and this callback will
   * be called. In this callback there is no possibility to throw an exception.
   * 
   * @param operationType
   *          the type of the operation
   * @param parameters
   *          key value pairs with call parameters
   * @param buildable
   *          the component, configuration or request for which the build has been finished
   * @param resources
   *          the affected resources
   * @param message
   *          the message of the exception
   * @throws DiException Exceptions which could be thrown by this method
   */
    void cancelledBuildOperation(
			    DiBuildOperationTypeEnum operationType,
			    Hashtable<String, Object> parameters,
			    DiObject buildable, DiObject[] resources,
			    String message) 
	throws DiException;
    
   /**
   * Download action which must be implemented by the caller. It is needed to retrieve a build 
   * dependency resource from the workspace.
   * 
   * @param operationType
   *          Operation type which requested the download.
   * @param parameters
   *          key value pairs with call parameters.
   * @param operationData
   *          Dc assembly containing the dc archive. 
   * @return True if the dc archive has been downloaded successfully.
   * @throws DiException diException
   */
    boolean downloadArchive(
               DiBuildOperationTypeEnum    operationType,
               Hashtable<String, Object>   parameters,
               DiDCAssembly        operationData)
    throws DiException;

}
