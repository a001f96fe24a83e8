/*
 * Fetches deployable component archives from a remote build space and keeps them in step with a
 * local model, wrapping each public operation in a monitor request that is always ended in a
 * finally block. A lookup first raises a FetchArchive event so listeners can return stored
 * properties, and only when none come back is the build space queried. Sync operations buffer the
 * streamed bytes in memory, attach them to the archive entity while SYNC_IN_PROGRESS is true, fire
 * persist, download and state-update events in that order, and then clear the buffers. While that
 * flag is set, download and downloadStreams replay the buffered bytes instead of contacting the
 * server. Build-server client exceptions are translated into the Di exception types.
 */
package com.sap.di.sdic.build.access.impl;

import com.sap.di.sdic.DiGUID;
import com.sap.di.sdic.DiInternalPropertyNameList;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.build.ArchiveTypeEnum;
import com.sap.di.sdic.build.DiBuildDCResult;
import com.sap.di.sdic.build.DiBuildResult;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiBuildVariantResult;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.build.DiStreamListener;
import com.sap.di.sdic.build.access.BuildResultAccessor;
import com.sap.di.sdic.build.access.DCArchiveAccessor;
import com.sap.di.sdic.build.access.DCAssemblyAccessor;
import com.sap.di.sdic.build.access.event.AfterSyncDCArchive;
import com.sap.di.sdic.build.access.event.BeforeSyncDCArchive;
import com.sap.di.sdic.build.access.event.CancelledSyncDCArchive;
import com.sap.di.sdic.build.access.event.DownloadDCArchive;
import com.sap.di.sdic.build.access.event.FetchArchive;
import com.sap.di.sdic.build.access.event.GetSyncState;
import com.sap.di.sdic.build.access.event.PersistArchive;
import com.sap.di.sdic.build.access.event.UpdateArchiveState;
import com.sap.di.sdic.build.impl.DiDCArchiveImpl;
import com.sap.di.sdic.callback.DiBuildOperationTypeEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.exception.DiAuthorizationException;
import com.sap.di.sdic.exception.DiCallbackCancelledException;
import com.sap.di.sdic.exception.DiCallbackFailedException;
import com.sap.di.sdic.exception.DiCommunicationException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.SDICByteArrayOutputStream;
import com.sap.guid.IGUID;
import com.sap.tc.cbs.client.IArchiveResult;
import com.sap.tc.cbs.client.IBuildSpace;
import com.sap.tc.cbs.client.IDCAStreamListener;
import com.sap.tc.cbs.client.IDCRef;
import com.sap.tc.cbs.client.IDCVariantState;
import com.sap.tc.cbs.client.error.AuthorizationException;
import com.sap.tc.cbs.client.error.CBSServerException;
import com.sap.tc.cbs.client.error.CommunicationException;
import com.sap.tc.cbs.client.error.DCInconsistentException;
import com.sap.tc.cbs.client.error.InternalServerException;
import com.sap.tc.cbs.client.error.OutputLockedException;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

/**
 * Accessor for DC archive entities; it reads and writes entity properties through the inherited
 * property helpers and reaches other accessors, such as the assembly accessor, through
 * getAccessor.
 */
public class DCArchiveAccessorImpl extends AccessorImpl implements DCArchiveAccessor
{

    /**
     * Shared trace location, passed to every monitor request and to each exception this class
     * wraps.
     */
    private static Location TRACE = Location.getLocation(BuildSpaceAccessorImpl.class);

    /**
     * @param mgr the DI Manager instance to be assigned to this accessor
     *
     */
    public DCArchiveAccessorImpl(DiInternalManager mgr)
    {
        super(mgr);
    }


    /**
     * Resolves the compartment through the component's software component and delegates with the
     * request's ID, so a non-negative ID reaches the request-specific build space call in the
     * private overload.
     */
    public DiDCArchive getDCArchive(DiBuildSpace diBS, DiDevelopmentComponent dc, DiBuildVariant bv,
            DiBuildServerReq req) throws DiException
    {
        DiCompartment diComp = dc.getSoftwareComponent().getCompartment();

        // The request ID is passed through here, and the overload below fetches with it.
        return getDCArchive(diBS, diBS.getName(), diComp.getCompartmentName(), dc.getName(), dc.getVendorName(),
            bv.getName(), req.getRequestID());
    }


    /**
     * Passes -1 as the request ID, which the private overload treats as no request and answers
     * with the build space call that takes no ID.
     */
    public DiDCArchive getDCArchive(DiBuildSpace diBS, DiDevelopmentComponent dc, DiBuildVariant bv) throws DiException
    {
        DiCompartment diComp = dc.getSoftwareComponent().getCompartment();

        return getDCArchive(diBS, diBS.getName(), diComp.getCompartmentName(), dc.getName(), dc.getVendorName(),
            bv.getName(), -1);
    }


