package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiVersionGraphRevision;
import com.tssap.dtr.client.lib.deltavlib.IVersion;

/** DiVersionGraphRevision accessor.
 * 
 */
public interface VersionGraphRevisionAccessor extends Accessor
{
	/**
	 * Factory method for a DiVersionGraphRevision instance.
	 * @param parent
	 * @param deltaVVersion
	 * @return DiVersionGraphRevision instance.
	 */
	DiVersionGraphRevision createDiVersionGraphRevision(DiObject parent, IVersion deltaVVersion) throws DiException;
	
	/**
	 * @param diVersionGraphRevision
	 * @return The branch part of the sequence number.
	 */
	String getBranchSequenceNumber(DiVersionGraphRevision diVersionGraphRevision) throws DiException;

	/**
     * @param versionGraphRevision
     * @return A list of all predecessor revision objects.
     */
	DiVersionGraphRevision[] getPredecessors(DiVersionGraphRevision versionGraphRevision) throws DiException;

	/**
     * @param versionGraphRevision
     * @return A list of all successor DiVersionGraphRevision instances.
     */
	DiVersionGraphRevision[] getSuccessors(DiVersionGraphRevision versionGraphRevision) throws DiException;
	
}
