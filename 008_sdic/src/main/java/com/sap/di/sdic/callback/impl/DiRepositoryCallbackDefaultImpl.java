package com.sap.di.sdic.callback.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiSyncOptionEnum;
import com.sap.di.sdic.callback.DiInternalRepositoryCallback;
import com.sap.di.sdic.callback.DiRepositoryCallback;
import com.sap.di.sdic.callback.DiRepositoryCallbackFilter;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedResource;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The <code>DiRepositoryCallbackDefaultImpl</code> class represents the default callback used for all other non-build-related synchronization.
 * It forwards every call to the registered repository callbacks, passing only the resources their filters accept.
 * 
 */
public class DiRepositoryCallbackDefaultImpl implements DiInternalRepositoryCallback {

	/**
	 * Holds the SIDE IDs from the most recent downloadVersionedFile call. Begin, end and cancel
	 * reset it to null, so it must be read before endRepositoryOperation.
	 */
	private List<String> downloadedSIDE = null;
	
	/**
	 * Default constructor
	 */
	public DiRepositoryCallbackDefaultImpl() {
		super();
	}

	/**
	 * This method is called at the beginning of the desired synchronization operation
	 * and forwards the call to all registered callbacks.
	 *
	 * @param operationType a {@link DiRepositoryOperationTypeEnum} enumerator parameter
	 *                      it shows whether download or upload will start
	 * @param environment a {@link java.util.Hashtable} parameter containing all the
	 *                    available properties for the current operation
	 * @param diID a {@link com.sap.di.sdic.DiObject} object
	 * @param sideResources an array of <code>DiVersionedResource</code> objects that are registered
	 * 						for the synchronization operation
	 * @exception com.sap.di.sdic.exception.DiException raised by a registered callback or filter
	 * @see DiRepositoryOperationTypeEnum
	 * @see java.util.Hashtable
	 */
	public void beginRepositoryOperation(DiRepositoryOperationTypeEnum operationType,
			Hashtable<String, Object>environment, DiObject diID,
			DiVersionedResource[] sideResources) throws DiException {

		// reset sync result
		downloadedSIDE = null;

		List<DiRepositoryCallback> list = getRegisteredCallbacks(environment);
		// One scratch list is reused for every callback and cleared before each one. toArray then
		// gives each filtered callback its own array.
		ArrayList<DiVersionedResource> templist = new ArrayList<DiVersionedResource>();
		for (int i = 0; i < list.size(); i++) {
			DiRepositoryCallback callback = list.get(i);
			// prevent recursive calls
			if(callback != this) {
				// A DiException from a filter or a callback ends the loop, so later callbacks are
				// not notified.
				DiRepositoryCallbackFilter filter = callback.getRepositoryCallbackFilter();
				templist.clear();
				if(filter != null) {
					// When a callback has a filter, sideResources must be non-null.
					for(int j=0; j<sideResources.length; j++) {
						// The download test decides for every operation type here, upload
						// included. The filter's upload test is not consulted.
						if(filter.isRelevantForDownload(sideResources[j])) {
							templist.add(sideResources[j]);
						}
					}
					// A filtered callback is notified even when no resource passes, and then gets
					// an empty array.
					callback.beginRepositoryOperation(operationType, environment, diID, 
							templist.toArray(new DiVersionedResource[templist.size()]));
				} else {
					// Without a filter, the callback receives the original array itself, shared
					// with any other unfiltered callbacks.
					callback.beginRepositoryOperation(operationType, environment, diID, sideResources);
				}
			}
		}
	}
	
