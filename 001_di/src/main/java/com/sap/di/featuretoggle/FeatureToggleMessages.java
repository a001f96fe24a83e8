/*
 * Static access to the feature toggle message texts, formatting a key with its parameters through
 * one ExternalStringsSource bundle.
 */
package com.sap.di.featuretoggle;

import com.sap.di.util.ExternalStringsSource;

public class FeatureToggleMessages {

  private static final String BUNDLE_NAME = "com.sap.di.featuretoggle.messages";

  private static ExternalStringsSource SOURCE = new ExternalStringsSource(BUNDLE_NAME);

  private FeatureToggleMessages() {
  }

  public static String getString(String key, Object...params) {
    return SOURCE.getString(key, params);
  }
}
