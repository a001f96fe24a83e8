/*
 * Serves and synchronizes DC definition archives, reading an archive's content from a local store
 * reached through events or, when that store returns nothing, from the build server's build space
 * via getDCDescriptionArchive. Read methods fire FetchArchiveContents or FetchArchive and fall
 * back to the server, and a server download is usually handed to listeners through PersistArchive.
 * The sync methods put the content and a SYNC_IN_PROGRESS flag on the archive, fire persist,
 * download and state-update events in a fixed order, then clear those properties again.
 * Build-server exceptions are mapped to Di exception types, and methods that use the monitor close
 * their request in a finally block.
 */
package com.sap.di.sdic.build.access.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.build.ArchiveTypeEnum;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.build.DiDCDefinitionArchive;
import com.sap.di.sdic.build.access.DCAssemblyAccessor;
import com.sap.di.sdic.build.access.DCDefinitionArchiveAccessor;
import com.sap.di.sdic.build.access.event.AfterSyncDCDefArchive;
import com.sap.di.sdic.build.access.event.BeforeSyncDCDefArchive;
import com.sap.di.sdic.build.access.event.CancelledSyncDCDefArchive;
import com.sap.di.sdic.build.access.event.DownloadDCDefArchive;
import com.sap.di.sdic.build.access.event.FetchArchive;
import com.sap.di.sdic.build.access.event.FetchArchiveContents;
import com.sap.di.sdic.build.access.event.GetSyncState;
import com.sap.di.sdic.build.access.event.PersistArchive;
import com.sap.di.sdic.build.access.event.UpdateArchiveState;
import com.sap.di.sdic.build.impl.DiDCDefinitionArchiveImpl;
import com.sap.di.sdic.callback.DiBuildOperationTypeEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiSWComponent;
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
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.di.sdic.util.SDICByteArrayOutputStream;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.di.sdic.util.ZipStreamExtractor;
import com.sap.guid.IGUID;
import com.sap.tc.cbs.client.IArchiveResult;
import com.sap.tc.cbs.client.IBuildSpace;
import com.sap.tc.cbs.client.IDCRef;
import com.sap.tc.cbs.client.error.AuthorizationException;
import com.sap.tc.cbs.client.error.CBSServerException;
import com.sap.tc.cbs.client.error.CommunicationException;
import com.sap.tc.cbs.client.error.DCInconsistentException;
import com.sap.tc.cbs.client.error.InternalServerException;
import com.sap.tc.cbs.client.error.OutputLockedException;
import com.sap.tc.cbs.client.error.UnknownDCException;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Accessor for DiDCDefinitionArchive objects; property reads and writes go through the
 * getProperty/setProperty helpers inherited from AccessorImpl.
 */
public class DCDefinitionArchiveAccessorImpl extends AccessorImpl implements DCDefinitionArchiveAccessor {

	/**
	 * Trace location passed to every monitor request and every wrapped exception raised here.
	 */
	private static Location TRACE = Location.getLocation(DCDefinitionArchiveAccessorImpl.class);

