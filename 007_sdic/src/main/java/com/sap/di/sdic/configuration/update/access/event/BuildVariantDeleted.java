/*
 * Event carrying an array of deleted build variants for one SIDE ID.
 */
package com.sap.di.sdic.configuration.update.access.event;

import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;

public class BuildVariantDeleted extends EventImpl{

	private DiBuildVariant[] _buildVariants;
	
	public BuildVariantDeleted(String sideId, DiBuildVariant[] buildVariants){
		// The first variant serves as the event source and supplies the manager, so an empty array
		// throws ArrayIndexOutOfBoundsException.
		super(buildVariants[0], new String[] {sideId});
		_buildVariants = buildVariants;
		this.setManager(buildVariants[0].getManager());
	}
	
	public DiBuildVariant[] getDeletedBuildVariants(){
		return _buildVariants;
	}
}
