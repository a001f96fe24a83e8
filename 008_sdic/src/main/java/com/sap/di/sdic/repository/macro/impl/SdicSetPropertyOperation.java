/*
 * Sets one property array on every versioned resource of the operation by asking the operations
 * manager singleton to create a set-property command per resource, passing itself and the flag
 * unchanged.
 */
package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.tc.logging.Location;

public class SdicSetPropertyOperation extends SdicOperation {

	private static final Location TRACE = Location.getLocation(SdicSetPropertyOperation.class);
	
	DiProperty[] m_properties;

	boolean m_hRefProp;
	
	/**
	 * @param folderItems
	 */
	public SdicSetPropertyOperation(DiVersionedResource[] folderItems,
			DiProperty[] properties, boolean hRefProp) {
		super(folderItems, null, OperationType.SET_PROPERTY);
		m_properties = properties;
		m_hRefProp = hRefProp;
	}

	
	@Override
	public void perform() {

		for (int i = 0; i < m_versionedResources.length; i++) {
	
			// A DiException for one resource is only traced and the loop moves on, so later
			// resources still get their commands.
			try {
				
				((SdicOperationsManager)SdicOperationsManager.getInstance()).createSetPropertyCommandForOperation(
						m_versionedResources[i], m_properties, this, m_hRefProp);
			} catch (DiException e) {
				TRACE.catching(e);
			}
		}
	}
}