	/**
	 * This method is called at the end of the desired synchronization operation
	 * and forwards the call to all registered callbacks.
	 * <p>
	 * The parameter <code>successfulOperation</code> indicates that the operation has
	 * executed successfully and its content has been properly synchronized.
	 *
	 * @param operationType a {@link DiRepositoryOperationTypeEnum} enumerator parameter
	 *                      it shows whether download or upload is about to finish.
	 * @param environment a {@link java.util.Hashtable} parameter containing all the
	 *                    available properties for the current operation
	 * @param diID a {@link com.sap.di.sdic.DiObject} object
	 * @param sideResources an array of <code>DiVersionedResource</code> objects that are registered
	 * 						for the synchronization operation
	 * @param successfulOperation shows whether the operation executed successfully or not
	 * @exception com.sap.di.sdic.exception.DiException raised by a registered callback or filter
	 * @see DiRepositoryOperationTypeEnum
	 * @see java.util.Hashtable
	 */
	public void endRepositoryOperation(DiRepositoryOperationTypeEnum operationType,
			Hashtable<String, Object> environment, DiObject diID,
			DiVersionedResource[] sideResources, boolean successfulOperation)
			throws DiException {

		// reset sync result
		downloadedSIDE = null;

		List<DiRepositoryCallback> list = getRegisteredCallbacks(environment);
		ArrayList<DiVersionedResource> templist = new ArrayList<DiVersionedResource>();
		for (int i = 0; i < list.size(); i++) {
			DiRepositoryCallback callback = list.get(i);
			// prevent recursive calls
			if(callback != this) {
				DiRepositoryCallbackFilter filter = callback.getRepositoryCallbackFilter();
				// Same per-callback filtering as in beginRepositoryOperation.
				templist.clear();
				if(filter != null) {
					for(int j=0; j<sideResources.length; j++) {
						if(filter.isRelevantForDownload(sideResources[j])) {
							templist.add(sideResources[j]);
						}
					}
					callback.endRepositoryOperation(operationType, environment, diID, 
							templist.toArray(new DiVersionedResource[templist.size()]), successfulOperation);
				} else {
					callback.endRepositoryOperation(operationType, environment, diID, sideResources, successfulOperation);
				}
			}
		}
	}
	
	/**
	 * This method is called when the desired repository-related synchronization operation
	 * was cancelled by a callback, who rejected the synchronization, and forwards
	 * the call to all registered callbacks.
	 * <p>
	 * The parameter <code>cancellingSideId</code> is the identifier of the callback
	 * that cancelled the operation.
	 *
	 * @param operationType a {@link DiRepositoryOperationTypeEnum} enumerator parameter
	 *                      it shows whether download or upload was running
	 * @param environment a {@link java.util.Hashtable} parameter containing all the
	 *                    available properties for the current operation
	 * @param diID a {@link com.sap.di.sdic.DiObject} object
	 * @param sideResources an array of <code>DiVersionedResource</code> objects that are registered
	 * 						for the synchronization operation
	 * @param cancellingSideId identifies the callback who rejected the synchronization
	 * @exception com.sap.di.sdic.exception.DiException raised by a registered callback or filter
	 * @see DiRepositoryOperationTypeEnum
	 * @see java.util.Hashtable
	 */
	public void cancelledRepositoryOperation(DiRepositoryOperationTypeEnum operationType,
			Hashtable<String, Object> environment, DiObject diID,
			DiVersionedResource[] sideResources, String cancellingSideId)
			throws DiException {

		// reset sync result
		downloadedSIDE = null;

		List<DiRepositoryCallback> list = getRegisteredCallbacks(environment);
		ArrayList<DiVersionedResource> templist = new ArrayList<DiVersionedResource>();
		for (int i = 0; i < list.size(); i++) {
			DiRepositoryCallback callback = list.get(i);
			// prevent recursive calls
			if(callback != this) {
				DiRepositoryCallbackFilter filter = callback.getRepositoryCallbackFilter();
				// Same per-callback filtering as in beginRepositoryOperation.
				templist.clear();
				if(filter != null) {
					for(int j=0; j<sideResources.length; j++) {
						if(filter.isRelevantForDownload(sideResources[j])) {
							templist.add(sideResources[j]);
						}
					}
					callback.cancelledRepositoryOperation(operationType, environment, diID, 
							templist.toArray(new DiVersionedResource[templist.size()]), cancellingSideId);
				} else {
					callback.cancelledRepositoryOperation(operationType, environment, diID, sideResources, cancellingSideId);
				}
			}
		}
	}
	

	/**
	 * Upload is not forwarded to the registered callbacks; this
	 * implementation does nothing.
	 *
	 * @param operationType a {@link DiRepositoryOperationTypeEnum} enumerator parameter 
	 *                      it shows whether download or upload started prior to
	 *                      this call
	 * @param environment a {@link java.util.Hashtable} parameter containing all the
	 *                    available properties for the current operation
	 * @param diVersionedFile a {@link com.sap.di.sdic.repository.DiVersionedFile} object
	 * @param validateOnly unused
	 * @return always <code>false</code>
	 * @exception com.sap.di.sdic.exception.DiException never raised by this implementation
	 * @see DiRepositoryOperationTypeEnum
	 * @see java.util.Hashtable
	 */
	public boolean uploadVersionedFile(DiRepositoryOperationTypeEnum operationType,
			Hashtable<String, Object> environment, DiVersionedFile diVersionedFile, boolean validateOnly)
			throws DiException {
		// not used by callbacks
		return false;
	}
	
