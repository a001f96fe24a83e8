package com.sap.di.sdic.component;

import com.sap.di.sdic.DiEnum;

/**
 * <p>
 * A dependency target can be in one of several states.
 * </p>
 * <ul>
 * <li>LOCAL. The dependency target is local in a sparse tree destination folder.
 * <li>ARCHIVE. The dependency target is available only as an archive.
 * </li>
 * <li>SOURCE_CLOSED_VERSION. The dependency target source is in a closed version.
 * </li>
 * <li>SOURCE_CHECKED_OUT_FOR_CREATE. The dependency target related source is in version control and checked out for create.
 * </li>
 * <li>SOURCE_CHECKED_OUT_FOR_DELETE. The dependency target related source is in version control and checked out for delete.
 * </li>
 * <li>SOURCE_CHECKED_OUT_FOR_EDIT. The dependency target related source is in version control and checked out for edit.
 * </li>
 * </ul>
 */
public final class DiDependencyTargetStateEnum extends DiEnum {
	/**
	 * Values run from 0 to 5 in declaration order. The names are the texts the states are known
	 * by.
	 */
	public static final DiDependencyTargetStateEnum LOCAL = new DiDependencyTargetStateEnum("local", 0);

	public static final DiDependencyTargetStateEnum ARCHIVE = new DiDependencyTargetStateEnum("archive", 1);

	public static final DiDependencyTargetStateEnum SOURCE_CLOSED_VERSION = new DiDependencyTargetStateEnum("closed-version", 2);

	public static final DiDependencyTargetStateEnum SOURCE_CHECKED_OUT_FOR_CREATE = new DiDependencyTargetStateEnum("checked-out-for-create", 3);

	public static final DiDependencyTargetStateEnum SOURCE_CHECKED_OUT_FOR_DELETE = new DiDependencyTargetStateEnum("checked-out-for-delete", 4);

	public static final DiDependencyTargetStateEnum SOURCE_CHECKED_OUT_FOR_EDIT = new DiDependencyTargetStateEnum("checked-out-for-edit", 5);

	/**
	 * The constructor is private, so these six states are the only instances.
	 */
	private DiDependencyTargetStateEnum(String name, int val) {
		super(name, val);
	}

}
