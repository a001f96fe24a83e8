package com.sap.di.featuretoggle;

import java.util.List;

/** Defines the behavior of the feature toggle module. */
public interface FeatureToggleCfg {
    /**
     * @param feature feature name as string
     * @return true - the passed feature is enabled and false - otherwise
     */
    boolean isEnabled(String feature);


    /**
     * @return a list reflecting the human-readable name of the specific feature along with
     *         its status (i.e. enabled/disabled)
     */
    List<FeatureToggle> getFeatureToggles();
}
