/*
 * Source of feature toggle states: a per-feature check and a list of all toggles.
 */
package com.sap.di.featuretoggle.configuration;

import com.sap.di.featuretoggle.FeatureToggle;
import com.sap.di.featuretoggle.FeatureToggleName;

import java.util.List;

public interface FeatureToggleConfiguration {

  boolean isEnabled(FeatureToggleName feature);

  List<FeatureToggle> getFeatureToggles();

}
