/*
 * Builds and reads the SDIC view of a DeltaV version history. The create methods resolve an
 * IVersionHistory on the DTR host and copy its resource properties onto a new
 * DiVersionHistoryImpl; refresh reuses an existing history object. updateVersionHistory then turns
 * the history's enhanced version set into an ordered DiRevision array and a DiRevisionRelation
 * network. The getters read the REVISION_LIST, REVISION_RELATION_LIST and ACTIVE_REVISION
 * properties, which only updateVersionHistory writes in this class. DAV_WORKSPACE and WORKSPACE_ID
 * must be on the history before updateVersionHistory runs, because they decide which versions
 * belong to the workspace.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiRevision;
import com.sap.di.sdic.repository.DiRevisionRelation;
import com.sap.di.sdic.repository.DiVersionGraph;
import com.sap.di.sdic.repository.DiVersionHistory;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.repository.access.RevisionAccessor;
import com.sap.di.sdic.repository.access.RevisionRelationAccessor;
import com.sap.di.sdic.repository.access.VersionHistoryAccessor;
import com.sap.di.sdic.repository.access.VersionedResourceAccessor;
import com.sap.di.sdic.repository.access.WorkspaceAccessor;
import com.sap.di.sdic.repository.impl.DiVersionHistoryImpl;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IVersion;
import com.tssap.dtr.client.lib.deltavlib.IVersionControlledResource;
import com.tssap.dtr.client.lib.deltavlib.IVersionHistory;
import com.tssap.dtr.client.lib.deltavlib.IWorkspace;
import com.tssap.dtr.client.lib.deltavlib.factory.DefaultPropertyManagerAccess;
import com.tssap.dtr.client.lib.deltavlib.properties.ICachedPropertyManager;
import com.tssap.dtr.client.lib.deltavlib.xcm.IEnhancedVersion;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegration;
import com.tssap.dtr.client.lib.deltavlib.xcm.VersionRelation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class VersionHistoryAccessorImpl extends AccessorImpl implements VersionHistoryAccessor {

    /**
     * Shared trace location, used both to open monitor requests and to build every DiException
     * thrown here.
     */
    private static final Location TRACE = Location.getLocation(VersionHistoryAccessorImpl.class);

    public VersionHistoryAccessorImpl(DiInternalManager mgr) {
        super(mgr);
    }

    /**
     * Returns index 0 of REVISION_LIST. In the list that updateVersionHistory builds, that is the
     * closed version with the smallest ISN in the workspace. If the workspace has no closed
     * versions, it is the first working resource.
     */
    public DiRevision getRootVersion(DiVersionHistory diVersionHistory) throws DiException {
        DiMonitor mon = diVersionHistory.getManager().getMonitor();
        mon.startRequest(TRACE, "VersionHistoryAccessor#getRootVersion");
        try {
            DiRevision[] revsions = (DiRevision[]) getProperty(diVersionHistory,                                
                    DiSDICPropertyName.REVISION_LIST);
            // An unset or empty revision list yields null rather than an exception.
            if (revsions != null && revsions.length > 0) {
                return revsions[0];
            } else {
                return null;
            }
        } finally {
            mon.endRequest();
        }
    }
    
    /**
     * Returns the array stored by updateVersionHistory as it is: closed versions in ascending ISN
     * order first, then the workspace's working resources.
     */
    public DiRevision[] getVersions(DiVersionHistory diVersionHistory) throws DiException {
        DiMonitor mon = diVersionHistory.getManager().getMonitor();
        mon.startRequest(TRACE, "VersionHistoryAccessor#getVersions");
        try {
            return (DiRevision[]) getProperty(diVersionHistory, DiSDICPropertyName.REVISION_LIST);
        } finally {
            mon.endRequest();
        }
    }
    
    public DiVersionHistory createDiVersionHistory(DiVersionedResource diVersionedResource) throws DiException {
        DiMonitor mon = diVersionedResource.getManager().getMonitor();
        mon.startRequest(TRACE, "VersionHistoryAccessor#createDiVersionHistory");
        
        // Looked up before the try block, so the early return below has to end the monitor request
        // itself.
        VersionedResourceAccessor versionedResourceAccessor = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);

        // 1. Precondition:
        DiVersionedResourceStateEnum resState = versionedResourceAccessor.getVersionState(diVersionedResource);
        // A resource checked out for create has no history yet, so null is returned instead of
        // querying the server.
        if (resState == DiVersionedResourceStateEnum.CHECKED_OUT_FOR_CREATE) {
            // cannot create the history of an object in state 'checked out for create'
            mon.endRequest();
            return null;
        }

        try {
            /* get the workspace reference */
            String workspacePath = getStringProperty(diVersionedResource, DiSDICPropertyName.DAV_WORKSPACE);

            // get the DeltaV resource
            IVersionControlledResource dvVcr = versionedResourceAccessor.getDVVCR(diVersionedResource);
            IVersionHistory dvVersionHistory = null;
            // With a version-controlled resource the history comes straight from it. Otherwise it
            // is located by object ID under the server's base path.
            if (dvVcr != null) {
                // create the history
                dvVersionHistory = dvVcr.getVersionHistory();
            } else {
                // no VCR: look up the history by the object ID
                ResourceAccessor resourceAccessor = (ResourceAccessor)getAccessor(DiResource.class);
                String objectID = resourceAccessor.getObjectID(diVersionedResource);
                // For an object ID "abc", the relative path is "nonvresbyid/abc", which
                // ensureBaseServerPath then places under the host's base server path.
                String workingResourcePath = PathUtilities.joinPath("nonvresbyid", objectID);
                DTRHost dtrHost = getDTRHost(diVersionedResource);
                dvVersionHistory = dtrHost.getDeltaVLocatorFactory().createVersionHistory(
                                                            dtrHost.getConnectionID(),
                                                            dtrHost.ensureBaseServerPath(workingResourcePath));
            }

            DiVersionHistory diVersionHistory = new DiVersionHistoryImpl(diVersionedResource.getManager());

            // Fills the remote path, canonical path and name first. refresh later relies on
            // ABSOLUTE_REMOTE_PATH to locate the same history again.
            fillAttributes(diVersionHistory, dvVersionHistory);
            setURLKey(diVersionedResource, diVersionHistory);

            // Both workspace properties must be set before updateVersionHistory, which uses them
            // to filter versions and to label every revision.
            setProperty(diVersionHistory, DiSDICPropertyName.DAV_WORKSPACE, workspacePath);
            copyProperty(diVersionedResource, diVersionHistory, DiSDICPropertyName.WORKSPACE_ID);
                        
            updateVersionHistory(diVersionHistory, dvVersionHistory);
            return diVersionHistory;
        } catch(com.tssap.dtr.client.lib.deltavlib.VcmFailure e) {
            throw new DiException(TRACE, e);
        } finally {
            mon.endRequest();
        }
    }
    
    /**
     * Variant for a version graph. The history is located by the graph's absolute remote path, and
     * the workspace identity comes from the given workspace instead of a versioned resource.
     */
    public DiVersionHistory createDiVersionHistory(DiVersionGraph diVersionGraph, DiWorkspace diWorkspace) throws DiException {
        DiMonitor mon = diVersionGraph.getManager().getMonitor();
        mon.startRequest(TRACE, "VersionHistoryAccessor#createDiVersionHistory");

        String resourcePath = getStringProperty(diVersionGraph, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
        DTRHost dtrHost = getDTRHost(diVersionGraph);
        try {
            IVersionHistory versionHistory = dtrHost.getDeltaVLocatorFactory().createVersionHistory(
                                                    dtrHost.getConnectionID(),
                                                    resourcePath);
            
            DiVersionHistory diVersionHistory = new DiVersionHistoryImpl(diVersionGraph.getManager());
            
            fillAttributes(diVersionHistory, versionHistory);
            setURLKey(diVersionGraph, diVersionHistory);
            
            // Copying from diWorkspace provides the DAV_WORKSPACE and WORKSPACE_ID values that
            // updateVersionHistory requires.
            copyProperty(diWorkspace, diVersionHistory, DiSDICPropertyName.DAV_WORKSPACE);
            copyProperty(diWorkspace, diVersionHistory, DiSDICPropertyName.WORKSPACE_ID);
            
            updateVersionHistory(diVersionHistory, versionHistory);
            return diVersionHistory;
        } catch(com.tssap.dtr.client.lib.deltavlib.VcmFailure e) {
            throw new DiException(TRACE, e);
        } finally {
            mon.endRequest();
        }
    }  
    
    /**
     * Returns the relation objects collected by createNetwork. Each object appears once, even when
     * it links two revisions.
     */
    public DiRevisionRelation[] getRevisionRelations(DiVersionHistory diVersionHistory) throws DiException {
        DiMonitor mon = diVersionHistory.getManager().getMonitor();
        mon.startRequest(TRACE, "VersionHistoryAccessor#getRevisionRelations");
        try {
            return (DiRevisionRelation[]) getProperty(diVersionHistory, 
                                        DiSDICPropertyName.REVISION_RELATION_LIST);
        } finally {
            mon.endRequest();
        }
    }
    
    /**
     * Copies every non-null SDIC property the resource accessor reports for the DeltaV resource,
     * then adds the path-derived properties. Null values are skipped, so they never overwrite or
     * create entries.
     */
    private void fillAttributes(DiVersionHistory diVersionHistory, IResource dvResource) throws DiException {
        // query the properties in the DiObject
        ResourceAccessor resourceAccessor = (ResourceAccessor) getAccessor(DiResource.class);
        DiProperty[] diPropertys = resourceAccessor.getSDICProperties(dvResource);
        for (int i = 0; i < diPropertys.length; i++) {
            if (diPropertys[i].getValue() != null) {
                setProperty(diVersionHistory, diPropertys[i].getPropertyName(), diPropertys[i].getValue());
            }
        }
        // fillPrefetchedProperties
        fillPrefetchedProperties(diVersionHistory, dvResource);
    }

    /**
     * Takes path, canonical path and canonical name directly from the DeltaV resource. A server
     * failure here is reported as DiRemoteServerException rather than plain DiException.
     */
    private void fillPrefetchedProperties(DiVersionHistory diVersionHistory, IResource dvResource) throws DiException {
        try {
            setProperty(diVersionHistory, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, dvResource.getPath());
            setProperty(diVersionHistory, DiSDICPropertyName.CANONICAL_PATH, dvResource.getCanonicalPath());
            setProperty(diVersionHistory, DiSDICPropertyName.NAME, dvResource.getCanonicalName());
        } catch (com.tssap.dtr.client.lib.deltavlib.VcmFailure e) {
            throw new DiRemoteServerException(TRACE, e);   
        }
    }
    /**
     * Reads the ACTIVE_REVISION stored by updateVersionHistory. It is null when the server
     * reported no active version in the workspace (status 404).
     */
    public DiRevision getActiveRevision(DiVersionHistory diVersionHistory) throws DiException {
        DiMonitor mon = diVersionHistory.getManager().getMonitor();
        mon.startRequest(TRACE, "VersionHistoryAccessor#getActiveRevision");
        try {
            return (DiRevision) getProperty(diVersionHistory, 
                                        DiSDICPropertyName.ACTIVE_REVISION);
        } finally {
            mon.endRequest();
        }
    }

    /**
     * Rebuilds the revision list, the relation network and the active revision of diVersionHistory
     * from the server's enhanced version set. The process-wide cached property set for IVersion is
     * widened while this runs and restored in finally, even on failure.
     */
    private void updateVersionHistory(DiVersionHistory diVersionHistory, IVersionHistory dvVersionHistory) throws DiException {
        RevisionAccessor revisionAccessor = (RevisionAccessor) getAccessor(DiRevision.class);
        ResourceAccessor resourceAccessor = (ResourceAccessor) getAccessor(DiResource.class);

        // set a bunch of properties required for the sequencing of versions:
        // (the below properties should not be left cached after this operation!)
        ICachedPropertyManager cachedPropMgr = DefaultPropertyManagerAccess.getInstance();
        // Keeps the current default set so the finally block can put it back exactly.
        String[] defaultVersionProp = cachedPropMgr.getResourceCachedProperties_(IVersion.class);
        try {
            // Adds ACTIVITY_SET to the properties the DeltaV library caches for versions, so the
            // following reads of the version set include it.
            setRequiredProperties(defaultVersionProp);

            /* get the workspace reference */
            String workspacePath = getStringProperty(diVersionHistory, DiSDICPropertyName.DAV_WORKSPACE);
            // The workspace ID is compared as a hex string against each integration's XCM object
            // ID in sequenceVersions.
            String workspaceID = getUniqueIDProperty(diVersionHistory, DiSDICPropertyName.WORKSPACE_ID).getAsHexString();
            // Trailing slashes are stripped on both sides, so "/ws/a/" and "/ws/a" count as the
            // same creator workspace.
            workspacePath = PathUtilities.removeTrailingSlash(workspacePath);
    
            // TreeMap keeps closed versions ordered by ascending ISN. This ordering defines their
            // position and sequence number below.
            SortedMap<Integer, IEnhancedVersion> isnToDvVersion = new TreeMap<Integer, IEnhancedVersion>();
            List<IVersion> workingResourceList = new ArrayList<IVersion>();
            IEnhancedVersion[] iEnhancedVersions = dvVersionHistory.getEnhancedVersionSet();
            
            sequenceVersions(iEnhancedVersions,
                             isnToDvVersion,
                             workingResourceList,
                             workspaceID, workspacePath);
    
            // values() and keySet() of the same TreeMap iterate in the same key order, so
            // closedDvVersions[i] and isnList[i] belong together.
            IEnhancedVersion[] closedDvVersions = isnToDvVersion.values().toArray(new IEnhancedVersion[isnToDvVersion.size()]);
            int closedVersionCount = closedDvVersions.length;
            Integer[] isnList = isnToDvVersion.keySet().toArray(new Integer[isnToDvVersion.size()]);

            // Closed versions fill the first closedVersionCount slots and working resources the
            // rest. createNetwork depends on index i matching closedDvVersions[i].
            DiRevision[] diRevisions = new DiRevision[closedVersionCount + workingResourceList.size()];
            
            Map<String, DiRevision> resourceIdToDiRevision = new HashMap<String, DiRevision>();
            for(int i = 0; i < closedVersionCount; i++){
                diRevisions[i] = revisionAccessor.createDiRevision(diVersionHistory, closedDvVersions[i]);
               
                // Sequence numbers are 1-based positions, not ISNs. For ISNs 3, 7 and 12, the
                // revisions get sequence numbers 1, 2 and 3 and keep 3, 7 and 12 as REVISION_ISN.
                setProperty(diRevisions[i], DiSDICPropertyName.REVISION_SEQUENCE_NUMBER, Integer.toString(i + 1));
                setProperty(diRevisions[i], DiSDICPropertyName.REVISION_ISN, isnList[i]);
                setProperty(diRevisions[i], DiSDICPropertyName.DAV_WORKSPACE, workspacePath);
                copyProperty(diVersionHistory, diRevisions[i], DiSDICPropertyName.WORKSPACE_ID);
                // Revisions are keyed by resource ID so that relations and the active version,
                // which refer to versions by ID, can be resolved to DiRevision objects.
                resourceIdToDiRevision.put(resourceAccessor.getResourceID(diRevisions[i]), diRevisions[i]);
            }
                
            for(int i = 0; i < workingResourceList.size(); i++){
                // isnList.length equals closedVersionCount, so both index expressions in this loop
                // address the same slot. Every working resource gets the same sequence number: one
                // past the last closed version, for example 4 after three closed versions.
                diRevisions[isnList.length + i] = revisionAccessor.createDiRevision(diVersionHistory, workingResourceList.get(i));
                setProperty(diRevisions[isnList.length + i], DiSDICPropertyName.REVISION_SEQUENCE_NUMBER,
                        Integer.toString(closedVersionCount + 1));
                setProperty(diRevisions[isnList.length + i], DiSDICPropertyName.DAV_WORKSPACE, workspacePath);
                copyProperty(diVersionHistory, diRevisions[closedVersionCount + i], DiSDICPropertyName.WORKSPACE_ID);
                resourceIdToDiRevision.put(resourceAccessor.getResourceID(diRevisions[closedVersionCount + i]), diRevisions[closedVersionCount + i]);    
            }
            
            // Must run after both loops, because relation endpoints are resolved through the fully
            // populated resourceIdToDiRevision map.
            DiRevisionRelation[] diRelations = createNetwork(diVersionHistory, diRevisions, closedDvVersions, resourceIdToDiRevision);    
            
            setProperty(diVersionHistory, DiSDICPropertyName.REVISION_LIST, diRevisions);
            setProperty(diVersionHistory, DiSDICPropertyName.REVISION_RELATION_LIST, diRelations);
            // get the active version:
            WorkspaceAccessor wsAcc = (WorkspaceAccessor)getAccessor(DiWorkspace.class);
            // The active version is asked for per workspace, so the same history can have
            // different active revisions in different workspaces.
            IWorkspace iWs = wsAcc.getDVWorkspace(diVersionHistory, workspacePath);
            try {
                String actVerId = dvVersionHistory.getActiveVersionInWorkspace(iWs).getVersionId();
                // The active version's ID is looked up among the revisions built above. It is then
                // both stored on the history and flagged on that revision.
                DiRevision actRevision = resourceIdToDiRevision.get(actVerId);
                setProperty(diVersionHistory, DiSDICPropertyName.ACTIVE_REVISION, actRevision);
                // set a flag on the revision that it is active:
                setProperty(actRevision, DiPropertyNameList.DiSDICPropertyName.IS_ACTIVE_REVISION, Boolean.TRUE);
            } catch (com.tssap.dtr.client.lib.deltavlib.VcmFailure e) {
                // A 404 means the workspace has no active version. The property is then cleared
                // directly on the object, and any other status is rethrown.
                if (e.getStatusCode() != 404) {
                    throw new DiException(TRACE, e);
                } else {
                    ((DiObjectImpl)diVersionHistory).setSDICProperty(DiSDICPropertyName.ACTIVE_REVISION, null);
                }
            }
        } catch(com.tssap.dtr.client.lib.deltavlib.VcmFailure e) {
            throw new DiException(TRACE, e);
        } finally {
            // set the default cached properties again
            cachedPropMgr.setResourceCachedProperties(IVersion.class, defaultVersionProp);
        }
    }

    /**
     * Splits the enhanced versions by their RESOURCE_TYPE property. Closed versions ("VERSION")
     * are kept only if integrated into the workspace with the given ID, keyed by ISN. Working
     * resources ("WORKING_RESOURCE") are kept only if created in the given workspace path. Other
     * types are ignored.
     */
    private void sequenceVersions(IEnhancedVersion[] iEnhancedVersions,
                                  SortedMap<Integer, IEnhancedVersion> isnToDvVersion,
                                  List<IVersion> workingResourceList,
                                  String workspaceID, String workspacePath) 
        throws com.tssap.dtr.client.lib.deltavlib.VcmFailure {
        for(int i = 0; i < iEnhancedVersions.length; i++) {
            String resourceType;
            resourceType = iEnhancedVersions[i].getProperty(DiSDICPropertyName.RESOURCE_TYPE
                                    .getQualifiedName()).getValue();
            if (resourceType.equals("VERSION")) {
                // closed versions:
                boolean found = false;
                int isn = 0;
                IIntegration[] integrationSet = iEnhancedVersions[i].getIntegrationSet();
                // Scans the integrations until the first one in this workspace. Since isn starts
                // at 0, a positive ISN is taken as is and a non-positive one leaves 0.
                for (int j = 0; j < integrationSet.length; j++) {
                    if (workspaceID.equals(integrationSet[j].getWorkspace().getXCMObjectId())) {
                        int newIsn = integrationSet[j].getIsn();
                        isn = (newIsn > isn) ? newIsn : isn;
                        found = true;
                        break;
                    }
                }
                // Only interested in closed versions in this workspace:
                if (found) {
                    // put replaces any earlier entry with the same ISN, so only the last version
                    // seen for a given ISN survives.
                    isnToDvVersion.put(isn, iEnhancedVersions[i]);
                }
            } else if (resourceType.equals("WORKING_RESOURCE")) {
                // in-progress versions:
                String versionCreatorWSPath = iEnhancedVersions[i].getCreatorWorkspacePath();
                versionCreatorWSPath = PathUtilities.removeTrailingSlash(versionCreatorWSPath);
                // Both paths are compared after trailing-slash removal, so the match is exact
                // apart from that.
                if (workspacePath.equals(versionCreatorWSPath)) {
                    workingResourceList.add(iEnhancedVersions[i]);
                } // else: ignore
            }
        }
    }
    
    /**
     * Links only the closed revisions, whose indexes in diRevisions match closedDvVersions.
     * Working-resource revisions get no predecessor or successor lists here. Relations pointing to
     * versions outside resourceIdToDiRevision, such as versions not in this workspace, are
     * dropped.
     */
    private DiRevisionRelation[] createNetwork(DiVersionHistory diVersionHistory,
                                            DiRevision[] diRevisions,
                                            IVersion[] closedDvVersions,
                                            Map<String, DiRevision> resourceIdToDiRevision) throws com.tssap.dtr.client.lib.deltavlib.VcmFailure, DiException{
        RevisionRelationAccessor revisionRelationAccessor = (RevisionRelationAccessor) getAccessor(DiRevisionRelation.class);
        // Relations are deduplicated by their relation resource path. An edge A→B is met once as a
        // successor of A and once as a predecessor of B, but yields a single DiRevisionRelation.
        Map<String, DiRevisionRelation> relationPathToDiRevisionRelation = new HashMap<String, DiRevisionRelation>();
        for(int i = 0; i < closedDvVersions.length; i++) {
            List<DiRevision> predecessorDiRevisions = new ArrayList<DiRevision>();
            List<DiRevision> successorDiRevisions = new ArrayList<DiRevision>();
            
            List<DiRevisionRelation> predecessorRelations = new ArrayList<DiRevisionRelation>();
            List<DiRevisionRelation> successorRelations = new ArrayList<DiRevisionRelation>();
          
            
            VersionRelation[] predVersionRel = closedDvVersions[i].getPredecessorRelationSet();                    
            if(predVersionRel != null) {
                for(int j = 0; j < predVersionRel.length; j++) {
                    String resourceId = predVersionRel[j].getSourceId();
                    // The predecessor is the relation's source; an unknown source ID means the
                    // edge is skipped entirely.
                    DiRevision targetRev = resourceIdToDiRevision.get(resourceId);
                    if(targetRev != null) {                        
                        predecessorDiRevisions.add(targetRev);                        
                        
                        // Reuses the object created when the edge was met from the other end, so
                        // source and target end up set on the same relation.
                        DiRevisionRelation diRevRel = relationPathToDiRevisionRelation.get(predVersionRel[j].getRelationResourcePath());
                        if(diRevRel == null) {                           
                            diRevRel = revisionRelationAccessor.createDiRevisionRelation(diVersionHistory, predVersionRel[j]);
                            relationPathToDiRevisionRelation.put(predVersionRel[j].getRelationResourcePath(), diRevRel);                            
                        }
                        predecessorRelations.add(diRevRel);
                        // From the predecessor side, the current revision is the relation's
                        // target. The successor side sets the source, so an edge seen from both
                        // ends has both endpoints filled.
                        setProperty(diRevRel, DiSDICPropertyName.RELATION_TARGET_OBJECT, diRevisions[i]);                        
                    }   
                }
            }
                        
            VersionRelation[] sucVersionRel = closedDvVersions[i].getSuccessorRelationSet();
            if(sucVersionRel != null) {
                for(int j = 0; j < sucVersionRel.length; j++) {
                    String resourceId = sucVersionRel[j].getTargetId();
                    DiRevision targetRev = resourceIdToDiRevision.get(resourceId);
                    if(targetRev != null){                                              
                        successorDiRevisions.add(targetRev);
                        
                        DiRevisionRelation diRevRel = relationPathToDiRevisionRelation.get(sucVersionRel[j].getRelationResourcePath());
                        if(diRevRel == null) {                           
                            diRevRel = revisionRelationAccessor.createDiRevisionRelation(diVersionHistory, sucVersionRel[j]);
                            relationPathToDiRevisionRelation.put(sucVersionRel[j].getRelationResourcePath(), diRevRel);                            
                        }
                        successorRelations.add(diRevRel);
                        // From the successor side, the current revision is the relation's source.
                        setProperty(diRevRel, DiSDICPropertyName.RELATION_SOURCE_OBJECT, diRevisions[i]);                        
                    }                    
                }
            }
                        
            // Lists are always set, even when empty, so a closed revision never has an unset
            // predecessor or successor list after this step.
            setProperty(diRevisions[i], DiSDICPropertyName.PREDECESSOR_LIST,
                    predecessorDiRevisions.toArray(new DiRevision[predecessorDiRevisions.size()]));
            setProperty(diRevisions[i], DiSDICPropertyName.SUCCESSOR_LIST,
                    successorDiRevisions.toArray(new DiRevision[successorDiRevisions.size()]));
            
            setProperty(diRevisions[i], DiSDICPropertyName.PREDECESSOR_RELATION_LIST,
                    predecessorRelations.toArray(new DiRevisionRelation[predecessorRelations.size()]));
            setProperty(diRevisions[i], DiSDICPropertyName.SUCCESSOR_RELATION_LIST,
                    successorRelations.toArray(new DiRevisionRelation[successorRelations.size()]));
        }
        
        // TODO: connect InProgressRevision
        
        return relationPathToDiRevisionRelation.values().toArray(new DiRevisionRelation[relationPathToDiRevisionRelation.size()]);
    }
    
    /**
     * Re-resolves the history from its stored ABSOLUTE_REMOTE_PATH and rebuilds revisions,
     * relations and the active revision in place. DAV_WORKSPACE and WORKSPACE_ID must already be
     * on the history from its creation.
     */
    public void refresh(DiVersionHistory diVersionHistory) throws DiException {
        DiMonitor mon = diVersionHistory.getManager().getMonitor();
        mon.startRequest(TRACE, "VersionHistoryAccessor#refresh");

        // Read before the try block, so a failure here is not wrapped by the VcmFailure handler
        // below.
        String resourcePath = getStringProperty(diVersionHistory, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
        DTRHost dtrHost = getDTRHost(diVersionHistory);
        try {
            IVersionHistory versionHistory = dtrHost.getDeltaVLocatorFactory().createVersionHistory(
                                dtrHost.getConnectionID(),
                                resourcePath);
            updateVersionHistory(diVersionHistory, versionHistory);
        }
        catch(com.tssap.dtr.client.lib.deltavlib.VcmFailure e) {
            throw new DiException(TRACE, e);
        }
        finally {
            mon.endRequest();
        }
    }
    
    /**
     * Replaces the cached property set for IVersion with ACTIVITY_SET followed by the given
     * defaults. The caller is responsible for restoring the defaults.
     */
    private void setRequiredProperties(String[] defaultProperties) {
        ICachedPropertyManager cachedPropMgr = DefaultPropertyManagerAccess.getInstance();
        // One slot larger than the defaults: five default names become six, with ACTIVITY_SET at
        // index 0 and the defaults shifted by one.
        String[] newProperties = new String[defaultProperties.length+1];
        newProperties[0] = DiSDICPropertyName.ACTIVITY_SET.getQualifiedName();
        System.arraycopy(defaultProperties, 0, newProperties, 1, defaultProperties.length);
        cachedPropMgr.setResourceCachedProperties(IVersion.class, newProperties);
    }
}
