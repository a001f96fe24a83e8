/*
 * Defines the closed set of component-metadata operation types passed to DiComponentCallback and
 * DiDependencyTargetChange, each a shared singleton with a name and an ordinal; private
 * constructors mean no other instances can exist.
 */
package com.sap.di.sdic.callback;

@SuppressWarnings("deprecation")
public final class DiComponentOperationTypeEnum extends DiOperationTypeEnum {

	@Deprecated
	public final static DiComponentOperationTypeEnum CREATE_DEVELOPMENT_COMPONENT = new DiComponentOperationTypeEnum(
					"create-development-component", 1);
	@Deprecated
	public final static DiComponentOperationTypeEnum CREATE_PUBLIC_PART = new DiComponentOperationTypeEnum(
					"create-public-part", 2);
	@Deprecated
	public final static DiComponentOperationTypeEnum CREATE_ENTITY = new DiComponentOperationTypeEnum(
					"create-entity", 3);
	/**
	 * Sync and checkin, like the three deprecated creation types, are built with the two-argument
	 * constructor, so isMandatory() returns false for all five constants.
	 */
	public final static DiComponentOperationTypeEnum COMPONENT_METADATA_SYNC = new DiComponentOperationTypeEnum(
					"component-metadata-sync", 4);
	public final static DiComponentOperationTypeEnum COMPONENT_METADATA_CHECKIN = new DiComponentOperationTypeEnum(
					"component-metadata-checkin", 5);

	/**
	 * @param name
	 *            : enumeration-name
	 * @param ordinalValue
	 *            : enumeration-ordinal
	 */
	private DiComponentOperationTypeEnum(final String name,
					final int ordinalValue) {
		// The parent's two-argument constructor sets the mandatory flag to false.
		super(name, ordinalValue);
	}

	/**
	 * @param name
	 *            : enumeration-name
	 * @param ordinalValue
	 *            : enumeration-ordinal
	 * @param isMandatory
	 *            : flag that indicates if the callback has to be implemented
	 */
	private DiComponentOperationTypeEnum(final String name,
					final int ordinalValue, final boolean isMandatory) {
		super(name, ordinalValue, isMandatory);
	}

}
