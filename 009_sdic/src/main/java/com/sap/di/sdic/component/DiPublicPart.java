package com.sap.di.sdic.component;

import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.exception.DiException;

/**
 * Dependency target modeled by one development component; its purpose is a DiPublicPartPurposeEnum
 * value.
 */
public interface DiPublicPart extends DiDependencyTarget {
  
  /* public abstract methods */
  public DiPublicPartPurposeEnum getPurpose();
  /**
   * Entities owned by this part; references to entities elsewhere are listed by
   * getEntityReferences.
   */
  public DiEntity[] getEntities() throws DiException;
  /**
   * References are kept apart from owned entities; remove them with removeEntityReference, not
   * removeEntity.
   */
  public DiEntityReference[] getEntityReferences() throws DiException;

  public DiEntityReference addEntityReference(DiEntity de) throws DiException;

  /**
   * A reference can point either at a single entity or at a whole public part.
   */
  public DiEntityReference addEntityReference(DiPublicPart dpp) throws DiException;
  
  /**
   * Creates an entity owned by this public part from its name, type, subtype, a create script and
   * a check script.
   */
  public DiEntity createEntity(String name, DiEntityTypeEnum et, DiEntitySubTypeEnum est, String createScript, String checkScript) throws DiException;
  
  /**
   * get released the modeled PublicPartArchive from the DTR and store it into the local cache.
   * @param dbv This attribute allows to define in which local archive location this archive must be downloaded.
   * @throws DiException 
   */
  public DiPublicPartArchive getArchive(DiBuildVariant dbv) throws DiException;
  
  /**
   * 
   * @deprecated Use {@link #getArchive(DiBuildVariant)}
   * only use this method if the public part should be used which was used
   * the last time with the same build variant.
   */
  @Deprecated
  public DiPublicPartArchive getArchive(DiBuildVariant dbv, DiBuildServerReq dis) throws DiException;
  
  /**
   * get the development component, which modeled this public part
   * @return development component
   * @throws DiException 
   */
  public DiDevelopmentComponent getDevelopmentComponent() throws DiException;
  
  /**
   * get the absolute remote path (in DTR) of this public part object 
   * @return string path
   */
  public String getAbsoluteRemotePath();
   
  /**
   * delete an entity from this public part 
   *  
   * @param id
   * @return nothing
   * @throws DiException
   */
  public void removeEntity(String id) throws DiException;
  
  /**
   * delete an entity from this public part 
   * 
   * @param de
   * @return nothing
   * @throws DiException
   */
  public void removeEntity(DiEntity de) throws DiException;

  /**
   * delete an entity reference from another public part.
   * 
   * @param dpp
   * @return nothing
   * @throws DiException
   *  
   * @deprecated
   * Use {@link #removeEntityReference(DiEntityReference der) removeEntityREference}
   */
  @Deprecated
  public void removeEntitiyReference(DiEntity dpp) throws DiException;
  
  /**
   * delete an entity reference from another public part.
   * 
   * @param der
   * @return nothing
   * @throws DiException
   */
  public void removeEntityReference(DiEntityReference der) throws DiException;
  
  /**
   * align public part after modification
   * 
   * @return nothing
   * @throws DiException
   * 
   * @deprecated
   * Use {@link DiDevelopmentComponent#syncElements() DiDevelopmentComponent.syncElements()}
   */
  @Deprecated
  public void sync() throws DiException;
}
