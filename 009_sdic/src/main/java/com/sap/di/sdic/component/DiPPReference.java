/*
 * Extends DiDCReference with a public part name and a getPublicPart lookup that can throw
 * DiException.
 */
package com.sap.di.sdic.component;

import com.sap.di.sdic.exception.DiException;

public interface DiPPReference extends DiDCReference {

  public String getPublicPartName();

  public DiPublicPart getPublicPart() throws DiException;

}
