package com.sap.di.sdic.component;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiVersionedFolder;

/**
 * Represents the content of a DCs source repository folder.
 */
public interface DiSource extends DiObject {

/**
 * Returns the versioned repository folders of the DC's sources.
 * 
 * @throws DiException
 */
public DiVersionedFolder[] getVersionedFolders() throws DiException;

}
