package com.sap.di.featuretoggle;

import static org.apache.commons.lang3.EnumUtils.getEnum;
import static org.apache.commons.lang3.EnumUtils.isValidEnum;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loading of the feature toggle configuration file (by default {@value #FEATURES_CONFIG_FILE_NAME}) into
 * memory and interfacing the feature toggles. The file lists the features to enable, e.g.:
 * <p>
 * RELEASE_FEATURE_TOGGLE_FEATURE=true
 * </p>
 * <p>
 * Every listed key naming a {@link FeatureToggleEnum} value enables that feature, whatever its value.
 * The key ALL_FEATURES_ON enables all features; the key ALL_FEATURES_OFF or an empty file disables all.
 * </p>
 * If file is missing or invalid, feature stays disabled.
 */
public class FeatureToggleCfgProperyFile implements FeatureToggleCfg {
    // Constants
    private static final String ALL_FEATURES_OFF = "ALL_FEATURES_OFF";
    private static final String ALL_FEATURES_ON = "ALL_FEATURES_ON";
    private static final String FEATURES_CONFIG_FILE_NAME = "features.config";

    enum FeatureToggleMode {
        NONE, CUSTOM, ALL
    }


    private static final Logger LOG = LoggerFactory.getLogger(FeatureToggleCfgProperyFile.class);

    //Instance variables
    private Map<FeatureToggleEnum, Boolean> featuresConfiguration;
    private String cfgFile;
    private FeatureToggleMode toggleMode = FeatureToggleMode.NONE;

    public FeatureToggleCfgProperyFile() {
        this(FEATURES_CONFIG_FILE_NAME);
    }

    /**
     * @param cfgfile configuration file name
     */
    public FeatureToggleCfgProperyFile(String cfgfile) {
        featuresConfiguration = new HashMap<FeatureToggleEnum, Boolean>();
        init(cfgfile);
    }

    /**
     * @param feature feature name as string
     * @return result of querying the avail func from cached configuration
     */
    @Override
    public boolean isEnabled(String feature) {
        // The name is checked before the mode, so an unknown name reads as disabled even under
        // ALL_FEATURES_ON. The enum match is case-sensitive.
        if (!isValidEnum(FeatureToggleEnum.class, feature)) {
            String message = FeatureToggleMessages.getString("XMSG_ATTEMPTING_TO_VALIDATE_INVALID_FEATURE", feature);
            LOG.warn(message);
            return false;
        }
        if (toggleMode.equals(FeatureToggleMode.NONE)) {
            String message = FeatureToggleMessages.getString("XMSG_DISABLED_FEATURE_NONE", feature, cfgFile);
            LOG.debug(message);
            return false;
        } else if (toggleMode.equals(FeatureToggleMode.ALL)) {
            String message = FeatureToggleMessages.getString("XMSG_ENABLED_FEATURE_ALL", feature, cfgFile);
            LOG.debug(message);
            return true;
        }
        // Only in CUSTOM mode can the result depend on the individual file entries.
        FeatureToggleEnum key = getEnum(FeatureToggleEnum.class, feature);
        if (!featuresConfiguration.containsKey(key)) {
            String message = FeatureToggleMessages.getString("XMSG_FEATURE_IS_NOT_ENABLED_IN_CFG", feature, cfgFile);
            LOG.debug(message);
            return false;
        }
        // Entries are only ever stored as true, so a listed feature is enabled even if the file
        // gives it the value "false".
        boolean enabled = featuresConfiguration.get(key);
        String message = FeatureToggleMessages.getString("XMSG_FEATURE_IS_ENABLED_IN_CFG", feature, cfgFile);
        LOG.debug(message);
        return enabled;
    }

    /**
     * @return a list reflecting the human-readable name of the specific feature along with
     *         its status (i.e. enabled/disabled)
     */
    @Override
    public List<FeatureToggle> getFeatureToggles() {
        List<FeatureToggle> ftList = new ArrayList<FeatureToggle>();
        for (FeatureToggleEnum featureToggle : FeatureToggleEnum.values()) {
            // DUMMY_FEATURE is never listed. The other features follow the enum's declaration
            // order.
            if (!featureToggle.equals(FeatureToggleEnum.DUMMY_FEATURE)) {
                FeatureToggle newFeat = new FeatureToggle(FeatureToggleName.valueOf(featureToggle.name()), false);
                String feature = featureToggle.name();
                newFeat.setStatus(isEnabled(feature) ? FeatureToggle.FeatureToggleState.ENABLED
                        : FeatureToggle.FeatureToggleState.DISABLED);
                ftList.add(newFeat);
            }

        }
        return ftList;
    }

    /**
     * Loads the given configuration file (if available) and verifies each entry against values in
     * {@link FeatureToggleEnum}
     */
    private void init(String cfgfile) {
        // A name without a leading slash resolves relative to this class's package.
        try (InputStream featureConfigFile = FeatureToggleCfgProperyFile.class
                .getResourceAsStream(cfgfile)) {
            if (featureConfigFile != null) {
                // This is set only when the resource exists, so it stays null for a missing file.
                cfgFile = cfgfile;
                // Load configuration file to properties object
                Properties props = new Properties();
                props.load(featureConfigFile);
                String message = FeatureToggleMessages.getString("XMSG_FEATURE_TOGGLES_LOADED", props.size(), cfgfile);
                LOG.info(message);

                // ALL_FEATURES_OFF wins over ALL_FEATURES_ON when both keys are present.
                if (props.isEmpty() || props.containsKey(ALL_FEATURES_OFF)) {
                    toggleMode = FeatureToggleMode.NONE;
                } else if (props.containsKey(ALL_FEATURES_ON)) {
                    toggleMode = FeatureToggleMode.ALL;
                } else {
                    toggleMode = FeatureToggleMode.CUSTOM;
                    // Properties keys and values loaded from a stream are Strings, so these casts
                    // hold.
                    props.forEach((key, value) -> handleToggleFeatureConfiguration((String) key, (String) value));
                }
            } else {
                String message = FeatureToggleMessages.getString("XMSG_MISSING_FEATURE_TOGGLE_CFG_FILE", cfgfile);
                LOG.warn(message);
            }
        } catch (Exception e) {
            // No entries from a partial load are kept, so in CUSTOM mode every feature then reads
            // as disabled.
            featuresConfiguration.clear();
            String message = FeatureToggleMessages.getString("XMSG_FAILED_TO_LOAD_FEATURE_TOGGLE_CFG_FILE", cfgfile);
            LOG.error(message);
        }
    }

    /**
     * The value is ignored: naming a valid feature is what enables it. Unknown keys are logged and
     * skipped.
     */
    private void handleToggleFeatureConfiguration(String key, String value) {
        if (isValidEnum(FeatureToggleEnum.class, key)) {
            featuresConfiguration.put(getEnum(FeatureToggleEnum.class, key), true);
            String message = FeatureToggleMessages.getString("XMSG_ENABLING_FEATURE", key);
            LOG.info(message);
        } else {
            String message = FeatureToggleMessages.getString("XMSG_INVALID_FEATURE_INPUT", key, cfgFile);
            LOG.warn(message);
        }

    }
}
