package com.sap.di.sdic.repository.access.impl.sync;

import com.sap.di.sdic.repository.DiVersionedFile;

/**
 * Returned object in callback when file is received on a sync operation
 * 
 */
public interface DiDownloadVersionFile extends DiVersionedFile {

}