	public DCDefinitionArchiveAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}

	/**
	 * Returns the streams that ZipStreamExtractor finds for the ".pp" extension inside the archive
	 * zip, reading the zip from the local store first and from the server otherwise.
	 */
	public InputStream[] getPublicPartStreams(DiDCDefinitionArchive obj) throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		mon.startRequest(TRACE,"DCDefinitionArchiveAccessor::getPublicPartStreams");
		try	{
			FetchArchiveContents fetchContents = new FetchArchiveContents(obj);
			// Listeners may attach a PropertyValueExtractor to the event; it is read back on the
			// next line, so the event must be fired first.
			fetchContents.informListeners();
			PropertyValueExtractor propValueExtrator = fetchContents.getPropertyValueExtractor();
			InputStream stream = null;
			// next() must succeed before a value is read; a null extractor or one with no row
			// leaves stream null and forces the server path.
			if (propValueExtrator != null && propValueExtrator.next()) { 
				stream = propValueExtrator.getInputStreamPropertyValue(DiSDICPropertyName.CONTENT_BLOB);
			}
			// A row whose CONTENT_BLOB is null is treated the same as a missing row.
			if (stream == null) {
				stream = getStreamFromServer(obj).getAsInputStream();
			}                
			// The extractor reads from the single stream obtained above, so the whole zip is
			// scanned once for matching entries.
			return ZipStreamExtractor.extractAllWithExtn(stream,".pp",mon);
		} catch (IOException e) {
			throw new DiException(TRACE, e);           
                } catch (DiException e) {
                        throw new DiException(TRACE, e);
                } finally {
			mon.endRequest();
		}
	}

	/**
	 * Downloads the archive named by the object's own properties, updates its build number and
	 * lengths, hands the content to PersistArchive listeners under a content store id for the new
	 * build, and returns the buffered bytes.
	 */
	private SDICByteArrayOutputStream getStreamFromServer(DiDCDefinitionArchive obj) throws DiException {
		DiMonitor monitor = obj.getManager().getMonitor();
		monitor.startRequest(TRACE,"DCDefinitionArchiveAccessor#getStream");
		// All five coordinates come from the object, so it must already carry DEV_COMPONENT,
		// VENDOR_NAME, ASSOCIATED_COMPARTMENT_NAME, BUILD_SPACE and BUILD_VARIANT.
		String dcName = getStringProperty(obj, DiSDICPropertyName.DEV_COMPONENT);
		String dcVendor = getStringProperty(obj, DiSDICPropertyName.VENDOR_NAME);
		String compartmentName = getStringProperty(obj, DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME);
		String diBSName        = getStringProperty(obj, DiSDICPropertyName.BUILD_SPACE);
		String  bv             = getStringProperty(obj, DiSDICPropertyName.BUILD_VARIANT);
		try {
			SDICByteArrayOutputStream os = new SDICByteArrayOutputStream();
			IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(diBSName);
			// The server writes the archive bytes into os; the result object carries only metadata
			// such as length and build number.
			IArchiveResult defArchive = cbsBS.getDCDescriptionArchive(compartmentName, dcVendor, dcName, bv, os);
			int length = defArchive.getLength();
			long buildno = defArchive.getBuildNumber();
			// LENGTH is stored as a long and CONTENT_LENGTH as an int, so both widths of the same
			// length must be kept in step.
			setProperty(obj, DiSDICPropertyName.BUILD_NUMBER, buildno);
			setProperty(obj, DiSDICPropertyName.LENGTH, (long) length);
			setProperty(obj, DiSDICPropertyName.CONTENT_LENGTH, length);
			setProperty(obj, DiSDICPropertyName.CONTENT, os);
			// CONTENT holds the buffer itself and CONTENT_BLOB a stream over it; listeners of
			// PersistArchive can use either.
			setProperty(obj, DiSDICPropertyName.CONTENT_BLOB, os.getAsInputStream());

			// The current content store id is saved here so it can be put back after persisting.
			IDProperty csid = (IDProperty) getProperty(obj, DiSDICPropertyName.CONTENTSTORE_ID);
			DCAssemblyAccessor dcAssemblyAccessor = (DCAssemblyAccessor) (getAccessor(DiDCAssembly.class));
			// The id depends on the build number just returned, so a newer build persists under a
			// different id than an older one.
			IGUID contentStoreId = dcAssemblyAccessor.generateContentStoreID(diBSName, compartmentName, dcName, dcVendor, bv, null, ArchiveTypeEnum.DC_DEF_ARCHIVE, buildno);
			setProperty(obj, DiSDICPropertyName.CONTENTSTORE_ID, new IDProperty(contentStoreId));

			// persist the downloaded contents, then restore the previous content store id

			PersistArchive persisArchive = new PersistArchive(obj);
			persisArchive.informListeners();
			// The content is dropped from the object after persisting, but os is still returned so
			// callers can read the bytes.
			setProperty(obj, DiSDICPropertyName.CONTENT, null);
			setProperty(obj, DiSDICPropertyName.CONTENT_BLOB, null);
			// BUILD_NUMBER and the lengths are left at the new values; only the content store id
			// is reverted.
			setProperty(obj, DiSDICPropertyName.CONTENTSTORE_ID, csid);

			return os;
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
		} finally {
			monitor.endRequest();
		}
	}

	/**
	 * Looks up the archive for a DC through FetchArchive listeners and builds the object from the
	 * returned properties; when no properties come back it downloads from the server, builds the
	 * object from the download and fires PersistArchive.
	 */
	public DiDCDefinitionArchive getDCDefinitionArchive(DiBuildSpace diBS, DiSWComponent diSC, String dcName, String dcVendorName, boolean accessContext) throws DiException {

		DiMonitor mon = diBS.getManager().getMonitor();
		mon.startRequest(TRACE,"DCDefinitionArchiveAccessor::getDCDefinitionArchive");
		try {
			String diBSName = diBS.getName();
			String compartmentName = diSC.getCompartment().getCompartmentName();
			String scName = diSC.getName();
			String scVendor = diSC.getVendorName();
			// The build variant is always the first one of the default compartment configured for
			// the software component; an empty variant array makes this index fail.
			String bv = diBS.getManager().getDevConfig().getDefaultCompartmentForSC(scName, scVendor).getBuildVariants()[0].getName();
			
			FetchArchive fetchArchive = new FetchArchive(diBS.getManager());
			// An empty Properties object is supplied with the request; listeners report their
			// result through getArchiveProperties.
			fetchArchive.setData(diBSName, compartmentName, dcName, dcVendorName, bv, ArchiveTypeEnum.DC_DEF_ARCHIVE, new Properties());
			fetchArchive.informListeners(); 
			Properties prop = fetchArchive.getArchiveProperties();

			// Only a null result triggers the server download; an empty but non-null Properties is
			// used as is.
			if (prop == null) {
				// should fetch from server
				SDICByteArrayOutputStream stream = new SDICByteArrayOutputStream();
				IBuildSpace cbsBS = getCBSHost(diBS).getBuildServer().getBuildSpace(diBS.getName());
				IArchiveResult defArchive = cbsBS.getDCDescriptionArchive(compartmentName, dcVendorName, dcName, bv, stream);				
				DiDCDefinitionArchive diDefArchive = new DiDCDefinitionArchiveImpl(diBS.getManager());
				((DCAssemblyAccessor) (getAccessor(DiDCAssembly.class))).fillAttributes(diDefArchive, defArchive, diBS.getName(), compartmentName, dcName, dcVendorName, bv, ArchiveTypeEnum.DC_DEF_ARCHIVE);
				// SC name and vendor are set after the assembly accessor fills the archive
				// attributes, so these two values take effect last.
				fillAttributes(diDefArchive, diSC);
				setProperty(diDefArchive, DiSDICPropertyName.CONTENT_BLOB, stream.getAsInputStream());
				// Only the server branch fires PersistArchive; an archive built from stored
				// properties is returned without being persisted again.
				PersistArchive persistArchive = new PersistArchive(diDefArchive);
				persistArchive.informListeners();
				return diDefArchive;
			}
			// The stored-properties branch fills attributes from prop and sets no CONTENT_BLOB, so
			// content is fetched later by the stream methods.
			DiDCDefinitionArchive diDefArchive = new DiDCDefinitionArchiveImpl(diBS.getManager());
			((DCAssemblyAccessor) (getAccessor(DiDCAssembly.class))).fillAttributes(diDefArchive, prop, diBS.getName(), compartmentName, dcName, dcVendorName, bv, ArchiveTypeEnum.DC_DEF_ARCHIVE);
			fillAttributes(diDefArchive, diSC);
			return diDefArchive;
		} 
		catch (AuthorizationException e) {
			throw new DiAuthorizationException(TRACE, e);
		} catch (CommunicationException e) {
			throw new DiCommunicationException(TRACE, e);
		} catch (OutputLockedException e) {
			throw new DiValidationException(TRACE, e, DiReasonCode.OUTPUT_LOCKED);
		} catch (DCInconsistentException e) {
			throw new DiValidationException(TRACE, e, DiReasonCode.INCONSISTENT_DC);
		} catch (InternalServerException e) {
			throw new DiRemoteServerException(TRACE, e);
		} catch (UnknownDCException e) {
			throw new DiValidationException(TRACE, e, DiReasonCode.UNKNOWN_DC);
		} catch (CBSServerException e) {
			throw new DiRemoteServerException(TRACE, e);
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Copies the software component's name and vendor onto the archive as SC_NAME and SC_VENDOR.
	 */
	private void fillAttributes(DiDCDefinitionArchive archive, DiSWComponent diSC) {
			setProperty(archive, DiSDICPropertyName.SC_NAME, diSC.getName());
			setProperty(archive, DiSDICPropertyName.SC_VENDOR, diSC.getVendorName());
	}

	/**
	 * Resolves the software component through the DC's compartment and delegates to the full
	 * lookup.
	 */
	public DiDCDefinitionArchive getDCDefinitionArchive(DiBuildSpace diBS,
		DiDevelopmentComponent diDC) throws DiException {
		DiCompartment diComp = diDC.getSoftwareComponent().getCompartment();
		// Uses the compartment's active software component, not the DC's own component object, and
		// passes false for accessContext.
		return getDCDefinitionArchive(diBS, diComp.getActiveSoftwareComponent(), diDC.getName(), diDC.getVendorName(), false);
	}

	/**
	 * Returns the first entry matched by the "dcdef" extension in the archive zip, using the same
	 * store-then-server lookup as getPublicPartStreams.
	 */
	public InputStream getDCDefinitionStream(DiDCDefinitionArchive obj) throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		mon.startRequest(TRACE,"DCDefinitionArchiveAccessor::getDCDefinitionStream");
		try	{
			FetchArchiveContents fetchContents = new FetchArchiveContents(obj);
			fetchContents.informListeners();
			PropertyValueExtractor propValueExtrator = fetchContents.getPropertyValueExtractor();
			InputStream stream = null;
			if (propValueExtrator != null && propValueExtrator.next()) { 
				stream = propValueExtrator.getInputStreamPropertyValue(DiSDICPropertyName.CONTENT_BLOB);
			}
			if (stream == null) {
				stream = getStreamFromServer(obj).getAsInputStream();
			}                
			// Only element zero of the extracted array is returned; any further matches are
			// discarded.
			return ZipStreamExtractor.extractAllWithExtn(stream,"dcdef",mon)[0];
		} catch (IOException e) {
			throw new DiException(TRACE, e);           
                } catch (DiException e) {
                        throw new DiException(TRACE, e);
                } finally {
			mon.endRequest();
		}
	}

	/**
	 * Returns a single public-part entry located by its path inside the archive zip.
	 */
	public InputStream getPublicPartStream(DiDCDefinitionArchive obj, String ppName) throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		mon.startRequest(TRACE,"DCDefinitionArchiveAccessor::getPublicPartStream");
		try	{
			FetchArchiveContents fetchContents = new FetchArchiveContents(obj);
			fetchContents.informListeners();
			PropertyValueExtractor propValueExtrator = fetchContents.getPropertyValueExtractor();
			InputStream stream = null;
			if (propValueExtrator != null && propValueExtrator.next()) { 
				stream = propValueExtrator.getInputStreamPropertyValue(DiSDICPropertyName.CONTENT_BLOB);
			}
			if (stream == null) {
				stream = getStreamFromServer(obj).getAsInputStream();
			}                
				// The entry name is the def folder joined with ppName plus ".pp"; for ppName "api"
				// this is the join of "def" and "api" followed by ".pp".
				return ZipStreamExtractor.extractEntry(stream, PathUtilities.joinPath(new String[] {"def", ppName}) + ".pp", mon);
		} catch (IOException e) {
			throw new DiException(TRACE, e);
                } catch (DiException e) {
                        throw new DiException(TRACE, e);
                } finally {
			mon.endRequest();
                }
	}

	/**
	 * Writes the whole archive to os and returns the number of bytes written; the caller keeps
	 * ownership of os and it is not closed here.
	 */
	public long download(DiDCDefinitionArchive obj, OutputStream os) throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		mon.startRequest(TRACE,"DCDefinitionArchiveAccessor::download");
		try	{
			FetchArchiveContents fetchContents = new FetchArchiveContents(obj);
			fetchContents.informListeners();
			PropertyValueExtractor propValueExtrator = fetchContents.getPropertyValueExtractor();
			InputStream stream = null;
			// A stored CONTENT_BLOB is preferred over a new download, exactly as in the stream
			// methods.
			if (propValueExtrator != null && propValueExtrator.next()) { 
				stream = propValueExtrator.getInputStreamPropertyValue(DiSDICPropertyName.CONTENT_BLOB);
			}
			SDICByteArrayOutputStream outstream = null;
			// The server path also persists the download through getStreamFromServer before the
			// bytes are written.
			if (stream == null) {
				outstream = getStreamFromServer(obj);
			} else {
				outstream = new SDICByteArrayOutputStream(stream, 0);
			}
			// The full archive is buffered in memory before writing, so the returned count equals
			// the byte array length.
			byte[] bytes = outstream.toByteArray();
			os.write(bytes);
			return bytes.length;
		} catch (IOException e) {
			throw new DiException(TRACE, e);
                } catch (DiException e) {
                        throw new DiException(TRACE, e);
                } finally {
			mon.endRequest();
                }
	}

	/**
	 * Builds a file name from the assembly's vendor and DC name properties.
	 */
	public String getAssemblyName(DiDCAssembly obj) {
		String dcName = getStringProperty(obj, DiSDICPropertyName.DEV_COMPONENT);
		String dcVendor = getStringProperty(obj, DiSDICPropertyName.VENDOR_NAME);
		// With vendor "v" and a converted DC name "x.y", the result is "v~x.y.zip"; a null
		// property is appended as the text "null".
		return (new StringBuilder()).append(dcVendor).append("~").append(PathUtilities.convertSlashToDot(dcName)).append(".").append("zip").toString();
	}

	/**
	 * Asks GetSyncState listeners whether the archive is in sync and rejects the call when no
	 * state store answered.
	 */
	public boolean inSync(DiDCDefinitionArchive obj) throws DiException, DiInvalidStateException {
		GetSyncState syncState = new GetSyncState(obj);
		syncState.informListeners();
		// getSSUsed false means no listener used state persistence, so isInSync would carry no
		// meaning.
		if (!syncState.getSSUsed()) {
			throw new DiInvalidStateException(TRACE, DiReasonCode.METHOD_CALL_VALID_ONLY_WITH_STATE_PERSISTENCE);
		}
		return syncState.isInSync();
	}

	/**
	 * Synchronizes the definition archive of every top-level DC the build server lists for the
	 * compartment, firing Before and After events around the run and a cancel event when a
	 * callback is cancelled or fails.
	 */
	public void syncDCDefinitionArchives(DiCompartment obj, boolean force) throws DiException {

		DiMonitor mon = obj.getManager().getMonitor();
		mon.startRequest(TRACE,"DCDefinitionArchiveAccessor::syncDCDefinitionArchives");
		try {
			// The build space name is the development configuration's name.
			String bsName = obj.getManager().getDevConfig().getName();
			IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(bsName);
 			String compartmentName = obj.getCompartmentName();
			IDCRef[] hostDCs = null;
			try {
				// Server errors while listing DCs are mapped here, before any sync event has been
				// fired.
				hostDCs = cbsBS.listToplevelDCs(compartmentName);
			} catch (AuthorizationException auth_e) {
				throw new DiAuthorizationException(TRACE, auth_e);
			} catch (CommunicationException cm_e) {
				throw new DiCommunicationException(TRACE, cm_e);
			} catch (InternalServerException i_e) {
				throw new DiRemoteServerException(TRACE, i_e);
			} catch (CBSServerException c_e) {
				throw new DiRemoteServerException(TRACE, c_e);
			}

			// A null list fires no sync event at all, so listeners see neither a Before nor an
			// After event.
			if (hostDCs != null) {
				// All DCs are synced with the compartment's first build variant.
				String bvName = obj.getBuildVariants()[0].getName();
				BeforeSyncDCDefArchive beforeEvent = 
					new BeforeSyncDCDefArchive(obj, DiBuildOperationTypeEnum.DCDEF_ARCHIVE_SYNC);
				beforeEvent.informListeners();

				try {
					// DCs are processed from the last listed to the first.
					for(int i = hostDCs.length - 1; i >= 0; i--) {
						String dcName = hostDCs[i].getName();
						String dcVendor = hostDCs[i].getVendor();

						FetchArchive fetchArchive = null; 
						Properties prop = null;
						DiDCDefinitionArchive diDefArchive = null;
					
						// With force set, no FetchArchive is fired and prop stays null, so every
						// DC is downloaded again.
						if (!force) {
							fetchArchive = new FetchArchive(obj.getManager());
							fetchArchive.setData(bsName, compartmentName, dcName, dcVendor, bvName, ArchiveTypeEnum.DC_DEF_ARCHIVE, new Properties());
							fetchArchive.informListeners(); 
							prop = fetchArchive.getArchiveProperties();
						}

						// skip archives that are already in sync
						if (prop != null && !force) {
							// Only an explicit IN_SYNC state skips a DC; a missing or different
							// SYNC_STATE leads to a download.
							if ((DiSyncStateEnum) prop.get(DiSDICPropertyName.SYNC_STATE) == DiSyncStateEnum.IN_SYNC) continue;
						}

						// Each DC gets its own buffer, so one archive's content never mixes into
						// another's.
						SDICByteArrayOutputStream os = new SDICByteArrayOutputStream();
						IArchiveResult defArchive = cbsBS.getDCDescriptionArchive(compartmentName, dcVendor, dcName, bvName, os);

						diDefArchive = new DiDCDefinitionArchiveImpl(obj.getManager());
						((DCAssemblyAccessor) (getAccessor(DiDCAssembly.class))).fillAttributes(diDefArchive, defArchive, bsName, compartmentName, dcName, dcVendor, bvName, ArchiveTypeEnum.DC_DEF_ARCHIVE);
						fillAttributes(diDefArchive, obj.getActiveSoftwareComponent());
						setProperty(diDefArchive, DiSDICPropertyName.CONTENT_BLOB, os.getAsInputStream());
						setProperty(diDefArchive, DiSDICPropertyName.CONTENT, os);
						// The flag stays true while the persist, download and state events run and
						// is reset after them.
						setProperty(diDefArchive, DiSDICPropertyName.SYNC_IN_PROGRESS, Boolean.TRUE);
						
						// Persisting precedes the download event, so download listeners see an
						// archive that has already been persisted.
						PersistArchive persistArchive = new PersistArchive(diDefArchive);
						persistArchive.informListeners();

						DownloadDCDefArchive dcDefArchiveEvent = new DownloadDCDefArchive(diDefArchive,
								DiBuildOperationTypeEnum.DCDEF_ARCHIVE_SYNC);
						dcDefArchiveEvent.informListeners();
						// The state update uses the admin-sync flag and download result reported
						// by the download event's listeners.
						UpdateArchiveState updateArchiveState = new UpdateArchiveState(diDefArchive,
								dcDefArchiveEvent.getAdminSync(), dcDefArchiveEvent.getDownloadResult());
						updateArchiveState.informListeners();

						// The content and flag are cleared per DC so the buffer is not kept on the
						// archive object after its turn.
						setProperty(diDefArchive, DiSDICPropertyName.SYNC_IN_PROGRESS, Boolean.FALSE);
						setProperty(diDefArchive, DiSDICPropertyName.CONTENT_BLOB, null);
						setProperty(diDefArchive, DiSDICPropertyName.CONTENT, null);
					}

					// The After event fires only when the loop finishes; an exception skips it.
					AfterSyncDCDefArchive afterEvent =
						new AfterSyncDCDefArchive(obj, DiBuildOperationTypeEnum.DCDEF_ARCHIVE_SYNC, true);
					afterEvent.informListeners();
				} 
				catch (AuthorizationException e) {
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
				catch (DiCallbackCancelledException e) {
					// Listeners are told of the cancellation with the side id from the exception,
					// which is then rethrown unchanged.
					CancelledSyncDCDefArchive event =
						new CancelledSyncDCDefArchive(obj, e.getSIDEID());
					event.informListeners();
					throw e;
				} catch (DiCallbackFailedException e) {
					CancelledSyncDCDefArchive event =
						new CancelledSyncDCDefArchive(obj, e.getSIDEID());
					event.informListeners();
					throw e;
				}
			}
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Re-downloads one archive when it is out of sync or force is set, updates its build number,
	 * lengths and ids, and fires persist, download and state events.
	 */
	public void sync(DiDCDefinitionArchive obj, boolean force) throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		mon.startRequest(TRACE,"DCDefinitionArchiveAccessor::sync");
		try {
			boolean insync = false;
			boolean sspresent = false;
			// inSync throws when no state store is used; that case is recorded in sspresent rather
			// than treated as an error.
			try {
				insync = inSync(obj);
				sspresent = true;
			} catch (DiInvalidStateException e) {
				// Any other DiInvalidStateException reason is wrapped and rethrown.
				if (e.getReason() != DiReasonCode.METHOD_CALL_VALID_ONLY_WITH_STATE_PERSISTENCE) {
					throw new DiException(TRACE, e);
				}
				else {
					sspresent = false;
				}
			}

			// Without a state store insync stays false, so the download always happens.
			if (!force && insync) return;

			// force sync or perform sync if not in sync
			String dcName = getStringProperty(obj, DiSDICPropertyName.DEV_COMPONENT);
			String dcVendor = getStringProperty(obj, DiSDICPropertyName.VENDOR_NAME);
			String compartmentName = getStringProperty(obj, DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME);
			String diBSName        = getStringProperty(obj, DiSDICPropertyName.BUILD_SPACE);
			String bv	       = getStringProperty(obj, DiSDICPropertyName.BUILD_VARIANT);
			
			// The old build number and length are kept so they can be restored when the download
			// event yields nothing.
			long oldbuildno = getLongProperty(obj, DiSDICPropertyName.BUILD_NUMBER);
			int oldcontentlength = getIntegerProperty(obj, DiSDICPropertyName.CONTENT_LENGTH);
			IBuildSpace cbsBS = getCBSHost(obj).getBuildServer().getBuildSpace(diBSName); 
			SDICByteArrayOutputStream os = new SDICByteArrayOutputStream();
			// The download happens before SYNC_IN_PROGRESS is set, so a server error leaves the
			// object's properties untouched.
			IArchiveResult defArchive = cbsBS.getDCDescriptionArchive(compartmentName, dcVendor, dcName, bv, os);
			int length = defArchive.getLength();
			long buildno = defArchive.getBuildNumber();
			// SYNC_IN_PROGRESS is set true and reset only on the normal path, so an exception
			// after this line leaves it true.
			setProperty(obj, DiSDICPropertyName.SYNC_IN_PROGRESS, Boolean.TRUE);
			setProperty(obj, DiSDICPropertyName.CONTENT_BLOB, os.getAsInputStream());
			setProperty(obj, DiSDICPropertyName.CONTENT, os);
			setProperty(obj, DiSDICPropertyName.BUILD_NUMBER, buildno);
			setProperty(obj, DiSDICPropertyName.LENGTH, (long) length);
			setProperty(obj, DiSDICPropertyName.CONTENT_LENGTH, length);

			DCAssemblyAccessor dcAssemblyAccessor = (DCAssemblyAccessor) (getAccessor(DiDCAssembly.class));
			// Unlike getStreamFromServer, this path also sets ARCHIVE_ID and keeps the new content
			// store id on the object.
			IGUID archiveID = dcAssemblyAccessor.generateArchiveID(diBSName, compartmentName, dcName, dcVendor, bv, null, ArchiveTypeEnum.DC_DEF_ARCHIVE);
			IGUID contentStoreId = dcAssemblyAccessor.generateContentStoreID(diBSName, compartmentName, dcName, dcVendor, bv, null, ArchiveTypeEnum.DC_DEF_ARCHIVE, buildno);
			setProperty(obj, DiSDICPropertyName.ARCHIVE_ID, new IDProperty(archiveID));
			setProperty(obj, DiSDICPropertyName.CONTENTSTORE_ID, new IDProperty(contentStoreId));

			// Persist and state-update events fire only when a state store exists; the download
			// event fires in both cases.
			if (sspresent) {
				PersistArchive persistArchive = new PersistArchive(obj);
				persistArchive.informListeners();
			}

			// Listeners of this event report the files they handled through getDownloadResult.
			DownloadDCDefArchive dcDefArchiveEvent = new DownloadDCDefArchive(obj,
					DiBuildOperationTypeEnum.DCDEF_ARCHIVE_SYNC);
			dcDefArchiveEvent.informListeners();
			// The admin-sync flag is always false for a single-archive sync.
			if (sspresent) {
				UpdateArchiveState updateArchiveState = new UpdateArchiveState(obj,
						false, dcDefArchiveEvent.getDownloadResult());
				updateArchiveState.informListeners();
			}

			// An empty download result rolls the object back: with old build 7 and server build 9,
			// BUILD_NUMBER returns to 7, both lengths to the old value and the content store id is
			// regenerated from 7, while ARCHIVE_ID keeps its new value.
			if (dcDefArchiveEvent.getDownloadResult().size() == 0) {
				setProperty(obj, DiSDICPropertyName.BUILD_NUMBER, oldbuildno);
				setProperty(obj, DiSDICPropertyName.LENGTH, (long) oldcontentlength);
				setProperty(obj, DiSDICPropertyName.CONTENT_LENGTH, oldcontentlength);
				contentStoreId = dcAssemblyAccessor.generateContentStoreID(diBSName, compartmentName, dcName, dcVendor, bv, null, ArchiveTypeEnum.DC_DEF_ARCHIVE, oldbuildno);
				setProperty(obj, DiSDICPropertyName.CONTENTSTORE_ID, new IDProperty(contentStoreId));
			}

			//set sync in progress to false
			setProperty(obj, DiSDICPropertyName.SYNC_IN_PROGRESS, Boolean.FALSE);
			// Content is cleared in both cases, so only metadata remains on the object.
			setProperty(obj, DiSDICPropertyName.CONTENT_BLOB, null);
			setProperty(obj, DiSDICPropertyName.CONTENT, null);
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
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Downloads the archive straight from the server and returns a new object carrying the content
	 * as CONTENT_BLOB; no monitor request is opened and no persist event is fired.
	 */
	public DiDCDefinitionArchive getDCDefinitionArchiveFromServer(DiBuildSpace diBS, DiSWComponent diSC,
     			String dcName, String dcVendorName) throws DiException {
        try {
            String compartmentName = diSC.getCompartment().getCompartmentName();
            String scName = diSC.getName();
            String scVendor = diSC.getVendorName();
            // Build variant selection matches getDCDefinitionArchive: the first variant of the
            // SC's default compartment.
            String bv = diBS.getManager().getDevConfig().getDefaultCompartmentForSC(scName, scVendor).getBuildVariants()[0].getName();
            SDICByteArrayOutputStream stream = new SDICByteArrayOutputStream();
            IBuildSpace cbsBS = getCBSHost(diBS).getBuildServer().getBuildSpace(diBS.getName());
            IArchiveResult defArchive = cbsBS.getDCDescriptionArchive(compartmentName, dcVendorName, dcName, bv, stream);
            DiDCDefinitionArchive diDefArchive = new DiDCDefinitionArchiveImpl(diBS.getManager());
            ((DCAssemblyAccessor) (getAccessor(DiDCAssembly.class))).fillAttributes(diDefArchive, defArchive, diBS.getName(), compartmentName, dcName, dcVendorName, bv, ArchiveTypeEnum.DC_DEF_ARCHIVE);
            fillAttributes(diDefArchive, diSC);
            // The content stays on the returned object, unlike the sync paths that clear it.
            setProperty(diDefArchive, DiSDICPropertyName.CONTENT_BLOB, stream.getAsInputStream());
            return diDefArchive;
        } catch (AuthorizationException e) {
            throw new DiAuthorizationException(TRACE, e);
        } catch (UnknownDCException e) {
            throw new DiValidationException(TRACE, e, DiReasonCode.UNKNOWN_DC);
        } catch (CommunicationException e) {
            throw new DiCommunicationException(TRACE, e);
        } catch (DCInconsistentException e) {
            // This case is also raised when the DC belongs to another software component, so the
            // debug trace names both causes.
            SDICLogUtil.traceDebug(TRACE, "Either the DC is inconsistent or DC is in some other SC");
            throw new DiValidationException(TRACE, e, DiReasonCode.INCONSISTENT_DC);
        } catch (CBSServerException cbsSE) {
            throw new DiRemoteServerException(TRACE, cbsSE);
        }
    }

	/**
	 * Builds an archive object from caller-supplied coordinates, build number and content stream
	 * without contacting the server or firing any event.
	 */
	public DiDCDefinitionArchive getDiDCDefArchive(DiManager diManager, String bsName, String compartmentName,
			String dcVendor, String dcName, String buildVariant, long buildNumber, long archiveLength, InputStream stream) throws DiException {
		try {
			DiDCDefinitionArchive diDCDefArchive = new DiDCDefinitionArchiveImpl(diManager);
			setProperty(diDCDefArchive, DiSDICPropertyName.BUILD_NUMBER, buildNumber);
			setProperty(diDCDefArchive, DiSDICPropertyName.LENGTH, archiveLength);
			// The int cast keeps only the low 32 bits, so a length above 2147483647 wraps while
			// LENGTH keeps the full long value.
			setProperty(diDCDefArchive, DiSDICPropertyName.CONTENT_LENGTH, (int) archiveLength);
			setProperty(diDCDefArchive, DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME, compartmentName);
			setProperty(diDCDefArchive, DiSDICPropertyName.DEV_COMPONENT, dcName);
			setProperty(diDCDefArchive, DiSDICPropertyName.VENDOR_NAME, dcVendor);
			setProperty(diDCDefArchive, DiSDICPropertyName.BUILD_VARIANT, buildVariant);
			setProperty(diDCDefArchive, DiSDICPropertyName.BUILD_SPACE, bsName);
			// The build space id is a GUID created from the build space name.
			setProperty(diDCDefArchive, DiSDICPropertyName.BUILDSPACE_ID, new IDProperty(createGUID(bsName)));
			ArchiveTypeEnum type = ArchiveTypeEnum.DC_DEF_ARCHIVE;
			setProperty(diDCDefArchive, DiSDICPropertyName.ARCHIVE_TYPE, type);
			// ppName is read from the new object itself and passed to the id generators together
			// with a null build variant.
			String ppName = (String) getProperty(diDCDefArchive, DiSDICPropertyName.PUBLIC_PART);

			DCAssemblyAccessor dcAssemblyAccessor = (DCAssemblyAccessor) (getAccessor(DiDCAssembly.class));
			IGUID archiveId = dcAssemblyAccessor.generateArchiveID(bsName, compartmentName, dcName, dcVendor, null, ppName, type);
			setProperty(diDCDefArchive, DiSDICPropertyName.ARCHIVE_ID, new IDProperty(archiveId));
			IGUID contentStoreId = dcAssemblyAccessor.generateContentStoreID(bsName, compartmentName, dcName, dcVendor,
					null, ppName, type, buildNumber);
			setProperty(diDCDefArchive, DiSDICPropertyName.CONTENTSTORE_ID, new IDProperty(contentStoreId));

			// The stream is read into a buffer with archiveLength passed as the int-cast size, and
			// an IOException from that read becomes a DiException.
			SDICByteArrayOutputStream sdicStream = new SDICByteArrayOutputStream(stream, (int) archiveLength);
			setProperty(diDCDefArchive, DiSDICPropertyName.CONTENT_BLOB, sdicStream.getAsInputStream());
			return diDCDefArchive;
		} catch (IOException e) {
			throw new DiException(TRACE, e);
		}
	}

	/**
	 * Returns the archive bytes for the given coordinates straight from the server, as a stream
	 * over an in-memory buffer.
	 */
	public InputStream getDCDAStream(DiObject diObject, String bsName, String compartmentName, String dcName,
			String dcVendorName, String bvName) throws DiException {
		IBuildSpace cbsBS = getCBSHost(diObject).getBuildServer().getBuildSpace(bsName);
		SDICByteArrayOutputStream stream = new SDICByteArrayOutputStream();
		try {
			// The archive result is ignored; only the bytes written to stream are used.
			cbsBS.getDCDescriptionArchive(compartmentName, dcVendorName, dcName, bvName, stream);
		} catch (CommunicationException e1) {
			throw new DiException(TRACE, e1);
		} catch (CBSServerException e1) {
			throw new DiException(TRACE, e1);
		}
		// Both caught server errors surface as a plain DiException, without the specific types
		// used by the other methods.
		return stream.getAsInputStream();
	}
}
