/*
 * Gives read access to a domain's landscape data: its name, ID and description, the CMS name,
 * description, URL and ID, the SLD URL, and the tracks and configuration headers it holds. Each
 * method forwards to the DomainAccessorImpl registered for DiDomain and passes this, so the
 * accessor knows which domain to read. The class itself holds no state.
 */
package com.sap.di.sdic.landscape.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.landscape.DiTrack;
import com.sap.di.sdic.landscape.access.impl.DomainAccessorImpl;

public class DiDomainImpl extends DiObjectImpl implements DiDomain
{

	public DiDomainImpl(DiManager mgr)
	{
		super(mgr);
	}

	private DomainAccessorImpl getAccessor()
	{
		// The accessor is looked up on every call rather than cached, so a change to the manager's
		// registered accessor applies at once. A differently typed accessor throws
		// ClassCastException.
		return (DomainAccessorImpl) _internalManager.getAccessor(DiDomain.class);
	}
	
	/*
	 * THE FOLLOWING METHODS IS SIMPLY A CALL TO THE CORRESPONDING METHOD OF THE ACCESSOR COUPLED TO THIS CLASS!
	 */
	
	public String getSLDURL()
	{
		return getAccessor().getSLDURL(this);
	}

	public String getDomainName()
	{    
		return getAccessor().getDomainName(this);
	}

	public String getDomainDescription()
	{
		return getAccessor().getDomainDescription(this);
	}

	public String getCMSName()
	{
		return getAccessor().getCMSName(this);
	}

	public String getCMSDescription()
	{
		return getAccessor().getCMSDescription(this);
	}

	public String getCMSURL()
	{
		return getAccessor().getCMSURL(this);
	}

	public String getDomainID()
	{
		return getAccessor().getDomainID(this);
	}

	public String getCMSID()
	{
		return getAccessor().getCMSID(this);
	}

	/**
	 * The track and header lookups are the only methods here that declare DiException, so accessor
	 * failures in them reach the caller.
	 */
	public DiTrack[] getTrackList() throws DiException
	{
		return getAccessor().getTrackList(this);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.DiDomain#getTrack(java.lang.String)
	 */
	public DiTrack getTrack(String name) throws DiException
	{
		return getAccessor().getTrack(this, name);
	}

	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.DiDomain#getDevConfigHeaders()
	 */
	public DiDevConfigHeader[] getDevConfigHeaders() throws DiException
	{
		return getAccessor().getDevConfigHeaders(this);
	}
}
