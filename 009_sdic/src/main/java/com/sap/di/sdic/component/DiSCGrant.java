/*
 * Narrows DiGrant so its target is a DiSWComponent, fetched by a call that can throw DiException.
 */
package com.sap.di.sdic.component;

import com.sap.di.sdic.exception.DiException;

public interface DiSCGrant extends DiGrant {

  public DiSWComponent getTarget() throws DiException;
  
}
