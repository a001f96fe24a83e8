package com.sap.di.sdic.component;

import com.sap.di.sdic.exception.DiException;

/**
 * A grant whose target is a development component.
 */
public interface DiDCGrant extends DiGrant
{
	/**
	 * Returns the target of this grant, which is a development component.
	 */
	DiDevelopmentComponent getTarget() throws DiException;
}
