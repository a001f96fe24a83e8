package com.sap.di.sdic.access.impl;

import com.sap.di.sdic.repository.DiWorkspace;

/**
 * A simple helper class for locating versioned resources.
 */
public class VersionedResourceLocation {
    /**
     * @return the workspacce that contains the resource
     */
    public DiWorkspace getWorkspace() {
        return workspace;
    }

    /**
     * @return the absolut path of the resource
     */
    public String getPath() {
        return path;
    }

    /**
     * Creates a new VersionedResourceLocation for the specified workspace and resource.
     */
    public VersionedResourceLocation(DiWorkspace workspace, String path) {
        this.workspace = workspace;
        this.path = path;
    }

    /**
     * Assigned only in the constructor; no setters exist.
     */
    private DiWorkspace workspace;
    private String path;
}
