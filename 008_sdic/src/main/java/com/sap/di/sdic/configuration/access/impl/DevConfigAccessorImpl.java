/*
 * Reads development configurations and answers queries about them for the SDIC layer.
 * getDevConfigComposite takes the parsed complib DevelopmentConfiguration from one of three
 * sources: an in-memory cache, the infrastructure store reached through a BeforeFetchDevConfig
 * event, or the CMS host. initializeDiDevConfig then wraps it in a DiDevConfigImpl whose
 * properties, content blob and compartment map are read back by the getters through AccessorImpl.
 * Two maps shared by all callers of an instance hold state: parsed configurations with their load
 * time and sync flag, and the version known for each SIDE component code and configuration name.
 * Each map is guarded by locking on the map itself. Lookups of development components, software
 * components and workspaces walk the compartment map, trying inactive and active source states in
 * fixed orders.
 */
package com.sap.di.sdic.configuration.access.impl;

import com.sap.cms.client.ideAPI.CmsConfigurationIF;
import com.sap.cms.util.exception.CMSUnexpectedException;
import com.sap.cms.util.exception.client.CMSClientDTCDeletedException;
import com.sap.cms.util.exception.client.CMSClientDTCNotFoundException;
import com.sap.cms.util.exception.client.CMSClientVersionConflictException;
import com.sap.cms.util.exception.conf.CMSCFinderException;
import com.sap.cms.util.exception.misc.CMSPermissionDeniedException;
import com.sap.di.sdic.DiConfigurationParameters;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.access.BuildSpaceAccessor;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiSCStateEnum;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.access.DevelopmentComponentAccessor;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.configuration.DiSourceStateTypeEnum;
import com.sap.di.sdic.configuration.access.CompartmentAccessor;
import com.sap.di.sdic.configuration.access.DevConfigAccessor;
import com.sap.di.sdic.configuration.access.event.AfterFetchDevConfig;
import com.sap.di.sdic.configuration.access.event.BeforeFetchDevConfig;
import com.sap.di.sdic.configuration.impl.DiCompartmentImpl;
import com.sap.di.sdic.configuration.impl.DiDevConfigImpl;
import com.sap.di.sdic.exception.DiDevConfigNotFoundException;
import com.sap.di.sdic.exception.DiDevConfigNotSupportedException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.exception.DiValidationException;
import com.sap.di.sdic.exception.DiXMLParsingException;
import com.sap.di.sdic.host.CMSHost;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.host.SLDHost;
import com.sap.di.sdic.host.impl.CMSHostImpl;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiManagerFactoryImpl;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiNameService;
import com.sap.di.sdic.landscape.DiTrack;
import com.sap.di.sdic.landscape.access.DevConfigHeaderAccessor;
import com.sap.di.sdic.landscape.access.NameServiceAccessor;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.WorkspaceAccessor;
import com.sap.di.sdic.repository.access.event.FetchDevConfVersionForSIDE;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.di.sdic.util.SDICByteArrayOutputStream;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.lcr.api.cimclient.CIMClient;
import com.sap.lcr.api.cimclient.LcrException;
import com.sap.lcr.api.sapmodel.SAP_DesignTimeConfiguration;
import com.sap.lcr.api.sapmodel.SAP_DesignTimeConfigurationAccessor;
import com.sap.lcr.api.sapmodel.SAP_DesignTimeConfigurationFilter;
import com.sap.tc.complib.Compartment;
import com.sap.tc.complib.ConfigurationFactory;
import com.sap.tc.complib.DevelopmentConfiguration;
import com.sap.tc.complib.SourceState;
import com.sap.tc.complib.provider.ProviderException;
import com.sap.tc.complib.provider.StreamConfigInputProvider;
import com.sap.tc.complib.provider.StreamConfigOutputProvider;
import com.sap.tc.complib.validate.ValidationException;
import com.sap.tc.complib.xml.XMLException;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Reader class for DiDevConfig objects
 * 
 */