    /**
     * Builds a DiDCArchive from stored properties when a FetchArchive listener supplies them, and
     * otherwise from a live build space result; in both cases the assembly accessor fills the
     * entity's attributes.
     */
    public DiDCArchive getDCArchive(DiObject obj, String diBSName, String compartmentName, String dcName,
            String dcVendorName, String strBVName, long requestID) throws DiException
    {
        DiMonitor mon = obj.getManager().getMonitor();
        mon.startRequest(TRACE, "DCArchiveAccessor::getDCArchive");
        try {
            FetchArchive fetchArchive = new FetchArchive(obj.getManager());
            Properties prop = new Properties();
            // An empty Properties object is handed to the event, and listeners may fill it; the
            // value read back after informListeners decides the path.
            fetchArchive.setData(diBSName, compartmentName, dcName, dcVendorName, strBVName, ArchiveTypeEnum.DC_ARCHIVE,
                prop);
            fetchArchive.informListeners();
            prop = fetchArchive.getArchiveProperties();
            // A null result means no listener had stored properties for these coordinates, so the
            // archive has to be fetched remotely.
            if (prop == null) {

                IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(diBSName);

                // The archive bytes stream into a fresh in-memory listener that is dropped after
                // this call, so only the attributes of the returned result reach the entity.
                DCAStreamListener dcaListener = new DCAStreamListener(new DefaultDiStreamListener());
                IArchiveResult dcArchive = getDCArchive(cbsBS, compartmentName, dcVendorName, dcName, strBVName, requestID,
                    dcaListener);
                DiDCArchive diDCArchive = new DiDCArchiveImpl(obj.getManager());
                // fill the DiEntity with the returned attributes.
                ((DCAssemblyAccessor) getAccessor(DiDCAssembly.class)).fillAttributes(diDCArchive, dcArchive, diBSName,
                    compartmentName, dcName, dcVendorName, strBVName, ArchiveTypeEnum.DC_ARCHIVE);
                return diDCArchive;

            } else {
                // With stored properties the entity is filled without any server call, which is
                // why this branch needs no build space lookup.
                DiDCArchive diDCArchive = new DiDCArchiveImpl(obj.getManager());
                ((DCAssemblyAccessor) getAccessor(DiDCAssembly.class)).fillAttributes(diDCArchive, prop, diBSName,
                    compartmentName, dcName, dcVendorName, strBVName, ArchiveTypeEnum.DC_ARCHIVE);
                return diDCArchive;
            }
        }
        finally {
            mon.endRequest();
        }
    }


    /**
     * Gets the DC archives of all deployable and successfully built variants of a build request.
     *
     * @param diBSReq the build server request whose build result is used.
     *
     * @return the DC archives, or an empty array if the build was not successful.
     */
    public DiDCArchive[] getDCArchives(DiBuildServerReq diBSReq) throws DiException
    {
        DiMonitor monitor = diBSReq.getManager().getMonitor();
        monitor.startRequest(TRACE, "DCArchiveAccessor#getDCArchives(DiBuildServerReq obj)");
        try {
            // The build space name comes from the request's own property, so every archive
            // returned belongs to the space that ran the request.
            String bsName = getStringProperty(diBSReq, DiSDICPropertyName.BUILD_SPACE);
            IBuildSpace cbsBS = getCBSHost(diBSReq).getBuildServer().getBuildSpace(bsName);

            BuildResultAccessor buildResultAccess = (BuildResultAccessor) getAccessor(DiBuildResult.class);
            DiBuildResult diResult = buildResultAccess.getBuildResult(diBSReq);
            // A missing or unsuccessful build result yields an empty array rather than an
            // exception; the build space lookup above has already run by then.
            if (diResult == null || !diResult.isSuccessful()) {
                return new DiDCArchive[0];
            }
            final DiBuildDCResult[] diDCResults = diResult.getDcResults();
            if (diDCResults == null) {
                return new DiDCArchive[0];
            }
            ArrayList<DiDCArchive> alPPArchives = new ArrayList<DiDCArchive>();

            // One listener serves all fetches in the loops below, so its map collects every
            // transferred stream keyed by name, and a later stream with the same name replaces the
            // earlier entry; this method never reads the map.
            DCAStreamListener dcaListener = new DCAStreamListener(new DefaultDiStreamListener());

            // Both loops run from the last index down, so the output is reversed: with components
            // A and B, each with deployable variants x and y, the array holds B-y, B-x, A-y, A-x.
            for (int i = diDCResults.length - 1; i >= 0; i--) {
                DiBuildVariantResult[] diBVResults = diDCResults[i].getVariantResults();
                String dcName = diDCResults[i].getName();
                String dcVendor = diDCResults[i].getVendor();
                for (int j = diBVResults.length - 1; j >= 0; j--) {
                    // A variant is only fetched when it is both deployable and successfully built;
                    // any other variant is skipped without an entry in the result.
                    if (diBVResults[j].isDeployable() && diBVResults[j].isSuccessful()) {
                        {
                            String bvName = diBVResults[j].getName();
                            IArchiveResult result = getDCArchive(cbsBS, diDCResults[i].getCompartment(), dcVendor, dcName,
                                bvName, diBSReq.getRequestID(), dcaListener);
                            DiDCArchive diDCArchive = new DiDCArchiveImpl(diBSReq.getManager());
                            // fill the DiEntity with the returned attributes.
                            ((DCAssemblyAccessor) getAccessor(DiDCAssembly.class)).fillAttributes(diDCArchive, result, bsName,
                                diDCResults[i].getCompartment(), dcName, dcVendor, bvName, ArchiveTypeEnum.DC_ARCHIVE);
                            // BUILD_VARIANT is written again after fillAttributes, using the name
                            // from the variant result.
                            setProperty(diDCArchive, DiSDICPropertyName.BUILD_VARIANT, diBVResults[j].getName());
                            alPPArchives.add(diDCArchive);
                        }
                    }
                }
            }
            return alPPArchives.toArray(new DiDCArchive[alPPArchives.size()]);
        }
        finally {
            monitor.endRequest();
        }

    }


