/*
 * Queries server properties of a versioned resource. The void methods addProperty,
 * clearPropertyList and setDepth configure the finder that propFind then runs. The Factory loads
 * the implementation by its class name through Plugin.createInstance, so this interface compiles
 * without that class.
 */
package com.sap.di.sdic.repository;

import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyName;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.plugin.Plugin;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface DiPropertyFinder
{
	
	public void addProperty(DiPropertyName name);
		
	public void clearPropertyList();
	
	public void setDepth(DiPropfindDepthEnum depth);
	
	public Map<String, List<DiProperty>> propFind(DiVersionedResource res) throws DiException;
	
	public Date parseHTTPDate(String dateString);
	
	public static class Factory 
	{
		/**
		 * Create a PropertyFinder instance
		 * @return The new instance
		 */
		public static DiPropertyFinder get() 
		{
			return Plugin.createInstance("com.sap.di.sdic.repository.impl.DiPropertyFinderImpl", DiPropertyFinder.class);
		}
	}
	
	
}
