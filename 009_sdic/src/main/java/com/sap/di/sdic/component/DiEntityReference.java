package com.sap.di.sdic.component;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

/**
 * A reference to an entity of a public part.
 * 
 */
public interface DiEntityReference extends DiObject {

	/**
	 * Returns the public part this entity reference belongs to.
	 * 
	 * @return the public part of this entity reference
	 * @throws DiException operation failed, error on underlying layer
	 */
	public DiPublicPart getPublicPart() throws DiException;
	
	/**
	 * Returns the entity this entity reference points to.
	 * 
	 * @return the entity 
	 * @throws DiException operation failed, error on underlying layer
	 */
	public DiEntity getEntity() throws DiException;
	
}
