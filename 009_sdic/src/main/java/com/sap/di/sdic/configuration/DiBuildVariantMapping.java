/*
 * Pairs a used DiCompartment with the DiBuildVariant chosen for it.
 */
package com.sap.di.sdic.configuration;

import com.sap.di.sdic.DiObject;

public interface DiBuildVariantMapping extends DiObject {

  public DiCompartment getUsedCompartment();
  
  public DiBuildVariant getUsedVariant();
}
