/*
 * Presents a reserved package name as an activity element by wrapping a versioned resource. The
 * type and type description are the fixed text "Package", while the identifiers, title,
 * description and component fields are empty strings. The name, manager, refresh and remote path
 * all come from the wrapped resource. The resource must be set through setVersionedResource before
 * those delegating methods are used, or they throw NullPointerException.
 */
package com.sap.di.sdic.landscape.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.landscape.DiReservedPackageName;
import com.sap.di.sdic.repository.DiActivityElement;
import com.sap.di.sdic.repository.DiVersionedResource;

import java.util.Locale;

public class DiReservedPackageNameImpl extends DiObjectImpl implements DiReservedPackageName, DiActivityElement {

	/**
	 * Package-private and null until setVersionedResource runs; unlike the other landscape
	 * classes, this one uses no accessor.
	 */
	DiVersionedResource _verRes;

	public DiReservedPackageNameImpl(DiManager mgr)
	{
		super(mgr);
	}

	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.repository.DiActivityElement#getObjectType()
	 */
	public String getObjectType() throws DiException {
		return "Package";
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.repository.DiActivityElement#getObjectTypeDescription(java.util.Locale)
	 */
	public String getObjectTypeDescription(Locale locale) throws DiException {
		return "Package";
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.repository.DiActivityElement#getObjectID()
	 */
	public String getObjectID() throws DiException {
		return "";
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.repository.DiActivityElement#getShortObjectID()
	 */
	public String getShortObjectID() throws DiException {
		return "";
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.repository.DiActivityElement#getTitle(java.util.Locale)
	 */
	public String getTitle(Locale locale) throws DiException {
		return "";
	}
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.repository.DiActivityElement#getDescription(java.util.Locale)
	 */
	public String getDescription(Locale locale) throws DiException {
		return "";
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.repository.DiActivityElement#getDevComponentName()
	 */
	public String getDevComponentName() throws DiException {
		return "";
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.repository.DiActivityElement#getDevComponentVendor()
	 */
	public String getDevComponentVendor() throws DiException {
		return "";
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.repository.DiActivityElement#getActivityElementResources()
	 */
	public DiVersionedResource[] getActivityElementResources()
			throws DiException {
		// Always a one-element array; if no resource was set, that element is null.
		return new DiVersionedResource[] {_verRes};
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.repository.DiActivityElement#getSIDEID()
	 */
	public String getSIDEID() throws DiException {
		// Reads the SDIC_SIDE_NAME property and casts it, so a non-String value throws
		// ClassCastException. The no-argument getSIDETitle below returns the same property.
		return (String) getSDICProperty(DiPropertyNameList.DiSDICPropertyName.SDIC_SIDE_NAME);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.repository.DiActivityElement#getSIDETitle()
	 */
	public String getSIDETitle() throws DiException {
        return (String) getSDICProperty(DiPropertyNameList.DiSDICPropertyName.SDIC_SIDE_NAME);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.DiObject#getName()
	 */
	public String getName() {
		return _verRes.getName();
	}

	
	@Override
	public DiManager getManager() {
		// Overridden so the manager comes from the wrapped resource instead of the one given to
		// the constructor.
		return _verRes.getManager();
	}

	/**
	 * @see com.sap.di.sdic.repository.DiVersionedResource#refresh()
	 */
	public void refresh() throws DiException {
		_verRes.refresh();
	}

	/**
	 * @see com.sap.di.sdic.repository.DiVersionedResource#getAbsoluteRemotePath()
	 */
	public String getAbsoluteRemotePath() {
		return _verRes.getAbsoluteRemotePath();
	}

	public void setVersionedResource(DiVersionedResource resource) {
		_verRes = resource;
	}

	public String getSIDETitle(Locale locale) throws DiException {
		// The Locale variant returns null rather than the property that the no-argument
		// getSIDETitle reads.
		return null;
	}




}
