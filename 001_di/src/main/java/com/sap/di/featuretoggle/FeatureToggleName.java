/*
 * Toggleable features; configuration keys must match these names exactly.
 */
package com.sap.di.featuretoggle;

public enum FeatureToggleName {
  DUMMY_FEATURE,
  RELEASE_FEATURE_TOGGLE_FEATURE
}
