package com.sap.di.sdic.component.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiEntity;
import com.sap.di.sdic.component.DiEntityReference;
import com.sap.di.sdic.component.DiEntitySubTypeEnum;
import com.sap.di.sdic.component.DiEntityTypeEnum;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.exception.DiException;
import com.sap.tc.complib.PublicPart;

import java.util.List;

/**
 * Accessor for the runtime object {@link DiEntity}.
 */
public interface EntityAccessor extends Accessor {

  /**
   * Returns the name of the entity.
   */
  String getName( DiEntity entity );

  /**
   * Returns the caption of the entity.
   */
  String getCaption( DiEntity entity );

  /**
   * Returns the description of the entity.
   */
  String getDescription( DiEntity entity );

  /**
   * Returns the type of the entity.
   */
  DiEntityTypeEnum getType( DiEntity entity );

  /**
   * Returns the sub type of the entity.
   */
  DiEntitySubTypeEnum getSubType( DiEntity entity );

  /**
   * Sets the caption of the entity.
   */
  void setCaption( DiEntity entity, String caption ) throws DiException;

  /**
   * Sets the description of the entity.
   */
  void setDescription( DiEntity entity, String description ) throws DiException;

  /**
   * Returns the filesets excluded from the entity.
   */
  List<String> getExcludes( DiEntity entity );

  /**
   * Returns the filesets included in the entity.
   */
  List<String> getIncludes( DiEntity entity );

  /**
   * Adds a fileset that is contained in the entity.
   */
  void includeFileSet( DiEntity entity, String fileset ) throws DiException;

  /**
   * Adds a fileset that is excluded from the entity.
   */
  void excludeFileSet( DiEntity entity, String fileset ) throws DiException;

  /**
   * Returns the name of the package, to which the entity or folder belongs to.
   */
  String getPackageName( DiEntity entity );
  
  /**
   * Creates an entity with a given type and name in the public part.
   */
  DiEntity createEntity( DiPublicPart publicPart, String name, DiEntityTypeEnum type, DiEntitySubTypeEnum subtype, String caption, String description, PublicPart cbsPublicPart ) throws DiException;

  /**
   * Loads all entities from a public part.
   */
  List<DiEntity> loadEntitiesFromPublicPart( DiDevelopmentComponent dc, DiPublicPart publicPart, PublicPart cbsPublicPart );

  /**
   * Removes an entity with a given name from the public part.
   */
  void removeEntity( DiPublicPart publicPart, String name, PublicPart cbsPublicPart );

  /**
   * Loads the entity referenced by an entity reference.
   */
  DiEntity loadEntityFromEntityReference( DiEntityReference entityReference ) throws DiException;
}
