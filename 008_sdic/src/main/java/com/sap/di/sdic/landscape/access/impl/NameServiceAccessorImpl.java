package com.sap.di.sdic.landscape.access.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.access.DevelopmentComponentAccessor;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidNameException;
import com.sap.di.sdic.exception.DiInvalidStateException;
import com.sap.di.sdic.exception.DiNameAlreadyReservedException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.NameServerHost;
import com.sap.di.sdic.host.SLDHost;
import com.sap.di.sdic.host.impl.NameServerHostImpl;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.impl.DiSDICPropertyImpl;
import com.sap.di.sdic.landscape.DiNameCategoryEnum;
import com.sap.di.sdic.landscape.DiNameReservationStateEnum;
import com.sap.di.sdic.landscape.DiNameService;
import com.sap.di.sdic.landscape.access.NameServiceAccessor;
import com.sap.di.sdic.landscape.impl.DiNameServiceImpl;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.di.sdic.util.SDICLogUtil;
import com.sap.di.sdic.util.StringParser;
import com.sap.lcr.api.cimclient.CIMClient;
import com.sap.lcr.api.cimclient.LcrException;
import com.sap.lcr.api.sapmodel.SAP_AllowedNamespacePrefix;
import com.sap.lcr.api.sapmodel.SAP_AllowedNamespacePrefixAccessor;
import com.sap.lcr.api.sapmodel.SAP_AllowedNamespacePrefixFilter;
import com.sap.lcr.namealloc.api.AllocationState;
import com.sap.lcr.namealloc.api.CommunicationFailureException;
import com.sap.lcr.namealloc.api.ForeignContextException;
import com.sap.lcr.namealloc.api.INameAllocation;
import com.sap.lcr.namealloc.api.NameNotFoundException;
import com.sap.lcr.namealloc.api.NameSyntaxViolation;
import com.sap.lcr.namealloc.api.NotOwnerException;
import com.sap.lcr.namealloc.api.ReservedBeforeException;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.CompoundName;
import javax.naming.Name;

/**
 * The implementation class of NameServiceAccessor that
 * provides various services related to reserving names on
 * name allocation server.
 */
public class NameServiceAccessorImpl extends AccessorImpl implements NameServiceAccessor{
	private static final Location TRACE = Location.getLocation(NameServiceAccessorImpl.class); 
	
