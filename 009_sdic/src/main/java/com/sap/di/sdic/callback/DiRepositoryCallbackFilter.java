package com.sap.di.sdic.callback;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiVersionedResource;

/**
 * a filter for operations on repository files.
 * 
 * 
 */
public interface DiRepositoryCallbackFilter {

  /**
   * Does someone want to upload the file.
   * 
   * @param resource
   *          - the resource for which the upload will be done
   * @return true if it is no problem to upload the file false if the file
   *         should be ignored for the upload
   */
    boolean isRelevantForUpload(DiVersionedResource resource)
		throws DiException;

  /**
   * Does someone needs the file at download?
   * 
   * @param resource
   *          - the resource for which the download will be done
   * @return true if download is relevant or false if the file should not be
   *         locked for download
   */
    boolean isRelevantForDownload(DiVersionedResource resource)
		throws DiException;
    
}
