/*
 * Reads feature toggle states from a properties resource on the classpath. The constructor loads
 * the file, then fills a map with one toggle per FeatureToggleName, all disabled by default, and
 * enables those the file switches on. isEnabled and getFeatureToggles only read that map
 * afterwards. A missing, empty or unreadable file leaves every feature disabled.
 */
package com.sap.di.featuretoggle.configuration;

import com.sap.di.featuretoggle.FeatureToggle;
import com.sap.di.featuretoggle.FeatureToggleMessages;
import com.sap.di.featuretoggle.FeatureToggleName;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.EnumUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeatureToggleConfigurationProperyFile implements FeatureToggleConfiguration {

  /**
   * A listed feature is enabled only when its value is empty or exactly this text; "off", "ON" or
   * anything else leaves it disabled.
   */
  private static final String FEATURE_ENABLED_FLAG = "on";

  private static final String ALL_FEATURES_OFF = "ALL_FEATURES_OFF";

  private static final String ALL_FEATURES_ON = "ALL_FEATURES_ON";

  private static final String FEATURES_CONFIG_FILE_NAME = "features.config";

  private static final Logger LOG = LoggerFactory.getLogger(FeatureToggleConfigurationProperyFile.class);

  private Map<FeatureToggleName, FeatureToggle> featuresConfiguration;

  private String cfgFile;

  public FeatureToggleConfigurationProperyFile() {
    init(FEATURES_CONFIG_FILE_NAME);
  }

  public FeatureToggleConfigurationProperyFile (String cfgFileName) {
    init(cfgFileName);
  }

  private void init(String cfgFileName) {
    Properties props = loadConfiguration(cfgFileName);
    featuresConfiguration = new HashMap<>();
    // ALL_FEATURES_OFF is checked first, so it wins when both switch keys are present; the values
    // of these keys are ignored.
    if (props.isEmpty() || props.containsKey(ALL_FEATURES_OFF)) { // no features file || or all ft off
      LOG.info(FeatureToggleMessages.getString("XMSG_ALL_FEATURES_DISABLED", cfgFileName));
      initFeatureToggleMap(false);
    } else if (props.containsKey(ALL_FEATURES_ON)) {
      LOG.info(FeatureToggleMessages.getString("XMSG_ALL_FEATURES_ENABLED", cfgFileName));
      initFeatureToggleMap(true);
    } else {
      initFeatureToggleMap(props);
    }
  }

 	@Override
  public boolean isEnabled(FeatureToggleName featureToggle) {
    // Every FeatureToggleName has an entry after init, since each branch fills the whole enum.
    return featuresConfiguration.get(featureToggle).isEnabled();
  }

  @Override
  public List<FeatureToggle> getFeatureToggles() {
    // Returns a copy of the map's values, so callers cannot change the map through the list,
    // though the toggle objects are shared.
    return new ArrayList<>(featuresConfiguration.values());
  }

  private Properties loadConfiguration(String cfgFileName) {
    cfgFile = cfgFileName;
    Properties props = new Properties();
    InputStream featureConfigFile = null;
    try {
      // The name has no leading slash, so it is resolved relative to this class's package.
      featureConfigFile = FeatureToggleConfigurationProperyFile.class.getResourceAsStream(cfgFileName);
      if (featureConfigFile != null) {
        cfgFile = cfgFileName;
        props.load(featureConfigFile);
        String message = FeatureToggleMessages.getString("XMSG_FEATURE_TOGGLES_LOADED", props.size(), cfgFileName);
        LOG.info(message);
      } else {
        String message = FeatureToggleMessages.getString("XMSG_MISSING_FEATURE_TOGGLE_CFG_FILE", cfgFileName);
        LOG.warn(message);
      }
    } catch (Exception e) {
      // Clearing makes a partly read file count as empty, so init disables every feature.
      props.clear();
      // the map is not yet created while init loads the configuration
      if (featuresConfiguration != null) {
        featuresConfiguration.clear();
      }
      String message = FeatureToggleMessages.getString("XMSG_FAILED_TO_LOAD_FEATURE_TOGGLE_CFG_FILE", cfgFileName);
      LOG.error(message, e);
    } finally {
      if (featureConfigFile != null) {
        try {
          featureConfigFile.close();
        } catch (IOException e) {
          LOG.error(e.getMessage(), e);
        }
      }
    }
    return props;
  }

  private void initFeatureToggleMap(boolean enabledFlag) {
    for (FeatureToggleName featureToggleEnum : FeatureToggleName.values()) {
      FeatureToggle newFT = new FeatureToggle(featureToggleEnum, enabledFlag);
      featuresConfiguration.put(featureToggleEnum, newFT);
      String message;
      if (newFT.isEnabled()) {
        message = FeatureToggleMessages.getString("XMSG_FEATURE_INITIALIZED_TO_ENABLED", featureToggleEnum.name());
      } else {
        message = FeatureToggleMessages.getString("XMSG_FEATURE_INITIALIZED_TO_DISABLED", featureToggleEnum.name());
      }
      LOG.info(message);
    }
  }

  private void initFeatureToggleMap(Properties props) {
    // Starting from all disabled guarantees an entry for every feature before the listed ones are
    // enabled.
    initFeatureToggleMap(false);
    for (String featureName : props.stringPropertyNames()) {
      // Names are matched case-sensitively against the enum constants; unknown names are only
      // logged with the file name.
      if (EnumUtils.isValidEnum(FeatureToggleName.class, featureName)) {
        FeatureToggleName featureToggleType = EnumUtils.getEnum(FeatureToggleName.class, featureName);
        FeatureToggle featureToggle = featuresConfiguration.get(featureToggleType);
        // The default is never used since the name comes from the properties themselves; a line
        // like DUMMY_FEATURE= gives an empty value and enables the feature.
        String state = props.getProperty(featureName, FEATURE_ENABLED_FLAG);
        if (state.isEmpty() || state.equals(FEATURE_ENABLED_FLAG)) {
          featureToggle.setEnabled(true);
          String message = FeatureToggleMessages.getString("XMSG_ENABLING_FEATURE", featureName);
          LOG.info(message);
        }
      } else {
        String message = FeatureToggleMessages.getString("XMSG_INVALID_FEATURE_INPUT", featureName, cfgFile);
        LOG.warn(message);
      }
    }
  }
}