	/**
	 * Creates an instance of this class for the specified <code>DiManager</code>.
	 * 
	 * @param mgr the <code>DiManager</code>.
	 */
	public NameServiceAccessorImpl(DiInternalManager mgr){
		super(mgr);
	}
	
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.access.NameServiceAccessor#reserveDesignTimePackageNamePreliminary(String, DiDevelopmentComponent, DiActivity)
	 */
	public boolean reserveDesignTimePackageNamePreliminary(String name, DiDevelopmentComponent diDevComp, DiActivity diAct) throws DiException
	{	
		DiManagerImpl mgrImpl;
		DiMonitor mon;
		DiCompartment compartment;
		NameServerHost nameServerHost;
		INameAllocation nameAllocator;
		StringBuffer caption;
		AllocationState allocState;
		boolean result = false;
		
		
		mgrImpl = (DiManagerImpl)diDevComp.getManager();
		mon = mgrImpl.getMonitor();
		// Paired with endRequest in the finally block below.
		mon.startRequest(TRACE, "NameServiceAccessor::reserveDesignTimePackageNamePreliminary");
		try {
		
		//check if archive software components are handled
		compartment = diDevComp.getSoftwareComponent().getCompartment();
		// Compartments without source state may not reserve names. This check runs before the name
		// server is contacted.
		if (!compartment.getHasSourceState()) {
			throw new DiInvalidStateException(TRACE, DiReasonCode.ARCHIVE_DCNAME_RESERVE_NOT_ALLOWED);
		}
		
		nameServerHost = getNameServerHost(mgrImpl); //may throw exceptions
		nameAllocator = nameServerHost.getNameAllocator();
		caption = new StringBuffer();
		
		//form the caption for the naming service
		caption.append("Package reserved in DC ");
		caption.append(diDevComp.getName());
		
			// The name is reserved on the server before anything is added to version control. This
			// way the persisted reservation info describes a reservation that already exists.
			allocState = nameAllocator.reservePreliminary("SAP_DesignTimePackage", 
					name, mgrImpl.getUserName(), caption.toString(), "Package Reservation", 
					null, null);

			
			DevelopmentComponentAccessor devCompAccessor = (DevelopmentComponentAccessor)getAccessor(DiDevelopmentComponent.class);
			DiVersionedFile diVerPackageFile = devCompAccessor.addPackageToVersionControl(diDevComp, diAct, name);

			
			// The reservation key and host are written onto the package file, so a later revert
			// can find and release the name.
			persistNameReservation(diVerPackageFile, nameServerHost, allocState);
		
			
		} 
		catch (CommunicationFailureException e) 
		{
			throw new DiRemoteServerException(TRACE, e);
		}
		catch (NotOwnerException e) 
		{
			// An existing reservation held by someone else and a name reserved before both surface
			// as DiNameAlreadyReservedException. The exception carries the server's reservation
			// state when one is known.
			throw new DiNameAlreadyReservedException(TRACE, e, this.getNameReservationState(e.getAllocationState()));
		}
		catch (NameSyntaxViolation e) 
		{
			throw new DiInvalidNameException(TRACE, e);
		}
		catch (ForeignContextException e) 
		{
			throw new DiInvalidNameException(TRACE, e);
		} 
		catch (ReservedBeforeException e) 
		{
			throw new DiNameAlreadyReservedException(TRACE, e, this.getNameReservationState(e.getAllocationState()));
		}
		finally
		{
			mon.endRequest();
		}
			
			// Only reached when no exception was thrown. This method never returns false; failures
			// surface as exceptions.
			result = true;
			return result;
	}
	

	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.access.NameServiceAccessor#reserveDevCompNamePreliminary(DiDevelopmentComponent, DiActivity)
	 */
	public boolean reserveDevCompNamePreliminary(DiDevelopmentComponent diDevComp, DiActivity diAct) throws DiException
	{	
		DiManagerImpl mgrImpl;
		DiMonitor mon;
		NameServerHost nameServerHost;
		INameAllocation nameAllocator;
		AllocationState allocState;
		boolean result = false;
		
		mgrImpl = (DiManagerImpl)diDevComp.getManager();
		mon = mgrImpl.getMonitor();
		mon.startRequest(TRACE, "NameServiceAccessor::reserveDevCompNamePreliminary");
		try {
		
		nameServerHost = getNameServerHost(mgrImpl); //may throw exceptions
		nameAllocator = nameServerHost.getNameAllocator();
	

			
			//reserve the vendor-qualified DC name
			String dcNameToReserve = PathUtilities.joinPath(diDevComp.getVendorName(), diDevComp.getName());
			
			// The name is reserved in its vendor-qualified form, while the plain DC name is used
			// as the caption.
			allocState = nameAllocator.reservePreliminary("SAP_DevelopmentComponentName", 
					dcNameToReserve, mgrImpl.getUserName(), diDevComp.getName(), "DC Reservation", 
					null, null);

			
			DevelopmentComponentAccessor devCompAccessor = (DevelopmentComponentAccessor)getAccessor(DiDevelopmentComponent.class);
			// The reservation XML is handed to the DC creation and is also persisted as properties
			// on the resulting file below.
			DiVersionedFile diVerDCFile = devCompAccessor.addDevelopmentComponentToVersionControl(diDevComp, diAct, getNameReservationXML(nameServerHost, allocState));

			
			persistNameReservation(diVerDCFile, nameServerHost, allocState);
		
		} 
		catch (CommunicationFailureException e) 
		{
			throw new DiRemoteServerException(TRACE, e);
		}
		catch (NotOwnerException e) 
		{
			throw new DiNameAlreadyReservedException(TRACE, e, this.getNameReservationState(e.getAllocationState()));
		}
		catch (NameSyntaxViolation e) 
		{
			throw new DiInvalidNameException(TRACE, e);
		}
		catch (ForeignContextException e) 
		{
			throw new DiInvalidNameException(TRACE, e);
		}
		catch (ReservedBeforeException e)
		{
			throw new DiNameAlreadyReservedException(TRACE, e, this.getNameReservationState(e.getAllocationState()));
		}
		finally
		{
			mon.endRequest();
		}
			
		result = true;
		return result;
	}
	
	
	/**
	 * Persists the given name reservation string into the DiVersionedFile.
	 * 
	 * @param diVersionedFile the development component file containing the name reservation information.
	 * @param nameServerHost the name server host for the name reservation.
	 * @param allocState the AllocationState for the name reservation.
	 * @throws DiException DI exception thrown
	 */
	private void persistNameReservation(DiVersionedFile diVersionedFile, NameServerHost nameServerHost, AllocationState allocState) throws DiException{
		DiMonitor mon = diVersionedFile.getManager().getMonitor();
		mon.startRequest(TRACE, "NameServiceAccessor::persistNameReservation");
		
		try
		{
		// The XML is built from the host and the allocation state, so it records where and under
		// which key the name was reserved.
		String nameReservationXML = getNameReservationXML(nameServerHost, allocState);
		
		// The same XML is stored under two property names, and getNewlyReservedNames reads both of
		// them.
		diVersionedFile.setSDICProperties(
				new DiProperty[] {  new DiSDICPropertyImpl(DiSDICPropertyName.NAME_RESERVATION_INFO, nameReservationXML),
									new DiSDICPropertyImpl(DiSDICPropertyName.SDIC_NAME_RESERVATION_INFO, nameReservationXML)
								 });
		}
		finally
		{
			mon.endRequest();
		}
	}
	
