package com.sap.di.sdic.component.access.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.component.DiDCReference;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiPPReference;
import com.sap.di.sdic.component.impl.DiDCReferenceImpl;
import com.sap.di.sdic.component.impl.DiPPReferenceImpl;
import com.sap.tc.complib.ComponentType;
import com.sap.tc.complib.DCReference;
import com.sap.tc.complib.DevelopmentComponent;
import com.sap.tc.complib.PPReference;

/**
 *
 * This class is used to convert rc-cbs component types into
 * DiDCTypeEnum and vice versa.
 *
 */
public class DCTypeHelper {

	/**
	 * Get ComponentType for given type
	 */
	public static ComponentType getComponentType(final DiDCTypeEnum dcType) {
		ComponentType type = new ComponentType(
				dcType.getComponentVendor(),
				dcType.getComponentType()
			);
		// The subtype is set only when present; a null subtype leaves the ComponentType unchanged.
		if(dcType.getComponentSubType() != null){
			type.setSubType(dcType.getComponentSubType());
		}
		return type;
	}

	/**
	 * Get DCReference for given component type
	 */
    public static DCReference getDCReference(final DiDCTypeEnum dcType) {
        return new DCReference(dcType.getBuildPluginName(),
                               dcType.getBuildPluginVendor(),
                               null);
    }

	/**
	 * Get PPReference for given component type
	 */
    public static PPReference getBuildPluginPPReference(final DiDCTypeEnum dcType) {
        // Points at the used public part of the build plugin component named by the type.
        return new PPReference(dcType.getUsedPublibPartName(),
        					   getDCReference(dcType));
	}

	/**
	 * Create an instance of DiPPReference from PPReference
	 */
    public static DiPPReference getPPReference(final DiManager manager, final PPReference reference){
        // The referenced component is expected to be non-null, because it is read three times
        // without a check.
        return new DiPPReferenceImpl(
        			manager,
					reference.getComponent().getName(),
					reference.getComponent().getVendor(),
					reference.getComponent().getSCAlias(),
					reference.getName()
				);
    }

	/**
	 * Create an instance of DiDCReference from DCReference
	 */
    public static DiDCReference getDCReference(final DiManager manager, final DCReference reference){
        return new DiDCReferenceImpl(
        			manager,
					reference.getName(),
					reference.getVendor(),
					reference.getSCAlias()
				);
    }

	/**
	 * Retrieve dc type from given rc cbs development component
	 * @param cbsDC rc-cbs dev component
	 * @return DiDCTypeEnum type
	 */
    public static DiDCTypeEnum getDiDCTypeFromCbsDC(final DevelopmentComponent cbsDC){
    	ComponentType type = cbsDC.getComponentType();
    	// The lookup order is type, subtype, vendor, unlike the ComponentType constructor, which
    	// takes vendor first. A new type is created only when no registered custom type matches.
    	DiDCTypeEnum dcType = DiDCTypeEnum.getCustomDCType(type.getType(), type.getSubType(), type.getVendor());
    	if(dcType == null){
	    	dcType = DCTypeHelper.createDCTypeFromCbsDC(cbsDC);
    	}
    	return dcType;
    }

	/**
	 * Create new DCType from rccbs development component
	 * @param cbsDC dev comp instance
	 * @return DiDCTypeEnum the created type
	 */
    private static DiDCTypeEnum createDCTypeFromCbsDC(final DevelopmentComponent cbsDC){
    	ComponentType type 		= cbsDC.getComponentType();
    	PPReference buildPlugin = cbsDC.getBuildPlugin();
        // If the component has no build plugin, all three plugin fields are passed as null.
        return DiDCTypeEnum.createCustomDCType(type.getType(),
			                               type.getSubType(),
			                               type.getVendor(),
			                               (buildPlugin != null ? buildPlugin.getComponent().getName() : null),
			                               (buildPlugin != null ? buildPlugin.getComponent().getVendor() : null),
			                               (buildPlugin != null ? buildPlugin.getName() : null),
			                               cbsDC.getSourceFolders(),
			                               cbsDC.getPackageFolders());
    }
}
