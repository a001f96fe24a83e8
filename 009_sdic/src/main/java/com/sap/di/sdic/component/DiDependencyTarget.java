package com.sap.di.sdic.component;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;

/**
 * This interface exports operations to be used for every possible target of
 * a dependency, that is development components and software components.
 * 
 */
public interface DiDependencyTarget extends DiObject {

	/**
	 * Returns the name of the dependency target.
	 * 
	 * @return the name of the dependency target
	 */
	public String getName();

	/**
	 * Returns the caption of the dependency target.
	 * 
	 * @return the caption of the dependency target
	 * @throws DiException
	 *           if the operation failed for some reason
	 */
	public String getCaption() throws DiException;

	/**
	 * Returns the description of the dependency target.
	 * 
	 * @return the description of the dependency target
	 * @throws DiException
	 *           if the operation failed for some reason
	 */
	public String getDescription() throws DiException;

	/**
	 * Returns the <code>DiDependencyTargetStateEnum</code> for this dependency target.
	 * 
	 * @return one of the possible dependency target states
	 */
	public DiDependencyTargetStateEnum getState() throws DiException;

	/**
	 * Returns all grants of this dependency target.
	 */
	public DiGrant[] getAllGrants() throws DiException;

	/**
	 * @param caption
	 * @throws DiException
	 */
	public void setCaption(String caption) throws DiException;

	/**
	 * @param description
	 *          characteristic text of the selected dependency target
	 * @throws DiException
	 */
	public void setDescription(String description) throws DiException;

	/**
	 * Explicitly grants a software component access to this dependency target.
	 * 
	 * @param softwareComponent
	 *          the software component to grant access to
	 * @return a grant object ({@link com.sap.di.sdic.component.DiGrant DiGrant}) for the specified software component
	 */
	public DiGrant addSoftwareComponentGrant(DiSWComponent softwareComponent) throws DiException;

	/**
	 * To remove an access to {@link com.sap.di.sdic.component.DiDependencyTarget DiDependencyTarget} for a
	 * {@link com.sap.di.sdic.component.DiSWComponent DiSWComponent} instance.
	 * 
	 * @param softwareComponent
	 *          specifies a software component to allow the access revocation of this
	 *          {@link com.sap.di.sdic.component.DiDependencyTarget DiDependencyTarget}. 
	 * @throws DiException
	 */
	public void removeSoftwareComponentGrant(DiSWComponent softwareComponent) throws DiException;

	/**
	 * Explicitly grants a development component access to this dependency target.
	 * 
	 * @param developmentComponent
	 *          the development component to grant access to
	 * @return a grant object ({@link com.sap.di.sdic.component.DiGrant DiGrant}) for the specified development
	 *         component
	 */
	public DiGrant addDevelopmentComponentGrant(DiDevelopmentComponent developmentComponent) throws DiException;

	/**
	 * To remove an access to {@link com.sap.di.sdic.component.DiDependencyTarget DiDependencyTarget} for a
	 * {@link com.sap.di.sdic.component.DiDevelopmentComponent DiDevelopmentComponent} instance.
	 * 
	 * @param developmentComponent
	 *          specifies a development component to allow the access revocation of this
	 *          {@link com.sap.di.sdic.component.DiDependencyTarget DiDependencyTarget}.
	 * @throws DiException
	 */
	public void removeDevelopmentComponentGrant(DiDevelopmentComponent developmentComponent) throws DiException;

	/**
	 * Adds a new dependency target to the version control.
	 * 
	 * @param activity
	 * @throws DiException
	 */
	public void addToVersionControl(DiActivity activity) throws DiException;

	/**
	 * Checks out the dependency target for being deleted.
	 * 
	 * @param activity
	 *          in which the dependency target is being deleted
	 * @throws DiException
	 */
	public void checkOutForDelete(DiActivity activity) throws DiException;

	/**
	 * Checks out the dependency target for editing it.
	 * 
	 * @param activity
	 * @throws DiException
	 */
	public void checkoutForEdit(DiActivity activity) throws DiException;

	/**
	 * Returns the state of the dependency target related to the version control.
	 * 
	 * @return the {@link com.sap.di.sdic.DiSyncStateEnum DiSyncStateEnum} of the dependency target.
	 * @deprecated
	 */
	@Deprecated
	public DiSyncStateEnum getSyncState();
}