	/**
	 * Returns the nameReservation saved as an XML string.
	 * 
	 * @param nameServerHost NameServerHost showing where the names are reserved
	 * @param allocState AllocationState of the reserved name
	 * @return the nameReservation saved as an XML string.
	 */
	private String getNameReservationXML(NameServerHost nameServerHost, AllocationState allocState) {
		NameReservation nameReservation = NameReservation.fromAllocationState(nameServerHost, allocState);
		return nameReservation.toXMLString();
	}
	
		
	/**
	 * Returns the list of reserved local dev comp prefixes in the name server. 
	 * 
	 * @param mgr the <code>DiManager</code>.
	 * @return the list of reserved prefixes in the name server.
	 * @throws DiException DI exception thrown
	 */
	public String[] getReservedLocalDevCompNamePrefixes(DiManager mgr) throws DiException {
		String localDevCompNamePrefixStart = null;
		CIMClient cimClient;
		SAP_AllowedNamespacePrefixFilter nsFilter;
		SAP_AllowedNamespacePrefixAccessor nspAcc;
		SAP_AllowedNamespacePrefix[] sapNSPs;
		SAP_AllowedNamespacePrefix sapNSP;
		SLDHost sldHost;
		String[] reservedDCPrefix = null;
		
		try{
			// Both filter patterns start with '^', so they match only at the start of the name.
			localDevCompNamePrefixStart = "^com.sap/di/sdic"; //pattern to match with the SLD
			sldHost = getSLDHost(mgr);
			cimClient = sldHost.getClient(); // may throw an exception

			nsFilter = new SAP_AllowedNamespacePrefixFilter();

			nsFilter.setNamePattern(localDevCompNamePrefixStart);
			nsFilter.setNamespaceClassNamePattern("^SAP_DevelopmentComponentName");
			nspAcc = new SAP_AllowedNamespacePrefixAccessor(cimClient);
			sapNSPs = nspAcc.enumerateSAP_AllowedNamespacePrefixInstances(false, true, null, nsFilter);
			
		    // The result holds one name per enumerated instance, in enumeration order. It is an
		    // empty array when none match.
		    reservedDCPrefix = new String[sapNSPs.length];
			for (int i = 0; i < sapNSPs.length; i++) {
				sapNSP = sapNSPs[i];
				reservedDCPrefix[i] = sapNSP.getName();
			}
			
			return reservedDCPrefix;
		} catch (LcrException e) {
			throw new DiRemoteServerException(TRACE, e);	
		}
	}
	
	private Map<DiNameCategoryEnum, String[]> allowedPrefixes = new HashMap<DiNameCategoryEnum, String[]>(); //cache of allowed prefixes by name category

