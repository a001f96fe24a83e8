package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.util.PathUtilities;

import java.util.List;

/**
 * Notification event for synchronization of local resources 
 * with versioned folder items in the repository
 */
public class OnSync extends EventImpl {

  private DiObject _rootResource = null;
  private DiOperationTypeEnum _operationEnum = null;
  private List<String> _downloadResult = null;
  private DiResource _synchedResource = null;
  /**
   * Stays 0 unless an isn constructor is used; _syncState likewise stays null unless the
   * six-argument constructor is used.
   */
  private int _isn;
  private DiSyncStateEnum _syncState;

  
  /**
   * Constructor for the event
   * 
   * @param rootResource The root resource which is currently synchronized
   * @param diOperationTypeEnum Defines the operation type, e.g. download
   * @param result List of strings which contain the involved files of the operation 
   * @param res The actually synched resource 
   */
  public OnSync(DiObject rootResource, DiOperationTypeEnum diOperationTypeEnum, 
          List<String> result, DiResource res) {
    
    // The single category string is SDIC-COMP for a DC-related file name, otherwise the manager's
    // SIDEID. res must be non-null and its manager a DiManagerImpl, or construction throws before
    // any field is set.
    super(res, new String[]{ 
        //DCStructure detection
        PathUtilities.isDCRelatedFile(res.getName())? 
            "SDIC-COMP" : 
            //DTR-Site:
            ((DiManagerImpl)res.getManager()).getSIDEID()
            });
    
    this._rootResource = rootResource;
    this._operationEnum = diOperationTypeEnum;
    this._downloadResult = result;
    this._synchedResource = res;
    // The event carries the root resource's manager, which may differ from the synched resource's
    // manager; rootResource must not be null.
    this.setManager( rootResource.getManager() ); 

  }

  public OnSync(DiObject rootResource, DiOperationTypeEnum diOperationTypeEnum,
                List<String> result, DiResource res, int isn) {
    this( rootResource,  diOperationTypeEnum,  result,  res);
    this._isn = isn;
  }

  public OnSync(DiObject rootResource, DiOperationTypeEnum diOperationTypeEnum,
                List<String> result, DiResource res, int isn, DiSyncStateEnum syncState) {
    // This chains to the four-argument constructor, not the isn one, so isn has to be assigned
    // here as well.
    this( rootResource,  diOperationTypeEnum,  result,  res);
    this._isn = isn;
    this._syncState = syncState;
  }

  /**
   * Returns the redeemed ISN.
   *
   * @return int ISN
   */
  
  public int getIsn() {
    return this._isn;
  }
  

  /**
   * Returns the redeemed {@link DiSyncStateEnum}.
   *
   * @return DiSyncStateEnum as enum
   */
  public DiSyncStateEnum getSyncState() {
    return this._syncState;
  }
  
  /**
   * Returns the download result
   * @return List<String> 
   */
  public List<String> getDownloadResult()
  {
    return this._downloadResult;
  }
  
  
  /**
   * Returns the corresponding SDIC operation enum
   * @return DiOperationTypeEnum
   */
  public DiOperationTypeEnum getOperationEnum()
  {
    return this._operationEnum;
  }
  
  
  /**
   * Returns the root resource which is currently synchronized
   * @return DiObject
   */
  public DiObject getRootResource()
  {
    return _rootResource;
  }
  
  /**
   * Returns the actually synched resource
   * @return DiResource
   */
  public DiResource getSynchedResource() {
    return _synchedResource;
  }
  

}
