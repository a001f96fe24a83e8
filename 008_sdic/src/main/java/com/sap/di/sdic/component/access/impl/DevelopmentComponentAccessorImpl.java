/*
 * Implements the development component accessor. Each DC's data lives as properties on DiObject
 * instances, and the DC definition XML is converted to and from the complib DevelopmentComponent
 * model. Loading parses the XML with ComponentFactory and copies names, type, folders,
 * dependencies, grants, inner DCs, build plugin, custom properties and support component into
 * properties. It also stores a serialized copy of the definition as the content blob. Edits such
 * as dependencies, grants, captions, folders and properties parse a fresh model from that blob,
 * change it, reload the affected property, re-serialize the blob and, for a DC that is no longer
 * local, write it to the definition file in DTR. Reads first fire state store events, then fall
 * back to DTR for source compartments or to the DC definition archive for archive compartments,
 * and two synchronized maps cache DC types by location across calls.
 */
package com.sap.di.sdic.component.access.impl;

import com.sap.di.sdic.DiEnum;
import com.sap.di.sdic.DiFactoryProvider;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCBuildRequest;
import com.sap.di.sdic.build.DiDCBuildVariant;
import com.sap.di.sdic.build.DiDCDefinitionArchive;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.build.access.BuildServerReqAccessor;
import com.sap.di.sdic.build.access.DCBuildRequestAccessor;
import com.sap.di.sdic.build.access.DCDefinitionArchiveAccessor;
import com.sap.di.sdic.build.access.PublicPartArchiveAccessor;
import com.sap.di.sdic.component.DiComponentProperty;
import com.sap.di.sdic.component.DiDCGrant;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiDependency;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiDependencyTargetStateEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiGrant;
import com.sap.di.sdic.component.DiPPReference;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.DiPublicPartPurposeEnum;
import com.sap.di.sdic.component.DiSCGrant;
import com.sap.di.sdic.component.DiSCStateEnum;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.DiSource;
import com.sap.di.sdic.component.DiTransientDependency;
import com.sap.di.sdic.component.access.DCGrantAccessor;
import com.sap.di.sdic.component.access.DependencyAccessor;
import com.sap.di.sdic.component.access.DevelopmentComponentAccessor;
import com.sap.di.sdic.component.access.GrantAccessor;
import com.sap.di.sdic.component.access.PublicPartAccessor;
import com.sap.di.sdic.component.access.SCGrantAccessor;
import com.sap.di.sdic.component.access.SWComponentAccessor;
import com.sap.di.sdic.component.access.SourceAccessor;
import com.sap.di.sdic.component.access.event.ArchiveDCMetaDataFetch;
import com.sap.di.sdic.component.access.event.DCSyncStateFetch;
import com.sap.di.sdic.component.access.event.OnArchiveDCSync;
import com.sap.di.sdic.component.access.event.OnSourceDCSync;
import com.sap.di.sdic.component.access.event.SourceDCMetaDataFetch;
import com.sap.di.sdic.component.access.event.SourceDCMetaDataFetch.SourceDCMetaData;
import com.sap.di.sdic.component.impl.DiComponentPropertyImpl;
import com.sap.di.sdic.component.impl.DiDCProxyImpl;
import com.sap.di.sdic.component.impl.DiDCReferenceImpl;
import com.sap.di.sdic.component.impl.DiDevelopmentComponentDummyImpl;
import com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl;
import com.sap.di.sdic.component.impl.DiTransientDependencyImpl;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.configuration.access.CompartmentAccessor;
import com.sap.di.sdic.configuration.access.SourceCompartmentAccessor;
import com.sap.di.sdic.eventmgmt.Event;
import com.sap.di.sdic.exception.DiConditionalException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInconsistentDCExecption;
import com.sap.di.sdic.exception.DiInvalidNameException;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.exception.DiXMLParsingException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.landscape.DiNameService;
import com.sap.di.sdic.landscape.access.NameServiceAccessor;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiFile;
import com.sap.di.sdic.repository.DiFolder;
import com.sap.di.sdic.repository.DiIntegrateCollision;
import com.sap.di.sdic.repository.DiIntegrationModeEnum;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiRepositoryFile;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionSet;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.ActivityAccessor;
import com.sap.di.sdic.repository.access.FileAccessor;
import com.sap.di.sdic.repository.access.FolderAccessor;
import com.sap.di.sdic.repository.access.IntegrateCollisionAccessor;
import com.sap.di.sdic.repository.access.RepositoryFileAccessor;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.repository.access.VersionSetAccessor;
import com.sap.di.sdic.repository.access.VersionedFileAccessor;
import com.sap.di.sdic.repository.access.VersionedFolderAccessor;
import com.sap.di.sdic.repository.access.VersionedResourceAccessor;
import com.sap.di.sdic.repository.access.WorkspaceAccessor;
import com.sap.di.sdic.repository.access.event.AfterAddToVersionControl;
import com.sap.di.sdic.repository.access.event.UpdateDCMetaDataContent;
import com.sap.di.sdic.repository.access.impl.VersionedResourceAccessorImpl;
import com.sap.di.sdic.repository.factory.DVLocalResourceContainerFactory;
import com.sap.di.sdic.repository.local.DVLocalResourceContainer;
import com.sap.di.sdic.repository.sync.DummyFolderSyncCallback;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.di.sdic.util.DiDCInputProvider;
import com.sap.di.sdic.util.DiDCOutputProvider;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.di.sdic.util.ResponseStreamWrapper;
import com.sap.di.sdic.util.SDICByteArrayInputStream;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.di.sdic.util.ZipStreamExtractor;
import com.sap.dtr.client.lib.protocol.IResponseStream;
import com.sap.exception.io.SAPIOException;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.complib.AttributeList;
import com.sap.tc.complib.ComponentFactory;
import com.sap.tc.complib.ComponentType;
import com.sap.tc.complib.DCReference;
import com.sap.tc.complib.Dependency;
import com.sap.tc.complib.DevelopmentComponent;
import com.sap.tc.complib.PPReference;
import com.sap.tc.complib.Property;
import com.sap.tc.complib.PropertyElement;
import com.sap.tc.complib.namecheck.NameCheckException;
import com.sap.tc.complib.provider.ProviderException;
import com.sap.tc.complib.validate.ValidationException;
import com.sap.tc.complib.xml.Attribute;
import com.sap.tc.complib.xml.XMLException;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.IFile;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IVersionControlledResource;
import com.tssap.dtr.client.lib.deltavlib.IWorkspace;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.xcm.IExpandPropertyReport;
import com.tssap.dtr.client.lib.deltavlib.xcm.IImportable;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegrateCollision;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegrateOptions;
import com.tssap.dtr.client.lib.deltavlib.xcm.IPropagatable;
import com.tssap.dtr.client.lib.deltavlib.xcm.IPropagationList;
import com.tssap.dtr.client.lib.deltavlib.xcm.IPropagationListConstructor;
import com.tssap.dtr.client.lib.deltavlib.xcm.IVersionSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * See DevelopmentComponentAccessor Interface Description
 * 
 */
public class DevelopmentComponentAccessorImpl extends AccessorImpl implements DevelopmentComponentAccessor {

    /**
     * Trace location handed to the monitor's startRequest calls, to the SDICLogUtil debug traces
     * and to the exceptions created in this class.
     */
    private static final Location TRACE = Location.getLocation(DevelopmentComponentAccessorImpl.class);

    // DC location (vendor/name path) to DC type
    private Map<String, DiDCTypeEnum> _dcLocationToTypeCache = new HashMap<String, DiDCTypeEnum>();

    // workspace paths whose DC types have already been read into the cache
    private Map<String, String> _syncedWorkspacePaths = new HashMap<String, String>();

    /**
     * @param mgr
     */
    public DevelopmentComponentAccessorImpl(DiInternalManager mgr) {
        // The internal manager is passed to the base accessor, which provides getAccessor, the
        // property helpers and the _internalManager used by exportDC and importDC.
        super(mgr);
    }

    /**
     * Looks up the software component accessor by its interface class on every call; no accessor
     * reference is kept in a field.
     */
    private SWComponentAccessor getSWCompAcc() {
        return (SWComponentAccessor)getAccessor(DiSWComponent.class);
    }

    /**
     * Looks up the source compartment accessor, which getWorkspace uses to pick the active or the
     * inactive workspace.
     */
    private SourceCompartmentAccessor getSourceCompartmentAcc() {
        return (SourceCompartmentAccessor)getAccessor(DiSourceCompartment.class);
    }

    /**
     * Reads the VENDOR_NAME property that fillAttributes copies from the parsed definition, or
     * that getTopLevelDCProxy and getDummyDC set directly.
     */
    public String getVendorName(DiDevelopmentComponent obj) {
        return getStringProperty(obj, DiSDICPropertyName.VENDOR_NAME);
    }

    /**
     * Returns the DC_TYPE property, which fillAttributes sets from DCTypeHelper's mapping of the
     * parsed component type.
     */
    public DiDCTypeEnum getType(DiDevelopmentComponent obj) {
        return (DiDCTypeEnum)getProperty(obj, DiSDICPropertyName.DC_TYPE);
    }

    /**
     * Resolves every inner DC reference to a full development component. Each resolution is a new
     * lookup through the state store, DTR or the archive, so an element can be null when the
     * child's definition is not found.
     */
    public DiDevelopmentComponent[] getChildDCs(DiDevelopmentComponent obj) throws DiException {
        // The unchecked cast relies on loadChildDCs having stored a List of DiInnerDCReference
        // under CHILD_DC; the order matches the enclosed components in the parent's definition.
        List<DiInnerDCReference> children = (List<DiInnerDCReference>)getProperty(obj, DiSDICPropertyName.CHILD_DC);
        List<DiDevelopmentComponent> childDCs = new ArrayList<DiDevelopmentComponent>();
        Iterator<DiInnerDCReference> iterator = children.iterator();
        while (iterator.hasNext()) {
            // getDevelopmentComponent on the inner reference resolves the DC in the parent's
            // software component, because the reference copied the parent's SC name, vendor and
            // state.
            childDCs.add(iterator.next().getDevelopmentComponent());
        }
        return childDCs.toArray(new DiDevelopmentComponent[childDCs.size()]);
    }

    /**
     * Looks for the inner DC whose name and vendor match exactly with String.equals, so the match
     * is case sensitive; returns the first match, or null when no inner reference matches.
     */
    public DiDevelopmentComponent getChildDC(DiDevelopmentComponent obj, String dcName, String vendorName) throws DiException {
    	// The request opened here is closed in the finally block, so it also ends when the loop
    	// returns early or the lookup throws.
    	DiMonitor mon = obj.getManager().getMonitor();
    	mon.startRequest(TRACE,"DevelopmentComponentAccessor::getChildDC");
    	try{
    		List<DiInnerDCReference> children = (List<DiInnerDCReference>)getProperty(obj, DiSDICPropertyName.CHILD_DC);
            Iterator<DiInnerDCReference> iterator = children.iterator();
            while (iterator.hasNext()) {
                DiInnerDCReference reference = iterator.next();
                // isEqual calls dcName.equals and dcVendor.equals, so both arguments must be
                // non-null.
                if (reference.isEqual(dcName, vendorName)) {
                    return reference.getDevelopmentComponent();
                }
            }
            return null;    		
    	} finally {
    		mon.endRequest();
    	}
    }

    /**
     * This method reconstructs the public part from the state store content
     * and sets the public part properties.
     * 
     * @param ppContentMetaData
     * @param diDC
     * @return
     * @throws DiException
     */
    private DiPublicPart constructPPFromStateStore(SourceDCMetaDataFetch.SourceDCMetaData ppContentMetaData, DiDevelopmentComponent diDC,
        DiWorkspace diWS) throws DiException {

        // The state store delivers the public part definition as a stream, which
        // PublicPartAccessor parses into a public part bound to diDC.
        InputStream stream = ppContentMetaData.getDCContent();
        DiPublicPart diPP = loadPublicPartFromFromStream(stream, diDC);

        ((DiObjectImpl)diPP).setObjectFromStateStore(true);

        // The dependency target state comes straight from the state store entry instead of being
        // derived from a versioned file, as loadPublicPartFromFile does for the DTR case.
        DiDependencyTargetStateEnum diPPState = ppContentMetaData.getState();
        // The absolute remote path is built from the workspace's remote path and the resource path
        // recorded in the state store, so the public part points into the same workspace the event
        // was asked about.
        String remotePath = PathUtilities.getAbsolutePPpath(diWS.getAbsoluteRemotePath(), ppContentMetaData.getResourcePath());
        setProperty(diPP, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, remotePath);
        setProperty(diPP, DiSDICPropertyName.DEPENDENCY_TARGET_STATE, diPPState);

        return diPP;
    }

    /**
     * This method gives the public parts of a development component. For a source
     * compartment they are taken from the state store or, failing that, from DTR.
     * For an archive compartment they are extracted from the DC definition archive.
     * 
     * @param diDC
     * @return
     * @throws DiException
     */
    public DiPublicPart[] getPublicParts(DiDevelopmentComponent diDC, boolean isAccessContext) throws DiException {

        // Opens a monitor request that the outer finally closes on every return path, including
        // the early returns of the empty array and of null.
        DiMonitor mon = diDC.getManager().getMonitor();
        mon.startRequest(TRACE,"DevelopmentComponentAccessor::getPublicParts");

        try {
            // The compartment accessor decides below whether the source branch (state store, then
            // DTR) or the archive branch (definition archive) is used.
            CompartmentAccessor compartmentAcc = (CompartmentAccessor)getAccessor(DiCompartment.class);
            // The software component is resolved from the DC's SC name, vendor and state
            // properties, so a DC in an inactive SC is read from the inactive software component.
            DiSWComponent diSC = this.getSoftwareComponent(diDC);
            DiCompartment compartment = getSWCompAcc().getCompartment(diSC);
            List<DiPublicPart> publicParts = new ArrayList<DiPublicPart>();

            // Source compartments hold versioned files in a workspace; any compartment without
            // source state is read from the DC definition archive instead.
            if (compartmentAcc.getHasSourceState(compartment)) {

                // The workspace follows the SC state: an inactive SC reads the inactive workspace,
                // any other state the active one.
                DiWorkspace diWS = getWorkspace(diSC, (DiSourceCompartment)compartment);
                String dcVendorName = getStringProperty(diDC, DiSDICPropertyName.VENDOR_NAME);
                String dcName = getStringProperty(diDC, DiSDICPropertyName.NAME);
                // The public part folder path is built against an empty root, so it is relative to
                // the workspace, and it ends with a slash so the event treats it as a folder
                // prefix covering every public part file beneath it.
                String ppFolderPath = PathUtilities.ensureTrailingSlash(PathUtilities.constructPPFolderPath("", dcVendorName, dcName));

                /*
                 * The getPublicParts returns all its underlying public parts.
                 * so the listBindings is set to true.
                 */
                SourceDCMetaDataFetch dcMetataDataEvent = new SourceDCMetaDataFetch(diWS, ppFolderPath, true, isAccessContext);
                // The event's state and content are read only after informListeners returns, so
                // the listeners must fill them in during this call.
                dcMetataDataEvent.informListeners();

                // The event state selects the source: 2 builds the public parts from the returned
                // metadata, 1 yields an empty array, 0 reads the PP folder from DTR, and any other
                // value leaves the list empty, so an empty array is returned as well.
                int eventState = dcMetataDataEvent.getState();

                if (eventState == 2) {
                    List<SourceDCMetaData> dcMetaDataList = dcMetataDataEvent.getContentMetaData();

                    // The loop runs from the last metadata entry to the first, so the result is in
                    // reverse list order; metadata for a, b and c gives public parts c, b and a.
                    for (int i = dcMetaDataList.size() - 1; i >= 0; i--) {

                        SourceDCMetaData srcDCMetaData = dcMetaDataList.get(i);
                        DiPublicPart diPP = constructPPFromStateStore(srcDCMetaData, diDC, diWS);
                        publicParts.add(diPP);
                    }

                } else if (eventState == 1) {
                    // State 1 returns an empty array here, while a missing archive stream in the
                    // archive branch returns null, so callers must handle both results.
                    return new DiPublicPart[0];

                } else if (eventState == 0) {
                    SDICLogUtil.traceDebug(TRACE, "Fetching Public Parts from DTR");
                    // The DTR result replaces the empty list; getPPfromDTR returns an empty list
                    // when the PP folder does not exist, so this branch never yields null.
                    publicParts = getPPfromDTR(diDC, diWS);
                }
                
            } else {
                SDICLogUtil.traceDebug(TRACE, "Fetching Public Parts from Archive Compartment");
                // Get the Dc def archive stream.
                InputStream dcdaStream = getDCDAStream(compartment, diDC.getName(), diDC.getVendorName(), isAccessContext);
                // getDCDAStream returns null when the archive event reports state 1, or when it
                // reports a state other than 0 or 2, and that null is passed on to the caller
                // unchanged.
                if (dcdaStream == null) {
                    return null;
                }

                try {

                    // Every zip entry whose name ends in .pp becomes its own stream; the monitor
                    // is passed along for the extraction.
                    InputStream ppStreams[] = ZipStreamExtractor.extractAllWithExtn(dcdaStream, ".pp", mon);

                    for (int index = 0; index < ppStreams.length; index++) {
                        DiPublicPart diPP = loadPublicPartFromFromStream(ppStreams[index], diDC);
                        // Archive public parts have no versioned file to derive a state from, so
                        // each one is marked ARCHIVE.
                        setProperty(diPP, DiSDICPropertyName.DEPENDENCY_TARGET_STATE, DiDependencyTargetStateEnum.ARCHIVE);
                        publicParts.add(diPP);
                    }

                } catch (java.io.IOException e) {
                    // Zip read failures are wrapped in a DiException so callers only need to
                    // handle DiException.
                    throw new DiException(TRACE, e);
                }
            }
            return publicParts.toArray(new DiPublicPart[publicParts.size()]);
        } finally {
            mon.endRequest();
        }
    }

    /**
     * This method constructs the PP objects from DTR.
     * 
     * @param diDC
     * @param diWorkspace
     * @return
     * @throws DiException
     */
    private List<DiPublicPart> getPPfromDTR(DiDevelopmentComponent diDC, DiWorkspace diWorkspace) throws DiException {

        // Reads the public parts of a DC straight from the versioned PP folder in the workspace.
        // This is used when the state store answers with state 0.
        ResourceAccessor resAcc = (ResourceAccessor)getAccessor(DiResource.class);
        List<DiPublicPart> ppList = new ArrayList<DiPublicPart>();
        String dcName = this.getStringProperty(diDC, DiSDICPropertyName.NAME);

        SDICLogUtil
            .traceDebug(
                TRACE,
                "Fetching all public part for development components from DTR. Location - {0} ; DC Name - {1}.",
                new Object[] {resAcc.getAbsoluteRemotePath(diWorkspace),dcName});

        VersionedFolderAccessor verFoldAcc = (VersionedFolderAccessor)getAccessor(DiVersionedFolder.class);
        // The PP folder location is derived from the DC's ABSOLUTE_REMOTE_PATH, so that property
        // must be set; only the active versioned folder in the given workspace is consulted.
        DiVersionedFolder folder = verFoldAcc.getActiveVersionedFolder(diWorkspace, PathUtilities.getPublicPartLocation(getStringProperty(
            diDC, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH)));
        
        // A DC without a PP folder in the workspace has no public parts, so an empty list is
        // returned rather than null.
        if (folder == null) {
            return ppList;
        }
        
        // Only folder items whose name ends in .pp are loaded; any other item is skipped without a
        // trace.
        DiVersionedResource[] resources = verFoldAcc.getVersionedFolderItems(folder);

        for (int index = 0; index < resources.length; index++) {
            String fileName = resources[index].getName();
            if (fileName.endsWith(".pp")) {
                // Trim the .pp
                fileName = fileName.substring(0, fileName.length() - ".pp".length());
                SDICLogUtil.traceDebug(TRACE, "Found public part for development component. DC Name - {0}; Public Part - {1}.",
                    new Object[] {dcName,fileName});
                // A .pp item is cast to DiVersionedFile, so the loop expects any item with that
                // suffix to be a file rather than a folder.
                ppList.add(loadPublicPartFromFromFile((DiVersionedFile)resources[index], diDC));
            }
        }
        return ppList;
    }