	/**
	 * This is a convenience method that lists the right allowed prefixes for Security Store Entries, Alias and 
	 * Design Time Packages.  
	 * 
	 * @param manager the DiManager
	 * @param nameCategory DiNameCategory
	 * @param useCache whether the cached prefixes may be returned
	 * @return a list of prefixes
	 * @throws DiException DI exception thrown
	 */
	public String[] getAllowedPrefixes(DiManager manager, DiNameCategoryEnum nameCategory, boolean useCache) throws DiException{
		// A call with useCache false empties the category's cache and does not refill it, so the
		// next cached call queries the name server again.
		if (!useCache){
			allowedPrefixes.remove(nameCategory);
			return this.getAllowedPrefixes(manager, nameCategory);
		} else if (allowedPrefixes.containsKey(nameCategory)) {
			return allowedPrefixes.get(nameCategory);
		} else {
			// first call
			allowedPrefixes.put(nameCategory, getAllowedPrefixes(manager, nameCategory));
		}
		return allowedPrefixes.get(nameCategory);
	}
	
	/**
	 * Returns a list of allowed prefixes. 
	 * Split into list valid for Design Time Package and Security Store Entries and Alias.
	 * This method queries the name server on each call.
	 * 
	 * @param mgr the DiManager
	 * @param nameCategory DiNameCategoryEnum
	 * @return a list of prefixes
	 * @throws DiException
	 */
	public String[] getAllowedPrefixes(DiManager mgr, DiNameCategoryEnum nameCategory) throws DiException{
		String nameCategoryValue = nameCategory.getName();
		// This method queries the name server on every call; caching is done only by the
		// three-argument overload.
		NameServerHost nameServerHost = getNameServerHost(mgr);
		INameAllocation nameAllocator = nameServerHost.getNameAllocator();
		List<String> validPrefixes = new ArrayList<String>();
		CompoundName[] prefixes = null;
		
		try {
			prefixes = nameAllocator.listAllowedPrefixes(nameCategoryValue, true);
			
			for (int i=0; i<prefixes.length; i++){
				CompoundName prefix = prefixes[i];
				String prefixTemp = prefix.toString();
			
					// Design time packages keep only prefixes with no '/'. Other categories keep
					// prefixes whose first '/' is past position 0. For example, "com.x" counts
					// only for packages and "vendor/com" only for the rest, while "/x" matches
					// neither and is dropped.
					if (nameCategory == DiNameCategoryEnum.DESIGN_TIME_PACKAGE){
						if (prefixTemp.indexOf('/')<0){
							validPrefixes.add(prefixTemp);
						}
					} else {
						if (prefixTemp.indexOf('/')>0)
							validPrefixes.add(prefixTemp);

				}
			}

		} catch (CommunicationFailureException e) {
			throw new DiRemoteServerException(TRACE, e);
		}
	
		return validPrefixes.toArray(new String[validPrefixes.size()]);
	}
	
	
	/**
	 * Get the list of provider names reserved and allowable for the name service.
	 * 
	 * @param mgr              the <code>DiManager</code> instance. It cannot be null.
	 * @return String[]        the array of ProviderNames, it is not null, it could be 0 length.
	 * @throws DiException     if the name server cannot be reached
	 */	
	public String[] getDevComponentProviderNames(DiManager mgr) throws DiException {
		
		DiMonitor mon = mgr.getMonitor();
		mon.startRequest(TRACE, "NameServiceAccessorImpl::getDevComponentProviderNames(DiManager)");
		String nameCategory = DiNameCategoryEnum.DEVELOPMENT_COMPONENT_NAME.getName();
		String[] providerNames = null;
		// The set removes provider names shared by several prefixes. The order of the returned
		// array is not defined.
		Set<String> providerNameSet = new HashSet<String>();
	    String providerName  = null;
		CompoundName[] prefixes = null;
		
		try 
		{
			NameServerHost nameServerHost = getNameServerHost(mgr);
			INameAllocation nameAllocator = nameServerHost.getNameAllocator();
			prefixes = nameAllocator.listAllowedPrefixes(nameCategory, true);
			for (int i=0; i<prefixes.length; i++){
				CompoundName prefix = prefixes[i];
			
				providerName = null;
				providerName = getProviderName(prefix.toString());
				// An empty provider name, from a prefix such as "/abc", is skipped here, and so is
				// a prefix without '/'.
				if ((providerName != null) && (providerName.length() > 0))
					providerNameSet.add(providerName);
			}
		} 
		catch (CommunicationFailureException e) 
		{
			throw new DiRemoteServerException(TRACE, e);
		}
		finally
		{
			// This runs in finally. If an exception is thrown, the array built here is discarded
			// and the exception still propagates.
			providerNames = providerNameSet.toArray(new String[providerNameSet.size()]);
			mon.endRequest();
		}
		return providerNames;
	}
	
	
	//returns the part of the prefix before the first '/', or null if there is none
	private String getProviderName(String prefix) 
	{
		String providerName = null;
		int index = -1;
		
		index = prefix.indexOf("/");
		if (index != -1)
			providerName = prefix.substring(0,index);
		
		return providerName;
	}
	
