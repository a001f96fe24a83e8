/*
 * A DiObject whose getSource returns a DiDependencyTarget and may throw DiException.
 */
package com.sap.di.sdic.component;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

public interface DiGrant extends DiObject {

  public DiDependencyTarget getSource() throws DiException;

}