    /**
     * This method gives the named public part of a development component, either
     * from the source compartment or from the DC definition archive.
     * 
     * @param diDC
     * @param ppName
     * @return
     * @throws DiException
     */
    public DiPublicPart getPublicPart(DiDevelopmentComponent diDC, String ppName, boolean isAccessContext) throws DiException {

        // Opens the monitor request closed in the outer finally; all returns, including the null
        // results, pass through it.
        DiMonitor mon = diDC.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::getPublicPart");

        try {
            CompartmentAccessor compartmentAcc = (CompartmentAccessor)getAccessor(DiCompartment.class);
            DiSWComponent diSC = this.getSoftwareComponent(diDC);
            DiCompartment compartment = getSWCompAcc().getCompartment(diSC);

            if (compartmentAcc.getHasSourceState(compartment)) {

                SDICLogUtil.traceDebug(TRACE, "Fetching public part {1} from the Source compartment", new Object[] {ppName});
                DiWorkspace diWS = getWorkspace(diSC, (DiSourceCompartment)compartment);
                String dcVendorName = getStringProperty(diDC, DiSDICPropertyName.VENDOR_NAME);
                String dcName = getStringProperty(diDC, DiSDICPropertyName.NAME);
                // The single PP file path is relative to the workspace root, built from vendor, DC
                // name and PP name.
                String ppFilePath = PathUtilities.constructPPFilePath("", dcVendorName, dcName, ppName);

                // listBindings is false here because the event is asked for one exact file rather
                // than a folder of bindings.
                SourceDCMetaDataFetch dcMetataDataEvent = new SourceDCMetaDataFetch(diWS, ppFilePath, false, isAccessContext);

                dcMetataDataEvent.informListeners();

                int eventState = dcMetataDataEvent.getState();

                // With state 2 the first metadata entry is taken, so this branch expects the event
                // to deliver at least one entry.
                if (eventState == 2) {
                    List<SourceDCMetaData> dcMetaDataList = dcMetataDataEvent.getContentMetaData();

                    SourceDCMetaData srcDCMetaData = dcMetaDataList.get(0);
                    DiPublicPart diPP = constructPPFromStateStore(srcDCMetaData, diDC, diWS);

                    return diPP;

                } else if (eventState == 1) {
                    // State 1 returns null without consulting DTR.
                    return null;

                } else {
                    // Any state other than 1 or 2 falls back to DTR, not only state 0; the PP file
                    // is looked up as the active versioned file under the DC's absolute remote
                    // path.
                    VersionedFileAccessor verFileAcc = (VersionedFileAccessor)getAccessor(DiVersionedFile.class);
                    DiVersionedFile versionedFile = verFileAcc.getActiveVersionedFile(diWS, PathUtilities.getPublicPartFileName(diDC
                        .getAbsoluteRemotePath(), ppName));

                    // When DTR has no such file, control falls through to the final return, so the
                    // caller receives null.
                    if (versionedFile != null) {
                        return loadPublicPartFromFromFile(versionedFile, diDC);
                    }
                }

            } else {

                SDICLogUtil.traceDebug(TRACE, "Fetching all development components from CBS. SC Name - {1}.",
                    new Object[] {diDC.getName()});
                // Get the Dc def archive stream.
                InputStream dcdaStream = getDCDAStream(compartment, diDC.getName(), diDC.getVendorName(), isAccessContext);
                // A null archive stream ends the lookup with null, just as state 1 does in the
                // source branch.
                if (dcdaStream == null) {
                    return null;
                }

                InputStream ppStream;

                try {
                    // The entry name is joinPath of "def" and the PP name with ".pp" appended, so
                    // the public part must sit in the def folder of the definition archive.
                    ppStream = ZipStreamExtractor.extractEntry(dcdaStream, PathUtilities.joinPath(new String[] { "def", ppName }) + ".pp",
                        mon);

                } catch (java.io.IOException e) {
                    // Extraction I/O failures are wrapped in a DiException like the other archive
                    // reads in this class.
                    throw new DiException(TRACE, e);
                }

                DiPublicPart diPP = loadPublicPartFromFromStream(ppStream, diDC);
                // Archive public parts are marked ARCHIVE since no versioned file carries their
                // state.
                setProperty(diPP, DiSDICPropertyName.DEPENDENCY_TARGET_STATE, DiDependencyTargetStateEnum.ARCHIVE);
                return diPP;
            }

            // Reached only from the source branch when neither the state store nor DTR supplied
            // the public part.
            return null;

        } finally {
            mon.endRequest();
        }
    }

    /**
     * This method returns the workspace of the passed software component.
     * If the software component is inactive, the inactive workspace will be
     * returned. Else the active workspace of that compartment is returned.
     * 
     * @param diSWComp
     * @param diSourcecompartment
     * @return
     * @throws DiException
     */
    private DiWorkspace getWorkspace(DiSWComponent diSWComp, DiSourceCompartment diSourcecompartment) throws DiException {
        
        // Chooses between the two workspaces of a source compartment by SC state; an inactive SC
        // gets the inactive workspace and any other state the active one.
        DiWorkspace workspace = null;
        
        // Only DiSCStateEnum.INACTIVE selects the inactive workspace; a null state also takes the
        // active branch.
        if (getSWCompAcc().getState(diSWComp) == DiSCStateEnum.INACTIVE) {
            workspace = getSourceCompartmentAcc().getInactiveWorkspace(diSourcecompartment);
        } else {
            workspace = getSourceCompartmentAcc().getActiveWorkspace(diSourcecompartment);
        }
        
        return workspace;
    }

    /**
     * Forwards the sync to the public part archive accessor with the same build variants and force
     * flag.
     */
    public void syncPublicPartArchives(DiDevelopmentComponent diDC, DiBuildVariant bv[], boolean force)
        throws DiException {
        PublicPartArchiveAccessor accessor = (PublicPartArchiveAccessor)getAccessor(DiPublicPartArchive.class);
        // All work, including what force changes, is done by PublicPartArchiveAccessor.
        accessor.syncPublicPartArchives(diDC, bv, force);
    }

    /**
     * Parses a public part from a versioned file through PublicPartAccessor.
     */
    private DiPublicPart loadPublicPartFromFromFile(DiVersionedFile versionedFile, DiDevelopmentComponent diDC) throws DiException {
        PublicPartAccessor accessor = (PublicPartAccessor)getAccessor(DiPublicPart.class);
        return accessor.loadPublicPartFromFile(versionedFile, diDC);
    }

     /**
      * Parses a public part from a raw stream, as used for state store content and archive
      * entries.
      */
     private DiPublicPart loadPublicPartFromFromStream(InputStream ppStreamContents, DiDevelopmentComponent diDC)
        throws DiException {
        PublicPartAccessor accessor = (PublicPartAccessor)getAccessor(DiPublicPart.class);
        return accessor.loadPublicPartFromStream(ppStreamContents, diDC);
    }

    /**
     * Returns the DC that provides the build plugin, or null when the definition names none;
     * loadBuildPlugin only sets BUILD_PLUG_IN when a plugin reference exists.
     */
    public DiDevelopmentComponent getBuildPlugin(DiDevelopmentComponent obj) throws DiException {

        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE,"DevelopmentComponentAccessor::getBuildPlugin");

