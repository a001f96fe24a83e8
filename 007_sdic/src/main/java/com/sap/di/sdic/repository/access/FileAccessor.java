/*
 * Accessor contract for files: creating a DiFile under a parent object by name, and setting or
 * reading its content type. Only creation declares DiException.
 */
package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiFile;

public interface FileAccessor extends Accessor {

    DiFile createFile(final DiObject parent, final String name) throws DiException;
    
    void setContentType(final DiFile file, final String type);
    
    String getContentType(final DiFile object);
}
