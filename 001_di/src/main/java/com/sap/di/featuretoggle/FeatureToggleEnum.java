/*
 * Names the feature toggles; configuration keys must match these names exactly.
 */
package com.sap.di.featuretoggle;

public enum FeatureToggleEnum {
    DUMMY_FEATURE, RELEASE_FEATURE_TOGGLE_FEATURE
}