	/**
	 * Get the list of allowed prefixes for a particular provider.
	 * 
	 * @param mgr               the <code>DiManager</code> instance. It cannot be null.
	 * @param providerName      the provider name whose prefixes are listed.
	 * @return String[]        the array of allowed prefixes, it is not null, it could be 0 length.
	 * @throws DiException     if the name server cannot be reached
	 */	
	public String[] getDevComponentAllowedPrefixes(DiManager mgr, String providerName) throws DiException {
		
		DiMonitor mon = mgr.getMonitor();
		try {
		// Started inside the outer try, so endRequest runs on every exit, including a failure to
		// reach the name server.
		mon.startRequest(TRACE, "NameServiceAccessorImpl::getDevComponentAllowedPrefixes(DiManager, String)");
		
		String nameCategory = DiNameCategoryEnum.DEVELOPMENT_COMPONENT_NAME.getName();
		String[] providerNames = null;
		List<String> providerNameList = new ArrayList<String>();
		NameServerHost nameServerHost = getNameServerHost(mgr);
		INameAllocation nameAllocator = nameServerHost.getNameAllocator();
	    String existingProviderName = null;
		CompoundName[] prefixes = null;
		
		try 
		{
			prefixes = nameAllocator.listAllowedPrefixes(nameCategory, true);
			for (int i=0; i<prefixes.length; i++){
				CompoundName prefix = prefixes[i];
				// A null or empty prefix from the server is skipped.
				if ((prefix != null) && (prefix.size() > 0)) {
					existingProviderName = getProviderName(prefix.toString());
					// The provider is compared on the text before the first '/', but the returned
					// prefix is every name component after the first. So a prefix needs at least
					// two components to give a result. providerName must not be null here, because
					// String.compareTo throws on a null argument.
					if ((existingProviderName != null) && (existingProviderName.compareTo(providerName) == 0) && (prefix.size() > 1)) {
						Name allowedPrefix = prefix.getSuffix(1);
						// An empty suffix is not added, so the result never holds empty strings.
						if ((allowedPrefix != null) && (!allowedPrefix.isEmpty()))
							providerNameList.add(allowedPrefix.toString());
					}	
				}
			}
		} 
		catch (CommunicationFailureException e) 
		{
			throw new DiRemoteServerException(TRACE, e);
		}
		providerNames = providerNameList.toArray(new String[providerNameList.size()]);
		return providerNames;
		
		} finally {
		mon.endRequest();
		}
	}
	
	
	/**
	 * Returns a new instance on every call, bound to the configuration's manager.
	 */
	public DiNameService getNameService(DiDevConfig devConfig) {
		return new DiNameServiceImpl(devConfig.getManager());
	}
	
