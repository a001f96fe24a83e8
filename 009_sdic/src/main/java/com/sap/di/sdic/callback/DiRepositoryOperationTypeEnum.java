/*
 * Enumerates the repository operations reported to DiRepositoryCallback as shared singletons, each
 * with a name, a unique ordinal and a mandatory flag read through isMandatory(). Private
 * constructors keep the set closed; the two-argument form gives a non-mandatory type and the
 * three-argument form sets the flag explicitly.
 */
package com.sap.di.sdic.callback;

/**
 * The types of repository operations reported to repository callbacks.
 * 
 */
@SuppressWarnings("deprecation")
public final class DiRepositoryOperationTypeEnum extends DiOperationTypeEnum {

	/**
	 * Ordinals are not in declaration order: the fourteen constants together use each value from 1
	 * through 14 exactly once, so a new type needs an ordinal above 14 to avoid a clash.
	 */
	public final static DiRepositoryOperationTypeEnum ACTIVITY_CHECKIN                    = new DiRepositoryOperationTypeEnum("activity-checkin", 0x01, true); // mandatory
	public final static DiRepositoryOperationTypeEnum ACTIVITY_REVERT				      = new DiRepositoryOperationTypeEnum("activity-revert", 0x02);
	public final static DiRepositoryOperationTypeEnum ACTIVITY_UPLOAD                     = new DiRepositoryOperationTypeEnum("activity-upload",	0x03, true); // mandatory
	public final static DiRepositoryOperationTypeEnum ACTIVITY_DOWNLOAD                   = new DiRepositoryOperationTypeEnum("activity-download", 0x04, true); // mandatory
	/**
	 * Numbered 0x09 although declared among the first activity types; its true flag makes it one
	 * of five mandatory types, with checkin, upload, download and sync.
	 */
	@Deprecated
	public final static DiRepositoryOperationTypeEnum ACTIVITY_PROPERTYUPDATE             = new DiRepositoryOperationTypeEnum("activity-property-update", 0x09, true); // mandatory.
	
	public final static DiRepositoryOperationTypeEnum SYNC                                = new DiRepositoryOperationTypeEnum("sync", 0x05, true); // mandatory
	@Deprecated
	public final static DiRepositoryOperationTypeEnum REPOSITORY_RESOURCE_CHECK_OUT       = new DiRepositoryOperationTypeEnum("repository-resource-checkout", 0x06); // optional
	public final static DiRepositoryOperationTypeEnum ACTIVITY_ELEMENTS_UNCHECKOUT       = new DiRepositoryOperationTypeEnum("activity-element-uncheckout",0x0B); // optional
	public final static DiRepositoryOperationTypeEnum ACTIVITY_ELEMENTS_UNCHECKOUT_UNCHANGED = new DiRepositoryOperationTypeEnum("activity-element-uncheckout-unchanged-resources", 0x0C); // optional
	public final static DiRepositoryOperationTypeEnum REPOSITORY_RESOURCE_UNCHECK_OUT     = new DiRepositoryOperationTypeEnum("repository-resource-uncheckout", 0x07); // optional
	public final static DiRepositoryOperationTypeEnum REPOSITORY_RESOURCE_UPLOAD          = new DiRepositoryOperationTypeEnum("repository-resource-upload", 0x08); // optional
	/**
	 * 0xE is 14, the highest ordinal here, even though this constant is declared before those with
	 * 0x0A and 0x0D.
	 */
	public final static DiRepositoryOperationTypeEnum REPOSITORY_RESOURCE_DOWNLOAD        = new DiRepositoryOperationTypeEnum("repository-resource-download", 0xE); // optional

	@Deprecated
	public final static DiRepositoryOperationTypeEnum REPOSITORY_RESOURCE_PROPERTYUPDATE  = new DiRepositoryOperationTypeEnum("repository-resource-property-update", 0x0A); 
	public final static DiRepositoryOperationTypeEnum REPOSITORY_RESOURCE_REMOVE_FROM_CLIENT   = new DiRepositoryOperationTypeEnum("repository-resource-remove-from-client", 0x0D); // optional
	

	/**
	 * @param name
	 *            enumeration-name
	 * @param ordinalValue
	 *            enumeration-ordinal
	 */
	private DiRepositoryOperationTypeEnum(final String name, final int ordinalValue) {
		// The parent's two-argument constructor sets the mandatory flag to false.
		super(name, ordinalValue);
	}

	/**
	 * @param name
	 *            enumeration-name
	 * @param ordinalValue
	 *            enumeration-ordinal
	 * @param isMandatory
	 *            flag that indicates if the callback has to be implemented
	 */
	private DiRepositoryOperationTypeEnum(final String name, final int ordinalValue, final boolean isMandatory) {
		super(name, ordinalValue, isMandatory);
	}

}
