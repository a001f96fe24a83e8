package com.sap.di.sdic.msgdigest;

import com.sap.di.sdic.msgdigest.impl.MD5GeneratorImpl;

/**
 * Singleton factory for <tt>DiMD5Generator</tt> objects.
 * 
 * 
 */
public final class MD5GeneratorFactory {
  /**
   * Prevents instantiation.
   */
  private MD5GeneratorFactory() {
  }

  /**
   * Returns the <tt>DiMD5Generator</tt> instance.
   * 
   * @return the implementation of DiMD5Generator, always a valid object
   */
  public static DiMD5Generator getMD5Generator() {
    // No instance is created here; creating and sharing it is left to
    // MD5GeneratorImpl.getInstance.
    return MD5GeneratorImpl.getInstance();
  }
}
