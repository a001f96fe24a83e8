package com.sap.di.sdic.component;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

/**
 * <p>
 * This interface represent a reference to a Development Component. To get the configurated vendor 
 * and the name of the Development Component, use the methods {@link #getVendorName() getVendorName()} and {@link #getName() getName()}.
 * </p>
 */
public interface DiDCReference extends DiObject
{
	/**
	 * Get the name of the development component reference.
	 * @return Name
	 */
	public String getName();

	/**
	 * Get the vendor name for this development component reference.
	 * @return Vendor Name
	 */
	public String getVendorName();
	
	/**
	 * Get the development component for this development component reference.
	 * @return The development component
	 */
	public DiDevelopmentComponent getDevelopmentComponent() throws DiException;
}
