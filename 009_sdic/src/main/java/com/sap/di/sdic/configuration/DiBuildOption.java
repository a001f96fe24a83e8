/*
 * A named build option whose getValues returns its values as a list of strings.
 */
package com.sap.di.sdic.configuration;

import com.sap.di.sdic.DiObject;

import java.util.List;

public interface DiBuildOption extends DiObject {

  public String getName();

  public List<String> getValues();
}
