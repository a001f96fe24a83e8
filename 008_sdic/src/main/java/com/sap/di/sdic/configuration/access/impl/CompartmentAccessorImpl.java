/*
 * Turns the compartments of a development configuration into DiCompartment objects and answers
 * questions about them. Each compartment keeps its state as named properties, written with
 * setProperty and read back by the getters. initializeSoftwareCompartments builds every
 * compartment first and only then resolves the used-compartment names and build-variant mappings
 * between them, so forward references are possible. getSCVersion fetches releases from the CMS
 * track configuration on first use and caches them on every matching compartment of the dev
 * config. Archive sync and software-component loading are handed to other accessors, looked up by
 * model class.
 */
package com.sap.di.sdic.configuration.access.impl;

import com.sap.cms.client.config.ConfigurationAPI;
import com.sap.cms.client.types.config.CMSSoftwareComponentVersion;
import com.sap.cms.client.types.config.CMSTrackConfiguration;
import com.sap.cms.util.exception.CMSUnexpectedException;
import com.sap.cms.util.exception.client.CMSClientDomainNotFoundException;
import com.sap.cms.util.exception.client.CMSClientNoConfigurationException;
import com.sap.cms.util.exception.client.CMSClientTrackNotFoundException;
import com.sap.cms.util.exception.client.CMSClientVersionConflictException;
import com.sap.cms.util.exception.misc.CMSPermissionDeniedException;
import com.sap.di.sdic.DiInternalPropertyNameList;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCDefinitionArchive;
import com.sap.di.sdic.build.access.DCArchiveAccessor;
import com.sap.di.sdic.build.access.DCDefinitionArchiveAccessor;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.access.SWComponentAccessor;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiBuildVariantMapping;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.configuration.access.BuildVariantAccessor;
import com.sap.di.sdic.configuration.access.BuildVariantMappingAccessor;
import com.sap.di.sdic.configuration.access.CompartmentAccessor;
import com.sap.di.sdic.configuration.impl.DiArchiveCompartmentImpl;
import com.sap.di.sdic.configuration.impl.DiBuildVariantImpl;
import com.sap.di.sdic.configuration.impl.DiSourceCompartmentImpl;
import com.sap.di.sdic.exception.DiAuthorizationException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.resource.TextConstants;
import com.sap.di.sdic.util.StringParser;
import com.sap.tc.complib.Compartment;
import com.sap.tc.complib.DevelopmentConfiguration;
import com.sap.tc.complib.Repository;
import com.sap.tc.complib.SourceState;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * This class provides an accessor to configuration compartment.
 * It is a member of the accessor.impl class hierarchy and the access class
 * hierarchy.
 */
public class CompartmentAccessorImpl extends AccessorImpl implements CompartmentAccessor {

    /**
     * Separator for the "name vendor" key that matches local compartments against CMS software
     * component versions in getSCVersion.
     */
    private final static String SPACE = " ";
    /**
     * Trace location passed into every exception thrown by getSCVersion.
     */
    private static Location TRACE = Location.getLocation(CompartmentAccessorImpl.class);

    /**
     * Constructs an instance of the accessor of the configuration compartment class.
     *
     * @param mgr the Configuration Manager.
     */
    public CompartmentAccessorImpl(DiInternalManager mgr) {
        super(mgr);
    }

