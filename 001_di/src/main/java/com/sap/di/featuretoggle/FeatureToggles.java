/*
 * Static entry point for feature checks, backed by one configuration read from the default file
 * when the class is loaded. isEnabled asks that configuration and logs the result on every call.
 * getFeatureToggles copies each toggle into a descriptor holding its name and state name.
 */
package com.sap.di.featuretoggle;

import com.sap.di.beans.DynamicBeans;
import com.sap.di.featuretoggle.configuration.FeatureToggleConfiguration;
import com.sap.di.featuretoggle.configuration.FeatureToggleConfigurationProperyFile;
import com.sap.di.featuretoggle.service.FeatureToggleDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeatureToggles {

  private static final Logger LOG = LoggerFactory.getLogger(FeatureToggles.class);

  /**
   * Built once when the class loads, so later edits to the file are not seen by these methods.
   */
  static FeatureToggleConfiguration ftcfg =  new FeatureToggleConfigurationProperyFile();

  public static boolean isEnabled(FeatureToggleName feature){
    boolean status = ftcfg.isEnabled(feature);
    String message;
    if(status){
      message = FeatureToggleMessages.getString("XMSG_FEATURE_IS_ENABLED", feature);
    }else{
      message = FeatureToggleMessages.getString("XMSG_FEATURE_IS_DISABLED", feature);
    }
    LOG.info(message);
    return status;
  }

  public static List<FeatureToggleDescriptor> getFeatureToggles() {
    List<FeatureToggleDescriptor> ftList = new ArrayList<FeatureToggleDescriptor>();
    // Order follows the configuration's HashMap values and is not sorted; the state is the enum
    // name, e.g. ENABLED.
    for (FeatureToggle featureToggle : ftcfg.getFeatureToggles()) {
      FeatureToggleDescriptor newFeat = DynamicBeans.create(FeatureToggleDescriptor.class);
      newFeat.setName(featureToggle.getName());
      newFeat.setState(featureToggle.getState().name());
      ftList.add(newFeat);
    }
    return ftList;
  }
}
