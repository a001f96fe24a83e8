package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiRevision;
import com.sap.di.sdic.repository.DiVersionRelation;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.tssap.dtr.client.lib.deltavlib.IVersion;

import java.io.InputStream;

/**
 * RevisionAccessor defines the interface for accessor implementations.
 */
public interface RevisionAccessor extends Accessor {
    /**
     * Factory method for a DiRevision instance.
     * @param parent
     * @param deltaVVersion
     * @return DiRevision instance.
     */
    DiRevision createDiRevision(DiObject parent, IVersion deltaVVersion) throws DiException;

    /**
     * @param predecessor
     * @return A list of all predecessor-related DiVersionRelation instances
     * for the current version.
     */
    DiVersionRelation[] getPredecessorRelations(DiRevision predecessor) throws DiException;

    /**
     * @param successor
     * @return A list of all successor-related DiVersionRelation instances
     * for the current version.
     */
    DiVersionRelation[] getSuccessorRelations(DiRevision successor) throws DiException;

    /**
     * Performs synchronization to the DiRevision object.
     * @param diRevision
     */
    DiVersionedResource syncToRevision(DiRevision diRevision) throws DiException;

    /**
     * @param diRevision
     * @return The repository content as InputStream.
     */
    public InputStream getContent(DiRevision diRevision) throws DiException;

    /**
     * Performs synchronization to the DiRevision object.
     * @param diRevision
     */
    void sync(DiRevision diRevision) throws DiException;

    /**
     * Returns the associated DiVersionedResource instance.
     * @param diRevision
     */
    DiVersionedResource getVersionedResource(DiRevision diRevision) throws DiException;

    /**
     * Returns the sequence number for a DiRevision object.
     * @param diRevision
     * @return the sequence number.
     */
    String getRevisionSequenceNumber(DiRevision diRevision) throws DiException;

    /**
     * Returns a handle to the associated activity instance.
     * @param diRevision
     */
    DiActivity getCreatingActivity(DiRevision diRevision) throws DiException;
}
