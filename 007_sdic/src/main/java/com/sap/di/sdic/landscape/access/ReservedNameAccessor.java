package com.sap.di.sdic.landscape.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;

/**
 * The name accessor provides access to a name of a reserved name.
 */
public interface ReservedNameAccessor extends Accessor {

  /**
   * Returns the name of the given DiReservedName.
   *
   * @return the name.
   * @throws DiException DiException
   */
  String getName() throws DiException;

}
