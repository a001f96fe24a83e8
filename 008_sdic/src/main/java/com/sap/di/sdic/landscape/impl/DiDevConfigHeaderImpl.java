/*
 * Exposes a development configuration header's attributes by forwarding each call to the
 * DevConfigHeaderAccessorImpl that the internal manager registers for DiDevConfigHeader. The class
 * keeps no state of its own. Every getter looks up the accessor afresh and passes this, so the
 * accessor decides which header it reads and where the values come from.
 */
package com.sap.di.sdic.landscape.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiSystem;
import com.sap.di.sdic.landscape.access.impl.DevConfigHeaderAccessorImpl;

/***********************************************************************************************************************************
 * Class DiDevConfigHeaderImpl
 * ***********************************************************************************************************************************
 */
public class DiDevConfigHeaderImpl extends DiObjectImpl implements DiDevConfigHeader
{

	public DiDevConfigHeaderImpl(DiManager mgr)
	{
		super(mgr);
	}

	private DevConfigHeaderAccessorImpl getAccessor()
	{
		// The cast assumes the manager registered a DevConfigHeaderAccessorImpl for this
		// interface; any other accessor type fails here with a ClassCastException.
		return (DevConfigHeaderAccessorImpl) _internalManager.getAccessor(DiDevConfigHeader.class);
	}

	public DiSystem getAssociatedSystem() throws DiException
	{
		// Only this getter declares DiException, so a failure while resolving the associated
		// system reaches the caller.
		return getAccessor().getAssociatedSystem(this);
	}

	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.DiDevConfigHeader#getName()
	 */
	public String getName()
	{
		return getAccessor().getName(this);
	}

	public String getCaption()
	{
		return getAccessor().getCaption(this);
	}

	public String getDescription()
	{
		return getAccessor().getDescription(this);
	}

	public String getDisplayPath()
	{
		return getAccessor().getDisplayPath(this);
	}

	public String getBuildSpaceID()
	{
		return getAccessor().getBuildSpaceID(this);
	}

	public String[] getNatures()
	{
		return getAccessor().getNatures(this);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.DiDevConfigHeader#getVersion()
	 */
	public String getVersion()
	{
		return getAccessor().getVersion(this);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.DiDevConfigHeader#isDefinedByCmService()
	 */
	public boolean isDefinedByCmService()
	{
		return getAccessor().isDefinedByCmService(this);
	}
}
