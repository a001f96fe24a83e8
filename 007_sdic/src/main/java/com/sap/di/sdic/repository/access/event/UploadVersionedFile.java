package com.sap.di.sdic.repository.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;
import com.sap.di.sdic.impl.DiManagerImpl;

/**
 * Notification event if a file should be uploaded.
 */
public class UploadVersionedFile extends EventImpl {

  private boolean _forceUpload = false;

  /**
   * Constructor for UploadVersionedFile.
   *
   * @param diObject the object to upload
   * @param operationEnum operation upload
   * @param forceUpload whether the upload should be forced
   */
  public UploadVersionedFile(DiObject diObject, DiOperationTypeEnum operationEnum, boolean forceUpload) {
    // The only category string is the manager's SIDEID. diObject must be non-null and its manager
    // a DiManagerImpl, or construction throws before forceUpload is stored.
    super(diObject, new String[]{
      ((DiManagerImpl)diObject.getManager()).getSIDEID(),
    
    }, operationEnum);
    
    _forceUpload = forceUpload;
  }


  /**
   * Returns if the upload should be forced to the server (even if equal)
   * @return boolean
   */
  public boolean forceUpload()
  {
    return _forceUpload;
  }
  
}
