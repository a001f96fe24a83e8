/*
 * Resolves public part archives of development components and keeps them in step with the build
 * server's build space. Lookups first raise a FetchArchive event so listeners can return stored
 * archive properties; when none come back, the archive is streamed from the build space into
 * memory, wrapped in a DiPublicPartArchiveImpl, filled through the DCAssemblyAccessor and handed
 * to listeners with PersistArchive. The two sync methods put the downloaded bytes on the archive
 * under CONTENT and CONTENT_BLOB and set SYNC_IN_PROGRESS while DownloadPPArchive listeners run,
 * and download() serves those in-memory bytes in that state. Methods that reach the server bracket
 * their work with monitor start and end calls and turn build-server exceptions into Di exceptions.
 */
package com.sap.di.sdic.build.access.impl;

import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.build.ArchiveTypeEnum;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.build.DiDCBuildVariant;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.build.access.DCAssemblyAccessor;
import com.sap.di.sdic.build.access.PublicPartArchiveAccessor;
import com.sap.di.sdic.build.access.event.AfterSyncPPArchive;
import com.sap.di.sdic.build.access.event.BeforeSyncPPArchive;
import com.sap.di.sdic.build.access.event.CancelledSyncPPArchive;
import com.sap.di.sdic.build.access.event.DownloadPPArchive;
import com.sap.di.sdic.build.access.event.FetchArchive;
import com.sap.di.sdic.build.access.event.GetSyncState;
import com.sap.di.sdic.build.access.event.PersistArchive;
import com.sap.di.sdic.build.access.event.UpdateArchiveState;
import com.sap.di.sdic.build.impl.DiPublicPartArchiveImpl;
import com.sap.di.sdic.callback.DiBuildOperationTypeEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.configuration.DiBuildVariant;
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
import com.sap.tc.cbs.client.error.AuthorizationException;
import com.sap.tc.cbs.client.error.CBSServerException;
import com.sap.tc.cbs.client.error.CommunicationException;
import com.sap.tc.cbs.client.error.DCInconsistentException;
import com.sap.tc.cbs.client.error.InternalServerException;
import com.sap.tc.cbs.client.error.OutputLockedException;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class PublicPartArchiveAccessorImpl extends AccessorImpl implements PublicPartArchiveAccessor {
  /**
   * Location passed to each monitor request and to every Di exception created here.
   */
  private static Location        TRACE           = Location.getLocation(PublicPartArchiveAccessorImpl.class);

  /**
   * Constructor.
   * 
   * @param mgr The DiInternalManager to use.
   */
  public PublicPartArchiveAccessorImpl(DiInternalManager mgr) {
    super(mgr);
  }

  /**
   * The component is looked up in the development configuration by the DEV_COMPONENT and
   * VENDOR_NAME properties of obj, and the public part by its PUBLIC_PART property, which every
   * archive-creating path in this class sets.
   */
  public DiPublicPart getDCPublicPart(DiPublicPartArchive obj) throws DiException {
    DiDevelopmentComponent component = obj.getManager().getDevConfig().getDevelopmentComponent(getStringProperty(obj, DiSDICPropertyName.DEV_COMPONENT), getStringProperty(obj, DiSDICPropertyName.VENDOR_NAME));
    return component.getPublicPart(getStringProperty(obj, DiSDICPropertyName.PUBLIC_PART));
  }

  /**
   * Returns the archive of one public part for one build variant in the given build space, taking
   * stored properties from listeners when available and otherwise fetching from the server.
   */
  public DiPublicPartArchive getPublicPartArchive(DiBuildSpace diBS, DiPublicPart pp, DiBuildVariant bv) throws DiException {
    DiMonitor mon = diBS.getManager().getMonitor();
    mon.startRequest(TRACE, "PublicPartArchiveAccessor::getPublicPartArchive");
    try {
      DiDevelopmentComponent diDC = pp.getDevelopmentComponent();
      String diBSName = diBS.getName();
      String compartmentName = diDC.getSoftwareComponent().getCompartment().getCompartmentName();
      String dcName = diDC.getName();
      String dcVendorName = diDC.getVendorName();
      String ppName = pp.getName();
      String strBVName = bv.getName();
      // The event carries the full lookup key plus a Properties holding the public part name, so
      // listeners can locate a stored record; getArchiveProperties afterwards yields the stored
      // properties or null.
      FetchArchive fetchArchive = new FetchArchive(diBS.getManager());
      Properties prop = new Properties();
      prop.put(DiSDICPropertyName.PUBLIC_PART, ppName);
      fetchArchive.setData(diBSName, compartmentName, dcName, dcVendorName, strBVName, ArchiveTypeEnum.PP_ARCHIVE, prop);
      fetchArchive.informListeners();
      prop = fetchArchive.getArchiveProperties();
      try {
        DiPublicPartArchive diPPArchive;
        // Null means no listener supplied stored properties, so the archive is requested from the
        // build space; the bytes go to a local in-memory stream and only the result's metadata is
        // copied onto the archive.
        if (prop == null) {
          SDICByteArrayOutputStream stream = new SDICByteArrayOutputStream();
          IBuildSpace cbsBS = getCBSHost(diBS).getBuildServer().getBuildSpace(diBSName);
          IArchiveResult ppArchive = cbsBS.getPublicPartArchive(compartmentName, dcVendorName, dcName, ppName, strBVName, stream);
          diPPArchive = new DiPublicPartArchiveImpl(diDC.getManager());
          // The public part name is set here because the generic fillAttributes call below
          // receives no public part name.
          setProperty(diPPArchive, DiSDICPropertyName.PUBLIC_PART, ppName);
          ((DCAssemblyAccessor) getAccessor(DiDCAssembly.class)).fillAttributes(diPPArchive, ppArchive, diBSName, compartmentName, dcName, dcVendorName, strBVName,
              ArchiveTypeEnum.PP_ARCHIVE);
          fillAttributes(diPPArchive, ppArchive);
          // Listeners receive the newly built archive for persistence; the stored-properties
          // branch below raises no such event.
          PersistArchive persistArchive = new PersistArchive(diPPArchive);
          persistArchive.informListeners();
        } else {
          // Built purely from the stored properties, with no contact to the build server.
          diPPArchive = new DiPublicPartArchiveImpl(diDC.getManager());
          setProperty(diPPArchive, DiSDICPropertyName.PUBLIC_PART, ppName);
          ((DCAssemblyAccessor) getAccessor(DiDCAssembly.class)).fillAttributes(diPPArchive, prop, diBSName, compartmentName, dcName, dcVendorName, strBVName,
              ArchiveTypeEnum.PP_ARCHIVE);
        }
        return diPPArchive;
      } catch (AuthorizationException e) {
        throw new DiAuthorizationException(TRACE, e);
      } catch (CommunicationException e) {
        throw new DiCommunicationException(TRACE, e);
      } catch (OutputLockedException e) {
        throw new DiValidationException(TRACE, e, DiReasonCode.OUTPUT_LOCKED);
      } catch (DCInconsistentException e) {
        throw new DiValidationException(TRACE, e, DiReasonCode.INCONSISTENT_DC);
      } catch (InternalServerException e) {
        throw new DiRemoteServerException(TRACE, e);
      } catch (CBSServerException e) {
        throw new DiRemoteServerException(TRACE, e);
      }
    } finally {
      // In finally so each startRequest is paired with endRequest even when an exception escapes.
      mon.endRequest();
    }
  }

  private void fillAttributes(DiPublicPartArchive diPPArchive, IArchiveResult ppArchive) {
  }

  /**
   * Writes the archive's bytes to os and returns how many were written, taking them from memory
   * during a sync and from the build server otherwise.
   */
  public long download(DiPublicPartArchive obj, OutputStream os) throws DiException {
    DiMonitor mon = obj.getManager().getMonitor();
    mon.startRequest(TRACE, "PublicPartArchiveAccessor::download");
    try {
      Boolean sync = getBooleanProperty(obj, DiSDICPropertyName.SYNC_IN_PROGRESS);
      // A missing SYNC_IN_PROGRESS property counts as false and leads to the server branch.
      if (sync != null && sync.booleanValue()) {
        // The cast relies on CONTENT holding the SDICByteArrayOutputStream that both sync methods
        // store together with the flag, so a DownloadPPArchive listener calling download gets the
        // bytes already fetched.
        SDICByteArrayOutputStream stream = (SDICByteArrayOutputStream) getProperty(obj, DiSDICPropertyName.CONTENT);
        byte[] bytes = stream.toByteArray();
        os.write(bytes);
        // This branch returns the buffered length and leaves the archive's properties unchanged.
        return bytes.length;
      } else {
        // Outside a sync, the archive is streamed straight from the build space into the caller's
        // stream, using the key stored on the archive.
        String dcName = getStringProperty(obj, DiSDICPropertyName.DEV_COMPONENT);
        String dcVendor = getStringProperty(obj, DiSDICPropertyName.VENDOR_NAME);
        String compartmentName = getStringProperty(obj, DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME);
        String pp = getStringProperty(obj, DiSDICPropertyName.PUBLIC_PART);
        String bv = getStringProperty(obj, DiSDICPropertyName.BUILD_VARIANT);
        String diBSName = getStringProperty(obj, DiSDICPropertyName.BUILD_SPACE);
        IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(diBSName);
        IArchiveResult ppArchive = cbsBS.getPublicPartArchive(compartmentName, dcVendor, dcName, pp, bv, os);
        // The length is stored twice: as a long under LENGTH and as an int under CONTENT_LENGTH,
        // e.g. a 2048-byte archive gives LENGTH 2048L and CONTENT_LENGTH 2048; sync later reads
        // CONTENT_LENGTH as an integer.
        int length = ppArchive.getLength();
        long buildno = ppArchive.getBuildNumber();
        setProperty(obj, DiSDICPropertyName.BUILD_NUMBER, buildno);
        setProperty(obj, DiSDICPropertyName.LENGTH, (long) length);
        setProperty(obj, DiSDICPropertyName.CONTENT_LENGTH, length);
        return length;
      }
    } catch (AuthorizationException e) {
      throw new DiAuthorizationException(TRACE, e);
    } catch (CommunicationException e) {
      throw new DiCommunicationException(TRACE, e);
    } catch (OutputLockedException e) {
      throw new DiValidationException(TRACE, e, DiReasonCode.OUTPUT_LOCKED);
    } catch (DCInconsistentException e) {
      throw new DiValidationException(TRACE, e, DiReasonCode.INCONSISTENT_DC);
    } catch (InternalServerException e) {
      throw new DiRemoteServerException(TRACE, e);
    } catch (CBSServerException e) {
      throw new DiRemoteServerException(TRACE, e);
    } catch (IOException e) {
      throw new DiException(TRACE, e);
    } finally {
      mon.endRequest();
    }
  }

  /**
   * {@inheritDoc}
   */
  public String getAssemblyName(DiDCAssembly obj) {
    // For example a PUBLIC_PART of "api" gives "api.jar"; if the property lookup returns null,
    // Java string concatenation yields "null.jar".
    return getStringProperty(obj, DiSDICPropertyName.PUBLIC_PART) + "." + "jar";
  }
  
  /**
   * Same flow as the public lookup by build space, but the build space name comes from the
   * request's BUILD_SPACE property and the server host is resolved from the request.
   */
  private DiPublicPartArchive getPublicPartArchive(DiDevelopmentComponent diDC, String strBVName, String ppName, DiBuildServerReq diBSReq) throws DiException {
    DiMonitor mon = diDC.getManager().getMonitor();
    mon.startRequest(TRACE, "PublicPartArchiveAccessor::getPublicPartArchives");
    try {
      String diBSName = getStringProperty(diBSReq, DiSDICPropertyName.BUILD_SPACE);
      String compartmentName = diDC.getSoftwareComponent().getCompartment().getCompartmentName();
      String dcName = diDC.getName();
      String dcVendorName = diDC.getVendorName();
      FetchArchive fetchArchive = new FetchArchive(diDC.getManager());
      Properties prop = new Properties();
      prop.put(DiSDICPropertyName.PUBLIC_PART, ppName);
      fetchArchive.setData(diBSName, compartmentName, dcName, dcVendorName, strBVName, ArchiveTypeEnum.PP_ARCHIVE, prop);
      fetchArchive.informListeners();
      prop = fetchArchive.getArchiveProperties();
      try {
        DiPublicPartArchive diPPArchive;
        if(prop == null) {
          SDICByteArrayOutputStream stream = new SDICByteArrayOutputStream();
          // The host is resolved from the build server request rather than from a build space
          // object.
          IBuildSpace cbsBS = getCBSHost(diBSReq).getBuildServer().getBuildSpace(diBSName);
          IArchiveResult ppArchive = cbsBS.getPublicPartArchive(compartmentName, dcVendorName, dcName, ppName, strBVName, stream);
          diPPArchive = new DiPublicPartArchiveImpl(diDC.getManager());
          setProperty(diPPArchive, DiSDICPropertyName.PUBLIC_PART, ppName);
          ((DCAssemblyAccessor) getAccessor(DiDCAssembly.class)).fillAttributes(diPPArchive, ppArchive, diBSName, compartmentName, dcName, dcVendorName, strBVName, ArchiveTypeEnum.PP_ARCHIVE);
          fillAttributes(diPPArchive, ppArchive);
          PersistArchive persistArchive = new PersistArchive(diPPArchive);
          persistArchive.informListeners();
        } else {
          diPPArchive = new DiPublicPartArchiveImpl(diDC.getManager());
          setProperty(diPPArchive, DiSDICPropertyName.PUBLIC_PART, ppName);
          ((DCAssemblyAccessor) getAccessor(DiDCAssembly.class)).fillAttributes(diPPArchive, prop, diBSName, compartmentName, dcName, dcVendorName, strBVName, ArchiveTypeEnum.PP_ARCHIVE);
        }
        
        return diPPArchive;
      } catch (AuthorizationException e) {
        throw new DiAuthorizationException(TRACE, e);
      } catch (CommunicationException e) {
        throw new DiCommunicationException(TRACE, e);
      } catch (OutputLockedException e) {
        throw new DiValidationException(TRACE, e, DiReasonCode.OUTPUT_LOCKED);
      } catch (DCInconsistentException e) {
        throw new DiValidationException(TRACE, e, DiReasonCode.INCONSISTENT_DC);
      } catch (InternalServerException e) {
        throw new DiRemoteServerException(TRACE, e);
      } catch (CBSServerException e) {
        throw new DiRemoteServerException(TRACE, e);
      }
    } finally {
      mon.endRequest();
    }
  }

  /**
   * Delegates with the component and variant name held by the DC build variant.
   */
  public DiPublicPartArchive[] getPublicPartArchives(DiDCBuildVariant diDCBuildVariant, DiBuildServerReq diRequest) throws DiException {
    return getPublicPartArchives(diDCBuildVariant.getAssociatedComponent(), diDCBuildVariant.getVariantName(), diRequest);
  }

  /**
   * Fetches every public part of the component for one variant directly from the build space, with
   * no FetchArchive lookup and no PersistArchive event.
   */
  private DiPublicPartArchive[] getPublicPartArchives(DiDevelopmentComponent diDC, String strBVName, DiBuildServerReq diBSReq) throws DiException {
    DiMonitor mon = diDC.getManager().getMonitor();
    mon.startRequest(TRACE, "PublicPartArchiveAccessor::getPublicPartArchives");
    try {
      String diBSName = getStringProperty(diBSReq, DiSDICPropertyName.BUILD_SPACE);
      String compartmentName = diDC.getSoftwareComponent().getCompartment().getCompartmentName();
      String dcName = diDC.getName();
      String dcVendorName = diDC.getVendorName();
      try {
        DiPublicPart[] diPublicPatrs = diDC.getPublicParts();
        DiPublicPartArchive[] diPPArchives = new DiPublicPartArchive[diPublicPatrs.length];
        // One build-space handle is resolved before the loop and reused for each public part; it
        // is resolved even when the component has no public parts, in which case an empty array is
        // returned.
        IBuildSpace cbsBS = getCBSHost(diBSReq).getBuildServer().getBuildSpace(diBSName);
        int ppCount = diPPArchives.length;
        for (int i = 0; i < ppCount; i++) {
          // A fresh stream per public part keeps each archive's bytes separate.
          SDICByteArrayOutputStream stream = new SDICByteArrayOutputStream();
          IArchiveResult ppArchive = cbsBS.getPublicPartArchive(compartmentName, dcVendorName, dcName, diPublicPatrs[i].getName(), strBVName, stream);
          DiPublicPartArchive diPPArchive = new DiPublicPartArchiveImpl(diDC.getManager());
          setProperty(diPPArchive, DiSDICPropertyName.PUBLIC_PART, diPublicPatrs[i].getName());
          ((DCAssemblyAccessor) getAccessor(DiDCAssembly.class)).fillAttributes(diPPArchive, ppArchive, diBSName, compartmentName, dcName, dcVendorName, strBVName, ArchiveTypeEnum.PP_ARCHIVE);
          fillAttributes(diPPArchive, ppArchive);
          // Slot i corresponds to diPublicPatrs[i], so the result follows the order of
          // getPublicParts.
          diPPArchives[i] = diPPArchive;
        }
        return diPPArchives;
      } catch (AuthorizationException e) {
        throw new DiAuthorizationException(TRACE, e);
      } catch (CommunicationException e) {
        throw new DiCommunicationException(TRACE, e);
      } catch (OutputLockedException e) {
        throw new DiValidationException(TRACE, e, DiReasonCode.OUTPUT_LOCKED);
      } catch (DCInconsistentException e) {
        throw new DiValidationException(TRACE, e, DiReasonCode.INCONSISTENT_DC);
      } catch (InternalServerException e) {
        throw new DiRemoteServerException(TRACE, e);
      } catch (CBSServerException e) {
        throw new DiRemoteServerException(TRACE, e);
      }
    } finally {
      mon.endRequest();
    }
  }

  public DiPublicPartArchive getPublicPartArchive(DiDevelopmentComponent diDC, DiBuildVariant bv, DiPublicPart pp, DiBuildServerReq diBSReq) throws DiException {
    // Converts the variant and public part objects to their names for the private lookup.
    return getPublicPartArchive(diDC, bv.getName(), pp.getName(), diBSReq);
  }

  /**
   * {@inheritDoc}
   */
  public void syncPublicPartArchives(DiDevelopmentComponent diDC, DiBuildVariant[] variants, boolean force) throws DiException {
    // Brings every public part archive of the component up to date for each given variant,
    // downloading only those that are forced, unknown or not IN_SYNC, and raising before,
    // per-archive, after or cancelled events around the work.
    DiMonitor mon = diDC.getManager().getMonitor();
    mon.startRequest(TRACE, "PublicPartArchiveAccessor::syncPublicPartArchives");
    try {
      // The development configuration's name is used as the build space name.
      String bsName = diDC.getManager().getDevConfig().getName();
      IBuildSpace cbsBS = getCBSHost(diDC).getBuildServer().getBuildSpace(bsName);
      String compartmentName = diDC.getSoftwareComponent().getCompartment().getCompartmentName();
      DiPublicPart[] publicParts = diDC.getPublicParts();
      int ppCount = publicParts.length;
      int bvCount = variants.length;
      // Raised once before any archive is processed; AfterSyncPPArchive follows only when every
      // pair completes without an exception.
      BeforeSyncPPArchive beforeEvent = new BeforeSyncPPArchive(diDC, DiBuildOperationTypeEnum.PUBLICPART_SYNC);
      beforeEvent.informListeners();
      try {
        // Both loops run from the last element to the first and visit each pair, e.g. 2 variants
        // and 3 public parts give 6 pairs, starting with variant 1 and public part 2.
        for (int i = bvCount - 1; i >= 0; i--) {
          String bvName = variants[i].getName();
          for (int j = ppCount - 1; j >= 0; j--) {
            String ppName = publicParts[j].getName();
            String dcName = diDC.getName();
            String dcVendor = diDC.getVendorName();
            Properties prop = null;
            DiPublicPartArchive diPPArchive = null;
            // Without force, listeners are asked for stored properties; with force, prop stays
            // null and no lookup is made.
            if (!force) {
              FetchArchive fetchArchive = new FetchArchive(diDC.getManager());
              prop = new Properties();
              prop.put(DiSDICPropertyName.PUBLIC_PART, ppName);
              fetchArchive.setData(bsName, compartmentName, dcName, dcVendor, bvName, ArchiveTypeEnum.PP_ARCHIVE, prop);
              fetchArchive.informListeners();
              prop = fetchArchive.getArchiveProperties();
            }
            // The null check comes first so prop.get is never called on null; a stored archive
            // with no SYNC_STATE also counts as out of sync, because null differs from IN_SYNC.
            if (prop == null || force || ((DiSyncStateEnum) prop.get(DiSDICPropertyName.SYNC_STATE)) != DiSyncStateEnum.IN_SYNC) {
              SDICByteArrayOutputStream os = new SDICByteArrayOutputStream();
              IArchiveResult ppArchive = cbsBS.getPublicPartArchive(compartmentName, dcVendor, dcName, ppName, bvName, os);
              diPPArchive = new DiPublicPartArchiveImpl(diDC.getManager());
              setProperty(diPPArchive, DiSDICPropertyName.PUBLIC_PART, ppName);
              ((DCAssemblyAccessor) getAccessor(DiDCAssembly.class)).fillAttributes(diPPArchive, ppArchive, bsName, compartmentName, dcName, dcVendor, bvName, ArchiveTypeEnum.PP_ARCHIVE);
              fillAttributes(diPPArchive, ppArchive);
              // While SYNC_IN_PROGRESS is true, the buffered bytes are reachable as an input
              // stream under CONTENT_BLOB and as the stream under CONTENT for PersistArchive and
              // DownloadPPArchive listeners.
              setProperty(diPPArchive, DiSDICPropertyName.CONTENT_BLOB, os.getAsInputStream());
              setProperty(diPPArchive, DiSDICPropertyName.CONTENT, os);
              setProperty(diPPArchive, DiSDICPropertyName.SYNC_IN_PROGRESS, Boolean.TRUE);
              PersistArchive persistArchive = new PersistArchive(diPPArchive);
              persistArchive.informListeners();
              DownloadPPArchive ppArchiveEvent = new DownloadPPArchive(diPPArchive, DiBuildOperationTypeEnum.PUBLICPART_SYNC);
              ppArchiveEvent.informListeners();
              // The state update is driven by the admin-sync flag and the download result reported
              // by the DownloadPPArchive listeners.
              UpdateArchiveState updateArchiveState = new UpdateArchiveState(diPPArchive, ppArchiveEvent.getAdminSync(), ppArchiveEvent.getDownloadResult());
              updateArchiveState.informListeners();
              // Reset after the events so the archive object no longer references the buffered
              // bytes.
              setProperty(diPPArchive, DiSDICPropertyName.SYNC_IN_PROGRESS, Boolean.FALSE);
              setProperty(diPPArchive, DiSDICPropertyName.CONTENT_BLOB, null);
              setProperty(diPPArchive, DiSDICPropertyName.CONTENT, null);
            }
          }
        }
        AfterSyncPPArchive afterEvent = new AfterSyncPPArchive(diDC, DiBuildOperationTypeEnum.PUBLICPART_SYNC, true);
        afterEvent.informListeners();
      } catch (AuthorizationException e) {
        throw new DiAuthorizationException(TRACE, e);
      } catch (CommunicationException e) {
        throw new DiCommunicationException(TRACE, e);
      } catch (OutputLockedException e) {
        throw new DiValidationException(TRACE, e, DiReasonCode.OUTPUT_LOCKED);
      } catch (DCInconsistentException e) {
        throw new DiValidationException(TRACE, e, DiReasonCode.INCONSISTENT_DC);
      } catch (InternalServerException e) {
        throw new DiRemoteServerException(TRACE, e);
      } catch (CBSServerException e) {
        throw new DiRemoteServerException(TRACE, e);
      } catch (DiCallbackCancelledException e) {
        CancelledSyncPPArchive event = new CancelledSyncPPArchive(diDC, e.getSIDEID());
        event.informListeners();
        throw e;
      } catch (DiCallbackFailedException e) {
        CancelledSyncPPArchive event = new CancelledSyncPPArchive(diDC, e.getSIDEID());
        event.informListeners();
        throw e;
      }
    } finally {
      mon.endRequest();
    }
  }
  
  /**
   * {@inheritDoc}
   */
  public boolean inSync(DiPublicPartArchive obj) throws DiException, DiInvalidStateException {
    // Asks listeners for the archive's sync state; when getSSUsed is false no state persistence
    // answered, and the specific reason code raised here is what sync() checks for.
    GetSyncState syncState = new GetSyncState(obj);
    syncState.informListeners();
    if (!syncState.getSSUsed()) {
      throw new DiInvalidStateException(TRACE, DiReasonCode.METHOD_CALL_VALID_ONLY_WITH_STATE_PERSISTENCE);
    }
    return syncState.isInSync();
  }
  
  /**
   * Refreshes one archive from the build server when forced or not in sync, with persistence
   * events raised only when state persistence is in use.
   */
  public void sync(DiPublicPartArchive obj, boolean force) throws DiException {
    DiMonitor mon = obj.getManager().getMonitor();
    mon.startRequest(TRACE, "DiPublicPartArchiveAccessor::sync");
    try {
      boolean insync = false;
      boolean sspresent = false;
      try {
        insync = inSync(obj);
        sspresent = true;
      } catch (DiInvalidStateException e) {
        if (e.getReason() != DiReasonCode.METHOD_CALL_VALID_ONLY_WITH_STATE_PERSISTENCE) {
          throw new DiException(TRACE, e);
        }
        sspresent = false;
      }
      // Without state persistence insync stays false, so the archive is always downloaded in that
      // case.
      if(force || !insync) {
        String dcName = getStringProperty(obj, DiSDICPropertyName.DEV_COMPONENT);
        String dcVendor = getStringProperty(obj, DiSDICPropertyName.VENDOR_NAME);
        String compartmentName = getStringProperty(obj, DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME);
        String diBSName = getStringProperty(obj, DiSDICPropertyName.BUILD_SPACE);
        String bv = getStringProperty(obj, DiSDICPropertyName.BUILD_VARIANT);
        String ppName = getStringProperty(obj, DiSDICPropertyName.PUBLIC_PART);
        // The previous build number and content length are kept so they can be restored if no
        // listener takes the download.
        long oldbuildno = getLongProperty(obj, DiSDICPropertyName.BUILD_NUMBER);
        int oldcontentlength = getIntegerProperty(obj, DiSDICPropertyName.CONTENT_LENGTH);
        IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(diBSName);
        SDICByteArrayOutputStream os = new SDICByteArrayOutputStream();
        IArchiveResult defArchive = cbsBS.getPublicPartArchive(compartmentName, dcVendor, dcName, ppName, bv, os);
        int length = defArchive.getLength();
        long buildno = defArchive.getBuildNumber();
        // The flag is set only after the server call succeeds, so a server failure leaves the
        // archive's properties untouched; the inner finally clears it again.
        setProperty(obj, DiSDICPropertyName.SYNC_IN_PROGRESS, Boolean.TRUE);
        try {
        setProperty(obj, DiSDICPropertyName.CONTENT_BLOB, os.getAsInputStream());
        setProperty(obj, DiSDICPropertyName.CONTENT, os);
        setProperty(obj, DiSDICPropertyName.BUILD_NUMBER, buildno);
        setProperty(obj, DiSDICPropertyName.LENGTH, (long) length);
        setProperty(obj, DiSDICPropertyName.CONTENT_LENGTH, length);
        DCAssemblyAccessor dcAssemblyAccessor = ((DCAssemblyAccessor) getAccessor(DiDCAssembly.class));
        // The archive ID is derived from the key without a build number, while the content store
        // ID also takes the build number, so a new build yields a new content store ID.
        IGUID archiveID = dcAssemblyAccessor.generateArchiveID(diBSName, compartmentName, dcName, dcVendor, bv, ppName, ArchiveTypeEnum.PP_ARCHIVE);
        IGUID contentStoreId = dcAssemblyAccessor.generateContentStoreID(diBSName, compartmentName, dcName, dcVendor, bv, ppName, ArchiveTypeEnum.PP_ARCHIVE, buildno);
        setProperty(obj, DiSDICPropertyName.ARCHIVE_ID, new IDProperty(archiveID));
        setProperty(obj, DiSDICPropertyName.CONTENTSTORE_ID, new IDProperty(contentStoreId));
        // PersistArchive and UpdateArchiveState need state persistence; DownloadPPArchive is
        // raised in either case.
        if(sspresent) {
          PersistArchive persistArchive = new PersistArchive(obj);
          persistArchive.informListeners();
        }
        DownloadPPArchive ppArchiveEvent = new DownloadPPArchive(obj, DiBuildOperationTypeEnum.PUBLICPART_SYNC);
        ppArchiveEvent.informListeners();
        if(sspresent) {
          // The admin-sync flag is passed as false here.
          UpdateArchiveState updateArchiveState = new UpdateArchiveState(obj, false, ppArchiveEvent.getDownloadResult());
          updateArchiveState.informListeners();
        }
        // An empty download result restores the old values, e.g. old build 41 and server build 42
        // with nothing downloaded leave BUILD_NUMBER 41 and a content store ID regenerated for 41,
        // while the archive ID is kept.
        if(ppArchiveEvent.getDownloadResult().size() == 0) {
          setProperty(obj, DiSDICPropertyName.BUILD_NUMBER, oldbuildno);
          setProperty(obj, DiSDICPropertyName.LENGTH, (long) oldcontentlength);
          setProperty(obj, DiSDICPropertyName.CONTENT_LENGTH, oldcontentlength);
          contentStoreId = dcAssemblyAccessor.generateContentStoreID(diBSName, compartmentName, dcName, dcVendor, bv, ppName, ArchiveTypeEnum.PP_ARCHIVE, oldbuildno);
          setProperty(obj, DiSDICPropertyName.CONTENTSTORE_ID, new IDProperty(contentStoreId));
        }
        } finally {
          // In finally so the flag and the buffered content are cleared even when a listener
          // throws.
          setProperty(obj, DiSDICPropertyName.SYNC_IN_PROGRESS, Boolean.FALSE);
          setProperty(obj, DiSDICPropertyName.CONTENT_BLOB, null);
          setProperty(obj, DiSDICPropertyName.CONTENT, null);
        }
      }
    } catch (AuthorizationException e) {
      throw new DiAuthorizationException(TRACE, e);
    } catch (CommunicationException e) {
      throw new DiCommunicationException(TRACE, e);
    } catch (OutputLockedException e) {
      throw new DiValidationException(TRACE, e, DiReasonCode.OUTPUT_LOCKED);
    } catch (DCInconsistentException e) {
      throw new DiValidationException(TRACE, e, DiReasonCode.INCONSISTENT_DC);
    } catch (InternalServerException e) {
      throw new DiRemoteServerException(TRACE, e);
    } catch (CBSServerException e) {
      throw new DiRemoteServerException(TRACE, e);
    }
    finally {
      mon.endRequest();
    }
  }
}