    /**
     * {@inheritDoc}
     */
    public String getCaption(DiCompartment obj) {
        return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.CAPTION);
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription(DiCompartment obj) {
        return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.DESCRIPTION);
    }

    /**
     * {@inheritDoc}
     */
    public String getCompartmentName(DiCompartment obj) {
        return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.NAME);
    }

    /**
     * {@inheritDoc}
     */
    public DiSWComponent getActiveSoftwareComponent(DiCompartment obj) throws DiException {
        return ((SWComponentAccessor) getAccessor(DiSWComponent.class)).loadSWComponentFromCompartment(obj, true);
    }

    /**
     * {@inheritDoc}
     */
    public boolean getHasArchiveState(DiCompartment obj) {
        return getBooleanProperty(obj, DiPropertyNameList.DiSDICPropertyName.HAS_ARCHIVE_STATE);
    }

    /**
     * {@inheritDoc}
     */
    public boolean getHasSourceState(DiCompartment obj) {
        return getBooleanProperty(obj, DiPropertyNameList.DiSDICPropertyName.HAS_SOURCE_STATE);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isDefaultCompartment(DiCompartment obj) {
        return getBooleanProperty(obj, DiPropertyNameList.DiSDICPropertyName.IS_DEFAULT_COMPARTMENT);
    }

    /**
     * {@inheritDoc}
     */
    public String getLocalArchiveFolder(DiCompartment obj) {
        return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.LOCAL_ARCHIVE_FOLDER);
    }

    /**
     * {@inheritDoc}
     */
    public String getSCAlias(DiCompartment obj, String targetCompartment) {
        // The alias property maps alias to compartment name, so this is a reverse lookup. It scans
        // the entries and returns the key of the first whose value equals targetCompartment. If
        // the map is absent or nothing matches, the result is null. When several aliases name the
        // same compartment, map iteration order decides which one wins. targetCompartment must not
        // be null, because equals is called on it.
        String scAlias = null;
        @SuppressWarnings("unchecked")
		Map<String, String> scAliasMap = (Map<String, String>) getProperty(obj, DiPropertyNameList.DiSDICPropertyName.ALIASNAME_COMPARTMENTNAME_MAP);
        if (scAliasMap != null) {
            Iterator<Map.Entry<String, String>> entryIt = scAliasMap.entrySet().iterator();
            Map.Entry<String, String> entry;
            while (entryIt.hasNext()) {
                entry = entryIt.next();
                if (targetCompartment.equals(entry.getValue())) {
                    scAlias = entry.getKey();
                    break;
                }
            }
        }
        return scAlias;
    }

    /**
     * {@inheritDoc}
     */
    public String getSCVendor(DiCompartment obj) {
        return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.SC_VENDOR);
    }

    /**
     * {@inheritDoc}
     */
    public String getSCName(DiCompartment obj) {
        return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.SC_NAME);
    }

    /**
     * {@inheritDoc}
     */
    public String getSCVersion(DiCompartment obj) throws DiException {
        // A non-null value was cached by an earlier call, possibly one made for a sibling
        // compartment, so no server round trip is needed.
        String version = (String) getProperty(obj, DiInternalPropertyNameList.DiSDICInternalPropertyName.VERSION);
        if (version != null)
            return version;

        // Get the version from server
        DiDevConfig diDevConfig = obj.getManager().getDevConfig();
        String devConfigName = diDevConfig.getName();
        ConfigurationAPI configApi = getCMSHost(diDevConfig).getConfiguration();
        // The dev config name is split into tokens. The first two select the track whose
        // configuration is read.
        String [] devconfigToken = StringParser.parseDevconfigName (devConfigName);
        try {
            CMSTrackConfiguration trackConfiguration = configApi.getTrackConfiguration(devconfigToken[0], devconfigToken[1]);
            CMSSoftwareComponentVersion [] developedCmsSCs = trackConfiguration.getDevelopedSoftwareComponentVersions();
            CMSSoftwareComponentVersion [] usedCmsSCs = trackConfiguration.getUsedSoftwareComponentVersions();

            DiCompartment [] allCompartments = diDevConfig.getCompartments();
            // Keys are SC name, a space, then vendor. For example, name "X" and vendor "v" give "X
            // v". Two compartments with the same key leave only the later one in the map.
            Map <String, DiCompartment> compMap = new HashMap<String, DiCompartment>();
            for (DiCompartment diCompartment : allCompartments) {
                compMap.put (diCompartment.getSCName() + SPACE + diCompartment.getSCVendor(), diCompartment);
            }

            // The loop runs twice, over the developed SCs and then over the used SCs. Because the
            // used pass runs second, an SC listed in both arrays ends up with its used release as
            // the cached version.
            CMSSoftwareComponentVersion [] cmsSCs = developedCmsSCs;
            for (int i = 0; i < 2; i++) {
                for (CMSSoftwareComponentVersion cmsSc : cmsSCs) {
                    DiCompartment compartment = compMap.get (cmsSc.getName() + SPACE + cmsSc.getVendor());
                    if (compartment != null)
                        setProperty(compartment, DiInternalPropertyNameList.DiSDICInternalPropertyName.VERSION, cmsSc.getRelease());
                }
                cmsSCs = usedCmsSCs;
            }
        }
        catch (CMSClientTrackNotFoundException e) {
            // CMS failures are mapped onto this layer's exceptions. Permission denial becomes
            // DiAuthorizationException and every other caught CMS error becomes
            // DiRemoteServerException, keeping the CMS exception as the cause.
            throw new DiRemoteServerException(TRACE, e);
        }
        catch (CMSPermissionDeniedException e) {
            throw new DiAuthorizationException(TRACE, e);
        }
        catch (CMSClientVersionConflictException e) {
            throw new DiRemoteServerException(TRACE, e);
        }
        catch (CMSClientNoConfigurationException e) {
            throw new DiRemoteServerException(TRACE, e);
        }
        catch (CMSClientDomainNotFoundException e) {
            throw new DiRemoteServerException(TRACE, e);
        }
        catch (CMSUnexpectedException e) {
            throw new DiRemoteServerException(TRACE, e);
        }
        // Reads the property again after the fill. It is still null only if obj's name and vendor
        // matched no developed or used SC, and then SC_NOT_FOUND is thrown with the SC name.
        version = (String) getProperty(obj, DiInternalPropertyNameList.DiSDICInternalPropertyName.VERSION);
        if (version != null)
            return version;
        throw new DiException(TRACE, TextConstants.SC_NOT_FOUND.msg(obj.getSCName()));
    }

    /**
     * {@inheritDoc}
     */
    public DiBuildVariant[] getBuildVariants(DiCompartment obj) {
        @SuppressWarnings("unchecked")
        Map<String, DiBuildVariant> buildVariants = (Map<String, DiBuildVariant>) getProperty(obj, DiPropertyNameList.DiSDICPropertyName.BUILDVARIANTNAME_BUILDVARIANT_MAP);
        // Requires the build-variant map property to be present. The array order follows the map's
        // value iteration.
        Collection<DiBuildVariant> coll = buildVariants.values();
        return coll.toArray(new DiBuildVariant[coll.size()]);
    }

    /**
     * {@inheritDoc}
     */
    public DiCompartment[] getUsedCompartments(DiCompartment obj) {
        @SuppressWarnings("unchecked")
		Map<String, DiCompartment> usedCompartments = (Map<String, DiCompartment>) getProperty(obj, DiPropertyNameList.DiSDICPropertyName.USED_COMPARTMENTNAME_COMPARTMENT_MAP);
        // The values are filled in by the second pass of initializeSoftwareCompartments, so before
        // that they are null. After it, a used name that is not a compartment of this dev config
        // still yields a null element. initializeUsedCompartmentNames always stores a map, so the
        // result can be empty.
        Collection<DiCompartment> coll = usedCompartments.values();
        return coll.toArray(new DiCompartment[coll.size()]);
    }

    /**
     * Hands archive sync for the given build variants to the DC archive accessor.
     */
    public void syncDCArchives(DiCompartment obj, DiBuildVariant[] buildVariant, boolean force) throws DiException {
        ((DCArchiveAccessor) getAccessor(DiDCArchive.class)).syncDCArchives(obj, buildVariant, force);
    }

    /**
     * Chooses the concrete type from the library compartment. Source state is checked first, so a
     * compartment with both states becomes a source compartment, and only the source kind gets the
     * repository and permission properties.
     */
    private DiCompartment constructDiCompartment(DiDevConfig obj, Compartment comp) throws DiException {

        DiCompartment diComp = null;

        if (comp.hasSourceState()) {
            diComp = new DiSourceCompartmentImpl(obj.getManager());
            setProperty(diComp, DiPropertyNameList.DiSDICPropertyName.IS_ACTIVATION_ALLOWED, comp.isActivationAllowed());
            setProperty(diComp, DiPropertyNameList.DiSDICPropertyName.IS_MODIFICATION_ALLOWED, comp.isModificationAllowed());

            SourceState sourceState = comp.getSourceState();
            Repository repository = sourceState.getRepository();

            String dtrURL = repository.getURL();
            // The repository URL gets a "dtr:" prefix, giving "dtr:" + URL. This key is stored on
            // the object and used to find the matching DTRHost.
            String dtrURLKey = "dtr:" + dtrURL;

            ((DiObjectImpl) diComp).setURLKey(dtrURLKey);

            DTRHost dtrHost = getDTRHost(obj.getManager(), dtrURLKey);

            setProperty(diComp, DiPropertyNameList.DiSDICPropertyName.REPOSITORY_URL, dtrURL);
            // Both locations go through the host's ensureBaseServerPath before they are stored.
            setProperty(diComp, DiPropertyNameList.DiSDICPropertyName.INACTIVE_LOCATION, dtrHost.ensureBaseServerPath(sourceState.getInactiveLocation()));
            setProperty(diComp, DiPropertyNameList.DiSDICPropertyName.ACTIVE_LOCATION, dtrHost.ensureBaseServerPath(sourceState.getLocation()));
            setProperty(diComp, DiPropertyNameList.DiSDICPropertyName.REPOSITORY_TYPE, repository.getType());
            setProperty(diComp, DiPropertyNameList.DiSDICPropertyName.IS_CHANGE_IN_ACTIVE_LOCATION_ALLOWED, sourceState.isLocationChangeable());
            setProperty(diComp, DiPropertyNameList.DiSDICPropertyName.IS_SOURCE_LOCAL, sourceState.isLocal());

        }
        else if (comp.getHasArchiveState()) {
            diComp = new DiArchiveCompartmentImpl(obj.getManager());
        }
        // Properties shared by both compartment kinds, read back by the getters above.
        setProperty(diComp, DiPropertyNameList.DiSDICPropertyName.NAME, comp.getName());
        setProperty(diComp, DiPropertyNameList.DiSDICPropertyName.CAPTION, comp.getCaption());
        setProperty(diComp, DiPropertyNameList.DiSDICPropertyName.DESCRIPTION, comp.getDescription());
        setProperty(diComp, DiPropertyNameList.DiSDICPropertyName.SC_NAME, comp.getScName());
        setProperty(diComp, DiPropertyNameList.DiSDICPropertyName.SC_VENDOR, comp.getScVendor());
        setProperty(diComp, DiPropertyNameList.DiSDICPropertyName.HAS_SOURCE_STATE, comp.hasSourceState());
        setProperty(diComp, DiPropertyNameList.DiSDICPropertyName.HAS_ARCHIVE_STATE, comp.getHasArchiveState());
        setProperty(diComp, DiPropertyNameList.DiSDICPropertyName.IS_DEFAULT_COMPARTMENT, comp.IsDefaultCompartment());
        return diComp;
    }

    /**
     * Two passes. The first builds every compartment, copies the dev config id onto it and records
     * its aliases, used-compartment names and build variants. The second resolves names into
     * objects. The result is a TreeMap keyed by compartment name, so iteration is sorted by name.
     */
    public Map<String, DiCompartment> initializeSoftwareCompartments(DiDevConfig obj, DevelopmentConfiguration conf)
            throws DiException {

        Collection<Compartment> compartmentColl = conf.getCompartments().values();

        Iterator<Compartment> compCollIt = compartmentColl.iterator();
        Map<String, DiCompartment> diCompMap = new TreeMap<String, DiCompartment>();

        while (compCollIt.hasNext()) {
            Compartment compartment = compCollIt.next();
            DiCompartment diCompartment = constructDiCompartment(obj, compartment);
            // Each compartment carries the DEV_CONFIG_ID property of its dev config.
            copyProperty(obj, diCompartment, DiPropertyNameList.DiSDICPropertyName.DEV_CONFIG_ID);
            initializeSCAlias(diCompartment, compartment);
            initializeUsedCompartmentNames(diCompartment, compartment);
            // set BuildVariant values for respective Compartment
            BuildVariantAccessor bvAcc = (BuildVariantAccessor) DiInternalManager.getInstance().getAccessor(DiBuildVariant.class);
            bvAcc.initializeBuildVariant(diCompartment, compartment);
            // Every compartment must be in this map before the second pass, because a compartment
            // may use one that comes later in the collection.
            diCompMap.put(compartment.getName(), diCompartment);
        }
        // assign metadata compartment objects for each of the 'used compartment names'

        Iterator<DiCompartment> diCompCollIt = diCompMap.values().iterator();

        // Second pass: replaces the null placeholders for used compartments with the built objects
        // and wires up the build-variant mappings.
        while (diCompCollIt.hasNext()) {

            DiCompartment diComp = diCompCollIt.next();
            @SuppressWarnings("unchecked")
            Map<String, DiCompartment> usedCompMap = (Map<String, DiCompartment>) getProperty(diComp,
                    DiPropertyNameList.DiSDICPropertyName.USED_COMPARTMENTNAME_COMPARTMENT_MAP);

            if (usedCompMap != null) {
                Iterator<String> usedCompKeyIt = usedCompMap.keySet().iterator();
                while (usedCompKeyIt.hasNext()) {
                    String compName = usedCompKeyIt.next();
                    // Only the value for an existing key is replaced, so iterating keySet stays
                    // valid. A used name that is not a key of diCompMap gets the value null.
                    usedCompMap.put(compName, diCompMap.get(compName));
                }
            }

            // assign buildvariant mapping
            DiBuildVariant[] diBVArray = diComp.getBuildVariants();
            DiBuildVariantImpl diBVImpl;
            for (int j = 0; j < diBVArray.length; j++) {

                diBVImpl = (DiBuildVariantImpl) diBVArray[j];
                @SuppressWarnings("unchecked")
                Map<String, String> usedCompBVMap = (Map<String, String>) getProperty(diBVImpl,
                        DiPropertyNameList.DiSDICPropertyName.USEDCOMPARTMENTNAME_BUILDVARIANTNAME_MAP);
                Map<String, DiBuildVariantMapping> diBVMappingMap = new HashMap<String, DiBuildVariantMapping>();
                if (usedCompBVMap != null) {
                    Iterator<String> usedCompBVNamesIt = usedCompBVMap.keySet().iterator();
                    while (usedCompBVNamesIt.hasNext()) {
                        String bvMappingusedCompName = usedCompBVNamesIt.next();
                        String bvMappingBVName = usedCompBVMap.get(bvMappingusedCompName);
                        DiCompartment diUsedCompartment = diCompMap.get(bvMappingusedCompName);
                        // Requires bvMappingusedCompName to be a key of diCompMap, that is, a
                        // compartment of the same dev config.
                        DiBuildVariant diUsedBV = diUsedCompartment.getBuildVariant(bvMappingBVName);
                        BuildVariantMappingAccessor bvMappingAcc = (BuildVariantMappingAccessor) DiInternalManager.getInstance()
                                .getAccessor(DiBuildVariantMapping.class);
                        DiBuildVariantMapping diBVMapping = bvMappingAcc.getBuildVariantMapping(diUsedCompartment, diUsedBV);
                        diBVMappingMap.put(bvMappingusedCompName, diBVMapping);
                    }
                }
                // Always stored, as an empty map when the variant has no used-compartment entries.
                setProperty(diBVImpl, DiPropertyNameList.DiSDICPropertyName.COMPARTMENTNAME_BUILDVARIANTMAPPING_MAP,
                        diBVMappingMap);
            }
        }
        return diCompMap;
    }

    /**
     * Stores the library's alias map as it is. getSCAlias reads it as alias to compartment name.
     */
    private void initializeSCAlias(DiCompartment diCompartment, Compartment compartment) {
        setProperty(diCompartment, DiPropertyNameList.DiSDICPropertyName.ALIASNAME_COMPARTMENTNAME_MAP,
                compartment.getScAliases());
    }

    /**
     * Used compartment names go into a sorted map with null values. These placeholders are filled
     * by the second pass of initializeSoftwareCompartments. A null name set still gets an empty
     * map, so later readers never find the property missing.
     */
    private void initializeUsedCompartmentNames(DiCompartment diCompartment, Compartment compartment) {
        Set<String> usedComps = compartment.getUsedCompartments();
        if (usedComps != null) {
            Iterator<String> usedCompsIt = usedComps.iterator();
            synchronized (this) {
                TreeMap<String, DiCompartment> usedCompsMap = new TreeMap<String, DiCompartment>();
                while (usedCompsIt.hasNext()) {
                    String usedComp = usedCompsIt.next();
                    usedCompsMap.put(usedComp, null);
                }
                setProperty(diCompartment, DiPropertyNameList.DiSDICPropertyName.USED_COMPARTMENTNAME_COMPARTMENT_MAP,
                        usedCompsMap);
            }
        } else {
            setProperty(diCompartment, DiPropertyNameList.DiSDICPropertyName.USED_COMPARTMENTNAME_COMPARTMENT_MAP,
                    new TreeMap<String, DiCompartment>());
        }
    }

    /**
     * {@inheritDoc}
     */
    public DiCompartment getDefaultCompartmentForSC(DiManager mgr, String scVendor, String scName) throws DiException {
        // The dev config method takes the SC name before the vendor, the reverse of this method's
        // parameter order.
        return mgr.getDevConfig().getDefaultCompartmentForSC(scName, scVendor);
    }

    /**
     * {@inheritDoc}
     */
    public DiBuildVariant getBuildVariant(DiCompartment obj, String buildVariantName) {
        @SuppressWarnings("unchecked")
        Map<String, DiBuildVariant> buildVariants = (Map<String, DiBuildVariant>) getProperty(obj, DiPropertyNameList.DiSDICPropertyName.BUILDVARIANTNAME_BUILDVARIANT_MAP);
        // Returns null when no build variant has that name. Like getBuildVariants, it requires the
        // map property to be present.
        return buildVariants.get(buildVariantName);
    }

    /**
     * {@inheritDoc}
     */
    public void syncDCDefinitionArchives(DiCompartment obj, boolean force) throws DiException {
        ((DCDefinitionArchiveAccessor) getAccessor(DiDCDefinitionArchive.class)).syncDCDefinitionArchives(obj, force);
    }
}
