package com.sap.di.sdic.configuration;

import com.sap.di.sdic.DiObject;

public interface DiBuildVariant extends DiObject {

  public String getName();
  
  public boolean getIsRequired();
  
  public DiBuildOption[] getBuildOptions();
  
  /**
   * Mappings link each used compartment to the build variant chosen for it; getVariantMapping
   * looks up one of them.
   */
  public DiBuildVariantMapping[] getVariantMappings();
  
  /**
   * Returns the used build variant for a used compartment.
   * 
   * @param compartment used compartment
   * @return used build variant mapping e.g. C=>DefaultBuildVariant:MySn1Archive, D=>DebugBuildVariant:frg_js
   */
  public DiBuildVariantMapping getVariantMapping(DiCompartment compartment);
}