    /**
     * Writes the archive of the given DiDCArchive into the given stream.
     *
     * @param diDCArchive
     * @param os the output stream to hold the fetched archive
     *
     * @return the length of the byte array being fetched.
     */
    @Deprecated
    public long download(DiDCArchive diDCArchive, OutputStream os) throws DiException
    {
        DiMonitor mon = diDCArchive.getManager().getMonitor();
        mon.startRequest(TRACE, "DCArchiveAccessor::download");
        try {
            // SYNC_IN_PROGRESS is only true between setContent and cleanContent; a null property
            // leaves the server path in use, and the comparison unboxes the Boolean.
            Boolean sync = getBooleanProperty(diDCArchive, DiSDICPropertyName.SYNC_IN_PROGRESS);
            if (sync != null && sync == true) {
                // During a sync the buffered streams are served from memory, which avoids a second
                // transfer from the server for the same archive.
                Object value = getProperty(diDCArchive, DiInternalPropertyNameList.DiSDICInternalPropertyName.DCA_STREAM_MAP);
                if (value != null) {
                    @SuppressWarnings("unchecked")
                    Map<Object, SDICByteArrayOutputStream> dcaNameToStream = (Map<Object, SDICByteArrayOutputStream>) value;
                    // Only the first stream in the map is written; an empty map would make next()
                    // throw NoSuchElementException, and this path sets no length or build number
                    // properties.
                    SDICByteArrayOutputStream stream = dcaNameToStream.values().iterator().next();
                    byte[] bytes = stream.toByteArray();
                    os.write(bytes);
                    return bytes.length;
                }
            }

            String dcName = getStringProperty(diDCArchive, DiSDICPropertyName.DEV_COMPONENT);
            String dcVendor = getStringProperty(diDCArchive, DiSDICPropertyName.VENDOR_NAME);
            String compartmentName = getStringProperty(diDCArchive, DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME);

            String bv = getStringProperty(diDCArchive, DiSDICPropertyName.BUILD_VARIANT);

            String diBSName = getStringProperty(diDCArchive, DiSDICPropertyName.BUILD_SPACE);
            IBuildSpace cbsBS = getCBSHost(diDCArchive).getBuildServer().getBuildSpace(diBSName);

            // Unlike the other fetch paths, this call writes the archive straight into the
            // caller's stream, without a DCAStreamListener.
            IArchiveResult defArchive = cbsBS.getDCArchive(compartmentName, dcVendor, dcName, bv, os);
            // get build number and the length from the cbs result and set
            // thoses
            // in the diDCArchive entity

            int length = defArchive.getLength();

            // The build number and length from the server result replace the entity's values;
            // LENGTH is stored as a long and CONTENT_LENGTH as an int, both from the same value.
            long buildno = defArchive.getBuildNumber();
            setProperty(diDCArchive, DiPropertyNameList.DiSDICPropertyName.BUILD_NUMBER, buildno);
            setProperty(diDCArchive, DiPropertyNameList.DiSDICPropertyName.LENGTH, (long) length);
            setProperty(diDCArchive, DiPropertyNameList.DiSDICPropertyName.CONTENT_LENGTH, length);
            return length;
        }
        catch (AuthorizationException e) {
            throw new DiAuthorizationException(TRACE, e);
        }
        catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        }
        catch (OutputLockedException e) {
            // Locked output and inconsistent components both become validation exceptions, told
            // apart by reason code so callers can react to each case.
            throw new DiValidationException(TRACE, e, DiReasonCode.OUTPUT_LOCKED);
        }
        catch (DCInconsistentException e) {
            throw new DiValidationException(TRACE, e, DiReasonCode.INCONSISTENT_DC);
        }
        catch (InternalServerException e) {
            throw new DiRemoteServerException(TRACE, e);
        }
        catch (CBSServerException e) {
            throw new DiRemoteServerException(TRACE, e);
        }
        catch (IOException e) {
            throw new DiException(TRACE, e);
        }
        finally {
            mon.endRequest();
        }
    }


    /**
     * @see com.sap.di.sdic.build.access.DCArchiveAccessor#syncDCArchives(com.sap.di.sdic.configuration.DiCompartment,
     *      DiBuildVariant[], boolean)
     */
    public void syncDCArchives(DiCompartment diCompartment, DiBuildVariant[] buildVariant, boolean force)
            throws DiException
    {
        DiMonitor mon = diCompartment.getManager().getMonitor();
        mon.startRequest(TRACE, "DCArchiveAccessor::syncDCArchives");
        try {
            // The build space name is taken from the manager's development configuration, not from
            // the compartment.
            String bsName = diCompartment.getManager().getDevConfig().getName();
            IBuildSpace cbsBS = getCBSHost(diCompartment).getBuildServer().getBuildSpace(bsName);
            String compartmentName = diCompartment.getCompartmentName();
            IDCRef[] hostDCs = null;
            hostDCs = cbsBS.listToplevelDCs(compartmentName);
            // A null component list skips the before event and all downloads, but the finally
            // block still fires the after event.
            if (hostDCs != null) {
                int bvCount = buildVariant.length;
                try {
                    BeforeSyncDCArchive beforeEvent = new BeforeSyncDCArchive(diCompartment,
                        DiBuildOperationTypeEnum.COMPARTMENT_SYNC);
                    beforeEvent.informListeners();
                    // Variants and states are walked from the last index down, so downloads happen
                    // in reverse array order.
                    for (int j = bvCount - 1; j >= 0; j--) {
                        String bvName = buildVariant[j].getName();
                        // Retrieving deployable dc's for each build variant
                        IDCVariantState[] variantStates = cbsBS.listDCVariantStates(compartmentName, bvName, hostDCs);
                        for (int i = variantStates.length - 1; i >= 0; i--) {
                            // Null entries in the state array are skipped, as are states that are
                            // not deployable.
                            if (variantStates[i] != null && variantStates[i].isDeployable()) {
                                IDCRef ref = variantStates[i].getDCRef();
                                String dcName = ref.getName();
                                String dcVendor = ref.getVendor();
                                Properties prop = null;
                                DiDCArchive diDCArchive = null;

                                // With force set, the FetchArchive event is never raised and prop
                                // stays null, so the condition below always downloads.
                                if (!force) {
                                    // Check if we can skip an archive if nothing in the DI model has changed.
                                    FetchArchive fetchArchive = new FetchArchive(diCompartment.getManager());
                                    fetchArchive.setData(bsName, compartmentName, dcName, dcVendor, bvName,
                                        ArchiveTypeEnum.DC_ARCHIVE, new Properties());
                                    fetchArchive.informListeners();
                                    prop = fetchArchive.getArchiveProperties();
                                }
                                // An archive is downloaded when no stored properties exist, when
                                // forced, or when the stored SYNC_STATE is anything other than
                                // IN_SYNC, including a missing value.
                                if (prop == null
                                        || force
                                        || ((DiSyncStateEnum) prop.get(DiPropertyNameList.DiSDICPropertyName.SYNC_STATE)) != DiSyncStateEnum.IN_SYNC) {
                                    // Each archive gets its own buffering listener so setContent
                                    // picks up only this archive's stream.
                                    DefaultDiStreamListener defaultDiListener = new DefaultDiStreamListener();
                                    DCAStreamListener dcaListener = new DCAStreamListener(defaultDiListener);
                                    IArchiveResult defArchive = getDCArchive(cbsBS, compartmentName, dcVendor, dcName, bvName,
                                        dcaListener);

                                    diDCArchive = new DiDCArchiveImpl(diCompartment.getManager());
                                    // fill the DiEntity with the returned attributes.
                                    ((DCAssemblyAccessor) getAccessor(DiDCAssembly.class)).fillAttributes(diDCArchive,
                                        defArchive, bsName, compartmentName, dcName, dcVendor, bvName,
                                        ArchiveTypeEnum.DC_ARCHIVE);

                                    // set the content for the new dcarchive and clean it in the end
                                    setContent(diDCArchive, defaultDiListener);

                                    // The order matters: persistence listeners see the buffered
                                    // content first, the download event then reports its result,
                                    // and the state update consumes that event's admin flag and
                                    // download result.
                                    PersistArchive persistArchive = new PersistArchive(diDCArchive);
                                    persistArchive.informListeners();

                                    DownloadDCArchive dcArchiveEvent = new DownloadDCArchive(diDCArchive,
                                        DiBuildOperationTypeEnum.COMPARTMENT_SYNC);
                                    dcArchiveEvent.informListeners();

                                    // Now update the SyncState in persistence manager
                                    UpdateArchiveState updateArchiveState = new UpdateArchiveState(diDCArchive,
                                        dcArchiveEvent.getAdminSync(), dcArchiveEvent.getDownloadResult());
                                    updateArchiveState.informListeners();
                                    // Buffers are cleared here only after the update event, so if
                                    // a listener above throws, the archive keeps its content and
                                    // SYNC_IN_PROGRESS stays true.
                                    cleanContent(diDCArchive);
                                }
                            }
                        }
                    }
                }
                catch (DiCallbackCancelledException e) {
                    // Cancellation and failure both fire a cancelled event carrying the
                    // exception's SIDEID before the exception is rethrown unchanged.
                    CancelledSyncDCArchive event = new CancelledSyncDCArchive(diCompartment, e.getSIDEID());
                    event.informListeners();
                    throw e;
                }
                catch (DiCallbackFailedException e) {
                    CancelledSyncDCArchive event = new CancelledSyncDCArchive(diCompartment, e.getSIDEID());
                    event.informListeners();
                    throw e;
                }
            }
        }
        catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        }
        catch (CBSServerException e) {
            throw new DiRemoteServerException(TRACE, e);
        }
        finally {
            // The after event fires on every exit, including exceptions, and always passes true as
            // its third argument.
            AfterSyncDCArchive afterEvent = new AfterSyncDCArchive(diCompartment,
                DiBuildOperationTypeEnum.COMPARTMENT_SYNC, true);
            afterEvent.informListeners();
            mon.endRequest();
        }
    }


    /**
     * @see com.sap.di.sdic.build.access.DCArchiveAccessor#getAssemblyName(com.sap.di.sdic.build.DiDCAssembly)
     */
    public String getAssemblyName(DiDCAssembly diDCAssembly)
    {
        String dcName = getStringProperty(diDCAssembly, DiSDICPropertyName.DEV_COMPONENT);
        String dcVendor = getStringProperty(diDCAssembly, DiSDICPropertyName.VENDOR_NAME);

        // Builds the name as vendor, tilde, component name and ".sda"; vendor "v1" and component
        // "tools/ui" give "v1~tools/ui.sda", and a null vendor would appear as "null" through
        // string concatenation.
        return dcVendor + "~" + dcName + "." + "sda";
    }


    /**
     * @see com.sap.di.sdic.build.access.DCArchiveAccessor#inSync(com.sap.di.sdic.build.DiDCArchive)
     */
    public boolean inSync(DiDCArchive diDCArchive) throws DiException, DiInvalidStateException
    {
        // We do SS check now.
        GetSyncState syncState = new GetSyncState(diDCArchive);
        // Listeners on the GetSyncState event both report whether state persistence is in use and
        // supply the sync state.
        syncState.informListeners();

        // Without state persistence the sync state is meaningless, so the call is rejected with a
        // reason code that sync recognises.
        if (!syncState.getSSUsed()) {
            throw new DiInvalidStateException(TRACE, DiReasonCode.METHOD_CALL_VALID_ONLY_WITH_STATE_PERSISTENCE);
        }

        return syncState.isInSync();
    }


    /**
     * Downloads the archive from the CBS server if it is not in sync or if force is set, and informs the
     * persistence, download and sync state listeners.
     */
    public void sync(DiDCArchive diDCArchive, boolean force) throws DiException
    {
        DiMonitor mon = diDCArchive.getManager().getMonitor();
        mon.startRequest(TRACE, "DiDCArchiveAccessor::sync");
        try {
            boolean insync = false;
            try {
                // When state persistence is off, the specific invalid-state reason is swallowed
                // and insync stays false, so the archive is downloaded; any other reason is
                // rethrown wrapped in DiException.
                insync = inSync(diDCArchive);
            }
            catch (DiInvalidStateException e) {
                if (e.getReason() != DiReasonCode.METHOD_CALL_VALID_ONLY_WITH_STATE_PERSISTENCE) {
                    throw new DiException(TRACE, e);
                }
            }
            if (force || !insync) {
                // store the old values
                long oldbuildno = getLongProperty(diDCArchive, DiSDICPropertyName.BUILD_NUMBER);
                int oldcontentlength = getIntegerProperty(diDCArchive, DiSDICPropertyName.CONTENT_LENGTH);
                DiGUID oldContentStoreID = getUniqueIDProperty(diDCArchive, DiSDICPropertyName.CONTENTSTORE_ID);

                DefaultDiStreamListener defaultDiListener = new DefaultDiStreamListener();
                DCAStreamListener dcaListener = new DCAStreamListener(defaultDiListener);

                // The coordinates come from the entity's own properties, and the bytes are
                // buffered by the default listener.
                IArchiveResult defArchive = getDCArchive(diDCArchive, dcaListener);

                try {
                // setResult must run before setContentStoreID, because the store ID is derived
                // from the BUILD_NUMBER that setResult writes.
                setContent(diDCArchive, defaultDiListener);
                setResult(diDCArchive, defArchive);
                setContentStoreID(diDCArchive);

                PersistArchive persistArchive = new PersistArchive(diDCArchive);
                persistArchive.informListeners();

                DownloadDCArchive dcArchiveEvent = new DownloadDCArchive(diDCArchive,
                    DiBuildOperationTypeEnum.DC_ARCHIVE_SYNC);
                dcArchiveEvent.informListeners();

                // Now update the SyncState in persistence manager
                UpdateArchiveState updateArchiveState = new UpdateArchiveState(diDCArchive, false,
                    dcArchiveEvent.getDownloadResult());
                updateArchiveState.informListeners();

                // An empty download result rolls back the four properties; for example, old build
                // number 12 and new 13 leaves 12 on the entity.
                if (dcArchiveEvent.getDownloadResult().size() == 0) {
                    // Nothing was downloaded: restore the previous values
                    setProperty(diDCArchive, DiPropertyNameList.DiSDICPropertyName.BUILD_NUMBER, oldbuildno);
                    setProperty(diDCArchive, DiPropertyNameList.DiSDICPropertyName.LENGTH, (long) oldcontentlength);
                    setProperty(diDCArchive, DiPropertyNameList.DiSDICPropertyName.CONTENT_LENGTH, oldcontentlength);
                    setProperty(diDCArchive, DiPropertyNameList.DiSDICPropertyName.CONTENTSTORE_ID, oldContentStoreID);
                }

                }
                finally {
                    // This clears the buffered content on every path, also when a listener above throws.
                    cleanContent(diDCArchive);
                }
            }
        }
        finally {
            mon.endRequest();
        }
    }


    /**
     * Copies build number and length from a server result into the entity; both length properties
     * come from one getLength call, one stored as long and one as int.
     */
    private void setResult(DiDCArchive diDCArchive, IArchiveResult defArchive)
    {
        int length = defArchive.getLength();
        long buildno = defArchive.getBuildNumber();
        setProperty(diDCArchive, DiPropertyNameList.DiSDICPropertyName.BUILD_NUMBER, buildno);
        setProperty(diDCArchive, DiPropertyNameList.DiSDICPropertyName.LENGTH, (long) length);
        setProperty(diDCArchive, DiPropertyNameList.DiSDICPropertyName.CONTENT_LENGTH, length);
    }

    /**
     * Adapts a DiStreamListener to the build server's stream listener interface, so both the
     * caller's listeners and the in-memory default can receive transfers.
     */
    class DCAStreamListener implements IDCAStreamListener
    {
        private DiStreamListener _diStreamListener;

        DCAStreamListener(DiStreamListener diStreamListener)
        {
            _diStreamListener = diStreamListener;
        }

        public OutputStream notifyDCATransferBegin(final String dcaName) throws IOException
        {
            try {
                return _diStreamListener.notifyTransferBegin(dcaName);
            }
            catch (DiException e) {
                // The DiException is rethrown as an IOException carrying only its message, because
                // the interface methods may only throw IOException.
                throw new IOException(e.getMessage());
            }
        }


        public void notifyDCATransferEnd(final OutputStream os, final String dcaName) throws IOException
        {
            try {
                _diStreamListener.notifyTransferEnd(os, dcaName);
            }
            catch (DiException e) {
                throw new IOException(e.getMessage());
            }
        }


        public void notifyException(String dcaName, Throwable e)
        {
            _diStreamListener.notifyException(dcaName, e);
        }
    }

    /**
     * Buffers each transferred archive in memory so a sync can attach the bytes to the entity and
     * replay them later.
     */
    class DefaultDiStreamListener implements DiStreamListener
    {
        /**
         * Maps each transfer name to its buffer; this map is the object stored as DCA_STREAM_MAP,
         * and a repeated name replaces the earlier buffer.
         */
        Map<String, OutputStream> dcaNameToStream = new HashMap<String, OutputStream>();


        /**
         * Transfer errors are ignored here; callers find out through the exception the build space
         * call itself raises.
         */
        public void notifyException(String streamName, Throwable e)
        {
        }


        public OutputStream notifyTransferBegin(String streamName) throws DiException
        {
            OutputStream os = new SDICByteArrayOutputStream();
            // The buffer is registered before it is returned, so it is in the map even if the
            // transfer fails part way.
            dcaNameToStream.put(streamName, os);
            return os;
        }


        /**
         * No action at the end of a transfer: the buffer stays open in the map for setContent to
         * read.
         */
        public void notifyTransferEnd(OutputStream outputStream, String streamName) throws DiException
        {}
    }

    /**
     * @see com.sap.di.sdic.build.access.DCArchiveAccessor#downloadStreams(com.sap.di.sdic.build.DiDCArchive,
     *      com.sap.di.sdic.build.DiStreamListener)
     */
    public void downloadStreams(DiDCArchive diDCArchive, DiStreamListener diStreamListener) throws DiException
    {
        DiMonitor mon = diDCArchive.getManager().getMonitor();
        mon.startRequest(TRACE, "DCArchiveAccessor::downloadStreams");
        try {
            Boolean sync = getBooleanProperty(diDCArchive, DiSDICPropertyName.SYNC_IN_PROGRESS);
            // The replay path is only taken while a sync has content attached; otherwise a live
            // fetch follows.
            if (sync != null && sync == true) {
                Object value = getProperty(diDCArchive, DiInternalPropertyNameList.DiSDICInternalPropertyName.DCA_STREAM_MAP);
                if (value != null) {
                    @SuppressWarnings("unchecked")
                    Map<String, SDICByteArrayOutputStream> dcaNameToStream = (Map<String, SDICByteArrayOutputStream>) value;

                    // Every buffered stream is replayed in the map's iteration order, which a
                    // HashMap does not define.
                    Iterator<Entry<String, SDICByteArrayOutputStream>> iter = dcaNameToStream.entrySet().iterator();
                    while (iter.hasNext()) {
                        Entry<String, SDICByteArrayOutputStream> entry = iter.next();
                        String dcaName = entry.getKey();
                        SDICByteArrayOutputStream stream = entry.getValue();
                        // The listener supplies the target stream for each name, and the buffered
                        // bytes are copied into it in one write.
                        OutputStream os = diStreamListener.notifyTransferBegin(dcaName);
                        byte[] bytes = stream.toByteArray();
                        try {
                            os.write(bytes);
                        }
                        catch (IOException e) {
                            // A write failure is reported to the listener instead of thrown, and
                            // the loop continues with the remaining streams.
                            diStreamListener.notifyException(dcaName, e);
                        }
                        // notifyTransferEnd is called even after a write failure, so the listener
                        // always sees begin and end in pairs.
                        diStreamListener.notifyTransferEnd(os, dcaName);
                    }
                    // Returning here skips setResult, so replayed streams do not change the
                    // entity's build number or length.
                    return;
                }

            }

            DCAStreamListener dcaListener = new DCAStreamListener(diStreamListener);

            IArchiveResult defArchive = getDCArchive(diDCArchive, dcaListener);
            // After a live fetch, build number and lengths on the entity are updated from the
            // server result; no content is buffered on this path.
            setResult(diDCArchive, defArchive);
        }
        finally {
            mon.endRequest();
        }
    }


    /**
     * Reads the component, vendor, compartment, variant and build space from the entity's
     * properties and fetches with no request ID.
     */
    private IArchiveResult getDCArchive(DiDCArchive diDCArchive, DCAStreamListener dcaListener) throws DiException
    {
        String dcName = getStringProperty(diDCArchive, DiSDICPropertyName.DEV_COMPONENT);
        String dcVendor = getStringProperty(diDCArchive, DiSDICPropertyName.VENDOR_NAME);
        String compartmentName = getStringProperty(diDCArchive, DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME);

        String bv = getStringProperty(diDCArchive, DiSDICPropertyName.BUILD_VARIANT);

        String diBSName = getStringProperty(diDCArchive, DiSDICPropertyName.BUILD_SPACE);
        IBuildSpace cbsBS = getCBSHost(diDCArchive).getBuildServer().getBuildSpace(diBSName);

        return getDCArchive(cbsBS, compartmentName, dcVendor, dcName, bv, dcaListener);
    }


    /**
     * Fixes the request ID at -1 so the fetch below takes the branch without an ID.
     */
    private IArchiveResult getDCArchive(IBuildSpace iBuildSpace, String compartmentName, String dcVendor, String dcName,
            String bv, DCAStreamListener dcaListener) throws DiException
    {
        return getDCArchive(iBuildSpace, compartmentName, dcVendor, dcName, bv, -1L, dcaListener);
    }


    /**
     * Single point where archives are fetched from the build space; it also maps each client
     * exception to its Di counterpart.
     */
    private IArchiveResult getDCArchive(IBuildSpace iBuildSpace, String compartmentName, String dcVendor, String dcName,
            String bv, long reqID, DCAStreamListener dcaListener) throws DiException
    {
        try {
            // Any negative ID, not only -1, selects the call without a request ID; zero and above
            // are passed to the server as a request ID.
            if (reqID < 0) {
                return iBuildSpace.getDCArchive(compartmentName, dcVendor, dcName, bv, dcaListener);
            } else {
                return iBuildSpace.getDCArchive(compartmentName, dcVendor, dcName, bv, reqID, dcaListener);
            }
        }
        catch (AuthorizationException e) {
            throw new DiAuthorizationException(TRACE, e);
        }
        catch (DCInconsistentException e) {
            throw new DiValidationException(TRACE, e, DiReasonCode.INCONSISTENT_DC);
        }
        catch (OutputLockedException e) {
            throw new DiValidationException(TRACE, e, DiReasonCode.OUTPUT_LOCKED);
        }
        catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        }
        catch (CBSServerException e) {
            throw new DiRemoteServerException(TRACE, e);
        }
    }


    /**
     * Derives a content store ID from the archive's coordinates and current build number, and
     * stores it as an IDProperty on the entity.
     */
    private void setContentStoreID(DiDCArchive diDCArchive) throws DiException
    {
        DCAssemblyAccessor dcAssemblyAccessor = (DCAssemblyAccessor) getAccessor(DiDCAssembly.class);
        String dcName = getStringProperty(diDCArchive, DiSDICPropertyName.DEV_COMPONENT);
        String dcVendor = getStringProperty(diDCArchive, DiSDICPropertyName.VENDOR_NAME);
        String compartmentName = getStringProperty(diDCArchive, DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME);

        String bv = getStringProperty(diDCArchive, DiSDICPropertyName.BUILD_VARIANT);

        String diBSName = getStringProperty(diDCArchive, DiSDICPropertyName.BUILD_SPACE);
        // BUILD_NUMBER must already hold the new value, which sync ensures by calling setResult
        // first.
        long buildno = getLongProperty(diDCArchive, DiSDICPropertyName.BUILD_NUMBER);
        IGUID contentStoreId = dcAssemblyAccessor.generateContentStoreID(diBSName, compartmentName, dcName, dcVendor, bv,
            null, ArchiveTypeEnum.DC_ARCHIVE, buildno);
        setProperty(diDCArchive, DiSDICPropertyName.CONTENTSTORE_ID, new IDProperty(contentStoreId));
    }


    /**
     * Resets the sync flag and drops the buffered content and stream map, so later download calls
     * go back to the server.
     */
    private void cleanContent(DiDCArchive diDCArchive)
    {
        setProperty(diDCArchive, DiSDICPropertyName.SYNC_IN_PROGRESS, Boolean.FALSE);
        setProperty(diDCArchive, DiSDICPropertyName.CONTENT_BLOB, null);
        setProperty(diDCArchive, DiSDICPropertyName.CONTENT, null);
        setProperty(diDCArchive, DiInternalPropertyNameList.DiSDICInternalPropertyName.DCA_STREAM_MAP, null);
    }


    /**
     * Attaches the first buffered stream as both an input stream and the raw buffer, and flags a
     * sync in progress; if no transfer reached the listener, the map's iterator throws
     * NoSuchElementException.
     */
    private void setContent(DiDCArchive diDCArchive, DefaultDiStreamListener defaultDiListener)
    {
        setProperty(diDCArchive, DiSDICPropertyName.SYNC_IN_PROGRESS, Boolean.TRUE);

        // get the DCA stream that has been fetched from CBS
        SDICByteArrayOutputStream os = (SDICByteArrayOutputStream) defaultDiListener.dcaNameToStream.values().iterator().next();
        // put the fetched content and the stream map into the diDCArchive object
        setProperty(diDCArchive, DiSDICPropertyName.CONTENT_BLOB, os.getAsInputStream());
        // CONTENT holds the buffer itself, while CONTENT_BLOB holds an input stream over the same
        // bytes.
        setProperty(diDCArchive, DiSDICPropertyName.CONTENT, os);
        // The whole name-to-buffer map is stored, not just the first stream, so downloadStreams
        // can replay every transferred stream.
        setProperty(diDCArchive, DiInternalPropertyNameList.DiSDICInternalPropertyName.DCA_STREAM_MAP,
            defaultDiListener.dcaNameToStream);
    }

}
