package com.sap.di.sdic.build.access;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.build.DiDCDefinitionArchive;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The DiDCDefinitionArchiveAccessor is the object accessor for DiDCDefinitionArchive interface.
 */
public interface DCDefinitionArchiveAccessor extends Accessor {
  /**
   * getDCDefinitionArchive for given dc transparently using the default sdic client.
   * @param buildSpace - the build space to derive the BS from
   * @param dc - the DC to derive the archive from 
   * @return a definition archive or an invalid shell reference
   * @throws DiException mediated CBS exception
   */
  DiDCDefinitionArchive getDCDefinitionArchive(
                                 final DiBuildSpace buildSpace,
                                 final DiDevelopmentComponent dc) throws DiException;
  /**
   * get the DCDefinitionArchive for a DC.
   * @param buildSpace - the build space
   * @param root - the software component
   * @param dcName - the dc name
   * @param dcVendor - the dc vendor
   * @return the DC definition archive or an invalid shell reference
   */
  DiDCDefinitionArchive getDCDefinitionArchive(
    final DiBuildSpace buildSpace,
    final DiSWComponent root, 
    final String dcName, 
    final String dcVendor, final boolean sync) throws DiException;

  /**
   * get the public part streams for a DC definition archive
   * returns the stream of the publicly available DC AC mappings as ZIP stream
   * @return stream or null if nothing could be determined
   */
  InputStream[] getPublicPartStreams(DiDCDefinitionArchive root) throws DiException;
  
  /**
   * get the DC definition stream for a DC definition archive
   * returns the stream of the DC definition archive
   * @return stream or null if nothing could be determined
   */
  InputStream getDCDefinitionStream(DiDCDefinitionArchive root) throws DiException;
  
  /**
   * get the stream of the given public part for a DC definition archive
   * @return stream or null if nothing could be determined
   */
  InputStream getPublicPartStream(DiDCDefinitionArchive root, String publicPart) throws DiException;
  
  /**
   * download the DC definition archive to the given stream
   * @param stream where the data is to be written
   * @return number of bytes written
   */
  long download(DiDCDefinitionArchive root, OutputStream stream) throws DiException;
  
  /**
   * get a key for a DCDA
   * @return assembly name if successful, null otherwise
   */
  public String getAssemblyName(final DiDCAssembly root);
  
  /**
   * check if a DCDA exists and is up-to-date with regard to available DC and variant
   * an empty set is not in sync
   * @return true if and only if all DCAs exist and are in sync
   */
  public boolean inSync(final DiDCDefinitionArchive root) throws DiException, DiInvalidStateException;
  
  /**
   * make sure all DCDAs exist and are in sync
   * @param compartment the compartment or null for all
   */
  public void syncDCDefinitionArchives(final DiCompartment compartment, final boolean onePassOnly) throws DiException;
  

  /**
   * Sync a DC Definition archive with the local file system
   * @param root - the DC archive
   * @param sync - operation to sync
   */
  public void sync(final DiDCDefinitionArchive root, final boolean sync) throws DiException;
  
  /**
   * get the DCDefinitionArchive from the server
   * @param buildSpace - the BS for which a DCDA is searched 
   * @param root - composite root element (the software component)
   * @param sourceDCName - the name of the source development component
   * @param sourceDCVendor - the vendor of the source development component
   * @return the DCDefinitionArchive for this source component and the given BS
   */
  DiDCDefinitionArchive getDCDefinitionArchiveFromServer(final DiBuildSpace buildSpace, final DiSWComponent root, final String sourceDCName, final String sourceDCVendor) throws DiException;

  /**
   * create a DC definition archive from an InputStream.
   * @param root entry point
   * @param buildNo build number
   * @param length length of the archive
   * @param stream the archive content
   * @return a DiDCDefinitionArchive or an invalid state raising a DiException
   */
  public DiDCDefinitionArchive getDiDCDefArchive(
      final DiManager root, 
      final String compartmentName,      
      final String dcName, 
      final String vendor,
      final String variantName, 
      final String assemblyName,
      final long buildNo,
      final long length, 
      final InputStream stream) throws DiException;
  
  /**
   * get the DC definition archive streams for a DC definition archive
   * returns the stream of the DC definition archive
   * @return stream or null if nothing could be determined
   */
  public InputStream getDCDAStream(
      final DiObject root,
      final String dc,
      final String vendor,
      final String variant,
      final String buildVectorFlavor,
      final String type) throws DiException;
}
