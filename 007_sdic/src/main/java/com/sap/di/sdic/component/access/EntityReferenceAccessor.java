package com.sap.di.sdic.component.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiEntity;
import com.sap.di.sdic.component.DiEntityReference;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.exception.DiException;
import com.sap.tc.complib.ImportedEntity;
import com.sap.tc.complib.PublicPart;

import java.util.List;

/**
 * Accessor for the runtime object {@link DiEntityReference}.
 */
public interface EntityReferenceAccessor extends Accessor {

  /**
   * Obtains the public part reachable by the reference entity.
   */
  DiPublicPart getPublicPart( DiEntityReference entityReference ) throws DiException;

  /**
   * Obtains the entity reachable by the reference entity.
   */
  DiEntity getEntity( DiEntityReference entityReference ) throws DiException;

  /**
   * Adds the entity reference to the public part.
   */
  DiEntityReference addReferenceToPublicPart( DiPublicPart publicPart, DiEntity entity, PublicPart cbsPublicPart ) throws DiException;

  /**
   * Removes the entity reference from the public part.
   */
  DiEntityReference removeReferenceFromPublicPart( DiPublicPart publicPart, DiEntity entity, PublicPart cbsPublicPart ) throws DiException;

  /**
   * Loads all entity references for a given public part from its CBS public part.
   */
  List<DiEntityReference> loadEntityReferencesFromPublicPart( DiDevelopmentComponent dc, DiPublicPart publicPart, PublicPart cbsPublicPart ) throws DiException;

  /**
   * Creates an entity reference for a given public part from an imported entity.
   */
  DiEntityReference loadEntityReferenceFromImportedEntity( DiDevelopmentComponent dc, DiPublicPart publicPart, DiEntity sourceEntity, ImportedEntity importedEntity ) throws DiException;
}
