package com.sap.di.sdic.callback;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedResource;

import java.util.Hashtable;

public interface DiRepositoryCallback extends DiCallback {

	/**
	 * Callback for operations on a repository object as a whole. This means
	 * that the call has all affected Versioned Resources which are not already
	 * recursively processed by onRepositoryOperation.<br>
	 * Attention: NEVER do a use of the file objects of the versioned resources
	 * (e.g. no copy, read, write etc.) during this callback.
	 * 
	 * @param operationType
	 *            the type of the operation
	 * @param parameters
	 *            key value pairs with call parameters
	 * @param targetRO
	 *            the affected repository object (a component, deployment unit
	 *            or request)
	 * @param affectedResources
	 *            the affected VersionedResources (without containers)
	 * @throws DiException
	 *             diException
	 */
    void beginRepositoryOperation(DiRepositoryOperationTypeEnum operationType,
					     Hashtable<String,Object> parameters, DiObject targetRO,
					     DiVersionedResource[] affectedResources)
	throws DiException;

  /**
   * Callback for operations on a repository as a whole. This means that the
   * call has all affected Versioned Resources which are not already
   * recursively processed by onRepositoryOperation.<br>
   * Attention: NEVER do a use of the file objects of the versioned resources
   * (e.g. no copy, read, write etc.) during this callback.
   * 
   * @param operationType
   *          the type of the operation
   * @param parameters
   *          key value pairs with call parameters
   * @param targetRO
   *          the component, configuration or request for which the build has
   *          been finished
   * @param affectedResources
   *          the affected VersionedResources (without containers)
   * @param isNotSuccessful
   *          flag that indicates if the component, configuration or request
   *          was successfully processed <b>AND</b> there have not been any
   *          serious calluback errors.
   * @throws DiException
   * 		    diException
   */
    void endRepositoryOperation(DiRepositoryOperationTypeEnum operationType,
					   Hashtable<String,Object> parameters, DiObject targetRO,
					   DiVersionedResource[] affectedResources,
					   boolean isNotSuccessful)
	throws DiException;

  /**
   * Callback for operations on a repository as a whole. This means that the
   * call has all affected Versioned Resources which are not already
   * recursively processed by onRepositoryOperation.<br>
   * Attention: NEVER do a use of the file objects of the versioned resources
   * (e.g. no copy, read, write etc.) during this callback.
   * 
   * @param operationType
   *          the type of the operation
   * @param parameters
   *          key value pairs with call parameters
   * @param targetRO
   *          the component, configuration or request for which the build has
   *          been finished
   * @param allResouces
   *          the affected VersionedResources (without containers)
   * @param message
   *          the message from an previously thrown exception
   * @throws DiException
   * 		    diException

   */
    void cancelledRepositoryOperation(
				      DiRepositoryOperationTypeEnum operationType,
				      Hashtable<String,Object> parameters, DiObject targetRO,
				      DiVersionedResource[] allResouces,
				      String message)
	throws DiException;

  /**
   * This callback method is called to upload the content a versioned file.
   * 
   * @param operationType
   *          the type of the operation
   * @param parameters
   *          key value pairs with call parameters
   * @param vFile
   *          The VersionedDevelopmentFile object containing the reference to
   *          the client copy and the server copy (if available). If the
   *          operationType is ActivityCheckIn, then the system waits for the
   *          result of the compare operation. Therefore the returned comparator
   *          result can be null.
   * @param forSync
   *          flag that indicates if the method is called for synchronization.
   * @return If the method is executed successfully, it returns true. If the
   *         method returns false or throws any exception, the system assumes
   *         that something suspicious has happened and will not proceed the
   *         process.
   * @throws DiException
   * 		    diException

   */
    boolean uploadVersionedFile(
				DiRepositoryOperationTypeEnum operationType,
				Hashtable<String,Object> parameters, DiVersionedFile vFile,
				boolean forSync) throws DiException;

    /**
     * This callback method is called to download the content a versioned file.
     * 
     * @param operationType
     *          the type of the operation
     * @param parameters
     *          key value pairs with call parameters
     * @param vFile
     *          The VersionedDevelopmentFile object containing the reference to
     *          the client copy and the server copy (if available). If the
     *          operationType is ActivityCheckIn, then the system waits for the
     *          result of the compare operation. Therefore the returned comparator
     *          result can be null.
     * @param forSync
     *          flag that indicates if the method is called for synchronization.
     * @return If the method is executed successfully, it returns true. If the
     *         method returns false or throws any exception, the system assumes
     *         that something suspicious has happened and will not proceed the
     *         process.
     * @throws DiException
     * 		    diException
     */
     boolean downloadVersionedFile(
                 DiRepositoryOperationTypeEnum operationType,
                 Hashtable<String,Object> parameters, 
                 DiVersionedFile vFile,
                 boolean forSync) 
     throws DiException;
     
  /**
   * Returns a callback Filter if the Callback is not relevant for any file use null.
   * @return a filter for client side files.
   * 
   */
 DiRepositoryCallbackFilter getRepositoryCallbackFilter();
   
}
