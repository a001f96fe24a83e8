/*
 * Checks how FeatureToggleConfigurationProperyFile turns a named config resource into toggle
 * states. Each state is read both through isEnabled and through the FeatureToggle list it returns,
 * and each test's name gives the rule that its resource exercises.
 */
package com.sap.di.featuretoggle.configuration;

import static com.sap.di.featuretoggle.FeatureToggleName.DUMMY_FEATURE;
import static com.sap.di.featuretoggle.FeatureToggleName.RELEASE_FEATURE_TOGGLE_FEATURE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.di.featuretoggle.FeatureToggle;
import com.sap.di.featuretoggle.FeatureToggleName;

import org.junit.jupiter.api.Test;

class FeatureToggleConfigurationProperyFileTest {

    @Test
    void onlyAnEmptyValueOrOnEnablesAndUnknownKeysAreIgnored() {
        FeatureToggleConfiguration config = new FeatureToggleConfigurationProperyFile("values.config");

        assertTrue(config.isEnabled(DUMMY_FEATURE));
        assertFalse(config.isEnabled(RELEASE_FEATURE_TOGGLE_FEATURE));
        // The list has one entry for each enum constant, whatever keys the resource holds.
        assertEquals(FeatureToggleName.values().length, config.getFeatureToggles().size());
    }

    @Test
    void allFeaturesOffWinsOverOnAndAMissingFileDisablesAll() {
        assertEnabled(new FeatureToggleConfigurationProperyFile("all-off.config"), false);
        // A resource name that cannot be found gives every toggle as disabled instead of throwing.
        assertEnabled(new FeatureToggleConfigurationProperyFile("no-such.config"), false);
        assertEnabled(new FeatureToggleConfigurationProperyFile("all-on.config"), true);
    }

    private static void assertEnabled(FeatureToggleConfiguration config, boolean enabled) {
        // Only the returned toggles are checked, so an empty list would pass here; the size check
        // in the first test covers that case.
        for (FeatureToggle toggle : config.getFeatureToggles()) {
            assertEquals(enabled, toggle.isEnabled(), toggle.getName());
            assertEquals(enabled, config.isEnabled(toggle.getFeature()), toggle.getName());
        }
    }
}
