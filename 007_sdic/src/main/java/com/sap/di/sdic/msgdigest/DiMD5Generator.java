package com.sap.di.sdic.msgdigest;

import com.sap.di.sdic.DiGUID;
import com.sap.di.sdic.exception.DiException;

import java.io.InputStream;

/**
 * Provides a method to generate MD5 checksums of strings and streams.
 */
public interface DiMD5Generator {

  /**
   * Returns the MD5 checksum of a string.
   *
   * @param input the string
   * @return the MD5 checksum as GUID
   * @throws DiException thrown if an internal error occurs
   */
  DiGUID getMD5(String input) throws DiException;

  /**
   * Returns the MD5 checksum of a byte array at a given offset and length.
   *
   * @param input the input byte array
   * @param off the start offset in the data
   * @param len the number of bytes to use
   * @return the MD5 checksum as GUID
   * @throws DiException thrown if an internal error occurs
   */
  DiGUID getMD5(byte[] input, int off, int len) throws DiException;

  /**
   * Returns the MD5 checksum of an input stream.
   *
   * @param is the input stream
   * @return the MD5 checksum as GUID
   * @throws DiException thrown if an internal error occurs
   */
  DiGUID getMD5(InputStream is) throws DiException;
}
