package com.sap.di.util;

/**
 * Static lookup of texts from the common message bundle; it cannot be instantiated.
 */
public class CommonMessages {

  private static final String BUNDLE_NAME = "com.sap.di.util.messages";

  private static ExternalStringsSource SOURCE = new ExternalStringsSource(BUNDLE_NAME);

  private CommonMessages() {
  }

  public static String getString(String key, Object...params) {
    return SOURCE.getString(key, params);
  }
}