        try {
            DiDevelopmentComponent buildPlugin = null;
            // The DiPPReference comes from DCTypeHelper.getPPReference; resolving it to a DC is
            // left to the reference object.
            DiPPReference reference = (DiPPReference)getProperty(obj, DiSDICPropertyName.BUILD_PLUG_IN);
            if (reference != null) {
                buildPlugin = reference.getDevelopmentComponent();
            }
            return buildPlugin;
        } finally {
            mon.endRequest();
        }
    }

    /**
     * Returns the DEPENDENCIES list loaded by loadDependencies; each add or remove below reloads
     * it from the edited model, so the array reflects the latest edit.
     */
    public DiDependency[] getDependencies(DiDevelopmentComponent obj) throws DiException {
        List<DiDependency> dependencies = (List<DiDependency>)getProperty(obj, DiSDICPropertyName.DEPENDENCIES);
        return dependencies.toArray(new DiDependency[dependencies.size()]);
    }

    /**
     * Always returns an empty array.
     * @deprecated
     */
    @Deprecated
    public DiDCBuildVariant[] getBuildVariants(DiDevelopmentComponent obj) throws DiException {
        // Always returns an empty array and does not read the DC.
        return new DiDCBuildVariant[0];
    }

    /**
     * PACKAGE_FOLDER is set by loadSourceFolderAndPackageFolders from the package folders of the
     * parsed definition.
     */
    public DiSource getPackageFolder(DiDevelopmentComponent obj) throws DiException {
        return (DiSource)getProperty(obj, DiSDICPropertyName.PACKAGE_FOLDER);
    }

    /**
     * SOURCE_FOLDER is set by loadSourceFolderAndPackageFolders; addSourceFolder may also return a
     * freshly loaded one when this is null.
     */
    public DiSource getSourceFolder(DiDevelopmentComponent obj) throws DiException {
        return (DiSource)getProperty(obj, DiSDICPropertyName.SOURCE_FOLDER);
    }

    /**
     * This method creates an inner development component of the passed
     * development component and sets the parent child relation between them.
     * 
     */
    public DiDevelopmentComponent createDevelopmentComponent(DiDevelopmentComponent obj, String name, String vendorName,
        DiDCTypeEnum type, String caption, String description) throws DiException {

        // Opens a monitor request closed in finally, so it ends even when checkEditable or
        // creation throws.
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE,"DevelopmentComponentAccessor::createDevelopmentComponent");

        try {
            // A persisted parent can only receive an inner DC while it is checked out for create
            // or edit; a local parent or one without IS_LOCAL passes checkEditable.
            Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
            checkEditable(obj, isLocal);

            // The child is first built as an ordinary top-level local DC in the parent's software
            // component and is converted into an inner DC on the next two lines.
            DiDevelopmentComponent diChildDC = createDevelopmentComponent(obj.getSoftwareComponent(), name, vendorName, type, caption, description);

            // createDC marks every new DC top-level, so the flag must be cleared here for an inner
            // DC; addToVersionControl reads it to decide whether the parent must be checked out.
            setProperty(diChildDC, DiSDICPropertyName.IS_TOPLEVEL_DC, Boolean.FALSE);
            // Links both definitions and re-serializes both blobs; the parent's definition is only
            // written to DTR later, when addToVersionControl persists it.
            setParentChildRelation(obj, diChildDC);

            return diChildDC;
        } finally {
            mon.endRequest();
        }
    }

    /**
     * This method creates an inner development component with a support
     * component of the passed development component and sets the parent
     * child relation between them.
     * 
     */
    public DiDevelopmentComponent createDevelopmentComponent(DiDevelopmentComponent diDC, String name, String vendorName,
    		String supportComponentName, String supportComponentVendorName, DiDCTypeEnum type, String caption, String description) throws DiException {

    	// Same flow as the overload above, but the child also receives the support component
    	// attribute; the vendor rule for support components is applied in the software-component
    	// level method.
    	DiMonitor mon = diDC.getManager().getMonitor();
        mon.startRequest(TRACE,"DevelopmentComponentAccessor::createDevelopmentComponent");

        try {
            Boolean isLocal = getBooleanProperty(diDC, DiSDICPropertyName.IS_LOCAL);
            // Edits to a persisted parent require it to be checked out for create or edit;
            // otherwise checkEditable throws RESOURCE_NOT_MODIFIABLE.
            checkEditable(diDC, isLocal);

            // The software component is resolved from the parent's SC properties here, whereas the
            // other overload asks the parent object itself.
            DiDevelopmentComponent diChildDC = createDevelopmentComponent(getSoftwareComponent(diDC), name, vendorName, supportComponentName, supportComponentVendorName, type, caption, description);

            setProperty(diChildDC, DiSDICPropertyName.IS_TOPLEVEL_DC, Boolean.FALSE);
            setParentChildRelation(diDC, diChildDC);

            return diChildDC;
        } finally {
            mon.endRequest();
        }
    }

    /**
     * This method sets the parent child relation between the 2 dc
     * objects.
     * 
     * @param diParentDC
     * @param diChildDC
     * @throws DiException
     */
    private void setParentChildRelation(DiDevelopmentComponent diParentDC, DiDevelopmentComponent diChildDC) throws DiException {

        // Both definitions are parsed from the current content blobs, so both DCs must already
        // hold CONTENT_BLOB; setSerializedDCContents only writes it when the schema version is not
        // 1.0 and the SC is not active.
        InputStream parentDCContents = (InputStream)getProperty(diParentDC, DiSDICPropertyName.CONTENT_BLOB);
        DevelopmentComponent cbsParentDC = loadCbsDCFromStream(parentDCContents, diParentDC.getManager());

        InputStream childDCContents = (InputStream)getProperty(diChildDC, DiSDICPropertyName.CONTENT_BLOB);
        DevelopmentComponent cbsChildDC = loadCbsDCFromStream(childDCContents, diChildDC.getManager());

        // References carry only name and vendor; no software component alias is set on them.
        DCReference parentReference = new DCReference(cbsParentDC.getName(), cbsParentDC.getVendor());
        DCReference childReference = new DCReference(cbsChildDC.getName(), cbsChildDC.getVendor());

        // The child's enclosing component is set to the parent, and the parent's enclosed list
        // gains the child.
        cbsChildDC.setEnclosingComponent(parentReference);
        // A parsed definition may have no enclosed list at all, so the list is created empty
        // before the child is added.
        if (cbsParentDC.getEnclosedComponents() == null) {
            cbsParentDC.emptyEnclosedComponents();
        }
        // No duplicate check is made: linking the same child twice leaves two equal references in
        // the parent's enclosed list.
        cbsParentDC.getEnclosedComponents().add(childReference);

        // Both blobs are re-serialized so later edits, which parse the blob again, see the new
        // relation; PARENT_OBJECT lets addToVersionControl find the parent.
        setSerializedDCContents(cbsParentDC, diParentDC);
        setSerializedDCContents(cbsChildDC, diChildDC);
        setProperty(diChildDC, DiSDICPropertyName.PARENT_OBJECT, diParentDC);
    }

    /**
     * This method creates a PP that belongs to this DC.
     * 
     */
    public DiPublicPart createPublicPart(DiDevelopmentComponent obj, String name, DiPublicPartPurposeEnum purpose, String caption,
        String description) throws DiException {

    	DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE,"DevelopmentComponentAccessor::createPublicPart");

        try {

            // The public part is built by PublicPartAccessor against a model parsed from the DC's
            // blob; unlike the dependency edits, no checkEditable call is made here.
            DevelopmentComponent cbsDC = getCbsDCFromDiDC(obj);
            PublicPartAccessor accessor = (PublicPartAccessor)getAccessor(DiPublicPart.class);
            return accessor.createPublicPart(obj, cbsDC, name, purpose, caption, description);
        } finally {
            mon.endRequest();
        }

    }

    /**
     * This method adds a new dependency to the development component,
     * updates the DC content XML and persists it.
     * 
     */
    public DiDependency addDependency(DiDevelopmentComponent obj, DiDependencyTarget target) throws DiException {

    	DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE,"DevelopmentComponentAccessor::addDependency::Persistent");

        try {
            // IS_LOCAL decides two things: whether checkEditable inspects the checkout state, and
            // whether serializeAndPersistDC writes the definition to DTR.
            Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
            checkEditable(obj, isLocal);

            // A fresh model is parsed from the blob for every edit; changes to it do not reach the
            // DC object until it is reloaded and re-serialized below.
            DevelopmentComponent cbsDC = this.getCbsDCFromDiDC(obj);

            DependencyAccessor accessor = (DependencyAccessor)getAccessor(DiDependency.class);

            // The dependency accessor adds the target to the model and returns the matching
            // DiDependency view.
            DiDependency dependency = accessor.addDependenyToComponent(obj, cbsDC, target);

            // DEPENDENCIES is reloaded from the edited model before persisting, so getDependencies
            // already shows the new dependency even if writing to DTR then fails.
            loadDependencies(cbsDC, obj);

            // to set the content blob and to persist the XML on DTR.
            serializeAndPersistDC(obj, isLocal, cbsDC);

            // The returned dependency comes from the accessor, not from the reloaded list, so it
            // is a separate object from the list entry.
            return dependency;
        } finally {
            mon.endRequest();
        }

    }

    /**
     * This adds the given transient dependencies to the development component.
     * 
     */
    public DiDependency[] addDependency(DiDevelopmentComponent diDC, DiTransientDependency[] requiredDependencies) throws DiException {

        // Opens a monitor request that the finally closes even when one of the transient
        // dependencies fails part way.
        DiMonitor mon = diDC.getManager().getMonitor();
        mon.startRequest(TRACE,"DevelopmentComponentAccessor::addDependency::Transient");

        try {

            Boolean isLocal = getBooleanProperty(diDC, DiSDICPropertyName.IS_LOCAL);
            // The same editability rule as for single dependencies applies before any change is
            // made, so a refused DC is left untouched.
            checkEditable(diDC, isLocal);

            // Get the DC from the stream blob from DC object.
            DevelopmentComponent cbsDC = getCbsDCFromDiDC(diDC);

            DependencyAccessor accessor = (DependencyAccessor)getAccessor(DiDependency.class);

            List<DiDependency> newDependencies = new ArrayList<DiDependency>();

            for (int index = 0; index < requiredDependencies.length; index++) {
                // Dependencies are added in array order and the result array keeps that order; if
                // one fails, the earlier ones exist only in the discarded model.
                newDependencies.add(accessor.addTranscientDependencyToCbsDC(diDC, cbsDC, requiredDependencies[index]));
            }

            // Reloading happens once after all additions; an empty input array still reloads,
            // re-serializes and persists the unchanged model.
            loadDependencies(cbsDC, diDC);

            // to set the content blob and to persist the XML on DTR.
            serializeAndPersistDC(diDC, isLocal, cbsDC);

            // The result array has one entry per input dependency, e.g. three transient
            // dependencies give three DiDependency objects.
            return newDependencies.toArray(new DiDependency[newDependencies.size()]);
        } finally {
            mon.endRequest();
        }

    }

    /**
     * This method checks whether the development component can be edited or not.
     * A persisted development component can only be edited if it is checked out
     * for create or edit.
     * @param diDC
     * @param isLocal
     * @throws DiValidationException
     */
	private void checkEditable(DiDependencyTarget diDC, Boolean isLocal) throws DiValidationException {
		
		// Only a DC flagged IS_LOCAL false is checked; for it the dependency target state must be
		// SOURCE_CHECKED_OUT_FOR_CREATE or SOURCE_CHECKED_OUT_FOR_EDIT, so a SOURCE_CLOSED_VERSION
		// DC is refused with RESOURCE_NOT_MODIFIABLE.
		if (isLocal != null && !isLocal) {
			// The state read here is the one fillDCStateFromVersionedFile copied from the
			// definition file, or the one the state store supplied.
			DiDependencyTargetStateEnum dcState = (DiDependencyTargetStateEnum) getProperty(diDC, DiSDICPropertyName.DEPENDENCY_TARGET_STATE);
			if (!(dcState == DiDependencyTargetStateEnum.SOURCE_CHECKED_OUT_FOR_CREATE || dcState == DiDependencyTargetStateEnum.SOURCE_CHECKED_OUT_FOR_EDIT)) {
				throw new DiValidationException(TRACE, DiReasonCode.RESOURCE_NOT_MODIFIABLE);
			}
		}
	}

    /**
     * This method removes an already existing dependency
     * from the development component's XML that is 
     * present in DC object.
     * 
     */
    public void removeDependency(DiDevelopmentComponent obj, DiDependencyTarget target) throws DiException {

    	// Opens a monitor request closed in finally, so it also ends when checkEditable refuses
    	// the DC.
    	DiMonitor mon = obj.getManager().getMonitor();
    	mon.startRequest(TRACE,"DevelopmentComponentAccessor::removeDependency");
        
    	try {
            Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
            // Removal follows the same editability rule as addition.
            checkEditable(obj, isLocal);

            DevelopmentComponent cbsDC = this.getCbsDCFromDiDC(obj);

            DependencyAccessor accessor = (DependencyAccessor)getAccessor(DiDependency.class);
            // The accessor returns null when the target is not among the DC's dependencies.
            DiDependency dependency = accessor.removeDependencyFromComponent(obj, cbsDC, target);

            // DEPENDENCIES is only reloaded when something was removed, yet the definition is
            // re-serialized and, for a persisted DC, written back in either case.
            if (dependency != null) {
                loadDependencies(cbsDC, obj);
            }

            // to set the content blob and to persist the XML on DTR.
            serializeAndPersistDC(obj, isLocal, cbsDC);

        } finally {
            mon.endRequest();
        }
    }

    /**
     * This method removes the list of passed dependencies from the 
     * development component's XML that is present in DC object.
     * 
     */
    public void removeDependency(DiDevelopmentComponent diDC, DiTransientDependency[] transientDependencies) throws DiException {

    	// Opens a monitor request closed in finally, even when a removal throws.
    	DiMonitor mon = diDC.getManager().getMonitor();
     	mon.startRequest(TRACE,"DevelopmentComponentAccessor::removeDependency[T]");
    	
        try {
            Boolean isLocal = getBooleanProperty(diDC, DiSDICPropertyName.IS_LOCAL);
            // A persisted DC must be checked out for create or edit before any dependency is
            // removed.
            checkEditable(diDC, isLocal);

            DevelopmentComponent cbsDC = this.getCbsDCFromDiDC(diDC);

            DependencyAccessor accessor = (DependencyAccessor)getAccessor(DiDependency.class);

            for (int index = 0; index < transientDependencies.length; index++) {
                // Each transient dependency is removed from the same model in array order.
                accessor.removeTranscientDependencyFromCbsDC(diDC, cbsDC, transientDependencies[index]);
            }

            // An empty array skips the reload, but the model is still re-serialized and persisted
            // below.
            if (transientDependencies.length > 0) {
                loadDependencies(cbsDC, diDC);
            }

            // to set the content blob and to persist the XML on DTR.
            serializeAndPersistDC(diDC, isLocal, cbsDC);

        } finally {
            mon.endRequest();
        }

    }

    /**
     * Delegates to the DiObject overload so that proxies and inner DC references can be resolved
     * the same way.
     */
    public DiSWComponent getSoftwareComponent(DiDevelopmentComponent obj) throws DiException {
        return getSoftwareComponent((DiObject)obj);
    }

    /**
     * This method returns the software component of the given object from its
     * default compartment. For a source compartment and an inactive software
     * component state, the inactive software component is returned.
     * 
     */
    protected DiSWComponent getSoftwareComponent(DiObject obj) throws DiException {
        
        // Opens a monitor request closed in finally; every return below passes through it.
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE,"DevelopmentComponentAccessor::getSoftwareComponent");
        
        try {
            
            // Only the SC_NAME, SC_VENDOR and SC_STATE properties are used, so any object carrying
            // them (a proxy, a dummy DC or an inner reference) can be resolved.
            String scName = getStringProperty(obj, DiSDICPropertyName.SC_NAME);
            String scVendor = getStringProperty(obj, DiSDICPropertyName.SC_VENDOR);
            DiSCStateEnum scState = (DiSCStateEnum)getProperty(obj, DiSDICPropertyName.SC_STATE);

            CompartmentAccessor compAcc = (CompartmentAccessor)getAccessor(DiCompartment.class);
            // The default compartment for the SC name and vendor decides where the software
            // component lives.
            DiCompartment compartment = compAcc.getDefaultCompartmentForSC(obj.getManager(),scVendor,scName);

            // Archive compartments only hold an active software component, so SC_STATE is ignored
            // there.
            if (compartment.getHasArchiveState()) {
                return compartment.getActiveSoftwareComponent();
            } else {
                
                // A source compartment returns its inactive SC only for INACTIVE; any other state,
                // including null, gives the active one. The cast expects a compartment without
                // archive state to be a source compartment.
                if (scState == DiSCStateEnum.INACTIVE) {
                    return ((DiSourceCompartment)compartment).getInactiveSoftwareComponent();
                } else {
                    return compartment.getActiveSoftwareComponent();
                }
            }
            
        } finally {
            mon.endRequest();
        }
 
    }

    public DiDCArchive getArchive(DiDevelopmentComponent obj, DiBuildVariant bv) throws DiException {
        // The DC archive for the build variant is looked up in the build space of the manager's
        // development configuration.
        return obj.getManager().getDevConfig().getBuildSpace().getDCArchive(obj, bv);
    }

    public DiDCArchive getArchive(DiDevelopmentComponent obj, DiBuildVariant bv, DiBuildServerReq req) throws DiException {
        // Performs the same build space lookup as the two-argument overload.
        return obj.getManager().getDevConfig().getBuildSpace().getDCArchive(obj, bv);
    }

    public DiDCDefinitionArchive getDefinitionArchive(DiDevelopmentComponent obj) throws DiException {
        // The DC definition archive comes from the build space of the manager's development
        // configuration.
        return obj.getManager().getDevConfig().getBuildSpace().getDCDefinitionArchive(obj);
    }

    /**
     * @deprecated
     */
    @Deprecated
    public DiBuildServerReq getLatestBuildRequest(DiDevelopmentComponent obj) throws DiException {
        // Delegates to the build server request accessor without a build variant.
        BuildServerReqAccessor accessor = (BuildServerReqAccessor)getAccessor(DiBuildServerReq.class);
        return accessor.getLatestBuildRequest(obj);
    }

    /**
     * Returns the latest build request for the DC and the given build variant, as found by the
     * build server request accessor.
     */
    public DiBuildServerReq getLatestBuildRequest(DiDevelopmentComponent obj, DiBuildVariant bv) throws DiException {
        BuildServerReqAccessor accessor = (BuildServerReqAccessor)getAccessor(DiBuildServerReq.class);
        return accessor.getLatestBuildRequest(obj, bv);
    }

    /**
     * This method reserves the name of a local development component in the given
     * activity. For an inner DC the parent DC must be checked out in the same
     * activity and its definition is persisted afterwards.
     * 
     */
    public void addToVersionControl(DiDevelopmentComponent obj, DiActivity activity) throws DiException {
    
        // Opens a monitor request closed in finally, so it ends on every validation failure below.
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE,"DevelopmentComponentAccessor::addToVersionControl");
    
        try {
            // The activity must belong to the DC's workspace; otherwise ACTIVITY_IN_DIFFERENT_WS
            // is raised before anything else is checked.
            if (!isActivityInvolvedInWS(obj, activity)) {
                throw new DiConditionalException(TRACE, DiReasonCode.ACTIVITY_IN_DIFFERENT_WS, new Object[]{activity});
            }

            // The Boolean is unboxed, so IS_TOPLEVEL_DC must be set; fillAttributes and createDC
            // always set it, but getDummyDC does not.
            Boolean isToplevelDC = getBooleanProperty(obj, DiSDICPropertyName.IS_TOPLEVEL_DC);

            if (!isToplevelDC) {

                DiDevelopmentComponent parentDC = (DiDevelopmentComponent)getProperty(obj, DiSDICPropertyName.PARENT_OBJECT);
                // The parent's working resource path identifies its checked-out definition file;
                // fillDCStateFromVersionedFile sets it during add or checkout.
                String workingResourcePath = getStringProperty(parentDC, DiSDICPropertyName.COMPONENT_WORKING_RESOURCE_PATH);

                VersionedResourceAccessor verResAcc = (VersionedResourceAccessor)getAccessor(DiVersionedResource.class);
                // The activity's versioned resources are scanned for the parent's definition file;
                // the second argument is passed to the accessor as given.
                DiVersionedResource[] actResources = verResAcc.getActivityResources(activity, true);

                boolean isParentcheckedOutinSameActivity = false;
                for (int i = 0; i < actResources.length; i++) {
                    
                    // A path match means the parent's definition is checked out in this activity,
                    // which is required because the parent's definition is written later in this
                    // method.
                    if (getStringProperty(actResources[i], DiSDICPropertyName.ABSOLUTE_REMOTE_PATH).equals(workingResourcePath)) {
                        isParentcheckedOutinSameActivity = true;
                        break;
                    }
                }

                if (!isParentcheckedOutinSameActivity) {
                    // The error raised when the parent is not in this activity uses a text
                    // constant rather than a reason code.
                    throw new DiConditionalException(TRACE, TextConstants.PARENT_DC_CHECKEDOUT_INDIFFERENT.msg());
                }
            }

            // Only a DC still flagged as local can have its name reserved; the checks run in the
            // order workspace, parent checkout, then local flag.
            Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);

            if (isLocal == null || !isLocal.booleanValue()) {
                throw new DiInvalidStateException(TRACE, DiReasonCode.INVALID_RESOURCE_STATE);
            }

            NameServiceAccessor accessor = (NameServiceAccessor)getAccessor(DiNameService.class);

            try {
                // The name is reserved preliminarily for this activity; a remote failure is traced
                // at debug level and rethrown unchanged.
                accessor.reserveDevCompNamePreliminary(obj, activity);
            } catch (DiRemoteServerException e) {
                SDICLogUtil.traceDebug(TRACE, e.getMessage());
                throw e;
            }

            // IS_TOPLEVEL_DC is read again after the reservation, so its current value decides
            // whether the parent definition is written.
            isToplevelDC = getBooleanProperty(obj, DiSDICPropertyName.IS_TOPLEVEL_DC);

            if (!isToplevelDC) {

                DiDevelopmentComponent parentDC = (DiDevelopmentComponent)getProperty(obj, DiSDICPropertyName.PARENT_OBJECT);
                SDICLogUtil.traceDebug(TRACE, "Persisting definition file for parent development component {0}.",
                    new Object[] { parentDC.getName() });
                // The parent's definition is written with no name reservation info; it carries the
                // enclosed reference added by setParentChildRelation.
                persistDCDefinition(parentDC, null);
            }
        } finally {
            mon.endRequest();
        }
    }
    
    /**
     * Delegates to addDevelopmentComponentToVersionControlNew.
     * 
     * @param obj
     * @param activity
     * @return
     * @throws DiException
     */
    public DiVersionedFile addDevelopmentComponentToVersionControl(DiDevelopmentComponent obj, DiActivity activity, String dcNameReservationInfo) throws DiException {
        
        // Forwards every argument to addDevelopmentComponentToVersionControlNew.
        return addDevelopmentComponentToVersionControlNew( obj, activity, dcNameReservationInfo);
    }

    /**
     * This method adds the DC definition file, the top level DC reference file (for
     * a top level DC) and the required DC folders to version control in one mass
     * add operation and then writes the DC content to the definition file.
     * 
     * @param diDC
     * @param diActivity
     * @return
     * @throws DiException
     */
    public DiVersionedFile addDevelopmentComponentToVersionControlNew(DiDevelopmentComponent diDC, DiActivity diActivity, String dcNameReservationInfo) throws DiException {
        
        // Opens a monitor request closed in the finally block that also clears the type cache
        // entry after an early failure.
        DiMonitor mon = diDC.getManager().getMonitor();
        mon.startRequest(TRACE,"DevelopmentComponentAccessor::addDevelopmentComponentToVersionControlNew");
        
        // Collects all new resources so the definition file, the reference file and the folders
        // reach DTR in a single mass add.
        List<DiLocalResource> localResourcesForDC = new ArrayList<DiLocalResource>();
        // Stays true only until the definition file object is created; an exception before that
        // point removes the cache entry again in finally.
        boolean shouldRemoveDCTypeLocationMapping = true;
        // The cache key is the vendor and name path built against an empty root, the same form
        // getDevelopmentComponentType(DiDevelopmentComponent) uses.
        String dcLocation = PathUtilities.constructDCPath("", diDC.getVendorName(), diDC.getName());
        // The DC type is cached before any remote work, so type lookups made while the mass add
        // runs already find it.
        synchronized(_dcLocationToTypeCache){
            _dcLocationToTypeCache.put(dcLocation,diDC.getType());
        }
        
        try {

            DiFile dcFile = null;

            FileAccessor fileAccessor = (FileAccessor)getAccessor(DiFile.class);

            // Adding the dcdef file of the dc.
            dcFile = fileAccessor.createFile(diDC, PathUtilities.joinPath(getStringProperty(diDC, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH), ".dcdef"));
            // The definition file is the DC's absolute remote path joined with ".dcdef", and it is
            // always the first resource in the mass add list.
            localResourcesForDC.add(dcFile);
            // Once the definition file object exists, the cached type stays even if a later step
            // fails.
            shouldRemoveDCTypeLocationMapping = false;
            // The DC stops being local and records the activity path before the mass add, and
            // these values remain set even if the add fails.
            setProperty(diDC, DiSDICPropertyName.IS_LOCAL, Boolean.FALSE);
            setProperty(diDC, DiSDICPropertyName.ACTIVITY, getProperty(diActivity, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH));

            Boolean isToplevelDC = getBooleanProperty(diDC, DiSDICPropertyName.IS_TOPLEVEL_DC);
            
            // Only a top-level DC gets a reference file in the top-level DCs location of its
            // software component.
            if (isToplevelDC) {
                
                DiSWComponent diSW = getSoftwareComponent(diDC);

                // The location is derived from the inactive location of the SC's compartment, so
                // the compartment must be a source compartment.
                String toplevelDCsLocation = PathUtilities.getTopLevelDCsLocation(((DiSourceCompartment)diSW.getCompartment())
                                    .getInactiveLocation(), diSW);

                DiFile dcRefFile = fileAccessor.createFile(diDC, PathUtilities.joinPath(toplevelDCsLocation, PathUtilities
                    .getTopLevelDCName(diDC)));
                // The reference file is named by PathUtilities.getTopLevelDCName and follows the
                // definition file in the mass add list.
                localResourcesForDC.add(dcRefFile);
            }
            
            // create the required folders of the given dc.
            DiFolder[] reqFolders = getRequiredDCFolders(diDC, diActivity);
            
            // The required folders (def, cfg, then the type's package and source folders) are
            // appended after the files.
            localResourcesForDC.addAll(Arrays.asList(reqFolders));
                        
            ActivityAccessor actAcc = (ActivityAccessor)getAccessor(DiActivity.class);
            IActivity dvAct = actAcc.getDVActivity(diActivity);
            // The local resource container is bound to the DTR host and the DeltaV activity, so
            // every resource is created in that activity.
            DVLocalResourceContainer dcResCont = DVLocalResourceContainerFactory.createLocalResourceContainer(getDTRHost(diActivity),dvAct);
            // All collected resources are registered for creation in list order: definition file,
            // optional reference file, then folders.
            dcResCont.addResourcesForCreate(localResourcesForDC.toArray(new DiLocalResource[localResourcesForDC.size()]));

            VersionedResourceAccessor resAcc = (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
            // The expand property report tells the mass add which properties to return for the
            // activity's content members.
            IExpandPropertyReport extPropRep = resAcc.getExpandPropRepForActivityContentMember(getDTRHost(diActivity));
            AfterAddToVersionControl afterAddtoVersionControlEvent = new AfterAddToVersionControl(diActivity,true);
            // The handler is given the definition file so it can report that resource back, and it
            // receives the after-add event for the activity.
            VersionedResourceAccessorImpl.MassAddToVCHandler massAddHandler = ((VersionedResourceAccessorImpl)resAcc).new MassAddToVCHandler(dcFile,diActivity,afterAddtoVersionControlEvent);
            // One massAdd call sends every resource to DTR; a VcmFailure from it becomes a
            // DiRemoteServerException below.
            dvAct.massAdd(dcResCont.iterator(), extPropRep, massAddHandler);

            // The handler's added resource is the versioned definition file, which becomes the
            // return value.
            DiVersionedFile dcFileVersionedRes = (DiVersionedFile) massAddHandler.getAddedResource();

            // Working path, XCM path, version state, sync state, workspace id, OID and resource id
            // of the new file are copied onto the DC, which checkEditable and setDCContents rely
            // on later.
            fillDCStateFromVersionedFile(diDC, dcFileVersionedRes);

            // Updating the content for the dc file.
            InputStream dcContents = (InputStream)getProperty(diDC, DiSDICPropertyName.CONTENT_BLOB);
            // CONTENT_LENGTH must hold an Integer; setSerializedDCContents stores it together with
            // the blob, so both must have been set for this DC.
            int fileLength = ((Integer)getProperty(diDC, DiSDICPropertyName.CONTENT_LENGTH)).intValue();
            // The content is written through the DeltaV file returned by the mass add, not through
            // the versioned file accessor used by setDCContents.
            IFile dvFile = massAddHandler.getAddedDVResource().getAsFile();
            RepositoryFileAccessor repFileAcc = (RepositoryFileAccessor) getAccessor(DiRepositoryFile.class);
            repFileAcc.setContent(dvFile, dcContents,"application/xml",fileLength, null);
            
            // The after-add event fires only once the definition file has its content.
            afterAddtoVersionControlEvent.informListeners();
            
            // The state store is only informed when one is configured for the manager.
            if(((DiManagerImpl)diDC.getManager()).isStateStoreConfigured()){
                        
                UpdateDCMetaDataContent updateContentEvent = new UpdateDCMetaDataContent(diDC);
                updateContentEvent.informListeners();
            }            
            
            return dcFileVersionedRes;

        } catch (VcmFailure e) {
            // VcmFailure is turned into a DiRemoteServerException; DiExceptions from the steps
            // above pass through unchanged.
            throw new DiRemoteServerException(TRACE,e);
        }  finally {
            
            // The cache entry is removed only when the definition file object was never created,
            // e.g. when createFile itself threw.
            if(shouldRemoveDCTypeLocationMapping){
                synchronized(_dcLocationToTypeCache){
                    _dcLocationToTypeCache.remove(dcLocation);
                }                
            }
            
            mon.endRequest();
        }
        
    }	

    /**
     * Creates the package reference file at the path derived from the reserved package name and
     * adds it to version control in the activity with one call.
     */
    public DiVersionedFile addPackageToVersionControl(DiDevelopmentComponent obj, DiActivity activity, String reservedPackageName) throws DiException {
        
        FileAccessor fileAccessor = (FileAccessor)getAccessor(DiFile.class);
        DiFile dcRefFile = fileAccessor.createFile(obj, PathUtilities.getPackageFilePath(obj, reservedPackageName));
        // The result of addToVersionControl is cast to DiVersionedFile for the caller.
        return (DiVersionedFile)dcRefFile.addToVersionControl(activity);
    }

    /**
     * This method creates the required folders under the given DC folder
     * and adds each of them to version control in the given activity.
     * 
     */
    private void createRequiredDCFolders(DiDevelopmentComponent obj, DiActivity activity) throws DiException {

        // Creates the required folders one at a time, each with its own version control request.
        List<String> requiredDCFolders = getRequiredDCFolders(obj);

        Iterator<String> iterator = requiredDCFolders.iterator();

        FolderAccessor folderAccessor = (FolderAccessor)getAccessor(DiFolder.class);

        while (iterator.hasNext()) {
            DiFolder folder = folderAccessor.createFolder(obj, iterator.next());             
            // Each folder is added separately in list order; a failure stops the loop with earlier
            // folders already added.
            folder.addToVersionControl(activity);
        }

    }

    /**
     * This method creates the folder objects for the required dc folders.
     * 
     */
    private DiFolder[] getRequiredDCFolders(DiDevelopmentComponent obj, DiActivity activity) throws DiException {

        // Builds folder objects for the required paths without contacting DTR; the mass add in
        // addDevelopmentComponentToVersionControlNew adds them.
        List<String> requiredDCFolders = getRequiredDCFolders(obj);

        Iterator<String> iterator = requiredDCFolders.iterator();
        Vector<DiFolder> diFolders = new Vector<DiFolder>();
        FolderAccessor folderAccessor = (FolderAccessor)getAccessor(DiFolder.class);
                
        while (iterator.hasNext()) {
            // Folder objects are created in the order produced by getRequiredDCFolders.
            DiFolder folder = folderAccessor.createFolder(obj, iterator.next());            
            diFolders.add(folder); 
        }

        // The array keeps list order: def, cfg, package folders, source folders.
        return diFolders.toArray(new DiFolder[diFolders.size()]);
    }
    
    /**
     * This method gets the list of all the folders that has to be created for
     * this dc. The source folders and package folders will be obtained
     * by concatenation with respective tokens.
     * 
     */
    private List<String> getRequiredDCFolders(DiDevelopmentComponent obj) throws DiException {

        // The paths are absolute: the DC's remote path joined with each folder name.
        List<String> list = new ArrayList<String>();
        // def and cfg come first for every DC type.
        list.add(PathUtilities.joinPath(obj.getAbsoluteRemotePath(), "def"));
        list.add(PathUtilities.joinPath(obj.getAbsoluteRemotePath(), "cfg"));

        DiDCTypeEnum dcType = obj.getType();
        // For a DC at path P whose type requires package folder x and source folder src, the list
        // becomes P/def, P/cfg, P/x, P/src as produced by joinPath.
        addAllRequiredPaths(obj.getAbsoluteRemotePath(), list, dcType.getRequiredPackageFolders());
        addAllRequiredPaths(obj.getAbsoluteRemotePath(), list, dcType.getRequiredSourceFolders());

        return list;
    }

    /**
     * This method adds all the required paths
     * 
     * @param remoteDCPath
     * @param requiredDCFolders
     * @param foldersToAdd
     */
    private void addAllRequiredPaths(String remoteDCPath, List<String> requiredDCFolders, List<String> foldersToAdd) {

        // Appends each folder joined to the DC path in iteration order; duplicates between the two
        // type lists are not filtered out.
        Iterator<String> iterator = foldersToAdd.iterator();
        while (iterator.hasNext()) {
            requiredDCFolders.add(PathUtilities.joinPath(remoteDCPath, iterator.next()));
        }

    }

    /**
     * Checking out a development component for delete is not supported.
     */
    public void checkOutForDelete(DiDevelopmentComponent obj, DiActivity activity) throws DiException{
        
        // Opens a monitor request only so the finally closes it after the unsupported-operation
        // exception.
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE,"DevelopmentComponentAccessor::checkoutForDelete");
        
        try{
            // Checking out a DC for delete is never supported; the exception carries the method
            // signature as its message argument.
            throw new SAPUnsupportedOperationException(TRACE,"com.sap.exception.standard_0029", new Object[]{"checkOutForDelete(DiActivity activity)"});
        } finally{
            mon.endRequest();
        }
    }

    /**
     * <p>This method checks out the development component for editing the same.</p>
     * 
     */
    public void checkoutForEdit(DiDevelopmentComponent diDC, DiActivity diActivity) throws DiException {
        
        DiMonitor mon = diDC.getManager().getMonitor();
        mon.startRequest(TRACE,"DevelopmentComponentAccessor::checkoutForEdit");

        try{
            // Only a DC of an inactive software component can be checked out; any other SC state
            // raises INVALID_SC_STATE.
            DiSCStateEnum scState = (DiSCStateEnum)getProperty(diDC, DiSDICPropertyName.SC_STATE);
            
            if(scState != DiSCStateEnum.INACTIVE){
                throw new DiInvalidStateException(TRACE,DiReasonCode.INVALID_SC_STATE);
            }
            
            VersionedFileAccessor accessor = (VersionedFileAccessor)getAccessor(DiVersionedFile.class);
            // The definition file is looked up as a workspace versioned file at the DC path joined
            // with ".dcdef".
            DiVersionedFile dcVersionedFile = accessor.getWorkspaceVersionedFile( diDC, PathUtilities.joinPath(diDC.getAbsoluteRemotePath(), ".dcdef"));
            
            // The checkout is made in the given activity, with the second argument passed as true.
            dcVersionedFile.checkoutForEdit(diActivity, true );
            
            // The DC is reloaded from the checked-out content, which replaces its attributes,
            // relations and blob; fillAttributes also sets IS_LOCAL to false.
            _loadDevelopmentComponentFromStream(diDC, dcVersionedFile.getContent(),diDC.getSoftwareComponent());                        
            
            // Records the activity path, which addFolderToVersionControl needs when folders are
            // added later.
            setProperty(diDC, DiSDICPropertyName.ACTIVITY, diActivity.getAbsoluteRemotePath());
            
            // The state is copied after the reload so the DC now carries the checked-out state
            // that checkEditable accepts.
            fillDCStateFromVersionedFile(diDC, dcVersionedFile);
            
            // When a state store is configured, the DC is no longer flagged as coming from it and
            // the store is updated with the checked-out content.
            if(((DiManagerImpl)diDC.getManager()).isStateStoreConfigured()){
                ((DiObjectImpl) diDC).setObjectFromStateStore(false);
                
                UpdateDCMetaDataContent updateContentEvent = new UpdateDCMetaDataContent(diDC);
                updateContentEvent.informListeners();
            }
        } finally{
            // Closes the request even when the checkout or reload throws.
            mon.endRequest();
        }
    }
  
    /**
     * Copies the state of the DC definition file to the development component.
     * @param obj
     * @param dcVersionedFile
     * @throws DiException
     */
    private void fillDCStateFromVersionedFile(DiDevelopmentComponent obj, DiVersionedFile dcVersionedFile) throws DiException {
        
        // The working resource path is used by setDCContents and addToVersionControl; the XCM path
        // by setDCContents.
        setProperty(obj, DiSDICPropertyName.COMPONENT_WORKING_RESOURCE_PATH, getProperty(dcVersionedFile, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH));
        setProperty(obj, DiSDICPropertyName.COMPONENT_XCM_RESOURCE_PATH, getProperty(dcVersionedFile, DiSDICPropertyName.PATH));
        
        // The version state is mapped by name into DiDependencyTargetStateEnum, so both enums must
        // have a constant of the same name; a version state named SOURCE_CHECKED_OUT_FOR_EDIT
        // becomes the target state of that name.
        DiVersionedResourceStateEnum versionState = (DiVersionedResourceStateEnum)getProperty(dcVersionedFile, DiSDICPropertyName.VERSION_STATE);
        setProperty(obj, DiSDICPropertyName.DEPENDENCY_TARGET_STATE, DiEnum.getFromName(DiDependencyTargetStateEnum.class, versionState.getName()));
        setProperty(obj, DiSDICPropertyName.SYNC_STATE, getProperty(dcVersionedFile, DiSDICPropertyName.SYNC_STATE));

        // The workspace id is read directly from the versioned file implementation's property
        // value.
        setProperty(obj, DiSDICPropertyName.WORKSPACE_ID, ((DiObjectImpl) dcVersionedFile).getPropertyValue(DiSDICPropertyName.WORKSPACE_ID));
        setProperty(obj, DiSDICPropertyName.OID, getProperty(dcVersionedFile, DiSDICPropertyName.OID));
            
        // The resource id is copied from the file and then also stored under CONTENTSTORE_ID on
        // the DC.
        copyProperty(dcVersionedFile, obj, DiSDICPropertyName.RESOURCEID);
        copyProperty(obj, DiSDICPropertyName.RESOURCEID, DiSDICPropertyName.CONTENTSTORE_ID);
    }
    
    /**
     * This method constructs the folder location of the development component
     * in the given workspace.
     * 
     * @param workspace
     * @param dcName
     * @param dcVendor
     * @return
     * @throws DiException
     */
    public String getComponentFolderLocation(DiWorkspace workspace, String dcName,
        String dcVendor) throws DiException {

        // Builds the DC folder location for the vendor and name inside the given workspace.
        return PathUtilities.constructDCFolderPath(workspace, dcVendor, dcName);
    }
    
    /**
     * This method constructs dc from the state store content and marks it
     * as an object from the state store.
     * 
     * @param srcDCMetaData
     * @param diSWComp
     * @return
     * @throws DiException
     */
    private DiDevelopmentComponent constructDCFromStateStore(SourceDCMetaDataFetch.SourceDCMetaData srcDCMetaData, DiSWComponent diSWComp,
        DiWorkspace diWS) throws DiException {

        // The state store supplies the definition content as a stream that is parsed like any
        // other definition.
        InputStream stream = srcDCMetaData.getDCContent();

        // Loading sets a remote path from the SC's path, which is replaced two lines below with
        // one built from the workspace.
        DiDevelopmentComponent diDC = loadDevelopmentComponentFromStream(stream, diSWComp);

        ((DiObjectImpl) diDC).setObjectFromStateStore(true);
        DiDependencyTargetStateEnum diDCState = srcDCMetaData.getState();

        // The path joins the workspace path with the XCM folder path of vendor and name and drops
        // any trailing slash, so it matches the form of other DC paths.
        String remotePath = PathUtilities.removeTrailingSlash(PathUtilities.joinPath(diWS.getAbsoluteRemotePath(), PathUtilities.constructXCMDCFolderPath(diDC.getVendorName(), diDC.getName())));
        
        setProperty(diDC, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, remotePath);
        // The stored state is applied as is; no versioned file is consulted for it.
        setProperty(diDC, DiSDICPropertyName.DEPENDENCY_TARGET_STATE, diDCState);

        return diDC;
    }
    
    /**
     * <p>This method returns the development component from the source compartment.
     * The state store is asked first; if it has no entry, the DC definition file
     * is read from DTR.</p>
     * 
     * @param diSC
     * @param diCompartment
     * @param dcName
     * @param dcVendor
     * @param isAccessContext
     * @return
     * @throws DiException
     */
    private DiDevelopmentComponent getSourceStateDC(DiSWComponent diSC, DiCompartment diCompartment, String dcName, String dcVendor, boolean isAccessContext) throws DiException {

        // Opens a monitor request closed in finally for all three event outcomes.
        DiManagerImpl diManagerImpl = (DiManagerImpl) diSC.getManager();
        DiMonitor mon = diManagerImpl.getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::getSourceStateDC");

        try {
            
            DiDevelopmentComponent diDC = null;
            // The SC's remote path serves both as DAV_WORKSPACE for a state store result and as
            // the root for the DTR file path.
            String workspacePath = getStringProperty(diSC, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
            DiWorkspace diWorkspace = getWorkspace(diSC, (DiSourceCompartment)diCompartment);
            
            // The event asks for the exact definition file relative to the workspace, so
            // listBindings is false.
            SourceDCMetaDataFetch dcMetataDataEvent = new SourceDCMetaDataFetch(diWorkspace, PathUtilities.constructDCFilePath(
                "", dcVendor, dcName), false, isAccessContext);
            dcMetataDataEvent.informListeners();
            int eventState = dcMetataDataEvent.getState();

            // State 2 uses the first metadata entry, so the event is expected to deliver at least
            // one entry.
            if (eventState == 2) {

                List<SourceDCMetaData> dcMetaData = dcMetataDataEvent.getContentMetaData();
                SourceDCMetaData srcDCMetaData = dcMetaData.get(0);                
                diDC = constructDCFromStateStore(srcDCMetaData, diSC, diWorkspace);
                
                // DAV_WORKSPACE is set explicitly because loading from the state store stream
                // takes it from the SC, which this line overrides.
                setProperty(diDC, DiSDICPropertyName.DAV_WORKSPACE, workspacePath);

            } else if (eventState == 1) { 
                // State 1 means no DC is returned and DTR is not asked.
                diDC = null;

            } else {

                // Any state other than 1 or 2 reads the definition file with its content from DTR.
                VersionedFileAccessor verFileAcc = (VersionedFileAccessor)getAccessor(DiVersionedFile.class);
                
                DiVersionedFile file = verFileAcc.getWorkspaceVersionedFileWithContents( diSC, PathUtilities
                    .constructDCFilePath(workspacePath, dcVendor, dcName));

                // A missing definition file leaves diDC null, which getDevelopmentComponent passes
                // on to its caller.
                if (file != null) {
                    diDC = loadDevelopmentComponentFromFile(file, diSC);
                }
            }

            return diDC;
            
        } finally {
            mon.endRequest();
        }

    }
    
    /**
     * This method returns the Definition Archive Stream for CBS DC
     * 
     * @param diCompartment
     * @param dcName
     * @param dcVendor
     * @param isAccessContext
     * @return
     * @throws DiException
     */
    private InputStream getDCDAStream(DiCompartment diCompartment, String dcName, String dcVendor,
        boolean isAccessContext) throws DiException {

        // Opens a monitor request closed in finally for every event outcome.
        DiManagerImpl diManagerImpl = (DiManagerImpl) diCompartment.getManager();
        DiMonitor mon = diManagerImpl.getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::getDCDAStream");
        try {

            String compartmentName = diCompartment.getCompartmentName();
            // The build space name passed on is the name of the manager's development
            // configuration.
            String bsName = diCompartment.getManager().getDevConfig().getName();

            ArchiveDCMetaDataFetch archiveDCFetchEvent = new ArchiveDCMetaDataFetch(diCompartment, bsName, dcName, dcVendor, compartmentName,
                isAccessContext);

            // The archive event runs first; its state decides whether the stream comes from it,
            // from the archive accessor, or not at all.
            archiveDCFetchEvent.informListeners();

            int eventState = archiveDCFetchEvent.getState();

            InputStream dcdaStream = null;

            // State 0 reads the archive through DCDefinitionArchiveAccessor using the first build
            // variant of the compartment, so the compartment must have at least one build variant.
            if (eventState == 0) {
                String bv = diCompartment.getBuildVariants()[0].getName();
                DCDefinitionArchiveAccessor dcdaAccessor = (DCDefinitionArchiveAccessor)getAccessor(DiDCDefinitionArchive.class);
                dcdaStream = dcdaAccessor.getDCDAStream(diCompartment, bsName, compartmentName, dcName, dcVendor, bv);

            } else if (eventState == 1) {
                // State 1 returns null so callers treat the DC as absent.
                return null;

            } else if (eventState == 2) {
                // State 2 takes the stream delivered with the event.
                dcdaStream = archiveDCFetchEvent.getDCDAStream();
            }

            // Any other state leaves dcdaStream null.
            return dcdaStream;

        } finally {
            mon.endRequest();
        }
    }

    /**
     * This method returns the development component from the source compartment
     * or from the archive compartment of the given software component.
     * 
     * @param diSWComp
     * @param dcName
     * @param dcVendor
     * @return
     * @throws DiException
     */
    public DiDevelopmentComponent getDevelopmentComponent(DiSWComponent diSWComp, String dcName, String dcVendor, boolean isAccessContext) throws DiException {

        // Opens a monitor request closed in finally for both branches.
        DiManagerImpl diManagerImpl = (DiManagerImpl) diSWComp.getManager();
        DiMonitor mon = diManagerImpl.getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::getDevelopmentComponent");

        try {
            CompartmentAccessor compartmentAcc = (CompartmentAccessor)getAccessor(DiCompartment.class);
            DiCompartment diCompartment = getSWCompAcc().getCompartment(diSWComp);

            // Source compartments are read through the state store and DTR, any other compartment
            // from its definition archive; either path may return null.
            if (compartmentAcc.getHasSourceState(diCompartment)) {
                return getSourceStateDC(diSWComp, diCompartment, dcName, dcVendor, isAccessContext);

            } else {
                // Get the Dc def archive stream.
                return getArchiveDC(diCompartment, dcName, dcVendor, isAccessContext);
            }
        } finally {
            mon.endRequest();
        }

    }
    
    public DiDevelopmentComponent getArchiveDC(DiCompartment diCompartment, String dcName, String dcVendor, boolean isAccessContext)
        throws DiException {

        // Opens a monitor request closed in finally, also on the early null return.
        DiMonitor mon = diCompartment.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::getArchiveDC");
        try {

            InputStream dcdaStream = getDCDAStream(diCompartment, dcName, dcVendor, isAccessContext);

            // No archive stream means no DC, so null is returned.
            if (dcdaStream == null) {
                return null;
            }

            InputStream dcDefStream;

            try {
                // The first entry whose name ends in dcdef is taken; an archive without such an
                // entry throws ArrayIndexOutOfBoundsException here.
                dcDefStream = ZipStreamExtractor.extractAllWithExtn(dcdaStream, "dcdef", mon)[0];

            } catch (java.io.IOException e) {
                // I/O failures while unpacking are wrapped in a DiException.
                throw new DiException(TRACE, e);
            }

            // Archive DCs belong to the compartment's active software component.
            DiSWComponent diSWComp = diCompartment.getActiveSoftwareComponent();

            DiDevelopmentComponent diDC = loadDevelopmentComponentFromStream(dcDefStream, diSWComp);
            // Archive DCs have no versioned file, so their state is set to ARCHIVE.
            setProperty(diDC, DiSDICPropertyName.DEPENDENCY_TARGET_STATE, DiDependencyTargetStateEnum.ARCHIVE);

            return diDC;
        } finally {
            mon.endRequest();
        }
    }
    
    /**
     * This function creates the development component object based on the
     * XML contents that is read from the passed input stream.
     * 
     * @param contents the input stream with the DC definition
     * @param obj the software component of the DC
     * @return the development component constructed from the stream
     */
    public DiDevelopmentComponent loadDevelopmentComponentFromStream(InputStream contents, DiSWComponent obj) throws DiException {
        
        // The new DC gets the SC's URL key before loading; fillAttributes sets it again from the
        // same SC.
        DiDevelopmentComponent diDC = new DiDevelopmentComponentImpl(obj.getManager());        
        setURLKey(obj, diDC);
        
        // Filling parses the stream, copies attributes and relations and stores the serialized
        // blob.
        _loadDevelopmentComponentFromStream(diDC, contents, obj);
        
        return diDC;
        
    }
    
    /**
     * This method creates a dummy development component that wraps the
     * development component loaded from the given XML stream.
     * 
     * @param contents
     * @param obj
     * @return
     * @throws DiException
     */
    public DiDevelopmentComponent loadDummyDevelopmentComponentFromStream(InputStream contents, DiSWComponent obj) throws DiException{
        
        // Forwards to _loadDummyDevelopmentComponentFromStream.
        return _loadDummyDevelopmentComponentFromStream( contents, obj);
    }
    
    /**
     * Create development component from the content of the passed file.
     * 
     * @param file
     *            The associated versioned file
     * @return the newly created development component object
     * @throws DiException
     */
    public DiDevelopmentComponent loadDevelopmentComponentFromFile(DiVersionedFile file, DiSWComponent obj) throws DiException {
                
        // Unlike loadDevelopmentComponentFromStream, the DC is created with the file's manager and
        // takes its state from the versioned file afterwards.
        DiDevelopmentComponent diDC = new DiDevelopmentComponentImpl(file.getManager());
        // The file content is parsed and copied into the new DC, including its blob.
        _loadDevelopmentComponentFromStream(diDC, file.getContent(), obj);
        // Version state, paths and ids come from the file, so the DC reports the file's checkout
        // state.
        fillDCStateFromVersionedFile(diDC, file);
                
        return diDC;

    }
    
    /**
     * <p>This method fills the given DC object from the passed stream: it
     * loads the CBS DC object, sets all the dc properties and relations and
     * stores the serialized content.</p>
     * 
     * @param diDC
     * @param contents
     * @param diSC
     * @throws DiException
     */
    private void _loadDevelopmentComponentFromStream(DiDevelopmentComponent diDC, InputStream contents, DiSWComponent diSC) throws DiException {
        
        // Opens a monitor request closed in finally, also when parsing fails.
        DiMonitor mon = diSC.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::_loadDevelopmentComponentFromStream");

        try {
            
            String workspacePath = getStringProperty(diSC, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);            
            // DAV_WORKSPACE is the SC's remote path, which callers may override afterwards, as
            // getSourceStateDC does.
            setProperty(diDC, DiSDICPropertyName.DAV_WORKSPACE, workspacePath);
            
            // Parsing failures surface as DiXMLParsingException or DiException from
            // loadCbsDCFromStream.
            DevelopmentComponent cbsDC = loadCbsDCFromStream(contents, diSC.getManager());
                        
            // The SC serves both as the source of the URL key and remote path and as the software
            // component whose name, vendor and state are copied.
            fillAttributesAndRelations(diSC, diSC, cbsDC, (DiDevelopmentComponentImpl)diDC);
            
            // The blob is set last, from the same model that filled the properties, so both start
            // out consistent.
            setSerializedDCContents(cbsDC, diDC);
            
        } finally {
            mon.endRequest();
        }
        
    }
    
    private DiDevelopmentComponent _loadDummyDevelopmentComponentFromStream(InputStream contents, DiSWComponent obj) throws DiException{
        
        // Opens a monitor request closed in finally for the wrapped load.
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::_loadDevelopmentComponentFromStream");

        try {
            // A full DC is loaded first and then wrapped, so parsing errors surface before any
            // dummy is created.
            DiDevelopmentComponentImpl dc = (DiDevelopmentComponentImpl)loadDevelopmentComponentFromStream( contents, obj);
            // The dummy has its own URL key taken from the SC.
            DiDevelopmentComponentDummyImpl diDummyDC = new DiDevelopmentComponentDummyImpl(obj.getManager());
            setURLKey(obj,diDummyDC);
            
            // The dummy is always reported as a closed source version, whatever state the wrapped
            // DC has.
            setProperty(diDummyDC, DiSDICPropertyName.DEPENDENCY_TARGET_STATE, DiDependencyTargetStateEnum.SOURCE_CLOSED_VERSION);
            diDummyDC.setWrappedDC(dc);
            
            return diDummyDC;
            
        } finally {
            mon.endRequest();
        }
        
    }

    /**
     * Wraps an already loaded DC in a dummy using the DiDevelopmentComponentDummyImpl constructor
     * that takes the DC.
     */
    public DiDevelopmentComponent loadDummyDevelopmentcomponentFromDC(DiDevelopmentComponentImpl devComp) {
        
        return new DiDevelopmentComponentDummyImpl(devComp);        
    }


    /**
     * This method constructs the DC objects relations such as Source Folders, Package Folders, Dependencies.
     * 
     * @param cbsDC
     *            the <code>DevelopmentComponent</code> object corresponding to
     *            the DC that is to be build.
     * @param diDC
     *            the <code>DiDevelopmentComponentImpl</code> object that is
     *            being currently built.
     * @throws DiException
     */
    private void fillAttributesAndRelations(DiObject diObject, DiSWComponent obj, DevelopmentComponent cbsDC, DiDevelopmentComponentImpl diDC) throws DiException {

        // Opens a monitor request closed in finally around all loaders.
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::fillAttributesAndRelations");

        // fillAttributes must run first: loadChildDCs builds inner references that copy SC_NAME,
        // SC_VENDOR and SC_STATE from diDC, and loadProperties replaces the empty DC_PROPERTIES
        // list that fillAttributes creates.
        try {

                // fill in simple attributes from the cbs dc.
                fillAttributes(diObject,cbsDC, diDC,obj);

                // load the source and package folders
                loadSourceFolderAndPackageFolders(cbsDC, diDC);

                // Load the Dependencies
                loadDependencies(cbsDC, diDC);

                // Load the Grants
                loadGrants(cbsDC, diDC);

                // Load Children components
                loadChildDCs(cbsDC, diDC);

                // Load the build plugin
                loadBuildPlugin(cbsDC, diDC);

                // load the DC properties
                loadProperties(cbsDC, diDC);
                
                //copy the workspace id from the sc      
                copyProperty(obj, diDC, DiSDICPropertyName.WORKSPACE_ID);
                
                //support component attribute load
                loadSupportComponentProperty(cbsDC, diDC);
                
        } finally {
            mon.endRequest();
        }

    }

    /**
     * This method loads the build plugin
     * @param cbsDC
     * @param diDC
     */
    private void loadBuildPlugin(DevelopmentComponent cbsDC, DiDevelopmentComponentImpl diDC) {
        
        // A definition without a build plugin leaves BUILD_PLUG_IN as it was; the property is set
        // only when a reference exists.
        PPReference reference = cbsDC.getBuildPlugin();
        if (reference != null) {
            // DCTypeHelper turns the complib PP reference into a DiPPReference bound to the DC's
            // manager.
            setProperty(diDC, DiSDICPropertyName.BUILD_PLUG_IN, DCTypeHelper.getPPReference(diDC.getManager(), reference));
        } 
    }

    /**
     * This method loads the inner development components of the given
     * development component. The inner components are nested one.
     * @param cbsDC
     * @param diDC
     */
    private void loadChildDCs(DevelopmentComponent cbsDC, DiDevelopmentComponentImpl diDC) {
        
        // Opens a monitor request closed in finally.
        DiMonitor mon = diDC.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::loadChildDCs");

        try {
            // A definition without enclosed components yields an empty CHILD_DC list, so
            // getChildDCs then returns an empty array.
            List<DCReference> list = cbsDC.getEnclosedComponents();
            List<DiInnerDCReference> childDCs = new ArrayList<DiInnerDCReference>();
            if (list != null) {
                Iterator<DCReference> iterator = list.iterator();
                while (iterator.hasNext()) {
                    DCReference element = iterator.next();
                    // Each reference copies the parent's SC properties, so inner DCs are resolved
                    // in the parent's software component.
                    childDCs.add(new DiInnerDCReference(diDC, element));
                }
            }
            // CHILD_DC is replaced on every load, so a reload drops references no longer in the
            // definition.
            setProperty(diDC, DiSDICPropertyName.CHILD_DC, childDCs);
        } finally {
            mon.endRequest();
        }
    }

    /**
     * This method loads the grants from the given CBS object
     * @param cbsDC
     * @param diDC
     * @throws DiException
     */
    private void loadGrants(DevelopmentComponent cbsDC, DiDevelopmentComponent diDC) throws DiException {
        // GRANTS is rebuilt from the model by the grant accessor; the grant add and remove methods
        // call this after each change.
        GrantAccessor accessor = (GrantAccessor)getAccessor(DiGrant.class);        
        setProperty(diDC, DiSDICPropertyName.GRANTS, accessor.loadGrantsFromComponent(diDC, cbsDC));
    }

    /**
     * This method loads the dependencies that is present in the given 
     * CBS development component
     * @param cbsDC
     * @param diDC
     * @throws DiException
     */
    private void loadDependencies(DevelopmentComponent cbsDC, DiDevelopmentComponent diDC) throws DiException {
        // DEPENDENCIES is rebuilt from the model; the dependency edits call this before persisting
        // so the property matches the new blob.
        DependencyAccessor accessor = (DependencyAccessor)getAccessor(DiDependency.class);
        setProperty(diDC, DiSDICPropertyName.DEPENDENCIES, accessor.loadDependenciesFromComponent(diDC, cbsDC));
    }

    /**
     * <p>This method sets the simple fields of the development component.
     * The data is obtained from the <code>DevelopmentComponent</code> object
     * and the software component.</p>
     * 
     * @param cbsDC
     * @param diDC
     * @param obj
     */
    private void fillAttributes(DiObject diObject, DevelopmentComponent cbsDC, DiDevelopmentComponentImpl diDC, DiSWComponent obj) throws DiException {

        // Opens a monitor request closed in finally.
        DiMonitor mon = diDC.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::fillAttributes");

        try {

            // The URL key comes from diObject, which is the software component at every call site
            // shown here.
            setURLKey(diObject, diDC);

            // A remote path is only derived when diObject has one; the DC path is that path
            // followed by vendor and name, as built by constructDCPath.
            String path = getStringProperty(diObject, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
            
            if (path != null) {
                path = PathUtilities.constructDCPath(path, cbsDC.getVendor(), cbsDC.getName());
                setProperty(diDC, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, path);
            }

            setProperty(diDC, DiSDICPropertyName.CAPTION, cbsDC.getCaption());
            setProperty(diDC, DiSDICPropertyName.DESCRIPTION, cbsDC.getDescription());
            setProperty(diDC, DiSDICPropertyName.NAME, cbsDC.getName());
            setProperty(diDC, DiSDICPropertyName.VENDOR_NAME, cbsDC.getVendor());
            // Every loaded DC starts as non-local; createDC switches a new DC back to local
            // afterwards.
            setProperty(diDC, DiSDICPropertyName.IS_LOCAL, Boolean.FALSE);
            // The type comes from DCTypeHelper's mapping of the parsed component type.
            setProperty(diDC, DiSDICPropertyName.DC_TYPE, DCTypeHelper.getDiDCTypeFromCbsDC(cbsDC));
            setProperty(diDC, DiSDICPropertyName.SC_NAME, obj.getName());
            setProperty(diDC, DiSDICPropertyName.SC_VENDOR, obj.getVendorName());
            // The SC state copied here decides later whether edits re-serialize the blob and which
            // workspace is used.
            setProperty(diDC, DiSDICPropertyName.SC_STATE, obj.getState());
            copyProperty(obj, diDC, DiSDICPropertyName.WORKSPACE_ID);

            Boolean isTopLevel = Boolean.TRUE;
            
            // A DC is top-level exactly when its definition names no enclosing component.
            if (cbsDC.getEnclosingComponent() != null) {
                isTopLevel = Boolean.FALSE;
            }
            
            setProperty(diDC, DiSDICPropertyName.IS_TOPLEVEL_DC, isTopLevel);

            // set the component properties
            setProperty(diDC, DiSDICPropertyName.DC_PROPERTIES, new ArrayList<DiComponentProperty>());

        } finally {
            mon.endRequest();
        }

    }

    /**
     * This method sets the source folder and package folders using
     * the source accessor
     * @param cbsDC
     * @param diDC
     * @throws DiException
     */
    private void loadSourceFolderAndPackageFolders(DevelopmentComponent cbsDC, DiDevelopmentComponentImpl diDC) throws DiException {

        // The source accessor is cast to SourceAccessorImpl to load both folders from the parsed
        // model.
        DiSource packageFolder = ((SourceAccessorImpl)getAccessor(DiSource.class)).loadPackageFolder(cbsDC, diDC);
        DiSource sourceFolder = ((SourceAccessorImpl)getAccessor(DiSource.class)).loadSourceFolder(cbsDC, diDC);

        // The properties are set through setSDICProperty on the implementation rather than through
        // the accessor's setProperty.
        diDC.setSDICProperty(DiSDICPropertyName.SOURCE_FOLDER, sourceFolder);
        diDC.setSDICProperty(DiSDICPropertyName.PACKAGE_FOLDER, packageFolder);

    }

    /**
     * 
     * This class represents the development component reference that is used
     * to store to reference to the inner component and its qualified name.
     *  
     * 
     */
    class DiInnerDCReference extends DiDCReferenceImpl {

        /**
         * Builds a reference to an inner DC from the enclosed component entry of its parent's
         * definition.
         */
        DiInnerDCReference(DiDevelopmentComponent parent, DCReference reference) {

            super(parent.getManager());
            // Name, vendor and SC alias come from the complib reference.
            DevelopmentComponentAccessorImpl.this.setProperty(this, DiSDICPropertyName.NAME, reference.getName());
            DevelopmentComponentAccessorImpl.this.setProperty(this, DiSDICPropertyName.VENDOR_NAME, reference.getVendor());
            DevelopmentComponentAccessorImpl.this.setProperty(this, DiSDICPropertyName.ALIAS, reference.getSCAlias());
            // SC state, name and vendor are taken from the parent, so resolution happens in the
            // parent's software component.
            DevelopmentComponentAccessorImpl.this.setProperty(this, DiSDICPropertyName.SC_STATE,
                DevelopmentComponentAccessorImpl.this.getProperty(parent,  DiSDICPropertyName.SC_STATE));
            DevelopmentComponentAccessorImpl.this.setProperty(this, DiSDICPropertyName.SC_NAME,
                DevelopmentComponentAccessorImpl.this.getProperty(parent,  DiSDICPropertyName.SC_NAME));
            DevelopmentComponentAccessorImpl.this.setProperty(this, DiSDICPropertyName.SC_VENDOR,
                DevelopmentComponentAccessorImpl.this.getProperty(parent,  DiSDICPropertyName.SC_VENDOR));
        }

        @Override
        public DiDevelopmentComponent getDevelopmentComponent() throws DiException {
            // The software component is resolved from the SC properties copied from the parent.
            DiSWComponent component = DevelopmentComponentAccessorImpl.this.getSoftwareComponent(this);
            // Each call performs a fresh lookup without an access context; nothing is cached on
            // the reference, and null is returned when the DC is not found.
            return DevelopmentComponentAccessorImpl.this.getDevelopmentComponent(component, getName(), getVendorName(), Boolean.FALSE);
        }

        /**
         * This method determines whether the given development component name
         * and the vendor name is same as that of the one present in the DC
         * reference object
         * @param dcName
         * @param dcVendor
         * @return
         */
        boolean isEqual(String dcName, String dcVendor) {
            // Case-sensitive equality on both name and vendor; dcName and dcVendor must not be
            // null.
            return dcName.equals(DevelopmentComponentAccessorImpl.this.getStringProperty(this, DiSDICPropertyName.NAME))
                && dcVendor.equals(DevelopmentComponentAccessorImpl.this.getStringProperty(this, DiSDICPropertyName.VENDOR_NAME));
        }
    }

    /**
     * This method returns a new local development component that is created for the
     * given software component. It is the calling party's responsibility to add
     * this to the parent DC (if it is present).
     * @param diSWComponent
     * @param name
     * @param vendorName
     * @param type
     * @param caption
     * @param description
     * @return
     */
    public DiDevelopmentComponent createDevelopmentComponent(DiSWComponent diSWComponent, String name, String vendorName,
        DiDCTypeEnum type, String caption, String description) throws DiException {
        
        // Builds a new local DC in memory; nothing is written to DTR until
        // addDevelopmentComponentToVersionControlNew runs.
        DiDevelopmentComponentImpl diDC = new DiDevelopmentComponentImpl(diSWComponent.getManager());

        // createDC fills the empty object and returns the model it was filled from.
        DevelopmentComponent cbsDC = createDC(diDC, diSWComponent, name, vendorName, type, caption, description);
        
        // The blob is set from that model so later edits and the version control add can read it.
        setSerializedDCContents(cbsDC, diDC);

        return diDC;
    }
    
    /**
     * This method returns a new local development component with a support
     * component that is created for the given software component. It is the
     * calling party's responsibility to add this to the parent DC (if it is present).
     * @param diSWComponent
     * @param name
     * @param vendorName
     * @param supportComponentName
     * @param supportComponentVendorName
     * @param type
     * @param caption
     * @param description
     * @return
     */
    public DiDevelopmentComponent createDevelopmentComponent(DiSWComponent diSWComponent, String name, String vendorName, 
    		String supportComponentName, String supportComponentVendorName,
    		DiDCTypeEnum type, String caption, String description) throws DiException {
        
        // Builds a new local DC and adds the support component attribute when one is given.
        DiDevelopmentComponentImpl diDC = new DiDevelopmentComponentImpl(diSWComponent.getManager());

        DevelopmentComponent cbsDC = createDC(diDC, diSWComponent, name, vendorName, type, caption, description);
        
        // Throws for the fixed vendor when the support component is missing; for other vendors a
        // missing support component just skips the attribute.
        if(validateSupportComponent(vendorName, supportComponentName, supportComponentVendorName)){
        	
        	AttributeList attrList = cbsDC.getDCAttributes();
        	// The attribute uses type name ACHAssignment with the support component vendor and
        	// name, which loadSupportComponentProperty reads back as value and type vendor.
        	attrList.addAttribute("ACHAssignment", supportComponentVendorName, supportComponentName);
        	
        	// The support properties are set directly so getters work without reparsing the
        	// definition.
        	diDC.setSDICProperty(DiSDICPropertyName.DC_SUPPORT_COMPONENT_NAME, supportComponentName);
        	diDC.setSDICProperty(DiSDICPropertyName.DC_SUPPORT_COMPONENT_VENDOR, supportComponentVendorName);
        }
        
        // The model is validated again because the attribute was added after createDC's
        // validation.
        validateDC(cbsDC);
        setSerializedDCContents(cbsDC, diDC);

        return diDC;
    }

    /**
     * Checks that a support component is given for "sap.com" DCs and tells
     * whether a support component was given.
     * @param dcVendorName
     * @param supportComponentName
     * @param supportComponentVendorName
     * @return
     */
    private boolean validateSupportComponent(String dcVendorName, String supportComponentName, String supportComponentVendorName) throws DiValidationException{
    	
    	// The vendor comparison ignores case and dcVendorName must not be null; for the fixed
    	// vendor literal both support values are required.
    	if(dcVendorName.equalsIgnoreCase("sap.com")){
    		
    		if(supportComponentName == null || supportComponentVendorName == null){
    			throw new DiValidationException(TRACE,DiReasonCode.MISSING_SUPPORTCOMPONENT);        		
    		}
    	}
    	
    	// Returns true only when both support values are given, for any vendor; one null value,
    	// e.g. a name with no vendor, gives false for other vendors.
    	if(supportComponentName == null || supportComponentVendorName == null){
    		return false;
    	} else {
    		return true;
    	}
    	
	}

	private DevelopmentComponent createDC(DiDevelopmentComponentImpl emptyDiDC, DiSWComponent diSWComponent,
        String name, String vendorName, DiDCTypeEnum type, String caption, String description) throws DiException {
        
        // Opens a monitor request closed in finally, also when validation throws.
        DiMonitor mon = diSWComponent.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::createDevelopmentComponent");
        try {
            
            SDICLogUtil.traceDebug(TRACE, "Creating a new development component with name {0} for vendor {1}",
                new Object[] { name, vendorName });

            // The DC type decides both the component type and the build plugin reference.
            ComponentType componentType = DCTypeHelper.getComponentType(type);
            PPReference buildPlugin = DCTypeHelper.getBuildPluginPPReference(type);

            // ComponentFactory creates the bare definition for name, vendor and component type.
            DevelopmentComponent cbsDC = ComponentFactory.createDevelopmentComponent(name, vendorName, componentType);

            cbsDC.setCaption(caption);
            cbsDC.setDescription(description);
            // The build plugin reference from DCTypeHelper is set even when it is null.
            cbsDC.setBuildPlugin(buildPlugin);

            // The three lists are emptied so the type's defaults below are the only entries.
            cbsDC.emptySourceFolders();
            cbsDC.emptyDependencies();
            cbsDC.emptyPackageFolders();

            // add the default folders of this types
            cbsDC.getSourceFolders().addAll(type.getRequiredSourceFolders());
            // The type's required source and package folders become the definition's folders;
            // getRequiredDCFolders later creates the same folders in DTR.
            cbsDC.getPackageFolders().addAll(type.getRequiredPackageFolders());

            // add the default dependencies of this type
            List<DiTransientDependency> list = type.getRequiredDependencies();
            // Required dependencies of the type are converted to complib dependencies; each must
            // be a DiTransientDependencyImpl.
            List<Dependency> cbsDependenciesList = new ArrayList<Dependency>();
            // A type with no required dependencies, null or empty, leaves the dependency list
            // empty.
            if (list != null && list.size() > 0) {
                Iterator<DiTransientDependency> iterator = list.iterator();
                while (iterator.hasNext()) {
                    DiTransientDependency dependency = iterator.next();
                    cbsDependenciesList.add(((DiTransientDependencyImpl)dependency).getCbsDependency());
                }
                cbsDC.getDependencies().addAll(cbsDependenciesList);
            }

            // validate the newly created development component
            validateDC(cbsDC);

            // The model is validated before this point, so a bad name raises
            // DiInvalidNameException before any property is set on the DC object.
            fillAttributesAndRelations(diSWComponent, diSWComponent, cbsDC, emptyDiDC);
            // The remote path is always recomputed from the SC path, vendor and name, replacing
            // what fillAttributes set.
            setProperty(emptyDiDC, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, PathUtilities.constructDCPath(diSWComponent
                .getAbsoluteRemotePath(), vendorName, name));
            // A new DC is local with state LOCAL, which lets checkEditable accept edits and keeps
            // serializeAndPersistDC from writing to DTR.
            setProperty(emptyDiDC, DiSDICPropertyName.IS_LOCAL, Boolean.TRUE);
            setProperty(emptyDiDC, DiSDICPropertyName.DEPENDENCY_TARGET_STATE, DiDependencyTargetStateEnum.LOCAL);
            setProperty(emptyDiDC, DiSDICPropertyName.DAV_WORKSPACE, diSWComponent.getAbsoluteRemotePath());
            // Every new DC starts top-level; the createDevelopmentComponent overloads that take a
            // parent DC clear this afterwards.
            setProperty(emptyDiDC, DiSDICPropertyName.IS_TOPLEVEL_DC, Boolean.TRUE);
            // The URL key is set again from the software component.
            setURLKey(diSWComponent, emptyDiDC); 
            
            return cbsDC;
            
        } finally {
            mon.endRequest();
        }

    }

    /**
     * This method validates the newly created CBS DC object.
     * @param cbsDC
     * @throws DiInvalidNameException
     * @throws DiException
     */
    private void validateDC(DevelopmentComponent cbsDC) throws DiInvalidNameException, DiException {

        // Validation failures are split: name check failures become DiInvalidNameException with
        // NAME_NOT_VALID, other validation failures a plain DiException.
        try {
            SDICLogUtil.traceDebug(TRACE, "Validating the newly created development component with name {0} for vendor {1}",
                new Object[] { cbsDC.getName(), cbsDC.getVendor() });
            cbsDC.validate();
            return;
        } catch (NameCheckException e) {
            SDICLogUtil.traceDebug(TRACE, "Validating failed: name {0} or vendor name {1}",
                new Object[] { cbsDC.getName(), cbsDC.getVendor() });
            throw new DiInvalidNameException(TRACE, DiReasonCode.NAME_NOT_VALID, e);
        } catch (ValidationException e) {
            throw new DiException(TRACE, e);
        }

    }

    /**
     * This method sets the contents of the DC object's XML blob property, by serializing
     * the given CBS object. Nothing is set for schema version 1.0 or for an active
     * software component.
     * @param cbsDC
     * @param diDC
     * @throws DiException
     */
    private void setSerializedDCContents(DevelopmentComponent cbsDC, DiDevelopmentComponent diDC) throws DiException {

        // Opens a monitor request closed in finally.
        DiMonitor mon = diDC.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::setSerializedDCContents");

        try {
            
        	// The SC state stored on the DC decides, together with the schema version, whether the
        	// blob is rewritten.
        	DiSCStateEnum scState = (DiSCStateEnum) getProperty(diDC,DiSDICPropertyName.SC_STATE);
        	
            // The blob is only rewritten when the schema version is not 1.0, compared ignoring
            // case, and the SC is not ACTIVE; otherwise CONTENT_BLOB and CONTENT_LENGTH keep
            // whatever values they had.
            if (!cbsDC.getSchemaVersion().equalsIgnoreCase("1.0") && scState != DiSCStateEnum.ACTIVE ) {
                
                DiDCOutputProvider diDCContents = new DiDCOutputProvider();
                // The model is serialized into an in-memory output provider.
                cbsDC.serialize(diDCContents);
                // getCbsDCFromDiDC casts this blob to SDICByteArrayInputStream and reads it
                // through getAsNewStream, so the blob can be parsed repeatedly.
                setProperty(diDC, DiSDICPropertyName.CONTENT_BLOB, diDCContents.getAsInputStream());
                // CONTENT_LENGTH is read back as an Integer when the definition is written to DTR.
                setProperty(diDC, DiSDICPropertyName.CONTENT_LENGTH, diDCContents.size());
            }

        } catch (java.io.IOException e1) {
            // I/O failures during serialization are traced with their message and wrapped in a
            // DiException.
            SDICLogUtil.traceDebug(TRACE, "An unanticipated io expection has occured. Error message - {0}", new Object[] { e1.getMessage() });
            throw new DiException(TRACE, e1);
        } catch (ProviderException e1) {
            throw new DiException(TRACE, e1);
        } finally {
            mon.endRequest();
        }

    }

    /**
     * This method writes the stream contents of the DC to its definition file.
     * @param obj
     * @param dcNameReservationInfo
     * @throws DiException
     */
    private void persistDCDefinition(DiDevelopmentComponent obj, String dcNameReservationInfo) throws DiException {

        // Opens a monitor request closed in finally.
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::persistDCDefinition");

        try {
            
            // The working resource path is only traced here; setDCContents reads it again for the
            // write.
            String wrPath = getStringProperty(obj, DiSDICPropertyName.COMPONENT_WORKING_RESOURCE_PATH);
            SDICLogUtil.traceDebug(TRACE, "Persisting DC Definition. Working resource path - {0}", new Object[] { wrPath });

            // The content is written with the reservation info given; the internal callers shown
            // pass null.
            setDCContents(obj, dcNameReservationInfo);
            
        } finally {
            mon.endRequest();
        }

    }

    /**
     * This method sets the content of the DC definition file from the DC's
     * content blob and informs the state store, if it is configured.
     * 
     * @param diDC
     * @param dcNameReservationInfo
     * @throws DiException
     */
    private void setDCContents(DiDevelopmentComponent diDC, String dcNameReservationInfo) throws DiException {
        
        // The blob and length must both be set on the DC; the length is unboxed, so a missing
        // CONTENT_LENGTH throws.
        InputStream dcContents = (InputStream)getProperty(diDC, DiSDICPropertyName.CONTENT_BLOB);
        int fileLength = ((Integer)getProperty(diDC, DiSDICPropertyName.CONTENT_LENGTH)).intValue();
        
        // Both paths come from fillDCStateFromVersionedFile, so the DC must have been added to
        // version control or checked out first.
        String workingResourcePath = getStringProperty(diDC, DiSDICPropertyName.COMPONENT_WORKING_RESOURCE_PATH);        
        String XCMPath = getStringProperty(diDC, DiSDICPropertyName.COMPONENT_XCM_RESOURCE_PATH);
        
        VersionedFileAccessor accessor = (VersionedFileAccessor)getAccessor(DiVersionedFile.class);

        // Without reservation info no custom property is sent; otherwise exactly one
        // NAME_RESERVATION_INFO property is written with the content.
        DiProperty[] properties = new DiProperty[0];

        if(dcNameReservationInfo != null){
            properties = new DiProperty[1];
            properties[0] = DiFactoryProvider.getPropertyFactory().createCustomProperty( DiSDICPropertyName.NAME_RESERVATION_INFO, dcNameReservationInfo);            
        }
        
        // The definition is written as application/xml with the stored length.
        accessor.setContent(diDC, workingResourcePath,XCMPath, dcContents, "application/xml", fileLength, properties);
        
        // The state store is updated only when it is configured for the manager.
        if(((DiManagerImpl)diDC.getManager()).isStateStoreConfigured()){
            
            UpdateDCMetaDataContent updateContentEvent = new UpdateDCMetaDataContent(diDC);
            updateContentEvent.informListeners();
        }
    }
    

    /**
     * This method creates a CBS DevelopmentComponent object from the given XML
     * stream blob.
     * @param stream
     * @return
     * @throws DiException
     */
    private DevelopmentComponent loadCbsDCFromStream(InputStream stream, DiManager manager) throws DiException {
        
        // Opens a monitor request closed in finally.
        DiMonitor mon = manager.getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::loadCbsDCFromStream");

        try {
            SDICLogUtil.traceDebug(TRACE, "De-serializing the DC Definition stream using the component factory");
            // ComponentFactory parses the definition XML from the stream; XML errors become
            // DiXMLParsingException, I/O and provider errors a DiException.
            return ComponentFactory.initialize(new DiDCInputProvider(stream));
        } catch (java.io.IOException e) {
            throw new DiException(TRACE, e);
        } catch (XMLException e) {
            throw new DiXMLParsingException(TRACE, e);
        } catch (ProviderException e) {
            throw new DiException(TRACE, e);
        } finally {
            mon.endRequest();
        }

    }

    /**
     * This method adds a software component grant to the
     * development component.
     * @param obj
     * @param component
     * @return
     * @throws DiException
     */
    public DiGrant addSoftwareComponentGrant(DiDependencyTarget obj, DiSWComponent component)
        throws DiException {

        // Opens a monitor request closed in finally.
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::addSoftwareComponentGrant");

        try {

            // The grant edits follow the same editability and persistence rules as the dependency
            // edits; obj must be a DiDevelopmentComponent because of the casts below.
            Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
            checkEditable(obj, isLocal);

            DevelopmentComponent cbsDC = this.getCbsDCFromDiDC((DiDevelopmentComponent)obj);

            SCGrantAccessor accessor = (SCGrantAccessor)getAccessor(DiSCGrant.class);
            
            // The SC grant is added to the parsed model and returned as a DiSCGrant.
            DiSCGrant grant = accessor.addSCGrantToTarget(obj, cbsDC, component);
            
            // GRANTS is reloaded before persisting, so the property shows the grant even when
            // writing to DTR fails.
            loadGrants(cbsDC, (DiDevelopmentComponent)obj);
            serializeAndPersistDC((DiDevelopmentComponent)obj,isLocal,cbsDC);

            return grant;

        } finally {
            mon.endRequest();
        }

    }

    /**
     * This method removes a software component grant from the
     * development component.
     * @param obj
     * @param component
     * @throws DiException
     */
    public void removeSoftwareComponentGrant(DiDependencyTarget obj, DiSWComponent component) throws DiException {

        // Opens a monitor request closed in finally.
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::removeSoftwareComponentGrant");
        try {

            Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
            checkEditable(obj, isLocal);

            DevelopmentComponent cbsDC = this.getCbsDCFromDiDC((DiDevelopmentComponent)obj);

            SCGrantAccessor accessor = (SCGrantAccessor)getAccessor(DiSCGrant.class);
            // The SC grant is removed from the parsed model by the grant accessor.
            accessor.removeSCGrantFromTarget(obj, cbsDC, component);

            // GRANTS is always reloaded and the definition always persisted, whether or not a
            // grant was removed.
            loadGrants(cbsDC, (DiDevelopmentComponent)obj);
            serializeAndPersistDC((DiDevelopmentComponent)obj,isLocal,cbsDC);
        } finally {
            mon.endRequest();
        }
    }

    /**
     * This method adds a development component grant.
     * @param obj
     * @param component
     * @throws DiException
     */
    public DiGrant addDevelopmentComponentGrant(DiDependencyTarget obj, DiDevelopmentComponent component) throws DiException {

        // Opens a monitor request closed in finally.
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::addDevelopmentComponentGrant");
        try {

            Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
            checkEditable(obj, isLocal);

            DevelopmentComponent cbsDC = this.getCbsDCFromDiDC((DiDevelopmentComponent)obj);
            DCGrantAccessor accessor = (DCGrantAccessor)getAccessor(DiDCGrant.class);
            // The DC grant is added to the parsed model and returned to the caller.
            DiDCGrant grant = accessor.addDCGrantToTarget(obj, cbsDC, component);
            
            // Reloading GRANTS and persisting follows the same order as for SC grants.
            loadGrants(cbsDC, (DiDevelopmentComponent)obj);
            serializeAndPersistDC((DiDevelopmentComponent)obj,isLocal,cbsDC);

            return grant;
        } finally {
            mon.endRequest();
        }

    }

    /**
     * This method helps to remove the development component grant.
     * @param obj
     * @param component
     * @throws DiException
     */
    public void removeDevelopmentComponentGrant(DiDependencyTarget obj, DiDevelopmentComponent component) throws DiException {

        // Opens a monitor request closed in finally.
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::removeDevelopmentComponentGrant");
        try {

            Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
            checkEditable(obj, isLocal);

            DevelopmentComponent cbsDC = this.getCbsDCFromDiDC((DiDevelopmentComponent)obj);
            DCGrantAccessor accessor = (DCGrantAccessor)getAccessor(DiDCGrant.class);
            // The DC grant is removed from the parsed model by the DC grant accessor.
            accessor.removeDCGrantFromTarget(obj, cbsDC, component);

            loadGrants(cbsDC, (DiDevelopmentComponent)obj);
            // The definition is re-serialized and, for a persisted DC, written to DTR even when
            // nothing was removed.
            serializeAndPersistDC((DiDevelopmentComponent)obj,isLocal,cbsDC);
            
        } finally {
            mon.endRequest();
        }
    }

    /**
     * This method just determines whether the development component object
     * is loaded from the DC Definition or not.
     * @param obj
     * @return
     */
    public boolean isDCLoadedFromDCDefinition(DiDevelopmentComponent obj) {
        // A missing IS_LOADED property counts as not loaded; proxies start with false and
        // loadDCFromDCDefinition sets true.
        Boolean isLoaded = getBooleanProperty(obj, DiSDICPropertyName.IS_LOADED);
        return isLoaded == null?false:isLoaded.booleanValue();
    }

    /**
     * This method loads the dc for the given proxy object.
     * 
     */
    public DiDevelopmentComponent loadDCFromDCDefinition(DiDCProxyImpl proxy) throws DiException {

        DiMonitor mon = proxy.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::loadDCFromDCDefinition");
        try {
            // The proxy's name, vendor and SC properties are enough to find the DC.
            String dcName = getStringProperty(proxy, DiSDICPropertyName.NAME);
            String dcVendor = getStringProperty(proxy, DiSDICPropertyName.VENDOR_NAME);
            // The lookup runs without an access context through the proxy's software component.
            DiDevelopmentComponent diDC = getDevelopmentComponent(getSoftwareComponent(proxy), dcName, dcVendor, false);

            // A missing definition is reported as an inconsistent DC naming vendor and name.
            if (diDC == null ) {
                SDICLogUtil.traceDebug(TRACE,"The .dcdef file cannot be found. DC Name - {0}, DC Vendor - {1}",new Object[]{dcName,dcVendor});
                throw new DiInconsistentDCExecption(TRACE,DiInconsistentDCExecption.INCONSISTENT_DC.msg(dcVendor, dcName));
            }

            // IS_LOADED is set on the proxy, not on the returned DC, so the proxy remembers that
            // its definition was loaded.
            setProperty(proxy, DiSDICPropertyName.IS_LOADED, Boolean.TRUE);

            return diDC;
        } finally {
            mon.endRequest();
        }
    }


    /**
     * This method is to set the caption. The caption will be kept in sync with
     * the XML file.
     * @param obj
     * @param caption
     * @throws DiException
     */
    public void setCaption(DiDevelopmentComponent obj, String caption) throws DiException {

        // Changing the caption follows the same editability rule as other edits.
        Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
        checkEditable(obj, isLocal);

        DevelopmentComponent cbsDC = this.getCbsDCFromDiDC(obj);

        cbsDC.setCaption(caption);
        // The caption is written into the definition first; the CAPTION property is only updated
        // after serializing and persisting succeed.
        serializeAndPersistDC(obj,isLocal,cbsDC);

        setProperty(obj, DiSDICPropertyName.CAPTION, caption);

    }

    /**
     * This method is to set the description of the development component.
     * The description will be kept in sync between the object and the
     * XML file.
     * @param obj
     * @param description
     * @throws DiException
     */
    public void setDescription(DiDevelopmentComponent obj, String description) throws DiException {

        // Changing the description follows the same editability rule as other edits.
        Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
        checkEditable(obj, isLocal);

        DevelopmentComponent cbsDC = this.getCbsDCFromDiDC(obj);

        cbsDC.setDescription(description);
        // The description property is only updated after the definition was serialized and, for a
        // persisted DC, written.
        serializeAndPersistDC(obj,isLocal,cbsDC);

        setProperty(obj, DiSDICPropertyName.DESCRIPTION, description);
    }

    /**
     * This method constructs the proxy object for the passed dc name and vendor name.
     * The proxy does not have its XML or dependency related stuff constructed;
     * these are loaded later from the DC definition.
     * 
     * @param obj
     * @param dcName
     * @param dcVendorName
     * @return
     */
    public DiDevelopmentComponent getTopLevelDCProxy(DiSWComponent obj, String dcName, String dcVendorName) throws DiException {

        // Opens a monitor request closed in finally.
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::getTopLevelDCProxy");
        try {
            
            // The proxy only carries names, SC properties, the URL key and paths; its definition
            // is loaded later by loadDCFromDCDefinition.
            DiDCProxyImpl diDCProxy = new DiDCProxyImpl(obj.getManager());
            setURLKey(obj, diDCProxy);
            
            setProperty(diDCProxy, DiSDICPropertyName.NAME, dcName);
            setProperty(diDCProxy, DiSDICPropertyName.VENDOR_NAME, dcVendorName);
            setProperty(diDCProxy, DiSDICPropertyName.SC_NAME, obj.getName());
            setProperty(diDCProxy, DiSDICPropertyName.SC_VENDOR, obj.getVendorName());
            setProperty(diDCProxy, DiSDICPropertyName.SC_STATE, obj.getState());
            // IS_LOADED starts false so isDCLoadedFromDCDefinition reports the proxy as not yet
            // loaded.
            setProperty(diDCProxy, DiSDICPropertyName.IS_LOADED, Boolean.FALSE);
            DiCompartment diCompartment = obj.getCompartment();
            
            // For a source compartment the path comes from the inactive or active location by SC
            // state, and the sync state is REMOTE.
            if (diCompartment.getHasSourceState()) {
                String workspacePath = null;
                
                if (obj.getState() == DiSCStateEnum.INACTIVE) {
                    workspacePath = ((DiSourceCompartment) diCompartment).getInactiveLocation();
                } else { 
                    workspacePath = ((DiSourceCompartment) diCompartment).getActiveLocation();
                }
                
                setProperty(diDCProxy, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, PathUtilities.constructDCPath(workspacePath, dcVendorName, dcName));
                setProperty(diDCProxy, DiSDICPropertyName.SYNC_STATE, DiSyncStateEnum.REMOTE);
            }
            
            // When the SC has its own remote path, the DC path built from it replaces the one set
            // above; an SC without one keeps the compartment-based path.
            String workspacePath = getStringProperty(obj, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
            
            if (workspacePath != null) {
                setProperty(diDCProxy, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, PathUtilities.constructDCPath(workspacePath, dcVendorName, dcName));
            }

            return diDCProxy;
        } finally {
            mon.endRequest();
        }

    }

    /**
     * <p>Returns the foreign checkouters of the DC definition file. Only allowed
     * for an inactive software component.</p>
     * 
     * @return
     * @throws DiException 
     */
    public String[] getForeignCheckouters(DiDevelopmentComponent diDC) throws DiException {
        
        // Foreign checkouters are only available for a DC of an inactive software component; other
        // states raise INVALID_SC_STATE.
        DiSCStateEnum scState = (DiSCStateEnum) getProperty(diDC, DiSDICPropertyName.SC_STATE);

        if(scState == DiSCStateEnum.INACTIVE){
            // The inactive workspace of the SC's compartment is used, so the compartment must be a
            // source compartment.
            DiWorkspace diWorkspace = ((DiSourceCompartment)getSoftwareComponent(diDC).getCompartment()).getInactiveWorkspace();
            VersionedFileAccessor accessor = (VersionedFileAccessor)getAccessor(DiVersionedFile.class);
            // The definition file is looked up at the DC path joined with ".dcdef".
            DiVersionedFile dcVersionedFile = accessor.getVersionedFile(diWorkspace, PathUtilities.joinPath(diDC.getAbsoluteRemotePath(), ".dcdef"));
            
            return dcVersionedFile.getForeignCheckouters();
            
        } else {
            throw new DiValidationException(TRACE, DiReasonCode.INVALID_SC_STATE);
        }
        
    }

    /**
     * This method sets the dc contents to the blob and, for a non-local
     * DC, writes the content into DTR.
     * @param obj
     * @param isLocal
     * @param cbsDC
     * @throws DiException
     */
    public void serializeAndPersistDC(DiDevelopmentComponent obj, Boolean isLocal, DevelopmentComponent cbsDC) throws DiException{
        
      // The blob is refreshed first, subject to the schema version and SC state rule in
      // setSerializedDCContents.
      setSerializedDCContents(cbsDC, obj);
        
      // Only a DC explicitly flagged non-local is written to DTR; a local DC or one without
      // IS_LOCAL keeps the change in its blob only.
      if(isLocal != null && isLocal.booleanValue() == false){
          persistDCDefinition(obj, null);
      }
    }
    
    /**
     * This method loads the CBS representation of the DC from its content blob.
     * 
     * @param diDC
     * @return
     * @throws DiException
     */
    public DevelopmentComponent getCbsDCFromDiDC( DiDevelopmentComponent diDC) throws DiException{
        
        // A new stream is taken from the blob on every call, so each caller gets its own model and
        // edits reach the DC only when re-serialized.
        InputStream stream = ((SDICByteArrayInputStream)getProperty(diDC, DiSDICPropertyName.CONTENT_BLOB)).getAsNewStream();                    
        return loadCbsDCFromStream(stream, diDC.getManager());
    }

    /**
     * This method provides the versioned resource(s) associated with a DC. For a
     * checked out DC the working resource is returned, for a closed version the
     * versioned resource from remote.
     * @param obj the dc object
     * @return VersionedResource
     * @throws DiException 
     */
    public DiVersionedResource[] getDCResources(DiDevelopmentComponent obj) throws DiException {
        
        // Collects at most one resource, the definition's working or versioned resource.
        List<DiVersionedResource> verResList = new ArrayList<DiVersionedResource>();

        VersionedResourceAccessor vresAcc = (VersionedResourceAccessor)getAccessor(DiVersionedResource.class);

        // The DC state decides which resource is returned; any state other than the three checkout
        // states and SOURCE_CLOSED_VERSION gives an empty array.
        DiDependencyTargetStateEnum dcState = obj.getState();

        if (dcState == DiDependencyTargetStateEnum.SOURCE_CHECKED_OUT_FOR_CREATE || 
                dcState == DiDependencyTargetStateEnum.SOURCE_CHECKED_OUT_FOR_EDIT || 
                dcState == DiDependencyTargetStateEnum.SOURCE_CHECKED_OUT_FOR_DELETE ) {
            String path = getStringProperty(obj, DiSDICPropertyName.COMPONENT_WORKING_RESOURCE_PATH);
            // Checked-out DCs return the working resource at their working path, with its version
            // state set from the DC state by name.
            DiVersionedResource versionedResource = vresAcc.getDiWorkingResource(obj, path);            
            verResList.add(versionedResource);
            // The mapping by name requires DiVersionedResourceStateEnum to have a constant named
            // like the DC state, e.g. SOURCE_CHECKED_OUT_FOR_EDIT.
            DiVersionedResourceStateEnum versionState = (DiVersionedResourceStateEnum)DiEnum.getFromName(DiVersionedResourceStateEnum.class,dcState.getName());
            setProperty(versionedResource, DiSDICPropertyName.VERSION_STATE, versionState);
            
        } else if (dcState == DiDependencyTargetStateEnum.SOURCE_CLOSED_VERSION) {
            // A closed version is fetched from remote by the DC's absolute remote path.
            String path = getStringProperty(obj, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);            
            verResList.add(vresAcc.getVersionedResourceByPathFromRemote(obj,path));
        }               
        
        return verResList.toArray(new DiVersionedResource[verResList.size()]); 
    }

    public void move(DiDevelopmentComponent component, DiActivity sourceAct, DiActivity targetAct) {
        // Moving a DC between activities is never supported and always throws.
        throw new SAPUnsupportedOperationException(TRACE,"com.sap.exception.standard_0029", new Object[]{"move(DiDevelopmentComponent component, DiActivity sourceAct, DiActivity targetAct)"});
    }

    public void upload(DiDevelopmentComponent component, DiActivity act) {
        // Uploading a DC is never supported and always throws.
        throw new SAPUnsupportedOperationException(TRACE,"com.sap.exception.standard_0029", new Object[]{"upload(DiDevelopmentComponent component, DiActivity act)"});
    }
    
    public DiDCBuildRequest createBuildRequest(DiDevelopmentComponent obj, DiBuildVariant buildVariants[]) throws DiException {

        // Creates the build request through the DC build request accessor for the given build
        // variants.
        DCBuildRequestAccessor accessor = (DCBuildRequestAccessor)getAccessor(DiDCBuildRequest.class);
        return accessor.createBuildRequest(obj, buildVariants);
    }
    
    /**
     * This method returns the type of dc from the location to type cache. If
     * a workspace path is given, the DC types of that workspace are read into
     * the cache once. If the cache has no entry, the type of the associated
     * development component of the resource is used and cached.
     * 
     * @param resource
     * @param workspacePath
     * @param dcRemotePath
     * @return
     * @throws DiException
     */
    public DiDCTypeEnum getDevelopmentComponentType(DiVersionedResource resource,String workspacePath, String dcRemotePath) throws DiException{
        
        // A null DC path returns null at once, before any monitor request is opened.
        if(dcRemotePath == null){
            return null;
        }
        
        // Opens a monitor request that the finally closes through the resource's manager.
        DiMonitor mon = resource.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::getDevelopmentComponentType");
        
        try{
            DiDCTypeEnum dcType = null;
            
            // For a given workspace path the definition files are scanned only once; the map is
            // used as a set of scanned paths.
            if( workspacePath != null){
                // The lock on the path map is held during the whole scan, so concurrent type
                // lookups for any workspace wait until it finishes.
                synchronized(_syncedWorkspacePaths){
                    if(_syncedWorkspacePaths.get(workspacePath) == null){
                        // If the scan throws, the path is not recorded and the next call scans
                        // again.
                        fillUpFolderToDCTypeCache(resource, workspacePath);
                        _syncedWorkspacePaths.put(workspacePath, workspacePath);                    
                    }
                }                
            }
            
            synchronized(_dcLocationToTypeCache){
                // The key must have the same form as the keys stored by the scan callback or by
                // the version control add.
                dcType = _dcLocationToTypeCache.get(dcRemotePath);
            }
            
            if(dcType == null){
                
                // On a cache miss the type comes from the resource's associated DC, which is then
                // cached under the same path.
                DiDevelopmentComponent assocDC = resource.getAssociatedDevelopmentComponent();
                dcType = assocDC.getType();
                
                synchronized(_dcLocationToTypeCache){
                    _dcLocationToTypeCache.put(dcRemotePath, dcType);
                }                
            }
            
            return dcType;
            
        } finally{
            resource.getManager().getMonitor().endRequest();
        }
    }

    
    /**
     * Returns the type of the given development component from the location
     * to type cache, or null if it is not cached.
     *
     * @param obj DiDevelopmentComponent
     * @return DiDCTypeEnum
     * @throws DiException
     */
    public DiDCTypeEnum getDevelopmentComponentType(DiDevelopmentComponent obj) throws DiException{
        
        // Opens a monitor request closed in finally.
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessorImpl::getDevelopmentComponentType");
        try{
            
            // The key is the vendor and name path against an empty root, as stored by
            // addDevelopmentComponentToVersionControlNew; a miss returns null without any
            // fallback.
            String dcPath = PathUtilities.constructDCPath("", getStringProperty(obj, DiSDICPropertyName.VENDOR_NAME), getStringProperty(obj, DiSDICPropertyName.NAME));
            
            synchronized (_dcLocationToTypeCache) {
                return _dcLocationToTypeCache.get(dcPath);
            }            
            
        } finally{
            mon.endRequest();
        }
    }    
    
    /**
     * This method syncs the dcdef files of the given workspace and puts the
     * DC type of each one into the location to type cache.
     * 
     */
    private void fillUpFolderToDCTypeCache(DiObject urlKeyObject, String workspacePath) throws DiException{
        
        // Opens a monitor request closed in finally.
        urlKeyObject.getManager().getMonitor().startRequest(TRACE, "DevelopmentComponentAccessor::fillUpFolderToDCTypeCache");
        
        try{

            VersionedFolderAccessor accessor = (VersionedFolderAccessor)getAccessor(DiVersionedFolder.class);
            
            WorkspaceAccessor workspaceAccessor = (WorkspaceAccessor)getAccessor(DiWorkspace.class);
            
            // Syncs the workspace's definition files matching the folder pattern and the .dcdef
            // extension, handing each one to the type cache callback instead of keeping it.
            accessor._internalSync(urlKeyObject.getManager().getMonitor(),
                    workspaceAccessor.getDVWorkspace(urlKeyObject,workspacePath), 
                    0, 
                    "/DCs/*/_comp/", 
                    ".dcdef", 
                    new FolderToDCTypeCacheCallback(urlKeyObject));
            
        } finally{
            urlKeyObject.getManager().getMonitor().endRequest();
        }
    }
    
    
    /**
     * <p>This class is used to extract only the dc type information from the 
     * synced dcdef files.</p>
     * 
     *
     */
    private class FolderToDCTypeCacheCallback extends DummyFolderSyncCallback{
        
        /**
         * The URL key object is passed to the base callback, which supplies the monitor and
         * resource used below.
         */
        public FolderToDCTypeCacheCallback( DiObject urlKeyObject){
            super(urlKeyObject);
         }
        
        /**
         * <p>Receives a dcdef file, loads it and caches the DC type under the
         * remote path of the DC. Failures are rethrown as IO exceptions.</p>
         */
        public boolean receivedFile(IResource dvFile,IResponseStream streamContents) throws IOException {
            // Wraps each received file in its own monitor request.
            _monitor.startRequest(TRACE, "FolderToDCTypeCacheCallback::receivedFile");
            try{
                return _receivedFile( dvFile, streamContents);                            
            } finally{
                _monitor.endRequest();
            }
        }
        
        private boolean _receivedFile( IResource dvFile, IResponseStream streamContents)
                throws IOException {
            
            try {
                // The PATH property of the DeltaV resource gives the file's remote path.
                String remotePath = dvFile.getProperty(DiSDICPropertyName.PATH.getQualifiedName()).getValue();
                // The six characters of ".dcdef" are cut off, so a 20-character path ending in
                // .dcdef keeps its first 14 characters as the cache key.
                remotePath = remotePath.substring(0, remotePath.length() - ".dcdef".length());
                
                if(TRACE.beDebug()){
                    SDICLogUtil.traceDebug(TRACE, "Found development component. DC Location - {0}; ",  new Object[]{remotePath});
                }
                
                // The file content is parsed from the response stream to read the component type.
                DevelopmentComponent cbsDC = loadCbsDCFromStream(new ResponseStreamWrapper(streamContents), _resource.getManager());
                synchronized (_dcLocationToTypeCache) {
                    // The cache entry is written under the lock shared with all other cache
                    // accesses.
                    _dcLocationToTypeCache.put(remotePath, DCTypeHelper.getDiDCTypeFromCbsDC(cbsDC));
                }                
                
            } catch(DiException e) {
                SDICLogUtil
                .traceDebug(
                    TRACE,
                    "De-serialization of dcdef {0} failed. Exception stack trace - {1}",
                    new Object[]{dvFile.getName(),e});
                
                // Parse failures are traced and rethrown as SAPIOException, since receivedFile may
                // only throw IOException.
                throw new SAPIOException(TRACE,e);
                
            } catch(VcmFailure e){
                SDICLogUtil
                .traceDebug(
                    TRACE,
                    "Unable to retrieve path property for dcdef {0}. Exception stack trace - {1}",
                    new Object[]{dvFile.getName(),e});
                // A failure reading the PATH property is also rethrown as an I/O exception.
                throw new SAPIOException(TRACE,e);
                
            }            
            // Every successfully processed file returns false to the sync.
            return false;
        }
    }
    
    /**
     * <p>
     * This method loads the component properties of the CBS DC into the
     * development component.
     * </p>
     * 
     * @param cbsDC
     * @param diDC
     * @throws DiException
     */
    private void loadProperties(DevelopmentComponent cbsDC, DiDevelopmentComponentImpl diDC) throws DiException {
        
        // A definition without properties keeps the empty DC_PROPERTIES list that fillAttributes
        // set.
        List<PropertyElement> componentProperties = cbsDC.getProperties();
        
        if (componentProperties == null) {
            return;
        }
        
        List<DiComponentProperty> diComponentProperties = new ArrayList<DiComponentProperty>();
        // Properties are converted in definition order, each with its full child tree.
        for (int i = 0; i < componentProperties.size(); i++) {
            
            PropertyElement property = componentProperties.get(i);
            DiComponentProperty diComponentProperty = constructDiComponentProperty(property);
            loadChildrenProperties(property,diComponentProperty,diDC);          
            diComponentProperties.add(diComponentProperty);
        }
        
        // The list replaces DC_PROPERTIES; getProperties, addProperties and removeProperties work
        // on this same list.
        setProperty(diDC, DiSDICPropertyName.DC_PROPERTIES, diComponentProperties);
    }
    
    /**
     * <p>
     * This method creates the DiComponentProperty object from the
     * PropertyElement.
     * </p>
     * 
     * @param property
     * @return
     * @throws DiException
     */
    private DiComponentProperty constructDiComponentProperty(PropertyElement property) throws DiException {
        // Attributes are copied into a map by name; a null attribute array gives an empty map.
        Attribute[] attributes = property.getAttributes();
        Map<String,String> attributeList = new HashMap<String,String>();
        // The loop runs backwards, so with duplicate names the earliest attribute wins: a=1 then
        // a=2 yields a=1.
        for (int j = (attributes == null ? 0 : attributes.length) - 1; j >= 0; j--) {
            attributeList.put(attributes[j].name, attributes[j].value);
        }
        return new DiComponentPropertyImpl(property.getName(), property.getNamespacePrefix(), property.getNamespace(), property.getValue(),
            attributeList);
    }
    
    /**
     * <p>
     * This method iterates through the hierarchy of PropertyElement and creates
     * the DiComponentProperty as a child.
     * </p>
     * 
     * @param parentProperty
     * @param diParentProperty
     * @throws DiException
     */
    private void loadChildrenProperties(PropertyElement parentProperty,
            DiComponentProperty diParentProperty, DiDevelopmentComponent diDC) throws DiException {
        
        // Walks the child tree depth first, adding each converted child to its converted parent.
        Iterator<PropertyElement> children = parentProperty.getChildren();
        
        while (children.hasNext()) {
            PropertyElement childProperty = children.next();
            DiComponentProperty diChildProperty = constructDiComponentProperty(childProperty);
            diParentProperty.addChild(diChildProperty);        
            // Recursion depth equals the nesting depth of the property elements.
            loadChildrenProperties(childProperty, diChildProperty,diDC);
        }
        
        ((DiComponentPropertyImpl)diParentProperty).setAssociatedDevelopmentComponent(diDC);
    }
    
    /**
     * Returns the component properties for DC.
     * 
     */
    public DiComponentProperty[] getProperties(DiDevelopmentComponent component) {
        
        // Returns a copy of the list as an array; changing the array does not change the DC's
        // properties.
        List<DiComponentProperty> properties = (List<DiComponentProperty>) getProperty(component,DiSDICPropertyName.DC_PROPERTIES);
        
        return properties.toArray(new DiComponentProperty[properties.size()]);
    }

    /**
     * <p>This method adds an array of properties and persists them.</p>
     * 
     */
    public void addProperties(DiDevelopmentComponent diDC, DiComponentProperty[] diProperties) throws DiException {

        // New properties are appended to the live DC_PROPERTIES list before the definition is
        // rebuilt; each one must be a DiComponentPropertyImpl.
        List<DiComponentPropertyImpl> diDCProperties = (List<DiComponentPropertyImpl>)getProperty(diDC, DiSDICPropertyName.DC_PROPERTIES);

        for (int i = 0; i < diProperties.length; i++) {
            diDCProperties.add((DiComponentPropertyImpl)diProperties[i]);
            ((DiComponentPropertyImpl)diProperties[i]).setAssociatedDevelopmentComponent(diDC);

        }
        // persistProperties rebuilds all properties from the list and writes the definition.
        persistProperties(diDC);
        
    }

    /**
     * <p>This method removes an array of properties and persists the rest.</p>
     * 
     */
    public void removeProperties(DiDevelopmentComponent diDC, DiComponentProperty[] diProperties) throws DiException{
        
        // Removal uses List.remove, so only the first equal entry goes and properties that are not
        // in the list are ignored.
        List<DiComponentProperty> diDCProperties = (List<DiComponentProperty>)getProperty(diDC, DiSDICPropertyName.DC_PROPERTIES);
        
        for (int i = 0; i < diProperties.length; i++) {
            diDCProperties.remove(diProperties[i]);            
        }
        // The definition is rebuilt from what remains in the list.
        persistProperties(diDC);
    }

    /**
     * This method persists all the properties of the development component.
     * All the properties of the CBS DC are removed and then added over again.
     * @param diDC
     * @throws DiException
     */
    public void persistProperties(DiDevelopmentComponent diDC) throws DiException {
                
        // The DC_PROPERTIES list is the source of truth; the parsed model's properties are cleared
        // and rebuilt from it.
        List<DiComponentProperty> diDCProperties = (List<DiComponentProperty>)getProperty(diDC, DiSDICPropertyName.DC_PROPERTIES);                
        DevelopmentComponent cbsDC = getCbsDCFromDiDC(diDC);
        cbsDC.emptyProperties();
        
        for (int i = 0; i < diDCProperties.size(); i++) {
            
            DiComponentProperty diProperty = diDCProperties.get(i);
            // Top-level properties are added in list order with name, namespace and value.
            Property property = cbsDC.addProperty( diProperty.getName(), diProperty.getNamespace(), diProperty.getValue());
            // Namespace, attributes and then children are copied for each property.
            setNamespaceAndAttributes( diProperty, property);
            persistChildren(diProperty,property);
        }                

        // IS_LOCAL decides whether the rebuilt definition is also written to DTR.
        Boolean isLocal = getBooleanProperty(diDC, DiSDICPropertyName.IS_LOCAL);        
        serializeAndPersistDC(diDC, isLocal, cbsDC);
    }
    
    /**
     * <p>This method adds all the children of the property
     * to the CBS property element.</p>
     * 
     * @param diParentProperty
     * @param parentProperty
     * @throws DiException 
     */
    private void persistChildren(DiComponentProperty diParentProperty, PropertyElement parentProperty) throws DiException {
        
         // Mirrors loadChildrenProperties in the other direction: each child is added to its
         // parent element depth first.
         DiComponentProperty[] diChildProperties = diParentProperty.getChildren();
         
         for (int i = 0; i < diChildProperties.length; i++) {
             // Children are added by name and value; namespace and attributes follow on the next
             // line.
             PropertyElement childElement =  parentProperty.addChild( diChildProperties[i].getName(), diChildProperties[i].getValue());
             setNamespaceAndAttributes( diChildProperties[i], childElement);
             persistChildren( diChildProperties[i], childElement);
         }
    }
    
    /**
     * <p>This method sets the namespace and attributes for the cbs 
     * object.</p>
     * 
     * @param diComponentProperty
     * @param componentProperty
     * @throws DiException
     */
    private void setNamespaceAndAttributes( DiComponentProperty diComponentProperty, PropertyElement componentProperty) throws DiException {
        
        // The namespace prefix and URL are set before the attributes.
        componentProperty.setNamespace( diComponentProperty.getNamespace(), diComponentProperty.getNamespaceURL());
        
        Map<String,String> mapAttributes = diComponentProperty.getAttributes();               
        Iterator<String> itAttributes = mapAttributes.keySet().iterator();
        
        while (itAttributes.hasNext()) {
            String key = itAttributes.next().toString();
            Object value = mapAttributes.get( key);
            // Attributes with a null value are skipped.
            if (value != null) {
                componentProperty.setAttribute( key, value.toString());
            }
        }
    }
    
    /**
     * This method adds a new package folder to the development component.
     * @param obj
     * @param folderPath
     * @return
     * @throws DiException
     */
    public DiSource addPackageFolder(DiDevelopmentComponent obj, String folderPath) throws DiException{
        
        // Opens a monitor request closed in finally.
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::addPackageFolder");

        try{
            Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
            // Adding a package folder requires the same editability as other edits.
            checkEditable(obj, isLocal);

            DevelopmentComponent cbsDC = getCbsDCFromDiDC(obj);

            List<String> packageFolders = cbsDC.getPackageFolders();
            // A definition without package folders gets an empty list before the new path is
            // added.
            if (packageFolders == null) {
                packageFolders = cbsDC.emptyPackageFolders();
            }

            packageFolders.add(folderPath);
            
            // The definition is written before the folder is added to version control, the reverse
            // of addSourceFolder's order.
            serializeAndPersistDC(obj,isLocal,cbsDC);
                        
            // The folder is only added to version control for a persisted DC.
            addFolderToVersionControl(obj, folderPath);
            
            DiSource source = getPackageFolder(obj);
            // The existing PACKAGE_FOLDER object gets the path added to its SOURCES list.
            List<String> sources = (List<String>)getProperty(source, DiSDICPropertyName.SOURCES);
            sources.add(folderPath);
            
            // The returned object is freshly loaded from the edited model, separate from the
            // PACKAGE_FOLDER property updated above.
            return ((SourceAccessor)getAccessor(DiSource.class)).loadPackageFolder(cbsDC,(DiDevelopmentComponentImpl)obj);

        } finally{
            mon.endRequest();
        }
    }
    
    /**
     * This method adds the folder to version control if the development
     * component is not local. Note no check is made in this method
     * and all the checks have to be made by the calling method.
     * 
     * @param obj
     * @param folderPath
     * @throws DiException
     */
    private void addFolderToVersionControl(DiDevelopmentComponent obj, String folderPath) throws DiException {
        
        // Local DCs or those without IS_LOCAL are not in version control, so no folder is created.
        Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);        
        
        if (isLocal == null || isLocal.booleanValue() == true) {
            return;
        }

        String dcPath = getStringProperty(obj, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
        
        // dcpath is absolute remote path
        String fullPath = PathUtilities.joinPath(dcPath, folderPath);
        String scName = getStringProperty(obj, DiSDICPropertyName.SC_NAME);
        String scVendor = getStringProperty(obj, DiSDICPropertyName.SC_VENDOR);

        CompartmentAccessor compAccessor = (CompartmentAccessor) getAccessor(DiCompartment.class);
        // The default compartment of the DC's software component provides the workspace; with no
        // compartment nothing is added.
        DiCompartment compartment = compAccessor.getDefaultCompartmentForSC(obj.getManager(), scVendor, scName);

        if (compartment != null) {

            DiWorkspace diWorkspace = ( (WorkspaceAccessor) getAccessor(DiWorkspace.class)).getWorkspace(compartment, true);

            // The folder object is created for the full path and bound to the compartment's
            // workspace.
            DiFolder diFolder = ( (FolderAccessor) getAccessor(DiFolder.class)).createFolder( obj, fullPath);
            
            setProperty(diFolder, DiSDICPropertyName.DAV_WORKSPACE, diWorkspace.getAbsoluteRemotePath());

            String activityPath = getStringProperty(obj, DiSDICPropertyName.ACTIVITY);

            // The activity path is set by addDevelopmentComponentToVersionControlNew or
            // checkoutForEdit; without it DC_NOT_IN_VERSION_CONTROL is raised and nothing is
            // added.
            if (activityPath == null) {
                    throw new DiInvalidStateException(TRACE, DiReasonCode.DC_NOT_IN_VERSION_CONTROL);

            }
            
            DiActivity activity = ( (ActivityAccessor) getAccessor(DiActivity.class)).getActivityByPath(diWorkspace, activityPath);

            try {
                VersionedFolderAccessor versionedFolderAccessor = (VersionedFolderAccessor) getAccessor(DiVersionedFolder.class);
                versionedFolderAccessor.addToVersionControl(diFolder, activity);
            } catch (DiRemoteServerException diRemoteServerException) {
                // RESOURCE_ALREADY_EXISTS is ignored, so an existing folder counts as success; any
                // other reason, or none, is rethrown.
                DiReasonCode diReasonCode = diRemoteServerException.getReasonCode();
                
                if(diReasonCode == null || !diReasonCode.equals(DiReasonCode.RESOURCE_ALREADY_EXISTS))
                {   
                    throw diRemoteServerException;
                }              
            }
            
        }
    }    

    /**
     * This method adds a new source folder to the development component.
     * @param obj
     * @param folderPath
     * @return
     * @throws DiException
     */
    public DiSource addSourceFolder(DiDevelopmentComponent obj, String folderPath) throws DiException{

        // Opens a monitor request closed in finally.
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE, "DevelopmentComponentAccessor::addSourceFolder");

        try{
            Boolean isLocal = getBooleanProperty(obj, DiSDICPropertyName.IS_LOCAL);
            // Adding a source folder requires the same editability as other edits.
            checkEditable(obj, isLocal);                                    
            
            // The folder is added to version control before the definition changes, so a failure
            // here leaves the definition untouched.
            addFolderToVersionControl( obj, folderPath);
            
            DevelopmentComponent cbsDC = getCbsDCFromDiDC(obj);

            List<String> sourceFolders = cbsDC.getSourceFolders();
            // A definition without source folders gets an empty list before the new path is added.
            if (sourceFolders == null) {
                sourceFolders = cbsDC.emptySourceFolders();
            }

            sourceFolders.add(folderPath);
            
            serializeAndPersistDC(obj,isLocal,cbsDC);

            DiSource diSource = getSourceFolder(obj);
            
            // Without an existing SOURCE_FOLDER a new one is loaded from the edited model and
            // returned; it is not stored in the property here.
            if (diSource == null) {
                diSource = ((SourceAccessor)getAccessor(DiSource.class)).loadSourceFolder(cbsDC,(DiDevelopmentComponentImpl)obj);
                
            } else { 
                List<String> sources = (List<String>)getProperty(diSource, DiSDICPropertyName.SOURCES);
                sources.add( folderPath);
            }
            
            return diSource;
            
            
        } finally{
            mon.endRequest();
        }
    }
    
    /**
     * Always returns null.
     *
     * @param obj
     * @param pathWIthContext
     * @return
     */
    public String getAbsoluteRemotePath(DiObject obj, String pathWIthContext){
        // Returns null for any input.
        return null;
    }

    /**
     * Fires the DC sync event for the source or archive compartment of the
     * development component. Only supported when the state store is configured.
     * 
     */
    public void sync(DiDevelopmentComponentImpl diDevelopmentComponent) throws DiException {
        
        // Syncing a DC needs a configured state store; without one an unsupported-operation
        // exception is thrown.
        if(((DiManagerImpl)diDevelopmentComponent.getManager()).isStateStoreConfigured() == false){
           throw new SAPUnsupportedOperationException(TRACE,"com.sap.exception.standard_0029", 
                new Object[]{"sync(DiDevelopmentComponentImpl diDevelopmentComponent) when state store is not configured"});
        }
        
        Event onDCSyncEvent = null;
        String dcName = diDevelopmentComponent.getName();
        String dcVendor = diDevelopmentComponent.getVendorName();
        DiSWComponent diSWComponent = getSoftwareComponent(diDevelopmentComponent);
        
        
        SWComponentAccessor swComponentAccessor = (SWComponentAccessor) getAccessor(DiSWComponent.class);
        DiCompartment diCompartment = swComponentAccessor.getCompartment(diSWComponent);

        CompartmentAccessor compartmentAccessor = (CompartmentAccessor) getAccessor(DiCompartment.class);
        
        // Source compartments sync by workspace, chosen by SC state; other compartments sync by
        // software component and compartment name.
        if(compartmentAccessor.getHasSourceState(diCompartment)){
            DiWorkspace diWorkspace = this.getWorkspace(diSWComponent, (DiSourceCompartment) diCompartment);
            onDCSyncEvent = new OnSourceDCSync(diWorkspace, dcName, dcVendor);
        } else{
            String compartmentName = compartmentAccessor.getCompartmentName(diCompartment);
            onDCSyncEvent = new OnArchiveDCSync(diSWComponent,compartmentName, dcName, dcVendor);
        }
        
        // The listeners perform the sync; nothing is returned.
        onDCSyncEvent.informListeners();
    }

    /**
     * 
     * This method exports the given development components (and the reference
     * files of the top level DCs) from DTR through a propagation list and returns
     * the exported content. All DCs must be in state SOURCE_CLOSED_VERSION and in
     * the same workspace.
     * 
     * @param dcs
     * @return
     * @throws DiException
     */
    public InputStream exportDC( Hashtable<String, Object> environment, DiDevelopmentComponent[] dcs ) throws DiException{
        
        InputStream inputStream = null;
        
        // A null or empty array returns null before any monitor request is opened.
        if( dcs == null || dcs.length == 0 ){
            SDICLogUtil.traceDebug(TRACE, "No DevelopmentComponent to export. Array passed is empty");
            return inputStream;
        }
        
        // The monitor, the DTR host and the workspace all come from the first DC; the precondition
        // check makes sure the rest share its workspace.
        DiMonitor mon = dcs[0].getManager().getMonitor();
        mon.startRequest(TRACE,"DevelopmentComponentAccessorImpl::exportDC");
        
        try{
            // Every DC must be a closed source version in the first DC's workspace, otherwise
            // nothing is exported.
            preConditionCheckForExport(dcs);
            
            DTRHost dtr = _internalManager.getDTRHost(dcs[0]);
            String workspacePath = getStringProperty(dcs[0],DiSDICPropertyName.DAV_WORKSPACE);
            IWorkspace dvWorkspace = null;
            IPropagationListConstructor propListCon = null;
            IPropagationList dvPropagationList = null;
            dvWorkspace = dtr.getDeltaVProxyLocatorFactory().createWorkspace(dtr.getConnectionID(),workspacePath);
            
            // The propagation list name is a fixed prefix plus a new GUID in hex, so each export
            // uses its own list.
            String propListName = "SDICPropagationList:"+_internalManager.getGUIDGenerator().createGUID().toHexString();
            
            if(TRACE.beDebug()){
                SDICLogUtil.traceDebug(TRACE,"Creating PropagationListConstructor with name "+propListName);    
            }
            
            // The propagation list constructor is bound to the first DC's workspace.
            propListCon = dtr.getDeltaVExternalResourceFactory().createPropagationListConstructor(dtr.getConnectionID(), propListName,dvWorkspace);

            /* Note For now the workspace path of all the DCs should be same. */
            DiSWComponent sc = dcs[0].getSoftwareComponent();            
            
            // Each DC's collection is added by its absolute remote path.
            for(int i=0;i<dcs.length;i++){
                
                String path = dcs[i].getAbsoluteRemotePath();
                IVersionControlledResource dvDCColl = (IVersionControlledResource) dtr.getDeltaVProxyLocatorFactory().createCollection(dtr.getConnectionID(), path).getAsVersionControlled();
                
                if(TRACE.beDebug()){
                    SDICLogUtil.traceDebug(TRACE,"Adding Collection to PropagationList ",new Object[]{path});    
                }
                propListCon.addVersionControlledResources(new IVersionControlledResource[]{dvDCColl});

                // For a top level DC the reference file is exported too.
                Boolean isTopLevel = null;
                // IS_TOPLEVEL_DC is unboxed, so it must be set on every DC passed in.
                isTopLevel = getBooleanProperty(dcs[i],DiSDICPropertyName.IS_TOPLEVEL_DC);
                
                if(isTopLevel){
                    
                    // The reference file lies in the top-level DCs location of the first DC's
                    // software component.
                    String topLevelDCsPath = PathUtilities.getTopLevelDCsLocation(workspacePath,sc);
                    String refFileName = PathUtilities.constructDCRefFileName(dcs[i].getName(),dcs[i].getVendorName());
                    // A slash is ensured before appending the file name built from DC name and
                    // vendor.
                    topLevelDCsPath = PathUtilities.ensureTrailingSlash(topLevelDCsPath);                    
                    topLevelDCsPath = topLevelDCsPath + refFileName;
                    
                    if(TRACE.beDebug()){
                        SDICLogUtil.traceDebug(TRACE,"Adding file to PropagationList ",new Object[]{topLevelDCsPath});   
                    }
                    
                    IVersionControlledResource dvRefFile = (IVersionControlledResource) dtr.getDeltaVProxyLocatorFactory().createFile(dtr.getConnectionID(), topLevelDCsPath).getAsVersionControlled();
                    propListCon.addVersionControlledResources(new IVersionControlledResource[]{dvRefFile});
                }

            }
    
            // The list is built only after every DC is added; its exported contents are the
            // returned stream.
            dvPropagationList = propListCon.createPropagationList();
            inputStream = dvPropagationList.export(dtr.getConnectionID()).getContents();
            
        } catch(VcmFailure e){
            // DeltaV failures become DiRemoteServerException.
            throw new DiRemoteServerException(TRACE,e);
        } finally{
            mon.endRequest();
        }
        
        return inputStream;
    }
    
    /**
     * 
     * This method checks that the DCs passed for export are all in state SOURCE_CLOSED_VERSION
     * and from the same workspace as the first element of the array.
     * @param dcs
     * @throws DiException 
     */
    private void preConditionCheckForExport(DiDevelopmentComponent[] dcs) throws DiException{
        
        DiDependencyTargetStateEnum dcState = null;
        String path=null;
        // The first DC's workspace is the reference every DC must match.
        String wsPath=getStringProperty(dcs[0], DiSDICPropertyName.DAV_WORKSPACE);
        
        for(int i=0;i<dcs.length;i++){
            
            dcState = (DiDependencyTargetStateEnum)getProperty(dcs[i], DiSDICPropertyName.DEPENDENCY_TARGET_STATE);
            
            // Any DC not in SOURCE_CLOSED_VERSION stops the check with INVALID_RESOURCE_STATE,
            // carrying the found and expected states.
            if(dcState != DiDependencyTargetStateEnum.SOURCE_CLOSED_VERSION){                
                throw new DiConditionalException(TRACE, DiReasonCode.INVALID_RESOURCE_STATE, 
                        new Object[]{dcState,dcState,DiDependencyTargetStateEnum.SOURCE_CLOSED_VERSION});
            }
            
            path = getStringProperty(dcs[i], DiSDICPropertyName.DAV_WORKSPACE);
            
            // A DC from another workspace raises DCS_IN_DIFFERENT_WORKSPACE; each DC's
            // DAV_WORKSPACE must be set for the comparison.
            if( !path.equals(wsPath)){
                throw new DiConditionalException(TRACE,DiReasonCode.DCS_IN_DIFFERENT_WORKSPACE);
            }            
        }
    }
    
    /**
     * This method imports the given stream and integrates the resulting version
     * set into the inactive workspace of the source compartment. The collisions
     * of the integration are returned.
     * 
     * @param environment Hashtable<String, Object>
     * @param stream InputStream
     * @param sc DiSourceCompartment
     * @param mode DiIntegrationModeEnum
     * @return DiIntegrateCollision[]
     * @throws DiException
     */
    public DiIntegrateCollision[] importDC(Hashtable<String, Object> environment, InputStream stream, DiSourceCompartment sc,DiIntegrationModeEnum mode) throws DiException{
        
        // Opens a monitor request closed in finally.
        DiMonitor mon = sc.getManager().getMonitor();
        mon.startRequest(TRACE,"DevelopmentComponentAccessorImpl::importDC");

        try {
            DTRHost dtr = _internalManager.getDTRHost(sc);
            IImportable importable = dtr.getDeltaVExternalResourceFactory().createImportable(dtr.getConnectionID(), stream);
            // The import always integrates into the compartment's inactive workspace.
            DiWorkspace diWorkspace = sc.getInactiveWorkspace();
                                    
            // Executing the importable yields the propagatable whose XCM object id identifies the
            // imported version set.
            IPropagatable prop = importable.execute();
            WorkspaceAccessor wsAcc = (WorkspaceAccessor)DiInternalManager.getInstance().getAccessor(DiWorkspace.class);
            VersionSetAccessor vSetAcc = (VersionSetAccessor)getAccessor(DiVersionSet.class);
            IVersionSet dvVersionSet = vSetAcc.getVersionSetByID(prop.getXCMObjectId(),sc);
            
            IIntegrateOptions options = dtr.getDeltaVExternalResourceFactory().createIntegrateOptions();
            
            // Only FORCE_INTEGRATE forces the integration; any other mode, including null, keeps
            // the workspace version.
            if(DiIntegrationModeEnum.FORCE_INTEGRATE == mode){
                options.setForceIntegrate();
            } else{
                options.setKeepWorkspaceVersion();
            }
            
            IIntegrateCollision[] dvCollisions = dvVersionSet.integrate(wsAcc.getDVWorkspace(diWorkspace), options);
            DiIntegrateCollision[] diCollisions = new DiIntegrateCollision[0];
            
            // Collisions are wrapped one to one in workspace order; none, null or empty, gives an
            // empty array.
            if(dvCollisions != null && dvCollisions.length > 0){
                
                IntegrateCollisionAccessor collAcc = (IntegrateCollisionAccessor)DiInternalManager.getInstance().getAccessor(DiIntegrateCollision.class);
                diCollisions = new DiIntegrateCollision[dvCollisions.length];
                
                for(int i=0;i<dvCollisions.length;i++){
                    diCollisions[i] = collAcc.createIntegrationCollision(diWorkspace, dvCollisions[i]);
                }
                
            }
            
            return diCollisions;
        } catch (VcmFailure e) {
            // DeltaV failures become a plain DiException here.
            throw new DiException(TRACE,e);
        } finally {
            mon.endRequest();
        }
    }

    /**
     * <p>Returns the child DCs; not supported with an access context.</p>
     * 
     */
    public DiDevelopmentComponent[] getChildDCs(DiDevelopmentComponent obj, boolean isAccessContext) throws DiException {
        
        // Access-context lookups of child DCs are not supported; without one the plain overload is
        // used.
        if( isAccessContext){
            throw new SAPUnsupportedOperationException(TRACE,"com.sap.exception.standard_0029", 
                new Object[]{"DiDevelopmentComponent[] getChildDCs(DiDevelopmentComponent obj, boolean isAccessContext)"});
        }
        
        return getChildDCs(obj);
    }

    /**
     * <p>Returns the requested child DC; not supported with an access context.</p>
     * 
     */
    public DiDevelopmentComponent getChildDC(DiDevelopmentComponent obj, String dcName, String vendorName,
        boolean isAccessContext) throws DiException {
        
        // Access-context lookups of a single child are not supported; without one the plain
        // overload is used.
        if( isAccessContext){
            throw new SAPUnsupportedOperationException(TRACE,"com.sap.exception.standard_0029", 
                new Object[]{"DiDevelopmentComponent[] getChildDC(DiDevelopmentComponent obj, boolean isAccessContext)"});
        }
        
        return getChildDC( obj, dcName, vendorName);
    }
    
    /**
     * <p>This method creates a lightweight development component that only carries
     * the software component and DC names and the software component state.</p>
     * 
     * @return
     */
    public DiDevelopmentComponent getDummyDC(DiObject diObject,String scName, String scVendor, DiSCStateEnum scState, String dcVendor, String dcName) throws DiException{
        
        
        // The DC carries only the URL key, SC name, vendor and state and its own name and vendor;
        // no content blob, type or path is set here.
        DiDevelopmentComponent diDevComp = new DiDevelopmentComponentImpl(diObject.getManager());        
        setURLKey(diObject, diDevComp);
        
        ((DiObjectImpl)diDevComp).setSDICProperty(DiSDICPropertyName.SC_NAME, scName);
        ((DiObjectImpl)diDevComp).setSDICProperty(DiSDICPropertyName.SC_VENDOR, scVendor);
        ((DiObjectImpl)diDevComp).setSDICProperty(DiSDICPropertyName.SC_STATE, scState);
        ((DiObjectImpl)diDevComp).setSDICProperty(DiSDICPropertyName.VENDOR_NAME, dcVendor);
        ((DiObjectImpl)diDevComp).setSDICProperty(DiSDICPropertyName.NAME, dcName);
        
        return diDevComp;
    }
    
    /**
     * <p>
     * This method returns the synchronization state of the associated DC as
     * reported by the sync state event; IN_SYNC if the event reports none.
     * </p>
     *
     * @return
     * @throws DiException
     */
    public DiSyncStateEnum getDevelopmentComponentSyncState(DiDevelopmentComponent diDC) throws DiException {    
        
        // The sync state event is built differently for source and archive compartments.
        CompartmentAccessor compartmentAcc = (CompartmentAccessor)getAccessor(DiCompartment.class);
        DiSWComponent diSC = this.getSoftwareComponent(diDC);
        DiCompartment compartment = getSWCompAcc().getCompartment(diSC);
        DCSyncStateFetch dcStateEvent = null;
        
        if(compartmentAcc.getHasSourceState(compartment)){
            // Source compartments use the workspace chosen by SC state.
            DiWorkspace diWorkspace = this.getWorkspace(diSC, (DiSourceCompartment)compartment);            
            dcStateEvent = new DCSyncStateFetch( diWorkspace, diDC);
        } else{
            // Archive compartments use the development configuration name and the compartment
            // name.
            String bsName = diDC.getManager().getDevConfigName();
            dcStateEvent = new DCSyncStateFetch( diDC, bsName, compartment.getCompartmentName() );        
        }
        
        dcStateEvent.informListeners();
        DiSyncStateEnum syncStateFromSS = dcStateEvent.getSyncState();
                
        // A null answer from the listeners counts as IN_SYNC.
        return (syncStateFromSS == null?DiSyncStateEnum.IN_SYNC:syncStateFromSS);
    }
    
    
    /**At the time of creation of dc we check the dc vendor and if it's sap we insist on the 
	 * support component to be provided.
     * @see com.sap.di.sdic.component.access.DevelopmentComponentAccessor#getSupportComponentName(com.sap.di.sdic.component.DiDevelopmentComponent)
     */
    public String getSupportComponentName(DiDevelopmentComponent diDC) throws DiException {

        // The property is set by loadSupportComponentProperty, by the support-component creation
        // overload or by setSupportComponent; null means none.
        Object obj = getStringProperty(diDC, DiSDICPropertyName.DC_SUPPORT_COMPONENT_NAME);
        if(obj!=null){
        	return (String) obj;                       
        }
        
        return null;
    }
    
    /* (non-Javadoc)
     * @see com.sap.di.sdic.component.access.DevelopmentComponentAccessor#getSupportComponentVendorName(com.sap.di.sdic.component.DiDevelopmentComponent)
     */
    public String getSupportComponentVendorName(DiDevelopmentComponent diDC) throws DiException {
    	
        // Returns the support component vendor property, or null when it is not set.
        Object obj = getProperty(diDC, DiSDICPropertyName.DC_SUPPORT_COMPONENT_VENDOR);
        if (obj != null) {
            return (String) obj;
        }

        return null;
    }
    
    /**
     * Replaces the support component attribute of the DC and persists it.
     */
    public void setSupportComponent(DiDevelopmentComponent diDC, String supportComponentName, String supportComponentVendorName) throws DiException {

        // Changing the support component follows the same editability rule as other edits.
        Boolean isLocal = getBooleanProperty(diDC, DiSDICPropertyName.IS_LOCAL);
        checkEditable(diDC, isLocal);

        DevelopmentComponent cbsDC = this.getCbsDCFromDiDC(diDC);
        AttributeList attrList = cbsDC.getDCAttributes();
                
        com.sap.tc.complib.Attribute[] attributes = attrList.getAttributesArray();
        
        for(int i=0; i<attributes.length; i++){
        	
        	// Only the first ACHAssignment attribute, compared ignoring case, is removed before
        	// the new one is added.
        	if(attributes[i].getTypeName().equalsIgnoreCase("ACHAssignment")){
        		attrList.removeAttribute(attributes[i]);
        		break;
        	}
        }
        
        // The new attribute takes vendor and name in the same order as in the creation overload.
        attrList.addAttribute("ACHAssignment", supportComponentVendorName, supportComponentName);

        // Properties are updated only after the definition was serialized and, for a persisted DC,
        // written.
        serializeAndPersistDC(diDC,isLocal,cbsDC);
        setProperty(diDC, DiSDICPropertyName.DC_SUPPORT_COMPONENT_VENDOR, supportComponentVendorName);
        setProperty(diDC, DiSDICPropertyName.DC_SUPPORT_COMPONENT_NAME, supportComponentName);
    }
    
    private void loadSupportComponentProperty(DevelopmentComponent cbsDC, DiDevelopmentComponent diDC){
    	
        // Every attribute is checked without stopping, so with several ACHAssignment attributes
        // the last one wins; with none the properties are left as they were.
        AttributeList attrList = cbsDC.getDCAttributes();
        com.sap.tc.complib.Attribute[] attributes = attrList.getAttributesArray();
        
        for(int i=0; i<attributes.length; i++){
        	
        	if(attributes[i].getTypeName().equalsIgnoreCase("ACHAssignment")){
        		// The name is the attribute's value and the vendor its type vendor, matching how
        		// addAttribute was called.
        		setProperty(diDC, DiSDICPropertyName.DC_SUPPORT_COMPONENT_NAME, attributes[i].getValue());
        		setProperty(diDC, DiSDICPropertyName.DC_SUPPORT_COMPONENT_VENDOR, attributes[i].getTypeVendor());
        	}
        }

    }

}
