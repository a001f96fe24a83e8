package com.sap.di.sdic;

import com.sap.di.sdic.exception.DiException;

/**
 * Interface implemented by all SDIC objects
 */
public interface DiObject {

  /**
   * Obtains a reference to the appropriate manager handling this object.
   *
   * @return a reference to the appropriate manager object handling this object.
   */
  public DiManager getManager();

  /**
   * Force the object to reload its content.
   *
   * @throws DiException if refreshing the content fails.
   */
  public void refresh() throws DiException;

  /**
   * Verifies, if the object is still valid.
   *
   * @return <code>true</code> if this object is currently valid.
   * @throws DiException
   */
  public boolean isValid() throws DiException;
}
