/*
 * Represents a system in a track: its role, its development configuration header, and the
 * propagation requests created on it or found on it by state. Every method forwards to the
 * SystemAccessorImpl registered for DiSystem and passes this, so the accessor knows which system
 * to use. The class keeps no state of its own.
 */
package com.sap.di.sdic.landscape.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiPropagationRequest;
import com.sap.di.sdic.landscape.DiPropagationRequestStateEnum;
import com.sap.di.sdic.landscape.DiSystem;
import com.sap.di.sdic.landscape.access.impl.SystemAccessorImpl;

/***********************************************************************************************************************************
 * Class DiSystemImpl
 * ***********************************************************************************************************************************
 */
public class DiSystemImpl extends DiObjectImpl implements DiSystem
{

	public DiSystemImpl(DiManager mgr)
	{
		super(mgr);
	}

	private SystemAccessorImpl getAccessor()
	{
		return (SystemAccessorImpl) _internalManager.getAccessor(DiSystem.class);
	}

	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.DiSystem#getRole()
	 */
	public String getRole()
	{
		return getAccessor().getRole(this);
	}

	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.DiSystem#createPropagationRequest(java.lang.String)
	 */
	public DiPropagationRequest createPropagationRequest(String name) throws DiException
	{
		// The request comes back from the accessor; this class neither stores nor checks the name.
		return getAccessor().createPropagationRequest(this, name);
	}

	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.DiSystem#getAllPropagationRequests(com.sap.di.sdic.landscape.DiPropagationRequestStateEnum)
	 */
	public DiPropagationRequest[] getAllPropagationRequests(DiPropagationRequestStateEnum state) throws DiException
	{
		return getAccessor().getAllPropagationRequests(this, state);
	}

	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.DiSystem#getDevConfigHeader()
	 */
	public DiDevConfigHeader getDevConfigHeader() throws DiException
	{
		return getAccessor().getDevConfigHeader(this);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.DiSystem#isDefinedByCmService()
	 */
	public boolean isDefinedByCmService() throws DiException
	{
		// Takes two accessor calls: first the system's header via getDevConfigHeader, then the CM
		// Services check on that header. A DiException from either step reaches the caller.
		return getAccessor().isDefinedByCmService(this.getDevConfigHeader());
	}
	
}
