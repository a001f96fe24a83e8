/*
 * Extends DiCompartment with the source side of a compartment. It adds flags for whether
 * activation, modification and changes in the active location are allowed, and whether sources are
 * local. It also gives the active and inactive location strings and the repository URL. Workspace
 * and inactive software component lookups can throw DiException, as can creating a build request
 * from an array of build variants.
 */
package com.sap.di.sdic.configuration;

import com.sap.di.sdic.build.DiDCBuildRequest;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiWorkspace;

public interface DiSourceCompartment extends DiCompartment {
  public abstract boolean 	       	isActivationAllowed();

  public abstract boolean                 	isModificationAllowed();

  public abstract boolean                 	isChangeInActiveLocationAllowed();

  public abstract boolean                 	isSourceLocal();
  
  public abstract String 		getInactiveLocation();

  public abstract String			getActiveLocation();
  
  public abstract String			getRepositoryURL();
  
  public abstract DiWorkspace		getActiveWorkspace() throws DiException;
  
  public abstract DiWorkspace		getInactiveWorkspace() throws DiException;
  
  public abstract DiSWComponent		getInactiveSoftwareComponent() throws DiException;
  
  public abstract DiDCBuildRequest	createBuildRequest(final DiBuildVariant[] dbv) throws DiException;
}
