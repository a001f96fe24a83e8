package com.sap.di.sdic.configuration;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiSCStateEnum;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.landscape.DiDevConfigHeader;
import com.sap.di.sdic.landscape.DiNameService;

/**
 * Represents a local or global development configuration (depending on
 * the type of the NameService used during loading).
 * 
 */
public interface DiDevConfig extends DiObject {

  /* public abstract methods */
  public String         getName();
  public String         getDescription();
  public String         getCaption();
  public String         getConfigVersion();
  /**
   * A local configuration has no DevConfigHeader; see getAssociatedDevConfigHeader.
   */
  public boolean 	    isLocal();
  
  public abstract DiNameService            getNameService();
  public abstract DiBuildSpace             getBuildSpace() throws DiException;
  public abstract DiCompartment[]          getCompartments();
  /**
   * can be null if no ds configured
   * @param scVendor
   * @param scName
   * @throws DiException
   */
  public abstract DiCompartment            getDefaultCompartmentForSC(final String scVendor, final String scName) throws DiException;

  /**
   * can be null if no ds configured
   * @param compartmentAlias
   * @param scVendor
   */
  public abstract DiCompartment            getCompartmentByAlias(final String compartmentAlias, final String scVendor);

  /**
   * The three server endpoints come back as plain strings, not as parsed URLs.
   */
  public abstract String                   getNameServerURL();
  public abstract String                   getCMSURL();
  public abstract String                   getCBSURL();
  
  /**
   * DC lookup goes by caption and name; the overload below adds a DiSCStateEnum to choose between
   * active and inactive.
   */
  public abstract DiDevelopmentComponent   getDevelopmentComponent(String caption, String name) throws DiException;
  public abstract DiDevelopmentComponent   getDevelopmentComponent(String caption, String name, DiSCStateEnum state) throws DiException;;

  /**
   * Looks up a compartment by a DC name and may throw, unlike getCompartmentByAlias.
   */
  public abstract DiCompartment			   getCompartmentByName(String dcName) throws DiException;
  
  /**
   * Returns the associated DevConfigHeader, if this configuration was loaded via NameService implementation.
   * @return null if this DevConfig was loaded on "local" type or was created in the SystemLandscapeManager, otherwise the header
   */
  public DiDevConfigHeader getAssociatedDevConfigHeader() throws DiException;
  
} /* ENDE class DiDevConfig */
