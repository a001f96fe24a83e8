package com.sap.di.sdic.repository.access.impl.sync;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.exception.DiCallbackCancelledException;
import com.sap.di.sdic.exception.DiCallbackFailedException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.DiSyncableResource;
import com.sap.di.sdic.repository.access.VersionedFileAccessor;
import com.sap.di.sdic.repository.access.VersionedFolderAccessor;
import com.sap.di.sdic.repository.access.event.DownloadVersionedFile;
import com.sap.di.sdic.repository.access.event.OnSync;
import com.sap.di.sdic.repository.sync.DummyFolderSyncCallback;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.dtr.client.lib.protocol.IResponseStream;
import com.sap.exception.io.SAPIOException;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.ICollection;
import com.tssap.dtr.client.lib.deltavlib.IFile;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Callback function triggered by the DTR client library during sync operations.
 * The callback is fired whenever an object is being retrieved during sync.
 */
public class FolderSyncCallback extends DummyFolderSyncCallback {

  /*
   * The HashMap holds all the resources that are out of sync. Resources that
   * are received or deleted during the sync are removed from it. The key of
   * the hashmap is the path of the resource, the value of the hashmap is the
   * resource that is out of sync.
   */

  private HashMap<String, DiSyncableResource> _resourceOutOfSync = new HashMap<String, DiSyncableResource>();

  /**
   * The same trace location is used for the monitor requests and for the debug traces of cancelled
   * or failed callbacks.
   */
  private static final Location TRACE = Location.getLocation(FolderSyncCallback.class);

  /*
   * The Map that will hold the successful syncs. The key of the map is the
   * SIDE_ID and the value List of the Map contains all the resources that got
   * synchronized for the side.
   */
  private final Map<String, List<DiVersionedFile>> _successfulSync = new HashMap<String, List<DiVersionedFile>>();

  private List<DiVersionedResource> _rejectedResources = new ArrayList<DiVersionedResource>();

  /**
   * Constructor of FolderSyncCallback.
   * 
   * @param object
   *          DiObject which is used for this callback object.
   * @param involvedWspc
   *          DiWorkspace, can be null
   */
  public FolderSyncCallback(final DiObject object, final DiWorkspace involvedWspc) {
    super(object, involvedWspc);
  }

  /**
   * This function is triggered by the DTR client library when a file is
   * received during sync. This function makes a call to DownloadVersionedFile
   * which in turn notifies the SIDEs about the sync.
   * 
   * @param file
   *          IResource
   * @param streamContents
   *          the content of the received file, may be null
   * @return boolean returns true only if the callback has been cancelled or
   *         failed, false otherwise. This is used internally by the DTR
   *         client library
   * @throws IOException
   *           if there is a problem in performing the callback operation
   */
  public boolean receivedFile(final IResource file,
      final IResponseStream streamContents) throws IOException {
    // The monitor request is closed in the finally block so it ends even when _receivedFile
    // throws.
    this._monitor.startRequest(TRACE, "FolderSyncCallback::receivedFile");
    try {
      return this._receivedFile(file, streamContents);
    } finally {
      this._monitor.endRequest();
    }
  }

  /**
   * Returning true reports a cancelled or failed callback to the DTR client library. Any other
   * DiException is rethrown as SAPIOException.
   */
  private boolean _receivedFile(final IResource file,
      final IResponseStream streamContents) throws SAPIOException {
    // we have to use this file to be able to clean up the downloaded
    // but rejected resources in the SIDEs.
    DiVersionedFile dldVerFile = null;

    // dldVerFile is declared outside the try so the catch blocks can record it as rejected. It is
    // still null if the constructor itself threw.
    try {
      dldVerFile = new DiDownloadVersionFileImpl(this._resource, file,
          streamContents);

      List<String> result = null;
      // The file is removed from the out-of-sync map before listeners run. A file that is later
      // cancelled or fails therefore leaves this map and shows up only among the rejected
      // resources. Keys are stored without a trailing slash, so the path is normalised the same
      // way.
      this._resourceOutOfSync.remove(PathUtilities
          .removeTrailingSlash(dldVerFile.getPath()));
      // The workspace ID is set only when a workspace is involved. Otherwise the file carries no
      // WORKSPACE_ID.
      if (this._workspace != null) {
        ((DiObjectImpl) dldVerFile).setSDICProperty(
            DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID,
            this._workspaceID);
      }


      final boolean forceDownload = true;
      /*
       * check if a sync is performed by SIDE_ADMIN. In that case only
       * SIDE_ADMIN is passed as the receiving SIDE of the event, the rest of
       * the SIDEs that are involved wont receive these objects.
       */
      String syncSIDE = (String) this._resource.getManager().getEnvironment().get(
          "sdic.control.side.component.code.internal");

      DownloadVersionedFile event = null;

      if ("SIDE_ADMIN".equals(syncSIDE)) {
        event = new DownloadVersionedFile(dldVerFile,
            new String[] { "SIDE_ADMIN" },
            DiRepositoryOperationTypeEnum.SYNC, forceDownload);
      } else {
        event = new DownloadVersionedFile(dldVerFile,
            DiRepositoryOperationTypeEnum.SYNC, forceDownload);
      }
      event.informListeners();
      // The download result from the SIDEs is passed on unchanged to the OnSync event.
      result = event.getDownloadResult();

      final OnSync onSyncEvent = new OnSync(this._resource,
          DiRepositoryOperationTypeEnum.SYNC, result, dldVerFile, this._isn);
      onSyncEvent.informListeners();
    } catch (DiCallbackCancelledException e) {
      SDICLogUtil.traceDebug(TRACE,
          "Sync was cancelled by a SIDE - {0}. Error Information {1}.",
          new Object[] { e.getSIDEID(), e });
      /*
       * the resources which got cancelled are collected as rejected
       * resources.
       */
      this.addRejectedResources(dldVerFile);
      return true;
    } catch (DiCallbackFailedException e) {
      SDICLogUtil.traceDebug(TRACE,
          "Callback to clients could not be performed - {0}.", new Object[] { e });
      this.addRejectedResources(dldVerFile);
      return true;
    } catch (DiException e) {
      throw new SAPIOException(TRACE, e);
    }
    return false;
  }

