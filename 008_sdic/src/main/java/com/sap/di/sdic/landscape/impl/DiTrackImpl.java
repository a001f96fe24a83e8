/*
 * Represents a track and reads its name, ID, description, repository type and URL, build server
 * URL and domain ID, together with the systems and configurations that belong to it. Every method
 * forwards to the TrackAccessorImpl registered for DiTrack and passes this, so the accessor knows
 * which track is meant. Nothing is cached here.
 */
package com.sap.di.sdic.landscape.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiSystem;
import com.sap.di.sdic.landscape.DiTrack;
import com.sap.di.sdic.landscape.access.impl.TrackAccessorImpl;

public class DiTrackImpl extends DiObjectImpl implements DiTrack
{

	public DiTrackImpl(DiManager mgr)
	{
		super(mgr);
	}

	private TrackAccessorImpl getAccessor()
	{
		// The cast assumes a TrackAccessorImpl is registered for DiTrack; any other accessor type
		// throws ClassCastException.
		return (TrackAccessorImpl) _internalManager.getAccessor(DiTrack.class);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.DiTrack#getDevConfigList()
	 */
	public  String[]  getDevConfigList()  throws  DiException
	{
		// Returns plain strings, whereas getDevConfigHeaderList below returns header objects; both
		// come from the same accessor.
		return getAccessor().getDevConfigList(this);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.DiTrack#getName()
	 */
	public String getName()
	{
		return getAccessor().getName(this);
	}
	
	public String getID()
	{
		return getAccessor().getID(this);
	}
	
	public String getDescription()
	{
		return getAccessor().getDescription(this);
	}
	
	public String getRepositoryType()
	{
		return getAccessor().getRepositoryType(this);
	}
	
	public String getRepositoryURL()
	{
		return getAccessor().getRepositoryURL(this);
	}
	
	public String getBuildServerURL()
	{
		return getAccessor().getBuildServerURL(this);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.DiTrack#getDomainID()
	 */
	public String getDomainID()
	{
		return getAccessor().getDomainID(this);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.DiTrack#getSystemList()
	 */
	public DiSystem[] getSystemList() throws DiException
	{
		return getAccessor().getSystemList(this);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.DiTrack#getSystem(java.lang.String)
	 */
	public DiSystem getSystem(String role) throws DiException
	{
		// The role string picks one system; what happens when no system has that role is left to
		// the accessor.
		return getAccessor().getSystem(this, role);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.landscape.DiTrack#getDevConfigHeaderList()
	 */
	public DiDevConfigHeader[] getDevConfigHeaderList() throws DiException
	{
		return getAccessor().getDevConfigHeaderList(this);
	}	
}
