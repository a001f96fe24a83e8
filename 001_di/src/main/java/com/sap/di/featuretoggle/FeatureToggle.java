/*
 * Holds one feature's state, keyed by a FeatureToggleName.
 */
package com.sap.di.featuretoggle;

public class FeatureToggle {

  /**
   * DONE counts as not enabled, because isEnabled is true only for ENABLED.
   */
  public enum FeatureToggleState {
    DISABLED,
    ENABLED,
    DONE

  }

  private FeatureToggleState state;
  private FeatureToggleName featureToggle;

  public FeatureToggle (FeatureToggleName key, boolean enabled) {
    setEnabled(enabled);
    this.featureToggle = key;
  }

  public boolean isEnabled() {
    return state == FeatureToggleState.ENABLED;
  }

  public String getName() {
    return featureToggle.name();
  }

  public FeatureToggleName getFeature() {
    return featureToggle;
  }

  public FeatureToggleState getState() {
    return state;
  }

  /**
   * Only this setter can store DONE; setEnabled chooses between ENABLED and DISABLED, and after
   * DONE isEnabled returns false.
   */
  public void setStatus(FeatureToggleState state) {
    this.state = state;
  }

  public void setEnabled(boolean enabled) {
    this.state =  enabled ? FeatureToggleState.ENABLED : FeatureToggleState.DISABLED;
  }
}
