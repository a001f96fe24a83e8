/*
 * Describes one element of an activity, the type returned by DiActivity.getElements and taken by
 * uncheckout and moveElements. Text meant for display (type description, title, description, SIDE
 * title) is looked up per Locale, while identifiers and component name and vendor are not; every
 * method declares DiException.
 */
package com.sap.di.sdic.repository;

import com.sap.di.sdic.exception.DiException;

import java.util.Locale;

public interface DiActivityElement
{
	public String getObjectType()
		throws DiException;

	public String getObjectTypeDescription(
		Locale containedIn)
		throws DiException;

	public String getObjectID()
		throws DiException;

	public String getShortObjectID()
		throws DiException;

	public String getTitle(
		Locale containedIn)
		throws DiException;

	public String getDescription(
		Locale containedIn)
		throws DiException;

	public String getDevComponentName()
		throws DiException;

	public String getDevComponentVendor()
		throws DiException;

	public DiVersionedResource[] getActivityElementResources()
		throws DiException;

	public String getSIDEID()
		throws DiException;

	public String getSIDETitle(
		Locale containedIn)
		throws DiException;
}
