package com.sap.di.featuretoggle;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeatureToggleHelper {
    private static final Logger LOG = LoggerFactory.getLogger(FeatureToggleHelper.class);
    /**
     * Loaded once when the class initialises. It is package-visible and non-final, so code in this
     * package can swap in another configuration.
     */
    static FeatureToggleCfg ftcfg = new FeatureToggleCfgProperyFile();

    /**
     * Check the availability of a {@link FeatureToggleEnum} feature
     * 
     * @param feature a defined {@link FeatureToggleEnum} feature
     * @return true if enabled and false otherwise
     */
    public static boolean isEnabled(FeatureToggleEnum feature) {
        // A null feature throws a NullPointerException here.
        boolean status = ftcfg.isEnabled(feature.name());
        LOG.info(FeatureToggleMessages.getString("XMSG_FEATURE_IS_ENABLED_DISABLED", feature,
                status ? "enabled" : "disabled"));
        LOG.info("feature " + feature + " is " + (status ? "" : "not") + " available");
        return status;
    }

    /**
     * 
     * @return a List of feature toggles
     */
    public static List<FeatureToggleDescriptor> getFeatureToggles() {
        List<FeatureToggleDescriptor> ftList = new ArrayList<FeatureToggleDescriptor>();
        for (FeatureToggle featureToggle : ftcfg.getFeatureToggles()) {
            FeatureToggleDescriptor newFeat = new FeatureToggleDescriptor();
            newFeat.setName(featureToggle.getName());
            // The status is exported as its enum name so the REST response carries a plain string.
            newFeat.setStatus(featureToggle.getState().name());
            ftList.add(newFeat);
        }
        return ftList;
    }
}
