package com.sap.di.sdic.repository.access;

/**
 * Pairs a path with an ISN; the array-based sync appends the path to the workspace's remote root.
 */
public class DiSyncableResource {
	String path;
	int isn;

	public DiSyncableResource(String path, int isn)
	{
		this.path = path;
		this.isn = isn;
	}

	public String getPath()
	{
		return path;
	}
	
	public int getIsn()
	{
		return isn;
	}
}
