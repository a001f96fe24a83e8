package com.sap.di.sdic.callback;

/**
 * all types of client operations
 * 
 * 
 */
public final class DiClientOperationTypeEnum extends DiOperationTypeEnum {

	/** client operation type for CLIENT_DELETE */
	public final static DiClientOperationTypeEnum CLIENT_DELETE = new DiClientOperationTypeEnum(
					"client-delete", 1, true);

	/**
	 * @param name
	 *            : enumeration-name
	 * @param ordinalValue
	 *            : enumeration-ordinal
	 */
	private DiClientOperationTypeEnum(final String name, final int ordinalValue) {
		// This form makes the operation optional, with isMandatory() false.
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
	private DiClientOperationTypeEnum(final String name,
					final int ordinalValue, final boolean isMandatory) {
		// CLIENT_DELETE passes true, so DiClientCallback implementers have to handle it.
		super(name, ordinalValue, isMandatory);
	}

}
