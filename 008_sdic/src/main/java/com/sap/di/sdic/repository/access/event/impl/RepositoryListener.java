/*
 * Forwards repository operation events to the repository callbacks registered for the SIDEs that
 * each event raises. The constructors register the before, after, cancelled, upload, download,
 * sync and remove-from-client event classes, each of which has a matching handle...Event method
 * here. Before events call beginRepositoryOperation, after events call endRepositoryOperation with
 * the success flag, and cancelled events call cancelledRepositoryOperation, while the versioned
 * file events call uploadVersionedFile or downloadVersionedFile subject to each callback's filter.
 * Every loop walks the callback list from last to first, and a DiException from a callback goes to
 * handleDIException and is rethrown, so callbacks later in that walk are not called.
 */
package com.sap.di.sdic.repository.access.event.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiExtendedRepositoryCallback;
import com.sap.di.sdic.callback.DiInternalRepositoryCallback;
import com.sap.di.sdic.callback.DiRepositoryCallback;
import com.sap.di.sdic.callback.DiRepositoryCallbackFilter;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.Event;
import com.sap.di.sdic.eventmgmt.Listener;
import com.sap.di.sdic.eventmgmt.impl.AfterOperationEvent;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;
import com.sap.di.sdic.eventmgmt.impl.CancelledOperationEvent;
import com.sap.di.sdic.eventmgmt.impl.ListenerImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.access.event.AfterActivityCheckin;
import com.sap.di.sdic.repository.access.event.AfterActivityDownload;
import com.sap.di.sdic.repository.access.event.AfterActivityRevert;
import com.sap.di.sdic.repository.access.event.AfterActivityUpload;
import com.sap.di.sdic.repository.access.event.AfterRemoveFromClient;
import com.sap.di.sdic.repository.access.event.AfterSync;
import com.sap.di.sdic.repository.access.event.AfterUncheckout;
import com.sap.di.sdic.repository.access.event.BeforeActivityCheckin;
import com.sap.di.sdic.repository.access.event.BeforeActivityDownload;
import com.sap.di.sdic.repository.access.event.BeforeActivityRevert;
import com.sap.di.sdic.repository.access.event.BeforeActivityUpload;
import com.sap.di.sdic.repository.access.event.BeforeRemoveFromClient;
import com.sap.di.sdic.repository.access.event.BeforeResourceUncheckout;
import com.sap.di.sdic.repository.access.event.BeforeSync;
import com.sap.di.sdic.repository.access.event.CancelledCheckIn;
import com.sap.di.sdic.repository.access.event.CancelledDownload;
import com.sap.di.sdic.repository.access.event.CancelledSync;
import com.sap.di.sdic.repository.access.event.CancelledUncheckout;
import com.sap.di.sdic.repository.access.event.CancelledUpload;
import com.sap.di.sdic.repository.access.event.DownloadVersionedFile;
import com.sap.di.sdic.repository.access.event.OnRemoveFromClient;
import com.sap.di.sdic.repository.access.event.UploadVersionedFile;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class RepositoryListener extends ListenerImpl {
  
  public RepositoryListener(Listener.Priority priority) {
          super(priority);
          // All 22 classes in this array have a handler method below, and the no-argument
          // constructor uses middle priority.
          _registerMethodHandlers(new Class[] {
                  BeforeActivityCheckin.class, AfterActivityCheckin.class,
                  BeforeActivityDownload.class, AfterActivityDownload.class,
                  BeforeActivityUpload.class, AfterActivityUpload.class,
                  BeforeActivityRevert.class, AfterActivityRevert.class,
                  UploadVersionedFile.class, AfterUncheckout.class,
                  BeforeResourceUncheckout.class, DownloadVersionedFile.class,
                  AfterRemoveFromClient.class,BeforeRemoveFromClient.class, OnRemoveFromClient.class,
                  CancelledUncheckout.class, CancelledCheckIn.class,
                  CancelledUpload.class, CancelledDownload.class,
                  CancelledSync.class, BeforeSync.class, AfterSync.class });
  }

  public RepositoryListener() {
          this(Listener.Priority.PRIORITY_MIDDLE);
  }
  
  @Override
  public boolean handleEvent(Event event) throws DiException {
          return super.handleEvent(event);
  }
  
  /**
   * The cancelled handlers for uncheckout, check-in, upload and download read the operation type
   * from the event's operation context, which must hold a DiRepositoryOperationTypeEnum or the
   * cast fails, and pass on the affected resources.
   */
  public boolean handleCancelledUncheckoutEvent(CancelledUncheckout event) throws DiException {
          DiObject diObject = event.getObject();
          DiRepositoryOperationTypeEnum operationTypeEnum = (DiRepositoryOperationTypeEnum) event.getOperationContext();
          DiVersionedResource[] versionedResources = event.getAffectedVersionedResources();
          return this._handleCancelledEvent(event, operationTypeEnum, diObject, versionedResources);
  }
  
  public boolean handleCancelledCheckInEvent(CancelledCheckIn event) throws DiException {
          DiObject diObject = event.getObject();
          DiRepositoryOperationTypeEnum operationTypeEnum = (DiRepositoryOperationTypeEnum) event.getOperationContext();
          DiVersionedResource[] versionedResources = event.getAffectedVersionedResources();
          return this._handleCancelledEvent(event, operationTypeEnum, diObject, versionedResources);
  }
  
  public boolean handleCancelledUploadEvent(CancelledUpload event) throws DiException {
          DiObject diObject = event.getObject();
          DiRepositoryOperationTypeEnum operationTypeEnum = (DiRepositoryOperationTypeEnum) event.getOperationContext();
          DiVersionedResource[] versionedResources = event.getAffectedVersionedResources();
          return this._handleCancelledEvent(event, operationTypeEnum, diObject, versionedResources);
  }
  
  public boolean handleCancelledDownloadEvent(CancelledDownload event) throws DiException {
          DiObject diObject = event.getObject();
          DiRepositoryOperationTypeEnum operationTypeEnum = (DiRepositoryOperationTypeEnum) event.getOperationContext();
          DiVersionedResource[] versionedResources = event.getAffectedVersionedResources();
          return this._handleCancelledEvent(event, operationTypeEnum, diObject, versionedResources);
  }
  
  public boolean handleCancelledSyncEvent(CancelledSync event) throws DiException {
          DiObject diObject = event.getObject();
          // Unlike the other cancelled handlers, sync uses a fixed SYNC type and passes null
          // resources instead of reading either value from the event.
          DiRepositoryOperationTypeEnum operationTypeEnum = DiRepositoryOperationTypeEnum.SYNC;
          DiVersionedResource[] versionedResources = null;
          return this._handleCancelledEvent(event, operationTypeEnum, diObject, versionedResources);
  }
  
  /**
   * Checkin, upload and download use a fixed operation type, while revert and uncheckout take
   * theirs from the event's operation context, which must be a DiRepositoryOperationTypeEnum.
   */
  public boolean handleBeforeActivityCheckinEvent(BeforeActivityCheckin event)
  		throws DiException {
  	return _handleBeforeRepositoryActivityEvent(
  			event, DiRepositoryOperationTypeEnum.ACTIVITY_CHECKIN);
  }
  
  public boolean handleAfterActivityCheckinEvent(AfterActivityCheckin event)
  		throws DiException {
  	return _handleAfterRepositoryActivityEvent(event,
  			event.getActivityResources(),
  			DiRepositoryOperationTypeEnum.ACTIVITY_CHECKIN);
  }
  
  public boolean handleBeforeActivityRevertEvent(BeforeActivityRevert event)
  		throws DiException {
  	return _handleBeforeRepositoryActivityEvent(event,
  			(DiRepositoryOperationTypeEnum) event.getOperationContext());
  }
  
  public boolean handleAfterActivityRevertEvent(AfterActivityRevert event)
  		throws DiException {
  	return _handleAfterRepositoryActivityEvent(event,
  			event.getActivityResources(),
  			(DiRepositoryOperationTypeEnum) event.getOperationContext());
  }
  
  public boolean handleAfterUncheckoutEvent(AfterUncheckout event)
  		throws DiException {
  	return _handleAfterRepositoryActivityEvent(event,
  			event.getVersionedResources(),
  			(DiRepositoryOperationTypeEnum) event.getOperationContext());
  }
  
  public boolean handleBeforeResourceUncheckoutEvent(
  		BeforeResourceUncheckout event) throws DiException {
  	// The uncheckout event supplies its resources itself, so the three-argument form is called and
  	// no BeforeOperationEvent cast takes place.
  	return _handleBeforeRepositoryActivityEvent(event,
  			event.getVersionedResources(),
  			(DiRepositoryOperationTypeEnum) event.getOperationContext());
  }
  
  public boolean handleBeforeActivityUploadEvent(BeforeActivityUpload event)
  		throws DiException {
  	return _handleBeforeRepositoryActivityEvent(
  			event, DiRepositoryOperationTypeEnum.ACTIVITY_UPLOAD);
  }
  
  public boolean handleAfterActivityUploadEvent(AfterActivityUpload event)
  		throws DiException {
  	return _handleAfterRepositoryActivityEvent(event,
  			event.getActivityResources(),
  			DiRepositoryOperationTypeEnum.ACTIVITY_UPLOAD);
  }
  
  public boolean handleBeforeActivityDownloadEvent(BeforeActivityDownload event)
  		throws DiException {
  	return _handleBeforeRepositoryActivityEvent(
  			event, DiRepositoryOperationTypeEnum.ACTIVITY_DOWNLOAD);
  }
  
  public boolean handleAfterActivityDownloadEvent(AfterActivityDownload event)
  		throws DiException {
  	return _handleAfterRepositoryActivityEvent(event,
  			event.getActivityResources(),
  			DiRepositoryOperationTypeEnum.ACTIVITY_DOWNLOAD);
  }
  
  public boolean handleBeforeSyncEvent(BeforeSync event) throws DiException {
  // Sync passes no resource list to the callbacks, both before and after the operation.
  return _handleBeforeRepositoryActivityEvent(
  			event, null,
  			DiRepositoryOperationTypeEnum.SYNC);
  }

  public boolean handleAfterSyncEvent(AfterSync event) throws DiException {
  return _handleAfterRepositoryActivityEvent(event,
  			null,
  			DiRepositoryOperationTypeEnum.SYNC);
  }

  public boolean handleUploadVersionedFileEvent(UploadVersionedFile event)
  		throws DiException {
  	List<DiRepositoryCallback> callbacks = _getRepositoryCallBacks(event);
  	DiVersionedFile obj = (DiVersionedFile) event.getObject();
  	DiRepositoryCallback callback = null;
  	boolean retValue = false;
  	try {
  		// A callback uploads the file only if its filter is null or accepts it. The result is the
  		// value from the last callback called, which in this reverse walk is the accepting
  		// callback with the lowest index, and it stays false when no filter accepts the file.
  		for (int i = callbacks.size() - 1; i >= 0; i--) {
  			callback = callbacks.get(i);
  			DiRepositoryCallbackFilter filter = callback.getRepositoryCallbackFilter();
		    if (filter == null || filter.isRelevantForUpload(obj)) {
		    	// Cloning the environment Hashtable gives each callback its own top-level map, so
		    	// entries that one callback adds or removes are not seen by the next.
		    	retValue = callback.uploadVersionedFile(
		    			(DiRepositoryOperationTypeEnum) event.getOperationContext(),
		    			(Hashtable) obj.getManager().getEnvironment().clone(), obj, event.forceUpload());
		    }
  		}
  		return retValue;
  	} catch (DiException e) {
  		// The callback that threw is reported before the rethrow, and callbacks with lower indexes
  		// do not run.
  		handleDIException(e, callback);
  		throw e;
  	}
  }
  
  public boolean handleDownloadVersionedFileEvent(
  		DownloadVersionedFile event) throws DiException {
    String[] sides = event.getAllSIDEtoRaise();
    // With no SIDEs to raise there is nothing to download, and the event counts as handled.
    if (sides.length == 0) {
    	return true;
    }
    DiVersionedFile obj = (DiVersionedFile) event.getObject();
    // When the first SIDE is SIDE_ADMIN, only the first callback registered for it runs, cast to
    // DiInternalRepositoryCallback. Its sync result becomes the download result, any further SIDEs
    // in the array are never consulted, and false is returned.
    if ("SIDE_ADMIN".equals(sides[0])) {
    	DiInternalRepositoryCallback adminDefCallback = (DiInternalRepositoryCallback) DiInternalManager.getInstance()
	    			.getDiRepositoryCallback(new String[] { sides[0] }).get(0);
    	// do DIADMIN specific action
    	adminDefCallback.downloadVersionedFile(
    			(DiRepositoryOperationTypeEnum) event.getOperationContext(),
    			(Hashtable) obj.getManager().getEnvironment().clone(), obj, event.forceDownload());
    	// The admin callback's download return value is ignored, and its outcome is read from
    	// getSyncResult instead.
    	event.setDownloadResult(adminDefCallback.getSyncResult());
    	// no other SIDE should download the resource.
    	return false;
    }
  	// The result list starts empty and collects the SIDE id of each callback whose download
  	// returned true.
  	event.setDownloadResult(new ArrayList<String>());
  	List<DiRepositoryCallback> callbacks = DiInternalManager.getInstance()
  			.getDiRepositoryCallback(sides);
  	DiRepositoryCallback callback = null;
  	boolean retValue = false;
  	try {
  		for (int i = callbacks.size() - 1; i >= 0; i--) {
	  	    callback = callbacks.get(i);
	  	    DiRepositoryCallbackFilter filter = callback.getRepositoryCallbackFilter();
	  	    // Example: for callbacks [A, B] whose filters both accept the file, B runs first and
	  	    // returns true, then A returns false, so the result list holds B's SIDE id and the
	  	    // method returns false, which is A's value.
	  	    if (filter == null || filter.isRelevantForDownload(obj)) {
	  	    	retValue = callback.downloadVersionedFile(
	  	    			(DiRepositoryOperationTypeEnum) event.getOperationContext(),
	  	    			(Hashtable) obj.getManager().getEnvironment().clone(), obj, event.forceDownload());
	  	        List<String> syncResult = event.getDownloadResult();
	  	    	if (retValue) {
		  	    	syncResult.add(callback.getSIDEID());
		  	    	event.setDownloadResult(syncResult);
	  	    	}
	  	    }
  		}
  		return retValue;
  	} catch (DiException e) {
  		handleDIException(e, callback);
  		throw e;
  	}
  }
  
  /**
   * Only callbacks that are DiExtendedRepositoryCallback receive endRepositoryOperation, with the
   * event's callback result set and success flag, and the others are skipped. The environment goes
   * in as returned, without the clone the after-activity handlers make.
   */
  public boolean handleAfterRemoveFromClientEvent(AfterRemoveFromClient event) throws DiException {
                  List<DiRepositoryCallback> callbacks = _getRepositoryCallBacks(event);
                  DiObject obj = event.getObject();
                  DiRepositoryCallback callback = null;
                  try {
                  	for (int i = callbacks.size() - 1; i >= 0; i--) {
                  		callback = callbacks.get(i);
                        if(callback instanceof DiExtendedRepositoryCallback){
                            ((DiExtendedRepositoryCallback)callback).endRepositoryOperation(
                                            DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_REMOVE_FROM_CLIENT, 
                                            obj.getManager().getEnvironment(),
                                            obj, 
                                            event.getCallbackResultSet(), 
                                            event.isSuccessful());
                        }
                  	}
                  	return true;
                  } catch (DiException e) {
                  	handleDIException(e, callback);
                  	throw e;
                  }
  }
  
    public boolean handleBeforeRemoveFromClientEvent(BeforeRemoveFromClient event) throws DiException {
        List<DiRepositoryCallback> callbacks = _getRepositoryCallBacks(event);
        // A null lookup result means no callbacks to notify, so the event counts as handled.
        if (callbacks == null){
            return true;
        }
        DiObject obj = event.getObject();
        DiRepositoryCallback callback = null;
            try {
                for (int i = callbacks.size() - 1; i >= 0; i--) {
                        callback = callbacks.get(i);
                        // Every callback is told the removal is starting, with no filter check and
                        // no resource list.
                        callback.beginRepositoryOperation(
                                        DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_REMOVE_FROM_CLIENT,
                                        obj.getManager().getEnvironment(),
                                        obj,
                                        null);
                }
                return true;
            } catch (DiException e) {
                handleDIException(e, callback);
                throw e;
            }
    }
  
    /**
     * Only extended callbacks are told which resource is being removed; other callbacks are
     * skipped.
     */
    public boolean handleOnRemoveFromClientEvent(OnRemoveFromClient event) throws DiException {
        List<DiRepositoryCallback> callbacks = _getRepositoryCallBacks(event);
        if (callbacks == null){
            return true;
        }
        DiObject obj = event.getObject();
        DiRepositoryCallback callback = null;
            try {
                for (int i = callbacks.size() - 1; i >= 0; i--) {
                        callback = callbacks.get(i);
                        if(callback instanceof DiExtendedRepositoryCallback){
                            ((DiExtendedRepositoryCallback)callback).onRepositoryOperation(
                                            DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_REMOVE_FROM_CLIENT, 
                                            obj.getManager().getEnvironment(), 
                                            obj, 
                                            event.getResourceToRemove());
              }
                }
                return true;
            } catch (DiException e) {
                handleDIException(e, callback);
                throw e;
            }
    }
    
    @SuppressWarnings("unchecked")
    private List<DiRepositoryCallback> _getRepositoryCallBacks(Event event) {
			// Every handler here takes its callback list from this lookup on the event's SIDEs,
			// except the download handler, which queries the manager itself.
			return DiInternalManager.getInstance().getDiRepositoryCallback(
							event.getAllSIDEtoRaise());
	}
  
  /**
   * Reads the resources from the event, which must therefore be a BeforeOperationEvent or the cast
   * throws ClassCastException.
   */
  private boolean _handleBeforeRepositoryActivityEvent(Event event,
  		DiRepositoryOperationTypeEnum operationEnum) throws DiException {
  	return _handleBeforeRepositoryActivityEvent(event ,
  			((BeforeOperationEvent) event).getVersionedResources(), operationEnum);
  }
  
  /**
   * Each callback in the list is called with no filter check, and it gets the environment as
   * returned, not a clone.
   */
  private boolean _handleBeforeRepositoryActivityEvent(Event event,
  		DiVersionedResource[] versionedResources, DiRepositoryOperationTypeEnum operationEnum)
  		throws DiException {
  	List<DiRepositoryCallback> callbacks = _getRepositoryCallBacks(event);
  	DiObject obj = event.getObject();
  	DiRepositoryCallback callback = null;
  	try {
  		for (int i = callbacks.size() - 1; i >= 0; i--) {
	  	    callback = callbacks.get(i);
	  	    callback.beginRepositoryOperation(operationEnum,
	  	    		obj.getManager().getEnvironment(), obj, versionedResources);
  		}
  		return true;
  	} catch (DiException e) {
  		handleDIException(e, callback);
  		throw e;
  	}
  }
  
  private boolean _handleAfterRepositoryActivityEvent(AfterOperationEvent event,
  		DiVersionedResource[] resources, DiRepositoryOperationTypeEnum operationEnum)
  		throws DiException {
  	List<DiRepositoryCallback> callbacks = _getRepositoryCallBacks(event);
  	DiObject obj = event.getObject();
  	DiRepositoryCallback callback = null;
  	// Here the try sits inside the loop, but the effect matches the other handlers: the failing
  	// callback is reported and the rethrow ends the walk. Each callback gets its own environment
  	// clone and the event's success flag.
  	for (int i = callbacks.size() - 1; i >= 0; i--) {
  		try {
  			callback = callbacks.get(i);
	  	    callback.endRepositoryOperation(operationEnum,
	  	    		(Hashtable) obj.getManager().getEnvironment().clone(), obj,
	  	    		resources, event.isSuccessful());
  		} catch (DiException e) {
  			handleDIException(e, callback);
  			throw e;
  		}
  	}
  	return true;
  }
  
  /**
   * The environment comes from the event's own object while diObject goes to the callbacks, and
   * every caller here passes event.getObject(), so the two are the same object. The SIDE that
   * raised the cancellation is passed to each callback.
   */
  private boolean _handleCancelledEvent(CancelledOperationEvent event,
  		DiRepositoryOperationTypeEnum operationTypeEnum,
  		DiObject diObject,
  		DiVersionedResource[] versionedResources) throws DiException {
  	List<DiRepositoryCallback> callbacks = _getRepositoryCallBacks(event);
  	DiObject obj = event.getObject();
  	DiRepositoryCallback callback = null;
  	try {
  		for (int i = callbacks.size() - 1; i >= 0; i--) {
	  	    callback = callbacks.get(i);
	  	    callback.cancelledRepositoryOperation(
	  	    		operationTypeEnum,
	  	    		(Hashtable) obj.getManager().getEnvironment().clone(), diObject,
	  	    		versionedResources,
	  	    		event.getSIDERaised());
  		}
  		return true;
  	} catch (DiException e) {
  		handleDIException(e, callback);
  		throw e;
  	}
  }
}
