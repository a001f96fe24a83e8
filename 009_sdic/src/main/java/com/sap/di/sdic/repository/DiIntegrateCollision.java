/*
 * Integration collision returned by DiActivity.integrate, whose accept methods, unlike
 * DiCheckInCollision's, name both an activity and a target workspace. For merging,
 * createMergeVersion yields a DiVersionedFile, the same type markAsResolved takes, and
 * getCollisionState, getResolvedBy and getResolutionDate report the outcome.
 */
package com.sap.di.sdic.repository;

import com.sap.di.sdic.exception.DiException;

import java.util.Date;

public interface DiIntegrateCollision extends DiCollision
{
	public void acceptActiveVersion(
		DiActivity iActivity,
		DiWorkspace intoWorkspace)
		throws DiException;

	public void acceptCollidingVersion(
		DiActivity iActivity,
		DiWorkspace intoWorkspace)
		throws DiException;

	public DiActivity getIntegratedActivity()
		throws DiException;

	public DiActivity getResolvingActivity()
		throws DiException;

	public DiWorkspace getWorkspace()
		throws DiException;

	public String getResolvedBy()
		throws DiException;

	public Date getResolutionDate()
		throws DiException;

	public DiVersionedFile getMergedVersion()
		throws DiException;

	public DiCollisionStateEnum getCollisionState()
		throws DiException;

	public DiVersionedFile createMergeVersion(
		DiActivity iMergeActivityForEdit,
		DiWorkspace workspace)
		throws DiException;

	public void markAsResolved(
		DiVersionedFile diMergeVersion)
		throws DiException;

}
