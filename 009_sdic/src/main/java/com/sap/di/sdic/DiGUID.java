package com.sap.di.sdic;

import com.sap.di.sdic.exception.DiException;
import com.sap.guid.IGUID;

/**
 * DiGUID is a wrapper around IGUID.
 *
 * It presents two different ways to serialize it: as String
 * representation ({@link #getAsHexString()}) or as byte array ({@link #getAsByteArray()}).
 *
 */
public interface DiGUID {

  /**
   * @return The {@link IGUID} as {@link IGUID} object.
   * @throws DiException
   */
  public IGUID getAsGUID() throws DiException;

  /**
   * Returns the textual representation of the underlying GUID object.
   *
   * @return The {@link IGUID} serialized to string.
   * @throws DiException
   */
  public String getAsHexString() throws DiException;

  /**
   * Returns a array by value replication of the underlying GUID object. The
   * returned array is not the one to be used to update the underlying GUID.
   *
   * @return The {@link IGUID} serialized as byte array.
   * @throws DiException
   */
  public byte[] getAsByteArray() throws DiException;

  /**
   * Tests this GUID against another GUID.
   *
   * @param other
   *          to compare with this GUID object.
   * @return true: if both objects have the same state or rather point to the same item; false otherwise.
   */
  public boolean equals(DiGUID other);
}
