package com.sap.di.sdic.callback;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiVersionedResource;

import java.util.Hashtable;

/**
 * Adds per-resource calls to DiRepositoryCallback. onRepositoryOperation receives one server
 * versioned resource at a time; these are the resources the begin, end and cancelled calls leave
 * out. This endRepositoryOperation overload gets a DiCallbackResultSet rather than a resource
 * array, and the concrete result set depends on the operation type.
 */
public interface DiExtendedRepositoryCallback extends DiRepositoryCallback {

  /**
   * Gets called during an operation on all affected VersionedResources with the repository object and the
   * server vr.
   * 
   * @param operationType
   *          the type of the operation
   * @param parameters
   *          key value pairs with call parameters
   * @param componentRO
   *          the affected repository object (a component, deployment unit or request)
   * @param serverVR
   *          a VersionedResource of the repository which is affected by the operation
   * @throws DiException All callback exceptions are wrapped by callback
   */
    void onRepositoryOperation(DiRepositoryOperationTypeEnum operationType,
					  Hashtable<String, Object> parameters, DiObject componentRO,
					      DiVersionedResource serverVR)
	throws DiException;

  /**
   * Gets called when the operation finished before the operation state is committed to disk. An exception can
   * be thrown anywhere in the callback and cancels the operation immediately.
   * 
   * @param operationType
   *          the type of the operation
   * @param parameters
   *          key value pairs with call parameters
   * @param componentRO
   *          the component, configuration or request for which the build has been finished
   * @param resultSet
   *          a result set depending on the operation type
   * @param isNotSuccessful
   *          flag that indicates if there was a build error.
   * @throws DiException All callback exceptions are wrapped by callback
   */
    void endRepositoryOperation(DiRepositoryOperationTypeEnum operationType,
					   Hashtable<String, Object> parameters, DiObject componentRO,
					   DiCallbackResultSet resultSet,
					   boolean isNotSuccessful)
	throws DiException;

}