	/**
	 * Returns null both for a null state and for a state that is neither preliminary nor final.
	 * Callers pass this on unchanged inside DiNameAlreadyReservedException.
	 */
	private DiNameReservationStateEnum getNameReservationState(AllocationState state){
		if (state == null) {
			return null;
		}
		DiNameReservationStateEnum reservationState = null; 
		if (state.isReservedPreliminary())	{
			reservationState = DiNameReservationStateEnum.RESERVED_PRELIMINARY;
		} else if (state.isReservedFinally())	{
			reservationState = DiNameReservationStateEnum.RESERVED_FINAL;
		}
		return reservationState;
	}
	
	
	/**
	 * All three server failures are wrapped as DiRemoteServerException, so the caller's single
	 * DiException catch covers each of them.
	 */
	private void revertReservedName(NameServerHost nameServerHost, NameReservation nameReservation) throws DiRemoteServerException{
		INameAllocation nameAllocator = nameServerHost.getNameAllocator();
		try {
			nameAllocator.revert(nameReservation.getNameCategory(), nameReservation.getName(), nameReservation.getReservationKey());
		} catch (CommunicationFailureException e) {
			throw new DiRemoteServerException(TRACE, e);
		} catch (NameNotFoundException e) {
			throw new DiRemoteServerException(TRACE, e);
		} catch (NotOwnerException e) {
			throw new DiRemoteServerException(TRACE, e);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.access.NameServiceAccessor#revertReservedNames(DiObject, List)
	 */
	public void revertReservedNames(DiObject diObj, List<NameReservation> reservedNames) { 
		DiManager diManager = diObj.getManager();
		DiMonitor mon = diManager.getMonitor();
		mon.startRequest(TRACE, "NameServiceAccessor::revertReservedNames");
		
		try {
			NameServerHost nameServer = null; 
			// a failure to revert a single name is logged and ignored
			for (NameReservation nameReservation : reservedNames) {
				try {
					// A host object is reused while consecutive reservations name the same host
					// URL. A new one is created only when the host changes.
					if ((nameServer == null) || (!nameServer.getHostURL().equals(nameReservation.getHost()))){
						nameServer = new NameServerHostImpl(diManager, nameReservation.getHost());
					}
					SDICLogUtil.traceDebug(TRACE, "Going to revert name reservation {0} of type {1} on server {2}.", 
							new String[] { nameReservation.getName(), nameReservation.getNameCategory(), nameReservation.getHost() });
					revertReservedName(nameServer, nameReservation);
					SDICLogUtil.traceDebug(TRACE, "Successfully reverted name reservation {0} of type {1} on server {2}.", 
							new String[] { nameReservation.getName(), nameReservation.getNameCategory(), nameReservation.getHost() });
				} catch (DiException e) {
					SDICLogUtil.traceError(TRACE, "DI.sdic.010004", "Could not revert name reservation {0} " +
							"of type {1} on server {2}.", e, 
							new String[] { nameReservation.getName(), nameReservation.getNameCategory(), nameReservation.getHost() });
				} 
			}
		} finally {
			mon.endRequest();
		}
	}
	
	
	
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.access.NameServiceAccessor#getNewlyReservedNames(DiVersionedResource[])
	 */
	public List<NameReservation> getNewlyReservedNames(DiVersionedResource resourcesBeforeRevert[]){
		List<NameReservation> ret = new ArrayList<NameReservation>();
		for (DiVersionedResource versionedResource : resourcesBeforeRevert) {
			// Both properties are read because persistNameReservation writes the same XML under
			// both names. The contains check below keeps one entry per reservation.
			calcNewlyReservedNames(ret, versionedResource, DiSDICPropertyName.NAME_RESERVATION_INFO);
			calcNewlyReservedNames(ret, versionedResource, DiSDICPropertyName.SDIC_NAME_RESERVATION_INFO);
		}
		return ret;
	}
	
	private void calcNewlyReservedNames(List<NameReservation> ret,
			DiVersionedResource versionedResource,
			DiSDICPropertyName propName) {
		String reservation = getStringProperty(versionedResource, propName);
		
		// A resource without reservation info is ignored.
		if (!StringParser.isNullOrEmptyString(reservation)){
			// found a reservation
			try {
				// Only resources checked out for create count as new reservations. A reservation
				// found on a resource checked out for edit comes from an earlier creation and is
				// left alone.
				if (versionedResource.getVersionState().
						equals(DiVersionedResourceStateEnum.CHECKED_OUT_FOR_CREATE)) {
					NameReservation nameReservation = NameReservation.fromXMLString(reservation);
					SDICLogUtil.traceDebug(TRACE, "Found and interpreted name reservation {0} of type {1} on server {2}.", 
							new String[] { nameReservation.getName(), nameReservation.getNameCategory(), nameReservation.getHost() });
					// This relies on NameReservation equality to drop the copy read from the
					// second property.
					if (!ret.contains(nameReservation)){
						// do not add redundant information 
						ret.add(nameReservation);
					}
				} else {
					// name reservation found on object which was not created but checked out for edit
					// no action necessary
					SDICLogUtil.traceDebug(TRACE, "Found name reservation, but not considered to be new: {0}", 
							new String[] { reservation });
				}
			} catch (Exception e) {
				// name reservation information found but not interpret-able
				SDICLogUtil.traceError(TRACE, "DI.sdic.010002", "Could not interpret " +
						"name reservation. Information about reserved name found but could not" +
						" be interpreted. Reservation information: {0}.", e, new String[]
				                           { reservation });
				
			}
		}
	}
	
	
}
