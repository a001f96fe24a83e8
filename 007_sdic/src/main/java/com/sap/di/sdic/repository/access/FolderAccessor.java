/*
 * Accessor contract with a single method that creates a named DiFolder under a parent DiObject,
 * declaring DiException on failure.
 */
package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiFolder;

public interface FolderAccessor extends Accessor {

    DiFolder createFolder(final DiObject parent, final String name) throws DiException;
}