  /**
   * This function is triggered by the DTR client library when a folder is
   * received during sync. For every folder that is not a workspace an
   * 'OnSync' event is fired, carrying the SIDE_ID taken from the environment.
   * 
   * @param collection
   *          IResource
   * @return always false
   */
  public boolean receivedCollection(final IResource collection) {
    // Every outcome returns false, so errors here never stop the sync. DiException and VcmFailure
    // are swallowed.
    String resourceType = null;
    try {
      resourceType = collection.getProperty(
          DiPropertyNameList.DiSDICPropertyName.RESOURCE_TYPE.getQualifiedName()).getValue();
      /*
       * workspaces are not fired on the OnSync-Event.
       */
      if (!"WORKSPACE".equals(resourceType)) {
        final VersionedFolderAccessor verFldAcc = (VersionedFolderAccessor) DiInternalManager
            .getInstance().getAccessor(DiVersionedFolder.class);
        DiResource resource = verFldAcc.getVersionedFolderFromResource(
            this._resource, collection);

        if (this._workspace != null) {
          ((DiObjectImpl) resource).setSDICProperty(
              DiPropertyNameList.DiSDICPropertyName.WORKSPACE_ID,
              this._workspaceID);
        }

        /*
         * create a list of SIDE_IDs which will be passed with the 'OnSync'
         * event. The 'SIDE_IDs' are taken from the environment variables.
         */
        List<String> syncSIDEs = new ArrayList<String>();
        // Unlike files, folders use the non-internal component code, and there is no SIDE_ADMIN
        // restriction. The list always has exactly one entry.
        syncSIDEs
            .add((String) this._resource.getManager().getEnvironment().get(
                "sdic.control.side.component.code"));

        // fire the On sync event.
        final OnSync onSyncEvent = new OnSync(this._resource,
            DiRepositoryOperationTypeEnum.SYNC, syncSIDEs, resource, this._isn);
        onSyncEvent.informListeners();
      }
    } catch (com.sap.di.sdic.exception.DiException e1) {
      // do nothing
      return false;
    } catch (VcmFailure e) {
      // do nothing
      return false;
    }
    return false;
  }

