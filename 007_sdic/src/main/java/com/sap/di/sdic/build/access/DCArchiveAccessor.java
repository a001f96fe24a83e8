package com.sap.di.sdic.build.access;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiDCArchive;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.build.DiStreamListener;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInvalidStateException;

import java.io.OutputStream;

/**
 * The DiDCArchiveAccessor is the object accessor for DiDCArchive interface.
 */
public interface DCArchiveAccessor extends Accessor {

  /**
   * Get DC archive for given development component and build variant. Use the default sdic client to perform the
   * operation.
   *
   * @param buildSpace - the build space to get the DC archive from
   * @param devComp - the development component to get the archive for
   * @param variant - the build variant to get the archive for
   * @param request - the request to use
   * @return the Development Component Archive
   * @throws DiException mediated CBS exception
   */
  DiDCArchive getDCArchive(DiBuildSpace buildSpace, DiDevelopmentComponent devComp,
      DiBuildVariant variant, DiBuildServerReq request) throws DiException;

  /**
   * Get the DC archive for the given development component and build variant. Use the default sdic client to perform
   * the operation.
   *
   * @param buildSpace - the build space to get the request from
   * @param devComp - the development component to get the archive for
   * @param variant - the variant to get the archive for
   * @return the DC archive for the given development component and build variant
   * @throws DiException mediated CBS exception
   */
  DiDCArchive getDCArchive(DiBuildSpace buildSpace, DiDevelopmentComponent devComp, DiBuildVariant variant)
      throws DiException;

  /**
   * give back all archive when a request is given.
   *
   * @param buildRequest - the build request
   * @return an array of server archives for the given request
   * @throws DiException mediated CBS exception
   */
  DiDCArchive[] getDCArchives(DiBuildServerReq buildRequest) throws DiException;

  /**
   * Downloads the content of the DiDCArchive to the given OutputStream.
   *
   * @param archive - the archive to download
   * @param stream - the OutputStream to write the archive to
   * @return the number of bytes downloaded
   * @throws DiException mediated CBS exception
   */
  @Deprecated
  long download(DiDCArchive archive, OutputStream stream) throws DiException;

  /**
   * Downloads the content of the DiDCArchive to the given stream listener.
   *
   * @param archive - the archive to download
   * @param listener - the listener to download
   * @throws DiException mediated CBS exception
   */
  void downloadStreams(DiDCArchive archive, DiStreamListener listener) throws DiException;

  /**
   * Synchronize the local state with the server logical state.
   *
   * @param compartment - the requested compartment (or null)
   * @param  buildVariants - the relevant build variants compares all, if null is given
   * @param  doNotFilter when true, does not filter references along build dependencies. can be very slow
   * @throws DiException mediated CBS exception
   */
  public void syncDCArchives(final DiCompartment compartment, final DiBuildVariant[] buildVariants, final boolean doNotFilter)
      throws DiException;

  /**
   * construct a key of an assembly for hashing
   *
   * @param assembly - the DiDCAssembly
   * @return the key
   */
  public String getAssemblyName(DiDCAssembly assembly);

  /**
   * get a DCArchive from a compound guid and a build number. note: the archive MUST exist
   *
   * @param root - entry point
   * @param compartment - compartment name
   * @param dcName - dcName
   * @param dcVendor - dcVendor
   * @param variant - variant name
   * @param assembly - assembly name
   * @param buildNr - build number
   */
  public DiDCArchive getDCArchive(
      DiObject root,
      String compartment,
      String dcName,
      String dcVendor,
      String variant,
      String assembly,
      long buildNr) throws DiException;

  /**
   * check for a given DCArchive if it is used in one of the bound versions.
   * @param root - a DiDCArchive which is the root of the operation
   */
  public boolean inSync(final DiDCArchive root) throws DiException, DiInvalidStateException;

  /**
   * Sync a DC archive with the local file system
   * @param root - the DC archive
   * @param sync - operation to sync
   */
  public void sync(final DiDCArchive root, final boolean sync) throws DiException;

}
