package com.sap.di.sdic;

import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiIntegrateCollision;
import com.sap.di.sdic.repository.DiIntegrationModeEnum;

import java.io.InputStream;

/**
 * This interface provides methods to import and export development components.
 */
public interface DiPropagationManager {

  /**
   * This function is used to export the given development components.
   *
   * @param developmentComponents the objects which should be part of the exported stream.
   * @return the stream containing the export.
   * @throws DiException
   */
  InputStream exportDC(DiDevelopmentComponent[] developmentComponents) throws DiException;

  /**
   * Import the objects contained in the given stream.
   *
   * @param zipStream the input stream which should contain the exported object.
   * @param sourceCompartment the compartment at which the source should be imported.
   * @param imporetMode defines which import mode should be used.
   * @return the collision nodes.
   * @throws DiException
   */
  DiIntegrateCollision[] importDC(InputStream zipStream, DiSourceCompartment sourceCompartment, DiIntegrationModeEnum imporetMode) throws DiException;

  /**
   * @return returns the SIDE identifier.
   */
  String getSIDEID();

  /**
   * @return returns the SIDE release.
   */
  String getSIDERelease();

  /**
   * @return returns the client id.
   */
  String getClientID();

}
