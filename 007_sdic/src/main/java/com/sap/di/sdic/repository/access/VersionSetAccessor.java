package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiVersionSet;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.xcm.IVersionSet;

import java.util.Date;
import java.util.List;

/** 
 * DiVersionSet accessor.
 * 
 */
public interface VersionSetAccessor extends Accessor {
    /**
     * Returns the versions contained by this version set.
     */
    DiVersionedResource[] getVersions(DiVersionSet diVersionSet) throws DiException;

    /**
     * @param diVersionSet The representing version set.
     * @param targetWorkspace The target workspace instance.
     * @return The date when the version set was integrated into the target workspace.
     */
    Date getIntegrationDate(DiVersionSet diVersionSet, DiWorkspace targetWorkspace);

    /**
     * @param diVersionSet The representing version set.
     * @param targetWorkspace The target workspace instance.
     * @return The sequence number under which this version set
     * was integrated into the target workspace.
     */
    int getIntegrationSeqNum(DiVersionSet diVersionSet, DiWorkspace targetWorkspace);

    /**
     * @param diVersionSet The source instance.
     * @return the target workspace instances that this
     * version set was integrated into.
     */
    DiWorkspace[] getIntegrationWorkspaces(DiVersionSet diVersionSet);

    /**
     * @param diVersionSet The source instance.
     * @return the URLs of the workspaces this version set
     * was integrated into.
     */
    String[] getIntegrationWorkspaceURLs(DiVersionSet diVersionSet);

    /**
     * @param diVersionSet The source instance.
     * @return the propagation request identifier (if related).
     */
    String getPropagationReqID(DiVersionSet diVersionSet);

    /**
     * @param diVersionSet The source instance.
     * @return The URL of the version set.
     */
    String getVersionSetURL(DiVersionSet diVersionSet);

    /**
     * @return <code>true</code> if the version set is owned
     * by the user of the current session, otherwise <code>false</code>.
     */
    boolean isOwnedByUser(DiVersionSet diVersionSet) throws DiException;

    /**
     * 
     * Fills the attributes of this <code>DiVersionSet</code> instance.
     * @param diParent The instance to be filled.
     * @param lockedResource
     */
    void fillAttributes(DiObject diParent, IResource lockedResource) throws DiException;

    /**
     * @param name
     * @param diVersionSet The source instance.
     * @return The corresponding IVersionSet instance for the passed name.
     */
    public IVersionSet getVersionSetByID(String name, DiObject diVersionSet) throws DiException;

    /**
     * Extract the <code>DiPropertyName</code> instances from the passed
     * list and fills the list <code>propfetchOtherPropList</code>.
     * @param propertyList A list of properties as passed to the
     * DiVersionSet constructor.
     */
    void fillOtherPropertySet(List<String> propertyList);

    /**
     * Fills the detailed properties for this
     * <code>DiVersionSet</code> instance.
     * @param diParent The instance to be filled.
     * @param lockedResource The locked resource on which to fill the
     * detailed properties
     */
    void fillPrefetchedProperties(DiObject diParent, IResource lockedResource) throws DiException;

    /**
     * Fills the prefetched properties for this DiVersionSet instance from a PropertyValueExtractor
     * rather than from a locked IResource, as fillPrefetchedProperties does. The target must be
     * the implementation type DiObjectImpl. A caller holding only the DiObject used by
     * fillPrefetchedProperties must supply the implementation instance.
     */
    void fillPrefetchedPropertiesFromExtractor(DiObjectImpl thisObject, PropertyValueExtractor extractor)
            throws DiException;
}