  /**
   * This method is called from the DTR client library when a particular
   * collection or resource has been deleted from the DTR server. The
   * registered SIDEs are informed through a 'DownloadVersionedFile' and an
   * 'OnSync' event.
   * 
   * @param deleteResource
   *          IResource Resource which is deleted.
   * @return true if the callback has been cancelled or failed, false otherwise
   */
  public boolean deleted(final IResource deleteResource) {
    // verRes stays null when the resource is neither an IFile nor an ICollection. In that case the
    // DELETED flag is skipped and the events receive null.
    DiVersionedResource verRes = null;
    try {
      /*
       * Check the type of the resource so that the 'deleted' event can be
       * populated accordingly.
       */
      if (deleteResource instanceof IFile) {
        final VersionedFileAccessor verFileAcc = (VersionedFileAccessor) DiInternalManager
            .getInstance().getAccessor(DiVersionedFile.class);
        verRes = verFileAcc.getVersionedFileFromResource(this._resource,
            deleteResource);

      } else if (deleteResource instanceof ICollection) {
        final VersionedFolderAccessor verFldAcc = (VersionedFolderAccessor) DiInternalManager
            .getInstance().getAccessor(DiVersionedFolder.class);
        verRes = verFldAcc.getVersionedFolderFromResource(this._resource,
            deleteResource);
      }

      final boolean forceDownload = true;

      /*
       * mark the resource as deleted by setting the 'DELETED' property to
       * TRUE
       */

      if (verRes != null) {
        ((DiObjectImpl) verRes).setSDICProperty(
            DiPropertyNameList.DiSDICPropertyName.DELETED, Boolean.TRUE);
      }

      DownloadVersionedFile event = null;
      /*
       * check if a sync is performed by SIDE_ADMIN. In that case only
       * SIDE_ADMIN is passed as the receiving SIDE of the event, the rest of
       * the SIDEs that are involved wont receive these objects.
       */
      String syncSIDE = (String) this._resource.getManager().getEnvironment().get(
          "sdic.control.side.component.code.internal");
      // As with received files, a SIDE_ADMIN sync addresses only SIDE_ADMIN.
      if ("SIDE_ADMIN".equals(syncSIDE)) {
        event = new DownloadVersionedFile(verRes,
            new String[] { "SIDE_ADMIN" },
            DiRepositoryOperationTypeEnum.SYNC, forceDownload);

      } else {
        event = new DownloadVersionedFile(verRes,
            DiRepositoryOperationTypeEnum.SYNC, forceDownload);
      }

      // Keys were stored with the trailing slash removed, so the path is normalised the same way.
      this._resourceOutOfSync.remove(PathUtilities
          .removeTrailingSlash(deleteResource.getPath()));
      event.informListeners();
      List<String> result = event.getDownloadResult();

      final OnSync onSyncEvent = new OnSync(this._resource,
          DiRepositoryOperationTypeEnum.SYNC, result, verRes, this._isn);
      onSyncEvent.informListeners();
    } catch (DiCallbackCancelledException e) {
      SDICLogUtil.traceDebug(TRACE,
          "Sync was cancelled by a SIDE - {0}. Error Information {1}.",
          new Object[] { e.getSIDEID(), e });
      // verRes may be null here if the exception was raised before it was assigned.
      this.addRejectedResources(verRes);
      return true;
    } catch (DiCallbackFailedException e) {
      SDICLogUtil.traceDebug(TRACE,
          "Callback to clients could not be performed - {0}.", new Object[] { e });
      this.addRejectedResources(verRes);
      return true;
    } catch (DiException e) {
      SDICLogUtil.traceDebug(TRACE,
          "Callback to clients could not be performed - {0}.", new Object[] { e });
      this.addRejectedResources(verRes);
      return true;
    } 
    return false;
  }

  /**
   * Method used to obtain the Map which consists of SIDE_ID as the key and a
   * Collection of successfully sync'ed resources for the SIDE
   * 
   * @return the Map of the SIDE_ID as the key and a List containing the
   *         successfully sync'ed resources as the value
   */
  public Map<String, List<DiVersionedFile>> getSuccessfulSync() {
    // This is the live map, not a copy, so callers see and can change later additions.
    return _successfulSync;
  }

  /**
   * Method used to add a resource to the list of successfully sync'ed resources.
   * 
   * @param sideID
   *          String - SIDE ID to which the resource has to be added
   * @param resource
   *          DiVersionedFile - the resource to be added
   */
  public void addSuccessFulSync(final String sideID,
      final DiVersionedFile resource) {
    List<DiVersionedFile> verResList = null;

    // A list is created on the first addition for a SIDE ID and reused after that.
    if (_successfulSync.containsKey(sideID)) {
      verResList = _successfulSync.get(sideID);
    } else {
      verResList = new ArrayList<DiVersionedFile>();
      this._successfulSync.put(sideID, verResList);
    }
    verResList.add(resource);
  }

  /**
   * Method used to set the list of Versioned objects which are out of sync.
   * 
   * @param resourcesOutOfSync
   *          array of sync resources
   */
  public void setResourcesOutOfSync(
      final DiSyncableResource[] resourcesOutOfSync) {
    // Null replaces the map with an empty one. A non-null array is merged into the existing
    // entries, and a duplicate path keeps the last resource given.
    if (resourcesOutOfSync == null) {
      this._resourceOutOfSync = new HashMap<String, DiSyncableResource>();
    } else {
      for (int i = 0; i < resourcesOutOfSync.length; i++) {
        this._resourceOutOfSync.put(PathUtilities
            .removeTrailingSlash(resourcesOutOfSync[i].getPath()),
            resourcesOutOfSync[i]);
      }
    }
  }

  /**
   * This method returns a array of resources which are out of sync.
   * 
   * @return DiSyncableResource array of out of sync resources
   */
  public DiSyncableResource[] getResourcesOutOfSync() {
    // The array order follows HashMap iteration and is not defined.
    return this._resourceOutOfSync.values().toArray(
        new DiSyncableResource[this._resourceOutOfSync.size()]);
  }

  public DiVersionedResource[] getRejectedResources() {
    return this._rejectedResources
        .toArray(new DiVersionedResource[this._rejectedResources.size()]);
  }

  /**
   * No null check is done, so null entries are kept and returned by getRejectedResources().
   */
  public void addRejectedResources(final DiVersionedResource resource) {
    this._rejectedResources.add(resource);
  }
}
