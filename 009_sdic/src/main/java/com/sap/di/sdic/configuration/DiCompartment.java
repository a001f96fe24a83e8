package com.sap.di.sdic.configuration;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.exception.DiException;

/**
 * Owns build variants and lists the compartments it uses; DiSourceCompartment and
 * DiArchiveCompartment are its subtypes.
 */
public interface DiCompartment extends DiObject {

  public abstract String 		              getCaption();
  public abstract String                	getDescription();
  public abstract String 		              getCompartmentName();
  public abstract DiSWComponent           getActiveSoftwareComponent() throws DiException;
  /**
   * The two state flags are separate booleans, so a compartment can report archive state, source
   * state, both or neither.
   */
  public abstract boolean                 getHasArchiveState();
  public abstract boolean                 getHasSourceState();
  public abstract boolean                 isDefaultCompartment();
  public abstract String                	getLocalArchiveFolder();
  /**
   * Unlike getSCVendor and getSCName, this takes a vendor, so the alias returned depends on the
   * vendor asked for.
   */
  public abstract String                  getSCAlias(final String scVendor);
  public abstract String                  getSCVendor();
  public abstract String                  getSCName();
  public abstract DiBuildVariant[]				getBuildVariants();
  /**
   * Looks up one entry of getBuildVariants by name; pass one of their getName values.
   */
  public abstract DiBuildVariant					getBuildVariant(final String name);
  /**
   * Compartments this one uses; DiBuildVariant.getVariantMapping maps each of them to a variant.
   */
  public abstract DiCompartment[] 		    getUsedCompartments();
  
  /**
   * synchron the local source/class archives for the build variants. 
   * 
   * 	Source compartment: Synchronize the source archive according to the given build variant.
   *  
   * @param dbv
   * @return none
   * @throws DiException
   */
  public abstract void syncDCArchives(final DiBuildVariant[] dbv) throws DiException;
  /**
   * checks if an newer sc version exists and synchron all local source archives for the build variants.
   *
   * 	Source compartment: check if an new version of the SC exists, if then synchronize all local available source archives
   *  	according to the given build variant.
   * 	If there isn't a newer version available it synchronizes only the given build variants of the local available source archives.
   *  
   * 	Archive comparment: checks if an newer version of the archive exists and load the new archive. 
   * 	If there is only a build variant defined then take it, otherwise take the default.
   * 
   * @param dbv
   * @return none
   * @throws DiException
   */
  public abstract void forceSyncDCArchives(final DiBuildVariant[] dbv) throws DiException;
  
  /**
   * 
   * @deprecated Use {@link #syncDCArchives(DiBuildVariant[] dbv)}
   * 
   * @return none
   * @throws DiException
   * 
   * synchron only the local source/class archives for the default build variant
   */
  @Deprecated
  public abstract void syncDCDefArchives() throws DiException;
  
  /**
   * 
   * @deprecated.
   *
   * @return none
   * @throws DiException
   * checks if an newer sc version exists and synchron only the local source archives for the default build variant
   */
  @Deprecated
  public abstract void forceSyncDCDefArchives() throws DiException;
  
	}
