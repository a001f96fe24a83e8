package com.sap.di.sdic.callback;

/**
 * Setting which operation created the DependencyTarget.
 * 
 * 
 */
@Deprecated
public class DiDependencyTargetOperationTypeEnum extends DiOperationTypeEnum {

	/** creation of the component-metadata object */
	public final static DiDependencyTargetOperationTypeEnum CREATE = new DiDependencyTargetOperationTypeEnum(
					"create", 0x01);

	/** modification of the component-metadata object */
	public final static DiDependencyTargetOperationTypeEnum MODIFY = new DiDependencyTargetOperationTypeEnum(
					"modify", 0x02);

	/** deletion of the component-metadata object */
	public final static DiDependencyTargetOperationTypeEnum DELETE = new DiDependencyTargetOperationTypeEnum(
					"delete", 0x03);

	/** new dependency found, e.g. from other deployment packages */
	@Deprecated
	public final static DiDependencyTargetOperationTypeEnum NEW = new DiDependencyTargetOperationTypeEnum(
					"new", 0x04);

	/**
	 * @param name
	 *            : enumeration-name
	 * @param ordinalValue
	 *            : enumeration-ordinal
	 */
	private DiDependencyTargetOperationTypeEnum(final String name,
					final int ordinalValue) {
		// All four constants use this constructor, so isMandatory() is false for each. The
		// ordinals are written in hex but are just 1 to 4.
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
	private DiDependencyTargetOperationTypeEnum(final String name,
					final int ordinalValue, final boolean isMandatory) {
		super(name, ordinalValue, isMandatory);
	}

}
