/*
 * Answers naming questions for development objects by forwarding to the NameServiceAccessorImpl
 * registered for DiNameService. These cover preliminary package name reservation, reserved local
 * component prefixes, allowed prefixes per name category or provider, and provider names. Except
 * for the reservation, each call passes the manager rather than this, so results depend on the
 * manager's context and not on this instance.
 */
package com.sap.di.sdic.landscape.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.landscape.DiNameCategoryEnum;
import com.sap.di.sdic.landscape.DiNameService;
import com.sap.di.sdic.landscape.access.impl.NameServiceAccessorImpl;
import com.sap.di.sdic.repository.DiActivity;

/**
 * Name service that delegates name reservations and prefix queries to its accessor.
 */
public class DiNameServiceImpl extends DiObjectImpl implements DiNameService
{

	public DiNameServiceImpl(DiManager mgr)
	{
		super(mgr);
	}

	private NameServiceAccessorImpl getAccessor()
	{
		return (NameServiceAccessorImpl) _internalManager.getAccessor(DiNameService.class);
	}

	public boolean reserveDesignTimePackageNamePreliminary(String name, DiDevelopmentComponent diDevComp, DiActivity diAct) throws DiException
	{
		// The accessor receives only the name, component and activity, with neither this nor the
		// manager.
		return getAccessor().reserveDesignTimePackageNamePreliminary(name, diDevComp, diAct);
	}

	public String[] getReservedLocalDevCompNamePrefixes() throws DiException
	{
		return getAccessor().getReservedLocalDevCompNamePrefixes(_manager);
	}
	
	public String[] getAllowedPrefixes(DiNameCategoryEnum nameCategory) throws DiException
	{
		return getAccessor().getAllowedPrefixes(_manager, nameCategory);
	}
	
	public String[] getAllowedPrefixes(DiNameCategoryEnum nameCategory, boolean useCache) throws DiException
	{
		// The two-argument overload above leaves the cache choice to the accessor; this one lets
		// the caller set it.
		return getAccessor().getAllowedPrefixes(_manager, nameCategory, useCache);
	}
	
	public String[] getDevComponentProviderNames() throws DiException
	{
		return getAccessor().getDevComponentProviderNames(_manager);
	}
	
	public String[] getDevComponentAllowedPrefixes(String providerName) throws DiException
	{
		return getAccessor().getDevComponentAllowedPrefixes(_manager, providerName);
	}
}
