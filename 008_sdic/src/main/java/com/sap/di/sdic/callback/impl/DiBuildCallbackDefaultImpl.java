package com.sap.di.sdic.callback.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiSyncOptionEnum;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.callback.DiBuildCallback;
import com.sap.di.sdic.callback.DiBuildOperationTypeEnum;
import com.sap.di.sdic.callback.DiInternalBuildSpaceCallback;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The <code>DiBuildCallbackDefaultImpl</code> class represents the default callback used for build-related synchronization.
 * It forwards every call to the registered build callbacks.
 * 
 */
public class DiBuildCallbackDefaultImpl implements DiInternalBuildSpaceCallback {

	/**
	 * Holds the SIDE IDs from the most recent downloadArchive call. Begin, end and cancel all set
	 * it back to null, so getSyncResult must be read before endBuildOperation resets it.
	 */
	private List<String> downloadedSIDE = null;
	
	/**
	 * Default constructor
	 */
	public DiBuildCallbackDefaultImpl() {
		super();
	}
	
	/**
	 * This method is called at the beginning of the desired synchronization operation
	 * and forwards the call to all registered callbacks.
	 *
	 * @param operationType a {@link DiBuildOperationTypeEnum} enumerator parameter
	 *                      it shows whether download or upload is about to start
	 * @param environment a {@link java.util.Hashtable} parameter containing all the
	 *                    available properties for the current operation
	 * @param diSpace a {@link com.sap.di.sdic.DiObject} object
	 * @param sideResources an array of objects that are registered for the synchronization operation
	 * @exception com.sap.di.sdic.exception.DiException raised by a registered callback
	 * @see DiBuildOperationTypeEnum
	 * @see java.util.Hashtable
	 */
	public void beginBuildOperation(DiBuildOperationTypeEnum operationType,
			Hashtable<String, Object> environment, DiObject diSpace,
			DiObject[] sideResources) throws DiException {

		// reset sync result
		downloadedSIDE = null;
		
		// The callback list is fetched anew on every call rather than cached in this object.
		List<DiBuildCallback> list = getRegisteredCallbacks(environment);
		for (int i = 0; i < list.size(); i++) {
			DiBuildCallback callback = list.get(i);
			// prevent recursive calls
			if(callback != this) {
				// This instance may appear in the list it dispatches to, and skipping it keeps the
				// call from looping back into itself. A DiException from one callback ends the
				// loop, so the callbacks after it are not notified.
				callback.beginBuildOperation(operationType, environment, diSpace, sideResources);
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
	 * @param operationType a {@link DiBuildOperationTypeEnum} enumerator parameter
	 *                      it shows whether download or upload is about to finish
	 * @param environment a {@link java.util.Hashtable} parameter containing all the
	 *                    available properties for the current operation
	 * @param diSpace a {@link com.sap.di.sdic.DiObject} object
	 * @param sideResources an array of objects that are registered for the synchronization operation
	 * @param successfulOperation shows whether the operation executed successfully or not
	 * @exception com.sap.di.sdic.exception.DiException raised by a registered callback
	 * @see DiBuildOperationTypeEnum
	 * @see java.util.Hashtable
	 */
	public void endBuildOperation(DiBuildOperationTypeEnum operationType,
			Hashtable<String, Object> environment, DiObject diSpace,
			DiObject[] sideResources, boolean successfulOperation) throws DiException {

		// reset sync result
		downloadedSIDE = null;
		
		List<DiBuildCallback> list = getRegisteredCallbacks(environment);
		for (int i = 0; i < list.size(); i++) {
			DiBuildCallback callback = list.get(i);
			// prevent recursive calls
			if(callback != this) {
				// Same self-skip and exception rule as in beginBuildOperation.
				callback.endBuildOperation(operationType, environment, diSpace, sideResources, successfulOperation);
			}
		}
	}
	
	/**
	 * This method is called when the desired build-related synchronization operation
	 * was cancelled by a callback, who rejected the synchronization, and forwards
	 * the call to all registered callbacks.
	 * <p>
	 * The parameter <code>cancellingSideId</code> is the identifier of the callback
	 * that cancelled the operation.
	 *
	 * @param operationType a {@link DiBuildOperationTypeEnum} enumerator parameter
	 *                      it shows whether download or upload was running
	 * @param environment a {@link java.util.Hashtable} parameter containing all the
	 *                    available properties for the current operation
	 * @param diSpace a {@link com.sap.di.sdic.DiObject} object
	 * @param sideResources an array of objects that are registered for the synchronization operation
	 * @param cancellingSideId identifies the callback who rejected the synchronization
	 * @exception com.sap.di.sdic.exception.DiException raised by a registered callback
	 * @see DiBuildOperationTypeEnum
	 * @see java.util.Hashtable
	 */
	public void cancelledBuildOperation(DiBuildOperationTypeEnum operationType,
			Hashtable<String, Object> environment, DiObject diSpace,
			DiObject[] sideResources, String cancellingSideId) throws DiException {

		// reset sync result
		downloadedSIDE = null;
		
		List<DiBuildCallback> list = getRegisteredCallbacks(environment);
		for (int i = 0; i < list.size(); i++) {
			DiBuildCallback callback = list.get(i);
			// prevent recursive calls
			if(callback != this) {
				// Same self-skip and exception rule as in beginBuildOperation.
				callback.cancelledBuildOperation(operationType, environment, diSpace, sideResources, cancellingSideId);
			}
		}
	}
	
	/**
	 * Forwards the download of a DC archive to all registered callbacks and
	 * records the SIDE IDs of the callbacks that accepted it.
	 *
	 * @param operationType a {@link DiBuildOperationTypeEnum} enumerator parameter 
	 *                      it shows whether download or upload started prior to
	 *                      this call
	 * @param environment a {@link java.util.Hashtable} parameter containing all the
	 *                    available properties for the current operation
	 * @param archive a {@link com.sap.di.sdic.build.DiDCArchive} object
	 * @exception com.sap.di.sdic.exception.DiException raised by a registered callback
	 * @return <b>true</b> if every registered callback has downloaded the DC archive, <code>false</code> otherwise
	 * @see DiBuildOperationTypeEnum
	 * @see java.util.Hashtable
	 */
	public boolean downloadArchive(DiBuildOperationTypeEnum operationType,
			Hashtable<String, Object> environment, DiDCArchive archive) throws DiException {
		
		// Starts true, so an empty callback list reports success with an empty result list.
		boolean ret = true;
		boolean _ret = false;
		// Each download replaces the list, so the result covers only the latest archive, not the
		// whole synchronization.
		downloadedSIDE = new ArrayList<String>();
		
		List<DiBuildCallback> list = getRegisteredCallbacks(environment);
		for (int i = 0; i < list.size(); i++) {
			DiBuildCallback callback = list.get(i);
			if(callback != this) {
				// Every callback is still called after one has rejected; there is no early exit.
				_ret = callback.downloadArchive(operationType, environment, archive);
				// Once any callback returns false, ret stays false. Example: results true, false,
				// true give false, with two IDs recorded.
				ret = ret ? _ret : ret;
				if(_ret) {
					// Only accepting callbacks are recorded. This instance never is, because it is
					// skipped above.
					downloadedSIDE.add(callback.getSIDEID());
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Forwards the download of a DC assembly to all registered callbacks and
	 * records the SIDE IDs of the callbacks that accepted it.
	 *
	 * @param operationType a {@link DiBuildOperationTypeEnum} enumerator parameter 
	 *                      it shows whether download or upload started prior to
	 *                      this call
	 * @param environment a {@link java.util.Hashtable} parameter containing all the
	 *                    available properties for the current operation
	 * @param archive a {@link com.sap.di.sdic.build.DiDCAssembly} object
	 * @exception com.sap.di.sdic.exception.DiException raised by a registered callback
	 * @return <b>true</b> if every registered callback has downloaded the DC assembly file, <code>false</code> otherwise
	 * @see DiBuildOperationTypeEnum
	 * @see java.util.Hashtable
	 */
	public boolean downloadArchive(DiBuildOperationTypeEnum operationType,
			Hashtable<String, Object> environment, DiDCAssembly archive) throws DiException {
		
		boolean ret = true;
		boolean _ret = false;
		// Same rules as the archive overload: the list is replaced, all callbacks are called, and
		// one rejection makes the result false.
		downloadedSIDE = new ArrayList<String>();
		
		List<DiBuildCallback> list = getRegisteredCallbacks(environment);
		for (int i = 0; i < list.size(); i++) {
			DiBuildCallback callback = list.get(i);
			if(callback != this) {
				_ret = callback.downloadArchive(operationType, environment, archive);
				ret = ret ? _ret : ret;
				if(_ret) {
					downloadedSIDE.add(callback.getSIDEID());
				}
			}
		}
		
		return ret;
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
	 * Returns the registered build callbacks; all of them if the sync option is
	 * <code>ALL_SIDE</code>, otherwise those of the SIDE component code in the environment.
	 * 
	 * @param environment the properties of the current operation
	 * @return the sub-set of callbacks
	 */
	private List<DiBuildCallback> getRegisteredCallbacks(Hashtable<String, Object> environment) {
		// retrieve the registered callbacks
		String[] sideComponentNames = ((DiSyncOptionEnum)environment.get("sdic.sync.option") == DiSyncOptionEnum.ALL_SIDE) ? null : new String[] {(String)environment.get("sdic.control.side.component.code")};
		// Any sync option other than ALL_SIDE, a missing one included, narrows the lookup to the
		// single component code from the environment, which may itself be null. Null names select
		// all callbacks. A value of another type under the option key fails with
		// ClassCastException.
		return DiInternalManager.getInstance().getDiBuildServerCallback(sideComponentNames);
	}

	/**
	 * This method returns the list of SIDE IDs of the callbacks that have
	 * downloaded the resource during the last synchronization.
	 * <p>
	 * The upload case is not covered by this result set.
	 * 
	 * @return the list of SIDE IDs of the callbacks that have downloaded
	 * 		   or <code>null</code> if the <code>downloadArchive</code>
	 * 		   callback method has not been called previously.
	 * 	
	 */
	public List<String> getSyncResult() {
		// Returns the stored list itself, not a copy. The next download call replaces it rather
		// than clearing it.
		return downloadedSIDE;
	}
}
