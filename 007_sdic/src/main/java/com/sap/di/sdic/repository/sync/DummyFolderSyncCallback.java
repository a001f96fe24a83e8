package com.sap.di.sdic.repository.sync;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.dtr.client.lib.protocol.IResponseStream;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.ISynchronizeResourceCallback;

import java.io.IOException;
import java.util.Date;

/**
 * Synchronization callback which ignores all notifications and only
 * records the current ISN and the completion of the request.
 *
 */
public class DummyFolderSyncCallback implements ISynchronizeResourceCallback {
  
  /**
   * Flag to indicate whether the request was fully completed.
   */
  protected boolean _requestCompleted = false;
  protected DiObject _resource;
  protected DiWorkspace _workspace;
  protected String _workspaceID = null;
  protected DiMonitor _monitor;
  /**
   * Both flags are final, so _continueSync is always false and _abortSync always true. The
   * notification methods below return false directly and do not read them.
   */
  protected final boolean _continueSync = false;
  protected final boolean _abortSync = !_continueSync;
  protected int _isn;
  
  /**
   * Leaves _resource, _monitor and _workspace null, so code that reads them needs one of the other
   * constructors.
   */
  public DummyFolderSyncCallback() {
    super();
  }
  
  public DummyFolderSyncCallback( DiObject resource ) {
    
    this._resource = resource;
    // resource must not be null. The monitor is read once here from its manager and is not
    // refreshed later.
    this._monitor = _resource.getManager().getMonitor();
    
  }
  
  public DummyFolderSyncCallback(DiObject res, DiWorkspace involvedWspc) {
    
    this( res );
    this._workspace = involvedWspc;
    // A null workspace is allowed and leaves _workspaceID null.
    if ( this._workspace != null )
      this._workspaceID = _workspace.getObjectID();
    
  }
  
  /* (non-Javadoc)
   * @see com.tssap.dtr.client.lib.deltavlib.IDeltaVCallback#currentServerTime(java.util.Date)
   */
  public void currentServerTime(Date time) {
    
  }
  
  /* (non-Javadoc)
   * @see com.tssap.dtr.client.lib.deltavlib.IDeltaVCallback#currentISN(int)
   */
  public void currentISN(int isn) {
    // Only the latest ISN is kept, because each call overwrites the previous one; getCurrentISN
    // returns 0 until the first call.
    this._isn = isn;
  }
  
  /* (non-Javadoc)
   * @see com.tssap.dtr.client.lib.deltavlib.xcm.ISynchronizeResourceCallback#receivedFile(com.tssap.dtr.client.lib.deltavlib.IResource, com.sap.dtr.client.lib.protocol.IResponseStream)
   */
  public boolean receivedFile(IResource file, IResponseStream responseStream)
      throws IOException {
    // Every notification is answered with false, and the response stream is not read.
    return false;
  }
  
  /* (non-Javadoc)
   * @see com.tssap.dtr.client.lib.deltavlib.xcm.ISynchronizeResourceCallback#receivedCollection(com.tssap.dtr.client.lib.deltavlib.IResource)
   */
  public boolean receivedCollection(IResource collection) {
    return false;
  }
  
  /* (non-Javadoc)
   * @see com.tssap.dtr.client.lib.deltavlib.xcm.ISynchronizeResourceCallback#moved(com.tssap.dtr.client.lib.deltavlib.IResource)
   */
  public boolean moved(IResource resource) {
    return false;
  }
  
  /* (non-Javadoc)
   * @see com.tssap.dtr.client.lib.deltavlib.xcm.ISynchronizeResourceCallback#forbidden(java.lang.String)
   */
  public boolean forbidden(String decodedResourcePath) {
    return false;
  }
  
  /* (non-Javadoc)
   * @see com.tssap.dtr.client.lib.deltavlib.xcm.ISynchronizeResourceCallback#notFound(com.tssap.dtr.client.lib.deltavlib.IResource)
   */
  public boolean notFound(IResource resource) {
    return false;
  }
  
  /* (non-Javadoc)
   * @see com.tssap.dtr.client.lib.deltavlib.xcm.ISynchronizeResourceCallback#notApplicable(com.tssap.dtr.client.lib.deltavlib.IResource)
   */
  public boolean notApplicable(IResource resource) {
    return false;
  }
  
  /* (non-Javadoc)
   * @see com.tssap.dtr.client.lib.deltavlib.xcm.ISynchronizeResourceCallback#invalid(java.lang.String)
   */
  public boolean invalid(String resourcePath) {
    return false;
  }
  
  /* (non-Javadoc)
   * @see com.tssap.dtr.client.lib.deltavlib.xcm.ISynchronizeResourceCallback#deleted(com.tssap.dtr.client.lib.deltavlib.IResource)
   */
  public boolean deleted(IResource deleteResource) {
    return false;
  }
  
  /**
   * Signals that the request is handled completely.
   */
  public void requestCompleted() {
    // Set here and never reset, so isCompleted stays true for the rest of this callback's life.
    _requestCompleted = true;
  }
  
  /**
   * Method clients can use to find out if the <tt>requestCompleted</tt> method was called
   */
  public boolean isCompleted() {
    return this._requestCompleted;
  }

  public int getCurrentISN() {
    return _isn;
  }
}
