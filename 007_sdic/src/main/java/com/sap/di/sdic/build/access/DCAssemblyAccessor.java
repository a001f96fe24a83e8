package com.sap.di.sdic.build.access;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.build.ArchiveTypeEnum;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.exception.DiException;
import com.sap.guid.IGUID;
import com.sap.tc.cbs.client.IArchiveResult;
import com.sap.tc.cbs.client.IBuildSpace;
import com.sap.tc.cbs.client.IDCRef;

import java.util.Properties;

/**
 * The DCAssemblyAccessor is the object accessor for DCAssembly interface.
 */
public interface DCAssemblyAccessor extends Accessor {

  /* latest build number of an archive */
  public class ArchiveStub {
    /**
     * Plain value holder returned by getLatestBuildNo. Each stub names one archive by compartment,
     * DC name and vendor, together with its latest build number.
     */
    public ArchiveStub(
        String compartment,
        String dcName,
        String dcVendor,
        long buildNo) {
      // The field is called compartmentName, while the constructor parameter is called
      // compartment.
      this.compartmentName = compartment;
      this.dcName = dcName;
      this.dcVendor = dcVendor;
      this.buildNo = buildNo;
    }
    /**
     * Fields are public and not final, so any holder of a returned stub can change its values.
     */
    public String compartmentName;
    public String dcName;
    public String dcVendor;
    /**
     * Kept as a long, matching getBuildNumber and the long[] that getLatestBuildNumbers returns.
     */
    public long buildNo;
  };

  /**
   * Get an identification of the latest build request which contributed to a given assembly
   *
   * @param assembly - the assembly
   * @return - either null or the RequestID of the latest request that created an assembly with given
   * name.
   * @throws DiException mediated CBS exception
   */
  public DiBuildServerReq getBuildRequest(DiDCAssembly assembly) throws DiException;

  /**
   * Get the build variant of the Assembly.
   *
   * @param assembly - the assembly
   * @return the associated build variant
   * @throws DiException mediated CBS exception
   */
  public DiBuildVariant getBuildVariant(DiDCAssembly assembly) throws DiException;

  /**
   * Get the length of the dca file.
   *
   * @param assembly - the assembly
   * @return the length of the archive
   */
  public long getLength(DiDCAssembly assembly);

  /**
   * Get an identification of the latest build request which contributed to a given assembly
   *
   * @param assembly - the assembly
   * @return - either null or the RequestID of the latest request that created an assembly with given
   * name.
   * @throws DiException mediated CBS exception
   */
  public DiBuildServerReq getLatestBuildRequest(DiDCAssembly assembly) throws DiException;

  /**
   * Get the development component for the given Assembly.
   *
   * @param assembly - the assembly
   * @return the development component the assembly corresponds to
   * @throws DiException mediated CBS exception
   */
  public DiDevelopmentComponent getDevComp(DiDCAssembly assembly) throws DiException;

  /* factory-specific interfaces */
  /**
   * fills the attributes of a DiDCAssemblyArchive using attributes from CBS interface
   * if information is present only in one of the sources, the other will be overriden
   * otherwise, if any information is missing, previous information shall be kept
   */
  public void fillAttributes
  (DiBuildSpace buildSpace, DiDCAssembly assembly, IArchiveResult server,
      DiDevelopmentComponent devComp, DiBuildVariant variant, ArchiveTypeEnum typeEnum) throws DiException;

  /**
   * fills the attributes of a DiDCAssemblyArchive using attributes from CBS interface
   * if information is present only in one of the sources, the other will be overriden
   * otherwise, if any information is missing, previous information shall be kept
   */
  public void fillAttributes
  (DiDCAssembly assembly,
      IArchiveResult client,
      String compartmentName,
      String dcName,
      String dcVendor,
      String variantName,
      String assemblyName,
      ArchiveTypeEnum archiveType)
  throws DiException;

  /**
   * fills the attributes of a DiDCAssemblyArchive using attributes from CBS interface
   * if information is present only in one of the sources, the other will be overriden
   * otherwise, if any information is missing, previous information shall be kept
   */
  public void fillAttributes
  (DiDCAssembly assembly,
      Properties  client,
      String compartmentName,
      String dcName,
      String dcVendor,
      String variantName,
      String assemblyName,
      ArchiveTypeEnum archiveType)
  throws DiException;

  /**
   * get the build number
   *
   * @param assembly - a DCAssembly
   * @return the build number
   */
  public long getBuildNumber(DiDCAssembly assembly);

  /**
   * get latest n build numbers in descending order
   *
   * @param root - entry point
   * @param compartmentName - compartment name to search in
   * @param dcName of assembly (if null, no restriction on dc name)
   * @param vendors of assembly (if null, no restriction on vendor)
   * @param variants of assembly (if null, no restriction on variant)
   * @param assemblies - assembly names (if null, no restriction on assembly)
   * @param types of assembly (if null, no restriction on type)
   * @param numBuilds max number of buildNumbers to return
   * @return list of build numbers; if no build is found, an array of 0 length is returned
   * @throws DiException mediated CBS exception
   */
  long[] getLatestBuildNumbers(
      final DiManager root,
      final String compartmentName,
      final String dcName,
      final String[] vendors,
      final String[] variants,
      final String[] assemblies,
      final String[] types,
      final int numBuilds) throws DiException;

  /**
   * Create an archive ID according to the global archive ID schema.
   *
   * @param compartmentName - compartment name
   * @param archiveEnum - the archive type
   * @return the GUID identifying the archive
   */
  public IGUID generateArchiveID(
      String compartmentName,
      String dcName,
      String vendorName,
      String variantName,
      String flavorName,
      String typeName,
      ArchiveTypeEnum archiveEnum) throws DiException;

  /**
   * Create a content store ID according to the global archive ID schema.
   *
   * @param compartmentName - compartment name
   * @param archiveEnum - the archive type
   * @param buildNumber - the build number
   * @return the GUID identifying the archive content
   */
  public IGUID generateContentStoreID(
      String compartmentName,
      String dcName,
      String vendorName,
      String variantName,
      String flavorName,
      String typeName,
      ArchiveTypeEnum archiveEnum,
      long buildNumber) throws DiException;

  /**
   * Writes the attributes of the assembly into the given properties.
   * @param prop target
   */
  public void fillAttributes(final DiDCAssembly src, final Properties prop) throws DiException;

  /**
   * return the latest (maximum) build numbers in human readable form for
   * all archives accessible if a buildSpace, compartment name, and all dcRefs matching the refVectore
   * or all references, and for a given DC, a string representation
   */
  ArchiveStub[] getLatestBuildNo(
      final IBuildSpace buildSpace,
      final String compartmentName,
      final IDCRef[] refVector,
      final String dcName) throws DiException;
}
