package com.sap.di.sdic.repository;

import com.sap.di.sdic.exception.DiException;

/**
 * Node of a DiVersionGraph. Its getters return arrays, so a revision can have several predecessors
 * and successors.
 */
public interface DiVersionGraphRevision extends DiResource
{
	/**
	 * return the revisions in list of predecessor successor relations as predecessors.
	 */
	public DiVersionGraphRevision[] getPredecessors() throws DiException;

	/**
	 * return the revisions in list of predecessor successor relation as successors.
	 */
	  public DiVersionGraphRevision[] getSuccessors() throws DiException;

	/**
	 * return all the revision relations that end in this revision. 
	 */
	public DiRevisionRelation[] getPredecessorRelations() throws DiException;

	/**
	 * return all the revision relations that start at this revision. 
	 */
	public DiRevisionRelation[] getSuccessorRelations() throws DiException;
	

	  /**
	   * return a string with the branchSequenceNumber of the branch the
	   * revision is associated with.
	   */
	public String getBranchSequenceNumber() throws DiException;

}