public class DevConfigAccessorImpl extends AccessorImpl implements
		DevConfigAccessor {

	/**
	 * Joins domain ID, track ID and a trailing separator into the SLD name pattern built in
	 * getDevConfigList.
	 */
	private static final String UDERSCORE_ = "_";

	/**
	 * Trace location used for debug messages and passed as context to every DiException this class
	 * creates.
	 */
	private static Location TRACE = Location
			.getLocation(DevConfigAccessorImpl.class);

	/**
	 * Cache record for one parsed configuration: the object, the CMS URL key it came from, whether
	 * it was in sync, and its creation time, which is used for expiry.
	 */
	private class DevConfigCacheEntry {
		private DevelopmentConfiguration _cbsDevConfig;

		private long _cacheEntryTime;

		private String _cmsUrlKey;

		private boolean _inSync = false;

		public DevConfigCacheEntry(DevelopmentConfiguration cbsDevConfig,
				String cmsUrlKey, boolean inSync) {
			_cbsDevConfig = cbsDevConfig;
			// The load time is fixed here, so re-adding a configuration through
			// addDevConfigToCache restarts its lifetime.
			_cacheEntryTime = System.currentTimeMillis();
			_cmsUrlKey = cmsUrlKey;
			_inSync = inSync;
		}

		public DevelopmentConfiguration getDevConfig() {
			return _cbsDevConfig;
		}

		public String getCmsURLKey() {
			return _cmsUrlKey;
		}

		/**
		 * Expiry is measured from creation, not from last use, so frequent reads do not keep an
		 * entry alive.
		 */
		public boolean isOutedDated() {
			DiConfigurationParameters configParams = DiManagerFactoryImpl
					.getInstance().getConfigurationParameters();

			// The timeout is in minutes and is read from the configuration parameters on every
			// check, so a changed value also applies to entries already cached; the default is 30.
			String cacheTimeout = configParams.getProperty(
					"sdic.cache.devconfig.timeout", "30");
			// Converts minutes to milliseconds: the default 30 gives 30 * 60 * 1000 = 1,800,000
			// ms, so an entry created at time t counts as outdated once the clock passes t +
			// 1,800,000.
			int timeout = Integer.parseInt(cacheTimeout) * 60 * 1000;

			return (_cacheEntryTime + timeout) < System.currentTimeMillis();
		}

		public boolean inSync() {
			return _inSync;
		}
	}

	/**
	 * Pairs the parsed complib configuration with the DiDevConfig built from it, so one fetch in
	 * getDevConfigComposite serves callers that want either object.
	 */
	private class DevConfigComposite {
		private DevelopmentConfiguration _devConf;

		private DiDevConfig _diDevConfig;

		public DevConfigComposite(DevelopmentConfiguration devConf,
				DiDevConfig diDevConfig) {
			_devConf = devConf;
			_diDevConfig = diDevConfig;
		}

		public DevelopmentConfiguration getDevConf() {
			return _devConf;
		}

		public DiDevConfig getDiDevConfig() {
			return _diDevConfig;
		}
	}

	/**
	 * Parsed configurations keyed by getDevConfigID(name, version); every access synchronizes on
	 * the map.
	 */
	private Map<String, DevConfigCacheEntry> _devConfigCache = new HashMap<String, DevConfigCacheEntry>();

	/**
	 * Configuration version per SIDE component code and configuration name, keyed as sideID + "#"
	 * + name, for example "S1#DEV".
	 */
	private Map<String, String> _sideToDevConfigVersionCache = new HashMap<String, String>();

	private static final String SEPERATOR = "#";

	/**
	 * Returns the live entry for a name and version, or null. A null version never matches, which
	 * is how the latest-configuration path bypasses the cache.
	 */
	private DevConfigCacheEntry getCachedDevConfig(String devConfigName,
			String devConfigVersion) {
		DevConfigCacheEntry entry = null;
		if (devConfigVersion == null) {
			return null;
		}
		synchronized (_devConfigCache) {
			entry = _devConfigCache
					.get(getDevConfigID(devConfigName, devConfigVersion));
		}

		// Outdated entries are removed when read, so the caller falls through to the
		// infrastructure store or CMS and re-caches a fresh result.
		if (entry != null && entry.isOutedDated()) {
			synchronized (_devConfigCache) {
				_devConfigCache.remove(getDevConfigID(devConfigName,
						devConfigVersion));
				entry = null;
			}
		}
		return entry;
	}

	/**
	 * This method adds a dev config object to the cache for later reuse.
	 * 
	 * @param devConfig
	 * @param cmsURLKey
	 */
	private synchronized void addDevConfigToCache(
			DevelopmentConfiguration devConfig, String cmsURLKey, boolean inSync) {

		// The key comes from the configuration's own name and version, which can differ from the
		// version a caller requested; an existing entry under the same key is replaced.
		synchronized (_devConfigCache) {
			_devConfigCache.put(getDevConfigID(devConfig), new DevConfigCacheEntry(
					devConfig, cmsURLKey, inSync));
		}
	}

	/**
	 * Resolves the version of a configuration for a SIDE component. It checks the version map
	 * first and asks listeners of a FetchDevConfVersionForSIDE event only when nothing usable is
	 * cached.
	 */
	private String getDevConfigVersion(DiManager manager, String sideID,
			String devConfName) throws DiException {
		String version = null;
		synchronized (_sideToDevConfigVersionCache) {
			version = _sideToDevConfigVersionCache.get(sideID
					+ DevConfigAccessorImpl.SEPERATOR + devConfName);
		}
		// A cached "0" is treated like a missing entry and triggers the event again. A null answer
		// from listeners is returned but not stored, so the next call asks again.
		if (version == null || (Integer.parseInt(version) == 0)) {
			FetchDevConfVersionForSIDE event = new FetchDevConfVersionForSIDE(
					manager, sideID, devConfName);
			event.informListeners();
			version = event.getDevConfigVersion();
			if (version != null) {
				setDevConfigVersionForSIDE(sideID, devConfName, version);
			}
		}
		return version;
	}

	/**
	 * Records or overwrites the version for a SIDE/name pair. getDevConfigVersion calls it after a
	 * successful event lookup, and outside callers can preset the value.
	 */
	public synchronized void setDevConfigVersionForSIDE(String sideID,
			String devConfName, String devConfVersion) {
		synchronized (_sideToDevConfigVersionCache) {
			_sideToDevConfigVersionCache.put(sideID
					+ DevConfigAccessorImpl.SEPERATOR + devConfName,
					devConfVersion);
		}
	}

	private String getDevConfigID(DevelopmentConfiguration devConf) {
		return getDevConfigID(devConf.getName(), devConf.getConfigVersion());
	}

	/**
	 * Builds the cache key from name and version, joined with "#" through
	 * PathUtilities.concatenate. Both addDevConfigToCache and getCachedDevConfig go through here,
	 * so the keys written and read are formed the same way.
	 */
	private String getDevConfigID(String devConfName, String devConfigVersion) {
		return PathUtilities.concatenate(new String[] { devConfName,
				devConfigVersion }, DevConfigAccessorImpl.SEPERATOR, true);
	}

	/**
	 * Accessor Constructor.
	 * 
	 * @param mgr
	 *            internal manager
	 */
	public DevConfigAccessorImpl(DiInternalManager mgr) {
		super(mgr);
	}

	public String getName(DiDevConfig obj) {
		return getStringProperty(obj,
				DiSDICPropertyName.NAME);
	}

	public String getDescription(DiDevConfig obj) {
		return getStringProperty(
				obj, DiSDICPropertyName.DESCRIPTION);
	}

	public String getCaption(DiDevConfig obj) {
		return getStringProperty(
				obj, DiSDICPropertyName.CAPTION);
	}

	public String getConfigVersion(DiDevConfig obj) {
		return getStringProperty(obj,
				DiSDICPropertyName.CONFIG_VERSION);
	}

	public boolean isLocal(DiDevConfig obj) {
		return getBooleanProperty(obj,
				DiSDICPropertyName.IS_LOCAL);
	}

	public DiNameService getNameService(DiDevConfig obj) {
		NameServiceAccessor nsAccessor = (NameServiceAccessor) getAccessor(DiNameService.class);
		return nsAccessor.getNameService(obj);
	}

	public DiBuildSpace getBuildSpace(DiDevConfig obj) throws DiException {
		BuildSpaceAccessor bsAcc = (BuildSpaceAccessor) getAccessor(DiBuildSpace.class);
		return bsAcc.getBuildSpace(obj);
	}

	/**
	 * Returns the values of the compartment map stored by initializeDiDevConfig; that property is
	 * expected to be set on the object.
	 */
	@SuppressWarnings("unchecked")
	public DiCompartment[] getCompartments(DiDevConfig obj) {
		Map<String, DiCompartment> diCompartmentMap = (Map<String, DiCompartment>) getProperty(obj,
				DiSDICPropertyName.COMPARTMENTNAME_COMPARTMENT_MAP);
		Collection<DiCompartment> compartmentColl = diCompartmentMap.values();
		return compartmentColl
				.toArray(new DiCompartment[compartmentColl.size()]);
	}

	/**
	 * Scans all compartments for a default one whose SC vendor and SC name equal the arguments and
	 * returns the first hit, or null if none matches.
	 */
	@SuppressWarnings("unchecked")
	public DiCompartment getDefaultCompartmentForSC(DiDevConfig obj,
			String scVendor, String scName) throws DiException {
		Map<String, DiCompartment> diCompartmentMap = (Map<String, DiCompartment>) getProperty(obj,
				DiSDICPropertyName.COMPARTMENTNAME_COMPARTMENT_MAP);
		Iterator<DiCompartment> diCompartmentsIt = diCompartmentMap.values()
				.iterator();
		while (diCompartmentsIt.hasNext()) {
			DiCompartment diComp = diCompartmentsIt.next();
			if (diComp.isDefaultCompartment()) {
				if ((diComp.getSCVendor().compareTo(scVendor) == 0)
						&& (diComp.getSCName().compareTo(scName) == 0)) {
					return diComp;
				}
			}
		}
		return null;
	}

	/**
	 * Resolves an alias in two steps: the referencing compartment's alias map gives a target
	 * compartment name, which is then looked up in the configuration's compartment map. Returns
	 * null when the referencing compartment has no alias map.
	 */
	@SuppressWarnings("unchecked")
	public DiCompartment getCompartmentByAlias(DiDevConfig obj,
			String referencingCompartmentName, String aliasName) {
		Map<String, DiCompartment> diCompartmentMap = (Map<String, DiCompartment>) getProperty(obj,
				DiSDICPropertyName.COMPARTMENTNAME_COMPARTMENT_MAP);
		DiCompartment diFoundComp = null;
		DiCompartmentImpl diReferencingCompImpl = null;

		diReferencingCompImpl = (DiCompartmentImpl) diCompartmentMap
				.get(referencingCompartmentName);
		Map<String, String> scAliasMap = (Map<String, String>) getProperty(
				diReferencingCompImpl,
				DiSDICPropertyName.ALIASNAME_COMPARTMENTNAME_MAP);
		if (scAliasMap != null) {
			String targetCompartmentName = scAliasMap.get(aliasName);
			diFoundComp = diCompartmentMap.get(targetCompartmentName);
		}
		return diFoundComp;
	}

	/**
	 * This method fires a BeforeFetch event and returns it to the accessor.
	 * 
	 * @throws DiException
	 */
	private BeforeFetchDevConfig triggerBeforeFetchEvent(DiManager manager,
			String devConfName, String devConfVersion) throws DiException {
		BeforeFetchDevConfig event = new BeforeFetchDevConfig(manager,
				devConfName, devConfVersion);
		// Listeners fill the event before it is returned; getDevConfigComposite then reads its
		// property value extractor and its sync state.
		event.informListeners();
		return event;
	}

	/**
	 * This method fires an AfterFetch event and returns it to the accessor.
	 * 
	 * @param devConfig
	 * @throws DiException
	 */
	private AfterFetchDevConfig triggerAfterFetchEvent(DiDevConfig devConfig,
			boolean successful) throws DiException {
		AfterFetchDevConfig afterEvent = new AfterFetchDevConfig(devConfig,
				successful);
		afterEvent.informListeners();
		return afterEvent;
	}

	/**
	 * Parses an XML stream into a complib configuration. The bytes are first copied into an
	 * SDICByteArrayOutputStream and parsed from that copy, not from the original stream.
	 */
	private DevelopmentConfiguration getDevelopmentConfiguration(
			InputStream inputStream) throws DiException {
		try {
			SDICByteArrayOutputStream sdicStream = new SDICByteArrayOutputStream(
					inputStream, 0);
			StreamConfigInputProvider streamProvider = new StreamConfigInputProvider(
					sdicStream.getAsInputStream());
			// Rewinds the caller's stream to its mark so initializeDiDevConfig can read the same
			// bytes again and store them as the CONTENT_BLOB property.
			inputStream.reset();
			return ConfigurationFactory
					.initializeDevelopmentConfiguration(streamProvider);
		} catch (XMLException e) {
			// Parse and validation failures become DiXMLParsingException, provider failures
			// DiRemoteServerException, and plain I/O failures a generic DiException.
			throw new DiXMLParsingException(TRACE, e);
		} catch (ProviderException e) {
			throw new DiRemoteServerException(TRACE, e);
		} catch (ValidationException e) {
			throw new DiXMLParsingException(TRACE, e);
		} catch (IOException e) {
			throw new DiException(TRACE, e);
		}
	}

	/**
	 * This function looks for the latest development configuration available
	 * for a devConfigName and returns the development configuration retrieved
	 * from a DevName
	 * 
	 */
	public DevelopmentConfiguration getLatestDevConfig(DiManager manager,
			String devConfName) throws DiException {
		// A null version together with ignoreLocalState skips both the cache and the
		// infrastructure store, so this always reads from CMS. The result is still cached under
		// its own name and version.
		DevConfigComposite composite = getDevConfigComposite(manager,
				devConfName, null, true);
		if (composite != null) {
			return composite.getDevConf();
		}
		return null;
	}

	public DevelopmentConfiguration getDevConfForSIDE(DiManager manager,
			String devConfName) throws DiException {
		// The SIDE component code comes from the manager's environment, and the version found for
		// it decides which cached or stored configuration is used.
		String sideID = (String) manager.getEnvironment().get(
				"sdic.control.side.component.code");
		String devConfVersion = getDevConfigVersion(manager, sideID,
				devConfName);
		// If no version could be resolved, the cache and the store are skipped and the
		// configuration comes from CMS.
		DevConfigComposite composite = getDevConfigComposite(manager,
				devConfName, devConfVersion, false);
		if (composite != null) {
			return composite.getDevConf();
		}
		return null;
	}

	public DiDevConfig getDiDevConfigForSIDE(DiManager manager,
			String devConfName) throws DiException {
		String sideID = (String) manager.getEnvironment().get(
				"sdic.control.side.component.code");
		String devConfVersion = getDevConfigVersion(manager, sideID,
				devConfName);
		DevConfigComposite composite = getDevConfigComposite(manager,
				devConfName, devConfVersion, false);
		if (composite != null) {
			return composite.getDiDevConfig();
		}
		return null;
	}

	/**
	 * This method returns a development configuration with the given name,
	 * taken from the cache, the infrastructure store or the CMS host.
	 * 
	 * @param devConfName
	 *            the name of the development configuration
	 * @param devConfVersion
	 *            the version of the development configuration
	 * @param ignoreLocalState
	 *            ignore local infra store state and fetch remote CMS object
	 * @throws DiException
	 *             in case the development configuration is not available
	 */
	private DevConfigComposite getDevConfigComposite(DiManager manager,
			String devConfName, String devConfVersion,
			boolean ignoreLocalState) throws DiException {
		DevelopmentConfiguration devConfig = null;
		InputStream inputStream = null;
		String cmsURLKey = null;
		// inSync stays true unless a cache entry or the store's sync state says otherwise.
		// fromServer and fromCache later decide whether the after-fetch event fires and whether
		// the result is re-cached.
		boolean inSync = true;
		boolean fromServer = false;
		boolean fromCache = false;

		try {
			// for a production use we have to check, whether we have already
			// cached the dev config.
			DevConfigCacheEntry cacheEntry;
			// The cache is looked up even when ignoreLocalState is set; a hit is then simply not
			// used.
			cacheEntry = getCachedDevConfig(devConfName, devConfVersion);
			if (!ignoreLocalState && cacheEntry != null) {
				// we found an entry in the cache. Use that development
				// configuration
				TRACE.debugT("Reading devConfig " + devConfName + " for user "
						+ manager.getUserName() + " from memory");
				devConfig = cacheEntry.getDevConfig();
				cmsURLKey = cacheEntry.getCmsURLKey();
				inSync = cacheEntry.inSync();
				fromCache = true;
			} else {
				// we have to check with the infrastructure store if we have a
				// development configuration.
				BeforeFetchDevConfig beforeFetch = null;
				PropertyValueExtractor extractor = null;

				// The store is asked only when a concrete version is known. Listeners of
				// BeforeFetchDevConfig supply the extractor; if none does, the code falls through
				// to CMS.
				if (!ignoreLocalState && devConfVersion != null) {
					beforeFetch = triggerBeforeFetchEvent(manager, devConfName,
							devConfVersion);
					extractor = beforeFetch.getPropertyValueExtractor();
				}

				if (!ignoreLocalState && extractor != null) {
					TRACE.debugT("Reading devConfig " + devConfName
							+ " for user " + manager.getUserName()
							+ " from infrastructure store");
					inputStream = extractor
							.getInputStreamPropertyValue(DiSDICPropertyName.CONTENT_BLOB);
					devConfig = getDevelopmentConfiguration(inputStream);
					// The stored sync state decides whether the returned object is marked
					// OUT_OF_SYNC, which also causes the warning logged below.
					inSync = beforeFetch.getSyncState().equals(
							DiSyncStateEnum.IN_SYNC);
					cmsURLKey = extractor.getString("CMSURL");

				} else {
					// we do not have a cached development configuration. Thus
					// we
					// need to fetch it from remote.
					TRACE.debugT("Reading devConfig " + devConfName
							+ " for user " + manager.getUserName() + " from CMS");

					// at first get the correct CMS.
					CMSHost cmsHost = (CMSHost) DiInternalManager.getInstance()
							.getSLDHost(manager).getCMSServerByDevConfigName(
									devConfName);
					// The URL key is kept so that the DiDevConfig and the cache entry record which
					// CMS the configuration belongs to. The cast requires the SLD host to return a
					// CMSHostImpl.
					cmsURLKey = ((CMSHostImpl) cmsHost).getURLKey();
					// and now fetch the development configuration
					CmsConfigurationIF cmsConfig = cmsHost
							.getCmsConfiguration();

					// the following code fragment catches situations, where the
					// CMS host did not contain a valid cmsURL at all.
					URL url;
					try {
						url = new URL(cmsHost.getHostURL());
					} catch (MalformedURLException e) {
						url = null;
					}

					// The configuration is requested by name only, so CMS decides which version
					// comes back, and the parsed object carries that version.
					inputStream = cmsConfig.getConfiguration(devConfName);
					devConfig = getDevelopmentConfiguration(inputStream);
					// ok, dev config is fetched from server - so from now on,
					// we
					// know it is running in sync
					inSync = true;
					// Only configurations fetched from CMS fire AfterFetchDevConfig below.
					fromServer = true;
				}
			}

		} catch (CMSClientDTCNotFoundException e) {
			// A configuration unknown to CMS becomes DiDevConfigNotFoundException; every other CMS
			// client failure listed here is reported as DiRemoteServerException.
			throw new DiDevConfigNotFoundException(
					TRACE,
					DiDevConfigNotFoundException.DEV_CONFIG_NOT_FOUND_FOR_NAME
							.msg(devConfName), e);
		} catch (CMSClientDTCDeletedException e) {
			throw new DiRemoteServerException(TRACE, e);
		} catch (CMSPermissionDeniedException e) {
			throw new DiRemoteServerException(TRACE, e);
		} catch (CMSClientVersionConflictException e) {
			throw new DiRemoteServerException(TRACE, e);
		} catch (CMSUnexpectedException e) {
			throw new DiRemoteServerException(TRACE, e);
		}

		// On the cache path inputStream is still null, so the wrapper gets no CONTENT_BLOB or
		// CONTENT_LENGTH in that case.
		DiDevConfigImpl diDevConfigImpl = (DiDevConfigImpl) initializeDiDevConfig(
				manager, cmsURLKey, devConfig, inputStream);
		// Records the sync flag from the cache, the store or CMS on the wrapper; a CMS fetch is
		// always IN_SYNC.
		diDevConfigImpl
				.setSDICProperty(
						DiSDICPropertyName.SYNC_STATE,
						inSync ? DiSyncStateEnum.IN_SYNC
								: DiSyncStateEnum.OUT_OF_SYNC);

		// Entries read from the store or CMS are cached. A cache hit is not re-added, so its
		// original load time and expiry stay unchanged.
		if (!fromCache) {
			addDevConfigToCache(devConfig, cmsURLKey, inSync);
		}

		// fire the after-fetch event only once the DiDevConfig is fully
		// initialized.

		if (fromServer) {
			triggerAfterFetchEvent(diDevConfigImpl, true);
		}

		// An out-of-sync configuration is still returned, and a warning is logged.
		if (!inSync) {
			String sideid = (String) manager.getEnvironment().get("sdic.control.side.component.code");
			SDICLogUtil
					.log(300,
							TRACE,
							"DI.sdic.010001",
							"Development Configuration \"{0}\" is Out of Sync. Please check whether a job for InfrastructureUpdateBean is scheduled correctly.",
							new String[] { devConfName });
		}
		return new DevConfigComposite(devConfig, diDevConfigImpl);
	}

	/**
	 * This function creates a DiDevConfig object from a DevelopmentConfiguration
	 */
	public DiDevConfig initializeDiDevConfig(DiManager manager,
			DevelopmentConfiguration devConfig) throws DiException {
		// at first get the correct CMS.
		CMSHost cmsHost = (CMSHost) DiInternalManager.getInstance().getSLDHost(manager)
				.getCMSServerByDevConfigName(devConfig.getName());

		// The CMS host is looked up by configuration name through the SLD host, as on the CMS path
		// of getDevConfigComposite.
		String cmsURLKey = ((CMSHostImpl) cmsHost).getURLKey();

		SDICByteArrayOutputStream ioBridge = null;

		try {
			ioBridge = new SDICByteArrayOutputStream();
			StreamConfigOutputProvider devConfOutputStream = new StreamConfigOutputProvider(
					ioBridge);
			// Serializing to memory supplies the raw content that the private overload stores as
			// CONTENT_BLOB.
			devConfig.serialize(devConfOutputStream);

			// stream is filled correctly. Set it back to start position
			// to
			// receive the data in the following steps
			ioBridge.reset();

		} catch (IOException e) {
			throw new DiRemoteServerException(TRACE, e);
		} catch (ProviderException e) {
			throw new DiRemoteServerException(TRACE, e);
		}
		return initializeDiDevConfig(manager, cmsURLKey, devConfig, ioBridge
				.getAsInputStream());
	}

	/**
	 * This method initializes a DiDevConfig object for later registration.
	 */
	private DiDevConfig initializeDiDevConfig(DiManager manager,
			String cmsURLKey, DevelopmentConfiguration devConfig,
			InputStream inputStream) throws DiException {

		// Builds the wrapper in a fixed order. Validation runs first, so an unsupported
		// configuration throws before any property is set. Plain attributes, the optional raw
		// content and finally the compartments follow.
		DiDevConfigImpl diDevConfigImpl = new DiDevConfigImpl(manager);
		diDevConfigImpl.setURLKey(cmsURLKey);
		try {
			// validate the development configuration
			validateDevConf(devConfig);

			// at first fill all attributes - all but the software components
			fillAttributes(diDevConfigImpl, devConfig);

			// A null stream, as on the cache path, leaves content blob and length unset.
			if (inputStream != null) {
				// store the raw content of the development configuration

				SDICByteArrayOutputStream sdicStream = new SDICByteArrayOutputStream(
						inputStream, 0);
				// The stream is copied into memory first, so the stored blob and the stored length
				// refer to the same bytes.
				setProperty(diDevConfigImpl,
						DiSDICPropertyName.CONTENT_BLOB,
						sdicStream.getAsInputStream());
				setProperty(diDevConfigImpl,
						DiSDICPropertyName.CONTENT_LENGTH,
						sdicStream.size());
			}

			// fill all compartments of the development configuration.
			CompartmentAccessor compartmentAcc = (CompartmentAccessor) getAccessor(DiCompartment.class);
			// Compartments are built last from the filled wrapper. The returned map, keyed by
			// compartment name, backs getCompartments, getCompartmentByName, getCompartmentByAlias
			// and getWorkspaceByPath.
			Map<String, DiCompartment> diCompartmentsMap = compartmentAcc
					.initializeSoftwareCompartments(diDevConfigImpl, devConfig);
			setProperty(diDevConfigImpl,
					DiSDICPropertyName.COMPARTMENTNAME_COMPARTMENT_MAP,
					diCompartmentsMap);

		} catch (IOException e) {
			throw new DiRemoteServerException(TRACE, e);
		}
		return diDevConfigImpl;
	}

	/**
	 * This function returns the version of the development configuration
	 */
	public String getConfigVersion(DiManager mgr, String devConfName,
			String cmsURLKey) throws DiException {
		InputStream inputStream = null;
		DevelopmentConfiguration conf;
		SDICByteArrayOutputStream sdicStream = null;
		// Always reads from the CMS host identified by cmsURLKey and parses the full configuration
		// only to return its version. Neither cache is consulted or updated.
		try {
			TRACE.debugT("Reading version of devConfig " + devConfName
					+ " from CMS");
			CMSHost cmsHost = getCMSHost(mgr, cmsURLKey);
			CmsConfigurationIF cmsConfig = cmsHost.getCmsConfiguration();
			inputStream = cmsConfig.getConfiguration(devConfName);
			sdicStream = new SDICByteArrayOutputStream(inputStream, 0);
			StreamConfigInputProvider streamProvider = new StreamConfigInputProvider(
					sdicStream.getAsInputStream());
			conf = ConfigurationFactory
					.initializeDevelopmentConfiguration(streamProvider);
			return conf.getConfigVersion();
		} catch (RemoteException e) {
			throw new DiRemoteServerException(TRACE, e);
		} catch (IOException e) {
			throw new DiRemoteServerException(TRACE, e);
		} catch (XMLException e) {
			throw new DiXMLParsingException(TRACE, e);
		} catch (ProviderException e) {
			throw new DiRemoteServerException(TRACE, e);
		} catch (ValidationException e) {
			throw new DiXMLParsingException(TRACE, e);
		} catch (CMSCFinderException e) {
			// A finder failure and a not-found error both map to DiDevConfigNotFoundException.
			// Parse errors map to DiXMLParsingException, and the remaining CMS and I/O failures
			// map to DiRemoteServerException.
			throw new DiDevConfigNotFoundException(
					TRACE,
					DiDevConfigNotFoundException.DEV_CONFIG_NOT_FOUND_FOR_NAME
							.msg(devConfName), e);
		} catch (CMSClientDTCNotFoundException e) {
			throw new DiDevConfigNotFoundException(
					TRACE,
					DiDevConfigNotFoundException.DEV_CONFIG_NOT_FOUND_FOR_NAME
							.msg(devConfName), e);
		} catch (CMSClientDTCDeletedException e) {
			throw new DiRemoteServerException(TRACE, e);
		} catch (CMSPermissionDeniedException e) {
			throw new DiRemoteServerException(TRACE, e);
		} catch (CMSClientVersionConflictException e) {
			throw new DiRemoteServerException(TRACE, e);
		} catch (CMSUnexpectedException e) {
			throw new DiRemoteServerException(TRACE, e);
		}
	}

	/**
	 * This function is responsible for filling all attributes that are
	 * revelevant for the DiDevelopmentConfigurationImpl class object.
	 */
	private void fillAttributes(DiDevConfigImpl diDevConfigImpl,
			DevelopmentConfiguration conf) throws DiException {
		// Copies the descriptive fields and server URLs of the parsed configuration into SDIC
		// properties on the wrapper.
		String name = conf.getName();
		String version = conf.getConfigVersion();
		setProperty(diDevConfigImpl,
				DiSDICPropertyName.NAME, name);
		setProperty(diDevConfigImpl,
				DiSDICPropertyName.DESCRIPTION,
				conf.getDescription());
		setProperty(diDevConfigImpl,
				DiSDICPropertyName.CAPTION, conf
						.getCaption());
		setProperty(
				diDevConfigImpl,
				DiSDICPropertyName.CONFIG_VERSION,
				version);
		setProperty(diDevConfigImpl,
				DiSDICPropertyName.IS_LOCAL, conf
						.isLocal());
		setProperty(diDevConfigImpl,
				DiSDICPropertyName.NAME_SERVER_URL, conf
						.getNameServer());
		setProperty(
				diDevConfigImpl,
				DiSDICPropertyName.CMS_URL,
				conf.getCMS());
		setProperty(
				diDevConfigImpl,
				DiSDICPropertyName.CBS_URL,
				conf.getBuildServer());
		// Both IDs get a GUID created from the same string, the name followed directly by the
		// version. For name "DEV" and version "3", that string is "DEV3".
		setProperty(diDevConfigImpl,
				DiSDICPropertyName.DEV_CONFIG_ID,
				new IDProperty(createGUID(name + version)));
		setProperty(diDevConfigImpl,
				DiSDICPropertyName.CONTENTSTORE_ID,
				new IDProperty(createGUID(name + version)));
		// The SLD URL is taken from the manager's SLD host, not from the configuration.
		setProperty(diDevConfigImpl,
				DiSDICPropertyName.SLD_URL,
				DiInternalManager.getInstance().getSLDHost(
						diDevConfigImpl.getManager()).getHostURL());
		// Every configuration built here is flagged as having an infrastructure store.
		setProperty(diDevConfigImpl,
				DiSDICPropertyName.HASINFRASTORE,
				Boolean.TRUE);
	}

	/**
	 * This method returns the name server url for the development configuration
	 */
	public String getNameServerURL(DiDevConfig obj) {
		return getStringProperty(obj,
				DiSDICPropertyName.NAME_SERVER_URL);
	}

	/**
	 * This method returns the CMS url for the development configuration
	 */
	public String getCMSURL(DiDevConfig obj) {
		return getStringProperty(obj, DiSDICPropertyName.CMS_URL);
	}

	/**
	 * This method returns the CBS url for the development configuration
	 */
	public String getCBSURL(DiDevConfig obj) {
		return getStringProperty(obj, DiSDICPropertyName.CBS_URL);
	}

	/**
	 * Lists a track's configuration names by asking SLD for design time configurations whose name
	 * matches a pattern. The monitor request is ended in finally, also when an error occurs.
	 */
	public String[] getDevConfigList(DiTrack obj) throws DiException {
		DiMonitor mon = obj.getManager().getMonitor();
		mon.startRequest(TRACE, "DevConfigAccessor::getDevConfigList");
		try {
			String[] devConfigNames = null;
			SLDHost sldHost = getSLDHost(obj.getManager());
			CIMClient cimClient = sldHost.getClient();
			SAP_DesignTimeConfigurationAccessor sapDTCAcc = new SAP_DesignTimeConfigurationAccessor(
					cimClient);
			SAP_DesignTimeConfigurationFilter dtcFilter = new SAP_DesignTimeConfigurationFilter();
			// For domain ID "D1" and track ID "T1" the pattern is "D1_T1_".
			String namePattern = obj.getDomainID()
					+ DevConfigAccessorImpl.UDERSCORE_ + obj.getID()
					+ DevConfigAccessorImpl.UDERSCORE_;
			dtcFilter.setNamePattern(namePattern);
			try {
				SAP_DesignTimeConfiguration[] dtcInstArr = sapDTCAcc
						.enumerateSAP_DesignTimeConfigurationInstances(false,
								true, null, dtcFilter);
				// An empty SLD result gives an empty array, not null.
				devConfigNames = new String[dtcInstArr.length];
				for (int i = 0; i < dtcInstArr.length; i++) {
					devConfigNames[i] = dtcInstArr[i].getName();
				}
			} catch (LcrException e) {
				throw new DiRemoteServerException(TRACE, e);
			}
			return devConfigNames;
		} finally {
			mon.endRequest();
		}
	}

	/**
	 * Finds the software component behind a workspace. Its normalized path is compared with the
	 * inactive and then the active location of each source compartment of the manager's current
	 * configuration.
	 */
	public DiSWComponent getSWComponentFromWS(DiObject obj, DiWorkspace wspc)
			throws DiException {
		DTRHost host = getDTRHost(wspc);
		// The workspace path gets a trailing slash, and both sides pass through
		// ensureBaseServerPath, so the comparison uses the host's base-path form.
		String wsPath = host.ensureBaseServerPath(PathUtilities
				.ensureTrailingSlash(getStringProperty(
						wspc, DiSDICPropertyName.PATH)));

		DiCompartment[] diCompartments = wspc.getManager().getDevConfig()
				.getCompartments();
		for (int i = 0; i < diCompartments.length; i++) {
			DiCompartment diComp = diCompartments[i];
			if (diComp.getHasSourceState()) {
				DiSourceCompartment diSrcComp = (DiSourceCompartment) diComp;
				String inactiveLocation = host.ensureBaseServerPath(diSrcComp
						.getInactiveLocation());
				String activeLocation = host.ensureBaseServerPath(diSrcComp
						.getActiveLocation());
				// The inactive location is checked first, so it wins if both locations match. The
				// first matching compartment ends the search, and null means no compartment
				// matched.
				if (wsPath.equals(inactiveLocation)) {
					return diSrcComp.getInactiveSoftwareComponent();
				} else if (wsPath.equals(activeLocation)) {
					return diSrcComp.getActiveSoftwareComponent();
				}
			}
		}
		return null;
	}

	public DiDevelopmentComponent getDevelopmentComponent(DiDevConfig obj,
			String dcName, String dcVendorName, DiSCStateEnum scState)
			throws DiException {
		return _getDevelopmentComponent(obj, dcName, dcVendorName, scState);
	}

	public DiDevelopmentComponent getDevelopmentComponent(DiDevConfig obj,
			String dcName, String dcVendorName) throws DiException {
		return _getDevelopmentComponent(obj, dcName, dcVendorName, null);
	}

	/**
	 * A non-null state other than ACTIVE searches inactive states only. Otherwise the build space
	 * names the compartment; if it names none, ACTIVE returns null while a null state retries in
	 * inactive states.
	 */
	private DiDevelopmentComponent _getDevelopmentComponent(DiDevConfig obj,
			String dcName, String dcVendorName, DiSCStateEnum scState)
			throws DiException, DiInvalidStateException {
		DiSWComponent diSC = null;
		DevelopmentComponentAccessor dcAccessor = (DevelopmentComponentAccessor) getAccessor(DiDevelopmentComponent.class);

		if ((scState != null) && (scState != DiSCStateEnum.ACTIVE)) {
			return getDCfromInactiveState(obj, dcName, dcVendorName);
		}

		String compartmentName = null;

		// Any DiValidationException leaves compartmentName null; only the UNKNOWN_DC reason is
		// traced.
		try {
			compartmentName = ((BuildSpaceAccessor) getAccessor(DiBuildSpace.class))
					.getCompartmentName(obj.getBuildSpace(), dcVendorName,
							dcName);
		} catch (DiValidationException e) {
			if (e.getReason().equals(DiReasonCode.UNKNOWN_DC)) {
				//  null as compartment name is returned if the requested DC
				// is not found in the BuildSpace instance
				SDICLogUtil
						.traceDebug(
								TRACE,
								"DC not found for request DC Name {0}, DC Vendor {1} on buildspace {2}",
								new Object[] { dcName, dcVendorName,
										obj.getBuildSpace().getName() });
			}
		}

		if (compartmentName == null) {
			if (scState == DiSCStateEnum.ACTIVE)
				return null;
			else
				// retry in inactive state
				return getDCfromInactiveState(obj, dcName, dcVendorName);
		}

		DiCompartment compartment = obj.getCompartmentByName(compartmentName);

		// In a source compartment the DC is looked up in the active software component;
		// archive-only compartments go through getArchiveDC.
		if (compartment.getHasSourceState()) {
			diSC = ((DiSourceCompartment) compartment)
					.getActiveSoftwareComponent();

			return dcAccessor.getDevelopmentComponent(diSC, dcName, dcVendorName,
					false);
		} else {
			return dcAccessor.getArchiveDC(compartment, dcName, dcVendorName, false);
		}
	}

	/**
	 * Returns the first DC found among the inactive software components of the source
	 * compartments, in getCompartments order. Compartments without a source state are skipped, and
	 * null means no match.
	 */
	private DiDevelopmentComponent getDCfromInactiveState(DiDevConfig diDevConfig,
			String dcName, String dcVendor) throws DiException {
		DiDevelopmentComponent diDC = null;
		DiSWComponent diSC = null;
		DevelopmentComponentAccessor dcAccessor = (DevelopmentComponentAccessor) getAccessor(DiDevelopmentComponent.class);

		final DiCompartment[] compartments = diDevConfig.getCompartments();

		for (int index = 0; index < compartments.length; index++) {
			if(compartments[index].getHasSourceState())
			{
				diSC = ((DiSourceCompartment) compartments[index])
				.getInactiveSoftwareComponent();
			
				diDC = dcAccessor.getDevelopmentComponent(diSC, dcName,
						dcVendor, false);

				if (null != diDC) {
					return diDC;
				}
			}
		}

		return null;
	}

	/**
	 * Returns null for a name not present in the compartment map.
	 */
	@SuppressWarnings("unchecked")
	public DiCompartment getCompartmentByName(DiDevConfig obj,
			String compartmentName) throws DiException {
		Map<String, DiCompartment> diCompartmentMap = (Map<String, DiCompartment>) getProperty(obj,
				DiSDICPropertyName.COMPARTMENTNAME_COMPARTMENT_MAP);

		return diCompartmentMap.get(compartmentName);
	}

	public DiDevConfigHeader getAssociatedDevConfigHeader(DiDevConfig obj)
			throws DiException {
		return ((DevConfigHeaderAccessor) getAccessor(DiDevConfigHeader.class))
				.getDevConfigHeader(obj);
	}

	/**
	 * This function clears the devconfig cache
	 * 
	 */

	public void clearDevConfigCache() {
		// The map is cleared in place. The SIDE version cache is left untouched.
		synchronized (_devConfigCache) {
			_devConfigCache.clear();
		}
	}

	/**
	 * Validates the development configuration. Every compartment with a
	 * source state must use a non-local DTR repository, otherwise a
	 * DiDevConfigNotSupportedException is thrown.
	 * 
	 * @param devConf
	 */
	public void validateDevConf(DevelopmentConfiguration devConf)
			throws DiException {
		// A null configuration passes validation without error.
		if (devConf == null) {
			return;
		}
		Set<String> compNames = devConf.getCompartments().keySet();
		for (Iterator<String> iter = compNames.iterator(); iter.hasNext();) {
			Compartment compartment = (Compartment) devConf.getCompartments()
					.get(iter.next());
			// The check runs per compartment, so a single local or non-DTR source compartment
			// rejects the whole configuration; compartments without a source state are not
			// checked.
			if (compartment.hasSourceState()) {
				SourceState sourceState = compartment.getSourceState();
				if ((sourceState.getType() != DiSourceStateTypeEnum.LOCAL
						.getOrdinal())
						&& sourceState.getRepository().getType().equals(
								"DTR")) {
					continue;
				} else {
					throw new DiDevConfigNotSupportedException(
							TRACE,
							DiDevConfigNotSupportedException.INVALID_SOURCE_STATE_IN_DEV_CONFIG
									.msg());
				}
			}
		}
	}

	/**
	 * Gets the DiWorkspace Handle
	 */
	public DiWorkspace getWorkspaceByPath(DiDevConfig devConfig, String workspacePath)
			throws DiException {

		// The trailing slash makes the path comparable with the locations normalized in
		// checkAndGetWorkspaceFromCompartment.
		workspacePath = PathUtilities.ensureTrailingSlash(workspacePath);

		// The workspace cache is consulted first; compartments are scanned only on a cache miss.
		DiWorkspace cachedWorkspace = ((WorkspaceAccessor) getAccessor(DiWorkspace.class))
				.getCachedWorkspace(devConfig.getManager(), workspacePath);
		if (cachedWorkspace == null) {

			@SuppressWarnings("unchecked")
			Map<String, DiCompartment> compartments = (Map<String, DiCompartment>) getProperty(
					devConfig,
					DiSDICPropertyName.COMPARTMENTNAME_COMPARTMENT_MAP);

			if (compartments != null) {
				Iterator<DiCompartment> it = compartments.values().iterator();

				while (it.hasNext()) {

					DiCompartment compartment = it.next();

					// For each source compartment the inactive location is tried before the active
					// one. The first match is returned; null results when nothing matches or the
					// compartment map is absent.
					if (compartment.getHasSourceState()) {
						cachedWorkspace = checkAndGetWorkspaceFromCompartment(
								workspacePath,
								(DiSourceCompartment) compartment, false);
						if (cachedWorkspace == null) {
							cachedWorkspace = checkAndGetWorkspaceFromCompartment(
									workspacePath,
									(DiSourceCompartment) compartment, true);
						}

						if (cachedWorkspace != null) {
							return cachedWorkspace;
						}
					}
				}
			}
		}
		return cachedWorkspace;
	}

	/**
	 * Returns the compartment's inactive or active workspace when the matching location, with a
	 * trailing slash added, equals the given path; checkActive selects the pair, and a mismatch
	 * yields null.
	 */
	private DiWorkspace checkAndGetWorkspaceFromCompartment(
			String workspacePath, DiSourceCompartment compartment,
			boolean checkActive) throws DiException {
		String path = null;
		DiWorkspace cachedWorkspace = null;

		if (checkActive == false) {
			path = compartment.getInactiveLocation();
		} else {
			path = compartment.getActiveLocation();
		}

		path = PathUtilities.ensureTrailingSlash(path);

		if (path.equals(workspacePath)) {
			if (checkActive == false) {
				cachedWorkspace = compartment.getInactiveWorkspace();
			} else {
				cachedWorkspace = compartment.getActiveWorkspace();
			}
		}

		return cachedWorkspace;
	}
}
