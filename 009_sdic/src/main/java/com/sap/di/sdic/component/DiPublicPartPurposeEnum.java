/*
 * A closed set of three public part purposes. Each is a DiEnum constant with a lower-case name and
 * a number from 1 to 3, and the private constructor prevents any other instances.
 */
package com.sap.di.sdic.component;

import com.sap.di.sdic.DiEnum;

public final class DiPublicPartPurposeEnum extends DiEnum {

  public static final DiPublicPartPurposeEnum COMPILATION = new DiPublicPartPurposeEnum("compilation", 1);
  public static final DiPublicPartPurposeEnum ASSEMBLY = new DiPublicPartPurposeEnum("assembly", 2);
  public static final DiPublicPartPurposeEnum INFRASTRUCTURE = new DiPublicPartPurposeEnum("infrastructure", 3);
  
  private DiPublicPartPurposeEnum(String name, int num) {
    super(name, num);
  }
  
}
