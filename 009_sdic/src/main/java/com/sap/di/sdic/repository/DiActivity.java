/*
 * Declares the contract for an activity, which is a version set through DiPropagatableVSet and
 * holds DiActivityElement entries and their versions. Check-in and integration both return
 * collision arrays for the caller to work through: checkIn yields DiCheckInCollision entries, and
 * integrate into a DiWorkspace yields DiIntegrateCollision entries. The plain getters for SIDE
 * data, check-in date, state and isOpen declare no DiException; every other method does.
 */
package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiObjectCreationContext;
import com.sap.di.sdic.exception.DiException;

import java.util.Date;

public interface DiActivity extends DiPropagatableVSet
{
	public void setDescription(
		String strDescription) throws DiException;

	public String getSideID();

	public String getSideRelease();

	@Deprecated
	public String getClientName();

	@Deprecated
	public String getCreatedLocation();

	public String getDescription() throws DiException;

	public DiActivityElement[] getElements() throws DiException;

	public DiVersionedResource[] getUnchangedElements() throws DiException;

	public DiWorkspace getCreationWorkspace() throws DiException;

	public Date getCheckedinDate();

	public boolean isValid() throws DiException;

	public DiObjectCreationContext getCreationContext() throws DiException;

	public DiActivityStateEnum getState();

	public boolean isOpen();

	public boolean isReleased()
		throws DiException;

	/**
	 * Each returned DiCheckInCollision can be settled with its own acceptActiveVersion or
	 * acceptCollidingVersion, which take no arguments.
	 */
	public DiCheckInCollision[] checkIn()
		throws DiException;

	/**
	 * The mode parameter is DiActivityIntegrationModeEnum, a separate type from
	 * DiIntegrationModeEnum even though both define the same two constants.
	 */
	public DiIntegrateCollision[] integrate(
		DiWorkspace iWorkspace,
		DiActivityIntegrationModeEnum diIntegrationMode)
		throws DiException;

	public void uncheckoutUnchangedFiles()
		throws DiException;

	public void uncheckout()
		throws DiException;

	public void uncheckout(
		DiActivityElement[] iActivityElement)
		throws DiException;

	public void moveElements(
		DiActivityElement[] iActivityElements,
		DiActivity diActivity)
		throws DiException;

	public void delete()
		throws DiException;
	
	public boolean isEmpty()
		throws DiException;

	public void download(
		boolean recursive)
		throws DiException;

	public void upload(
		boolean recursive)
		throws DiException;

	public DiVersionedResource[] getActivityResources()
		throws DiException;

	/**
	 * Unlike upload(boolean), this overload limits the upload to the passed elements.
	 */
	public void upload(
		DiActivityElement[] activityElements,
		boolean recursive)
		throws DiException;

	/**
	 * The returned DiIntegration reports its target workspace and an int sequence number.
	 */
	public DiIntegration getIntegration(
		DiWorkspace iWorkspace)
		throws DiException;

}