	/**
	 * Forwards the download of a versioned file to all registered callbacks whose
	 * filter accepts it and records the SIDE IDs of the callbacks that accepted it.
	 *
	 * @param operationType a {@link DiRepositoryOperationTypeEnum} enumerator parameter 
	 *                      it shows whether download or upload started prior to
	 *                      this call
	 * @param environment a {@link java.util.Hashtable} parameter containing all the
	 *                    available properties for the current operation
	 * @param diVersionedFile a {@link com.sap.di.sdic.repository.DiVersionedFile} object
	 * @param force passed on to the registered callbacks
	 * @exception com.sap.di.sdic.exception.DiException raised by a registered callback or filter
	 * @return <code>false</code> if a called callback rejected the download, <code>true</code> otherwise
	 * @see DiRepositoryOperationTypeEnum
	 * @see java.util.Hashtable
	 */
	public boolean downloadVersionedFile(DiRepositoryOperationTypeEnum operationType,
			Hashtable<String, Object> environment, DiVersionedFile diVersionedFile, boolean force)
			throws DiException {

		// Starts true, so an empty callback list, or one where every filter excludes the file,
		// reports success.
		boolean ret = true;
		boolean _ret = false;
		// Each download replaces the list, so it covers only the latest file.
		downloadedSIDE = new ArrayList<String>();

		List<DiRepositoryCallback> list = getRegisteredCallbacks(environment);
		for (int i = 0; i < list.size(); i++) {
			DiRepositoryCallback callback = list.get(i);
			if(callback != this) {
				// Reset for each callback, so a callback skipped by its filter is neither recorded
				// nor counted against ret.
				_ret = false;
				DiRepositoryCallbackFilter filter = callback.getRepositoryCallbackFilter();
				if(filter != null) {
					if(filter.isRelevantForDownload(diVersionedFile)) {
						_ret = callback.downloadVersionedFile(operationType, environment, diVersionedFile, force);
						// Once a called callback returns false, ret stays false. Example: A
						// accepts, B is filtered out, C rejects; the result is false and only A's
						// ID is recorded.
						ret = ret ? _ret : ret;
					}
				} else {
					_ret = callback.downloadVersionedFile(operationType, environment, diVersionedFile, force);
					ret = ret ? _ret : ret;
				}
				if(_ret) {
					downloadedSIDE.add(callback.getSIDEID());
				}
			}
		}

		return ret;
	}

	/**
	 * Returns the repository filter of this callback.
	 * 
	 * @return always <code>null</code>, as this callback has no filter
	 * @see DiRepositoryCallbackFilter
	 */
	public DiRepositoryCallbackFilter getRepositoryCallbackFilter() {
		return null;
	}
	
	/**
	 * Returns the identifier of this callback.
	 *
	 * @return the SI-DE ID as a character string
	 */
	public String getSIDEID() {
		// Fixed ID of this dispatcher. It never appears in getSyncResult, because the dispatcher
		// skips itself.
		return "SIDE_ADMIN";
	}

	/**
	 * Returns the registered repository callbacks; all of them if the sync option is
	 * <code>ALL_SIDE</code>, otherwise those of the SIDE component code in the environment.
	 * 
	 * @param environment a {@link java.util.Hashtable} parameter containing all the
	 *                    available properties for the current operation
	 * @return the list of callback objects.
	 * @see DiRepositoryCallback
	 */
	private List<DiRepositoryCallback> getRegisteredCallbacks(Hashtable<String, Object> environment) {
		// retrieve the registered repository callbacks
		String[] sideComponentNames = (DiSyncOptionEnum)environment.get("sdic.sync.option") == DiSyncOptionEnum.ALL_SIDE ? null : new String[]{(String)environment.get("sdic.control.side.component.code")};
		// Any sync option other than ALL_SIDE, a missing one included, narrows the lookup to the
		// single component code from the environment, which may be null. Null names select all
		// callbacks.
		return DiInternalManager.getInstance().getDiRepositoryCallback(sideComponentNames);
	}

	/**
	 * This method returns the list of SIDE IDs of the callbacks that have
	 * downloaded the resource during the last synchronization.
	 * <p>
	 * The upload case is not covered by this result set.
	 * 
	 * @return the list of SIDE IDs of the callbacks that have downloaded
	 * 		   or <code>null</code> if the <code>downloadVersionedFile</code>
	 * 		   callback method has not been called previously.
	 * 	
	 */
	public List<String> getSyncResult() {
		// Returns the stored list itself, not a copy.
		return downloadedSIDE;
	}
	
}
