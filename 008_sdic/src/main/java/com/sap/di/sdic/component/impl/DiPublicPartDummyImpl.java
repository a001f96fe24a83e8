/*
 * Makes a public part read-only: each editing, versioning and synchronising operation it overrides
 * throws DiActionForbiddenException with reason READ_ONLY_ENTITY, tagged with this class's trace
 * location. It throws before looking at any argument. It declares no read methods, so every read
 * goes to DiPublicPartImpl unchanged. It keeps no wrapped object of its own.
 */
package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiEntity;
import com.sap.di.sdic.component.DiEntityReference;
import com.sap.di.sdic.component.DiEntitySubTypeEnum;
import com.sap.di.sdic.component.DiEntityTypeEnum;
import com.sap.di.sdic.component.DiGrant;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.exception.DiActionForbiddenException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.tc.logging.Location;

public class DiPublicPartDummyImpl extends DiPublicPartImpl {

	/**
	 * Trace location passed to every DiActionForbiddenException raised here, named after this
	 * class.
	 */
	private static final Location TRACE = Location
			.getLocation(DiPublicPartDummyImpl.class);

	/**
	 * Only the manager is passed on and nothing else is set here, so what the inherited read
	 * methods return depends on DiPublicPartImpl.
	 */
	public DiPublicPartDummyImpl(DiManager mgr) {
		super(mgr);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiPublicPartImpl#
	 *      addDevelopmentComponentGrant
	 * com.sap.di.sdic.component.DiDevelopmentComponent)
	 */
	public DiGrant addDevelopmentComponentGrant(DiDevelopmentComponent component) throws DiException {
		// Granting access to a DC is refused whatever component is passed, null included.
		throw new DiActionForbiddenException(TRACE,
                                    DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiPublicPartImpl#
	 *      addEntityReference(com.sap.di.sdic.component.DiEntity)
	 */
	public DiEntityReference addEntityReference(DiEntity entity) throws DiException {
		// Entity references cannot be added for an entity, nor, in the overload below, for a
		// public part.
		throw new DiActionForbiddenException(TRACE,
                                    DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiPublicPartImpl#
	 *      addEntityReference(com.sap.di.sdic.component.DiPublicPart)
	 */
	public DiEntityReference addEntityReference(DiPublicPart publicPart) throws DiException {
		throw new DiActionForbiddenException(TRACE,
                                    DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiPublicPartImpl#
	 *      addSoftwareComponentGrant(com.sap.di.sdic.component.DiSWComponent)
	 */
	public DiGrant addSoftwareComponentGrant(DiSWComponent component) throws DiException {
		// SC grants are refused like DC grants.
		throw new DiActionForbiddenException(TRACE,
                                    DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiPublicPartImpl#
	 *      addToVersionControl(com.sap.di.sdic.repository.DiActivity)
	 */
	public void addToVersionControl(DiActivity activity) throws DiException {
		// Placing the public part under version control is refused, so the activity is not
		// touched.
		throw new DiActionForbiddenException(TRACE,
                                    DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiPublicPartImpl#
	 *      checkOutForDelete(com.sap.di.sdic.repository.DiActivity)
	 */
	public void checkOutForDelete(DiActivity activity) throws DiException {
		// Checkout for deletion is refused, and the activity argument is not used.
		throw new DiActionForbiddenException(TRACE,
                                    DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiPublicPartImpl#checkoutForEdit
	 */
	public void checkoutForEdit(DiActivity activity) throws DiException {
		// Checkout for editing is refused too, so no versioning step can start on this object.
		throw new DiActionForbiddenException(TRACE,
                                    DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiPublicPartImpl#
	 *      createEntity(java.lang.String, com.sap.di.sdic.component.DiEntityTypeEnum, com.sap.di.sdic.component.DiEntitySubTypeEnum, java.lang.String, java.lang.String)
	 */
	public DiEntity createEntity(String name, DiEntityTypeEnum type,
			DiEntitySubTypeEnum subType, String caption, String description) throws DiException {
		// No entity is created; the name, type, subtype, caption and description are all ignored.
		throw new DiActionForbiddenException(TRACE,
                                    DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiPublicPartImpl#
	 *      removeDevelopmentComponentGrant
	 * com.sap.di.sdic.component.DiDevelopmentComponent)
	 */
	public void removeDevelopmentComponentGrant(DiDevelopmentComponent component) throws DiException {
		// Grant removal is refused for DCs here and for SCs further below.
		throw new DiActionForbiddenException(TRACE,
                                    DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiPublicPartImpl#
	 *      removeEntitiyReference(com.sap.di.sdic.component.DiEntity)
	 */
	public void removeEntitiyReference(DiEntity entity) throws DiException {
		// Refused under this spelling of the method, just as removeEntityReference below is
		// refused for a DiEntityReference.
		throw new DiActionForbiddenException(TRACE,
                                    DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiPublicPartImpl#
	 *      removeEntity(com.sap.di.sdic.component.DiEntity)
	 */
	public void removeEntity(DiEntity entity) throws DiException {
		// Both removeEntity overloads, by object and by name, are refused.
		throw new DiActionForbiddenException(TRACE,
                                    DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiPublicPartImpl#
	 *      removeEntity(java.lang.String)
	 */
	public void removeEntity(String name) throws DiException {
		throw new DiActionForbiddenException(TRACE,
                                    DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiPublicPartImpl#
	 *      removeEntityReference
	 * com.sap.di.sdic.component.DiEntityReference)
	 */
	public void removeEntityReference(DiEntityReference entity) throws DiException {
		// Removing a reference through the DiEntityReference overload is refused as well.
		throw new DiActionForbiddenException(TRACE,
                                    DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiPublicPartImpl#
	 *      removeSoftwareComponentGrant
	 * com.sap.di.sdic.component.DiSWComponent)
	 */
	public void removeSoftwareComponentGrant(DiSWComponent component) throws DiException {
		throw new DiActionForbiddenException(TRACE,
                                    DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiPublicPartImpl#setCaption
	 */
	public void setCaption(String caption) throws DiException {
		// Overrides the caption setter, so a caption update never reaches the inherited
		// implementation.
		throw new DiActionForbiddenException(TRACE,
                                    DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiPublicPartImpl#setDescription
	 */
	public void setDescription(String description) throws DiException {
		// The description setter is blocked in the same way.
		throw new DiActionForbiddenException(TRACE,
                                    DiReasonCode.READ_ONLY_ENTITY);
	}

	/**
	 * @see com.sap.di.sdic.component.impl.DiPublicPartImpl#sync
	 */
	public void sync() throws DiException {
		// Synchronising is refused as a write, even though the method takes no arguments.
		throw new DiActionForbiddenException(TRACE,
                                    DiReasonCode.READ_ONLY_ENTITY);
	}
}
