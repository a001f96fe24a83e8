package com.sap.di.sdic.callback;

/**
 * the interface to all callbacks which use the session identifier
 * 
 * 
 */
public interface DiCallback {

  /**
   * retrieve session identifier
   * 
   * @return session identifier
   */
    String getSIDEID();

}
