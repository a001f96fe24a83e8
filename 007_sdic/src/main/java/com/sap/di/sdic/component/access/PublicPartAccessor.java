package com.sap.di.sdic.component.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiPublicPartArchive;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiEntity;
import com.sap.di.sdic.component.DiEntityReference;
import com.sap.di.sdic.component.DiEntitySubTypeEnum;
import com.sap.di.sdic.component.DiEntityTypeEnum;
import com.sap.di.sdic.component.DiGrant;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.component.DiPublicPartPurposeEnum;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.impl.DiPublicPartImpl;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.tc.complib.DevelopmentComponent;

import java.io.InputStream;

/**
 * Accessor for the runtime object {@link DiPublicPart}.
 */
public interface PublicPartAccessor extends Accessor {

  /**
   * Obtains the purpose of the public part.
   * 
   * @param publicPart
   *          the specified public part
   * @return the purpose of the public part
   */
  DiPublicPartPurposeEnum getPurpose( DiPublicPart publicPart );

  /**
   * Obtains the entities that are exposed in the public part.
   */
  DiEntity[] getEntities( DiPublicPart publicPart ) throws DiException;

  /**
   * Obtains the exposed entity references.
   */
  DiEntityReference[] getEntityReferences( DiPublicPart publicPart ) throws DiException;

  /**
   * Adds an entity reference to a public part.
   */
  DiEntityReference addEntityReference( DiPublicPart publicPart, DiEntity entity ) throws DiException;

  /**
   * Adds an public part reference to a public part.
   */
  DiEntityReference addEntityReference( DiPublicPart publicPart, DiPublicPart referencedPublicPart ) throws DiException;

  /**
   * Creates an entity in the specified public part.
   */
  DiEntity createEntity( DiPublicPart publicPart, String name, DiEntityTypeEnum type, DiEntitySubTypeEnum subType,
      String caption, String description ) throws DiException;

  /**
   * Returns the public part archive corresponding to the latest build request of the given build variant.
   */
  DiPublicPartArchive getArchive( DiPublicPart publicPart, DiBuildVariant buildVariant ) throws DiException;

  /**
   * Returns the public part archive corresponding to a build server request variant made before.
   */
  DiPublicPartArchive getArchive( DiPublicPart publicPart, DiBuildVariant buildVariant, DiBuildServerReq buildServerReq )
      throws DiException;

  /**
   * Returns the development component containing the public part.
   */
  DiDevelopmentComponent getDevelopmentComponent( DiPublicPart publicPart ) throws DiException;

  /**
   * Adds the public part to version control.
   */
  void addToVersionControl( DiPublicPart publicPart, DiActivity activity ) throws DiException;

  /**
   * Checks out the public part for deletion.
   */
  void checkOutForDelete( DiPublicPart publicPart, DiActivity activity ) throws DiException;

  /**
   * Checks out the public part for editing.
   */
  void checkoutForEdit( DiPublicPart publicPart, DiActivity activity ) throws DiException;

  /**
   * Adds an SWC grant.
   */
  DiGrant addSoftwareComponentGrant( DiDependencyTarget target, DiSWComponent swc ) throws DiException;

  /**
   * Removes an SWC grant.
   */
  void removeSoftwareComponentGrant( DiDependencyTarget target, DiSWComponent swc ) throws DiException;

  /**
   * Adds a DC grant.
   */
  DiGrant addDevelopmentComponentGrant( DiDependencyTarget target, DiDevelopmentComponent dc ) throws DiException;

  /**
   * Removes a DC grant.
   */
  void removeDevelopmentComponentGrant( DiDependencyTarget target, DiDevelopmentComponent dc ) throws DiException;

  /**
   * Loads a new DI public part from a stream coming from the design time repository and assigns the public part to a given development
   * component.
   */
  DiPublicPart loadPublicPartFromStream( InputStream stream, DiDevelopmentComponent dc ) throws DiException;

  /**
   * Loads a new dummy DI public part from a stream coming from the design time repository and assigns the public part to a given
   * development component.
   */
  DiPublicPart loadDummyPublicPartFromStream( InputStream stream, DiDevelopmentComponent dc ) throws DiException;

  /**
   * Loads a new DI public part from a file coming from the design time repository and assigns the public part to a given development
   * component.
   */
  DiPublicPart loadPublicPartFromFile( DiVersionedFile file, DiDevelopmentComponent dc ) throws DiException;

  /**
   * Creates a public part with the given name and purpose. The name is the unique identifier for a public part object and is used as
   * suffix for the unique public part name. Optionally the public part can be associated with a caption.
   */
  DiPublicPart createPublicPart( DiDevelopmentComponent dc, DevelopmentComponent cbsDc, String name, DiPublicPartPurposeEnum purpose, String caption, String description )
      throws DiException;

  /**
   * Sets caption for public part.
   */
  void setCaption( DiPublicPart publicPart, String caption ) throws DiException;

  /**
   * Sets description for public part.
   */
  void setDescription( DiPublicPart publicPart, String description ) throws DiException;

  /**
   *  gets all files of the public part
   */
  DiVersionedResource[] getPPResources( DiPublicPart publicPart ) throws DiException;

  /**
   * Returns the name of the DC containing the public part.
   * @param publicPart
   * @return DC name
   */
  String getDCName( DiPublicPart publicPart );
  
  /**
   * Returns the vendor name of the DC containing the public part.
   * @param publicPart
   * @return DC vendor name
   */
  String getDCVendorName( DiPublicPart publicPart );

  /**
   * Removes an entity with a given name from the public part.
   */
  void removeEntity( DiPublicPart publicPart, String name ) throws DiException;
  
  /**
   * Removes the reference to the given entity from the public part.
   */
  void removeEntityReference( DiPublicPart publicPart, DiEntity entity ) throws DiException;
  
  /**
   * Removes the given entity reference from the public part.
   */
  void removeEntityReference( DiPublicPartImpl publicPart, DiEntityReference entityReference ) throws DiException;

  /**
   * Synchronizes the public part.
   */
  void sync( DiPublicPart publicPart );
 
}
