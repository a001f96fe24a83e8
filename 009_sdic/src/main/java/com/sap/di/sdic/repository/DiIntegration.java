/*
 * Record of an activity's integration into a workspace, obtained from DiActivity.getIntegration,
 * with an int sequence number.
 */
package com.sap.di.sdic.repository;

import com.sap.di.sdic.exception.DiException;

public interface DiIntegration extends DiResource
{
	public DiWorkspace getTargetWorkspace()
		throws DiException;

	public int getSequenceNumber()
		throws DiException;
}
