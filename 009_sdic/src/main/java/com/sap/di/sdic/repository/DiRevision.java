package com.sap.di.sdic.repository;

import com.sap.di.sdic.exception.DiException;

import java.io.InputStream;

/**
 * A revision of a versioned resource. It adds content, sync and the creating activity to the graph
 * navigation inherited from DiVersionGraphRevision; the deprecated line-of-descent methods remain
 * alongside that navigation.
 */
public interface DiRevision extends DiVersionGraphRevision
{
	/**
	 * make all resources on the local file system resemble the versioned state of the revision.
	 * This means all files matching that version get downloaded.
	 */
	@Deprecated
	public DiVersionedResource syncToRevision()
		throws DiException;
		
	/**
	 * Unlike the deprecated syncToRevision, this returns nothing.
	 */
	public void sync() throws DiException;

	/**
	 * return the content of the version.
	 * 
	 * @return input stream to read the content
	 */
	@Deprecated
	public InputStream getContent()
		throws DiException;


	/**
	 * return all the revision on the line of descent that precede the actual revision.
	 * <p>
	 * this method is a convenience method for determining the line of descent backwards.
	 * </p>
	 * <br>
	 * @return revisions on the line of descent
	 */

	
	@Deprecated
	public DiRevision[] getLineOfDescentPredecessor()
		throws DiException;

	/**
	 * return all the revision on the line of descent that follow the actual revision.
	 * <p>
	 * this method is a convenience method for determining a line of descent downwards.
	 * </p>
	 * <br>
	 * @return revisions on the line of descent
	 */
	@Deprecated
	public DiRevision[] getLineOfDescentSuccessor()
		throws DiException;

	/**
	 * return the revision relations on the line of descent that precede the actual revision.
	 * <p>
	 * this method is a convenience method for determining the line of descent backwards.
	 * </p>
	 */
	@Deprecated
	public DiRevisionRelation[] getLineOfDescentPredecessorRelation()
		throws DiException;

	/**
	 * return the revision relations on the line of descent that follow the actual revision.
	 * <p>
	 * this method is a convenience method for determining a line of descent downwards.
	 * </p>
	 */
	
	@Deprecated
	public DiRevisionRelation[] getLineOfDescentSuccessorRelation()
		throws DiException;

	/**
	 * return the versioned resource associated with this revision version
	 * 
	 */
	public DiVersionedResource getVersionedResource()
		throws DiException;

	/**
	 * return the revisionSequenceNumber associated with this revision
	 * 
	 */
	public String getRevisionSequenceNumber()
		throws DiException;

	/**
	 * return the activity that created this version.
	 * 
	 */
	public DiActivity getCreatingActivity()
		throws DiException;
}
