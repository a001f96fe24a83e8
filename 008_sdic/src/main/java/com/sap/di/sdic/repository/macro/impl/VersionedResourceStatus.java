/*
 * Holds a message and severity for one resource, filled by one of two constructors that set
 * different fields.
 */
package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.macro.IVersionedResourceStatus;
import com.tssap.dtr.client.lib.deltavlib.IResource;

public class VersionedResourceStatus implements IVersionedResourceStatus {
    private DiLocalResource _diLocalResource;
    private String m_message;
    /**
     * Stored exactly as given; no range is checked.
     */
    private int m_severity;
    private DiVersionedResource m_folderItem;
    private IResource _dvResoruce;
    
    /**
     * Versioned-resource form: only the folder item is stored, so getLocalResource and
     * getCreatedResource return null.
     */
    public VersionedResourceStatus (DiVersionedResource folderItem, Operation operation, String message, int severity) {
        m_message = message;
        m_severity = severity;
        m_folderItem = folderItem;  
    }
    
    /**
     * Local-resource form: stores the local resource and the created repository resource, leaving
     * getAssociatedFolderItem null.
     */
    public VersionedResourceStatus (DiLocalResource localResource, Operation operation, String message, int severity, IResource resource) {
        m_message = message;
        m_severity = severity;
        _diLocalResource = localResource;
        _dvResoruce = resource;
    }
    
    public String getMessage() {
        return m_message;
    }

    public int getSeverity() {
        return m_severity;
    }

    public DiVersionedResource getAssociatedFolderItem() {
        return m_folderItem;
    }

	@Override
	public DiLocalResource getLocalResource() {
		return _diLocalResource;
	}

	@Override
	public IResource getCreatedResource() {
		return _dvResoruce;
	}
    
    
}
