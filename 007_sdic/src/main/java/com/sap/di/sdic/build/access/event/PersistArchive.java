package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;

/**
 * <p>
 * Event which is raised to persist an archive. Listeners report whether the archive was persisted.
 * </p>
 */
public class PersistArchive extends EventImpl {
    /**
     * Stays false unless a listener reports success through setIsPersisted, so with no listener
     * the archive counts as not persisted.
     */
    private boolean isPersisted = false;

    public boolean isPersisted() {
        return isPersisted;
    }

    private DiDCAssembly archive = null;

    /**
     * Constructor
     * 
     * @param archive the archive to persist
     */
    public PersistArchive(DiDCAssembly archive) {
        super((DiObject) archive);
        this.archive = archive;
    }

    /**
     * @param archive The archive to set.
     */
    public void setArchive(DiDCAssembly archive) {
        // Changes only the stored archive, not the event source set in the constructor.
        this.archive = archive;
    }

    /**
     * @return Returns the archive.
     */
    public DiDCAssembly getArchive() {
        return archive;
    }

    /**
     * @param b true, if the archive was persisted
     */
    public void setIsPersisted(boolean b) {
        isPersisted = b;
    }
}
