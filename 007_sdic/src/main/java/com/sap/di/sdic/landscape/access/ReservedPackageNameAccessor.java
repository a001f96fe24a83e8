package com.sap.di.sdic.landscape.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.landscape.DiReservedPackageName;

/**
 * The reserved package name accessor creates reserved package name objects.
 */
public interface ReservedPackageNameAccessor extends Accessor {

  /**
   * Creates a reserved package name object.
   *
   * @param object the DiObject on which the menu is executed
   * @return the reserved package name a new DiReservedPackageName is created
   * @throws DiException DiException
   */
  public DiReservedPackageName createReservedPackageName(
                                      DiObject object) throws DiException;
}
