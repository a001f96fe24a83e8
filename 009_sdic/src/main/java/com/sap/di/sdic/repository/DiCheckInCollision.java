package com.sap.di.sdic.repository;

import com.sap.di.sdic.exception.DiException;

import java.util.Date;

/**
 * Collision reported by DiActivity.checkIn. It is resolved by accepting either the active version
 * or the colliding version.
 */
public interface DiCheckInCollision extends DiCollision
{
	// this method is used to accept the latest active version on the server and delete the 
	// latest file version.
	public void acceptActiveVersion()
		throws DiException;

	// this method is called to accept one of the file versions in the collision. 

	public void acceptCollidingVersion()
		throws DiException;

	/**
	 * The deprecated members below redeclare ones already inherited from DiResource through
	 * DiCollision.
	 */
	@Deprecated
	public String getCreatorName()
		throws DiException;

	@Deprecated
	public void setCreatorName(
		String strCreatorName)
		throws DiException;

	@Deprecated
	public String getDisplayName()
		throws DiException;

	@Deprecated
	public void setDisplayName(
		String strDisplayName)
		throws DiException;

	@Deprecated
	public Date getCreationDate()
		throws DiException;

	@Deprecated
	public String getName();

	@Deprecated
	public Date getLastModified();

	@Deprecated
	public String getAbsoluteRemotePath();

	@Deprecated
	public String getObjectID();

	@Deprecated
	public String getResourceID();

	@Deprecated
	public String getPath();

	@Deprecated
	public boolean isFile();

	@Deprecated
	public boolean isCollection();
}
