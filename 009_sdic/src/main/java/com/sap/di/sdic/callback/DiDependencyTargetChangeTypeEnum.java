package com.sap.di.sdic.callback;

import com.sap.di.sdic.DiEnum;

/**
 * Extends DiEnum directly, so it has no mandatory flag. NEW has a null old target and DELETED a
 * null new target; check the change type before dereferencing either.
 */
public class DiDependencyTargetChangeTypeEnum extends DiEnum {

  /** New defined. Oldtarget == null. */
  public final static DiDependencyTargetChangeTypeEnum NEW                 = new DiDependencyTargetChangeTypeEnum("new", 1);

  /** The type was modified, e.g. its signature was changed. New and old target are not null. */
  public final static DiDependencyTargetChangeTypeEnum MODIFIED            = new DiDependencyTargetChangeTypeEnum("modified", 2);

  /** DI definition element was deleted. Newtarget == null. */
  public final static DiDependencyTargetChangeTypeEnum DELETED             = new DiDependencyTargetChangeTypeEnum("deleted", 3);

  /**
   * @param name
   *          enum-name
   * @param ordinalValue
   *          enum-ordinal
   */
  private DiDependencyTargetChangeTypeEnum(final String name, final int ordinalValue) {
    super(name, ordinalValue);
  }

}
