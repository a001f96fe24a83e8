/*
 * Name and state-name pair returned as JSON by the admin endpoint.
 */
package com.sap.di.featuretoggle.service;

import com.sap.di.beans.DynamicBean;

@DynamicBean
public interface FeatureToggleDescriptor {

  String getName();

  void setName(String name);

  String getState();

  void setState(String state);

}
