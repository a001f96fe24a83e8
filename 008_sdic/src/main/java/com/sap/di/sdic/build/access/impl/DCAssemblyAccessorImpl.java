/*
 * Maps build-server archives onto DiDCAssembly objects by storing their attributes as properties,
 * and derives identifiers for them. The getters read properties written by the fillAttributes
 * overloads. They resolve the development component, build variant and build request through other
 * accessors, using the stored DEV_COMPONENT, VENDOR_NAME, BUILD_VARIANT and BUILD_NUMBER values.
 * The fillAttributes overloads take data from a server IArchiveResult or from a Properties map.
 * They create ARCHIVE_ID and CONTENTSTORE_ID GUIDs from a path string built by appendReqString;
 * the content-store input also carries the build number. Two further methods ask a build space for
 * the latest build number of several components.
 */
package com.sap.di.sdic.build.access.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.build.ArchiveTypeEnum;
import com.sap.di.sdic.build.DiBuildServerReq;
import com.sap.di.sdic.build.DiBuildSpace;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.build.access.BuildServerReqAccessor;
import com.sap.di.sdic.build.access.DCAssemblyAccessor;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.configuration.access.DevConfigAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.guid.IGUID;
import com.sap.tc.cbs.client.IArchiveResult;
import com.sap.tc.cbs.client.IBuildSpace;
import com.sap.tc.cbs.client.IDCRef;
import com.sap.tc.cbs.client.error.CBSServerException;
import com.sap.tc.cbs.client.error.CommunicationException;
import com.sap.tc.cbs.client.error.DCInconsistentException;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class DCAssemblyAccessorImpl
  extends AccessorImpl
  implements DCAssemblyAccessor
{
  private static final Location TRACE = Location.getLocation(DCAssemblyAccessorImpl.class);
  
  public DCAssemblyAccessorImpl(DiInternalManager mgr)
  {
    super(mgr);
  }
  
  public DiBuildServerReq getBuildRequest(DiDCAssembly obj)
    throws DiException
  {
    // The build request is found by the build number stored on the assembly, so BUILD_NUMBER must
    // have been set by a fillAttributes call.
    return ((BuildServerReqAccessor)getAccessor(DiBuildServerReq.class)).getBuildServerReqByNumber(obj, getLongProperty(obj, DiPropertyNameList.DiSDICPropertyName.BUILD_NUMBER));
  }
  
  public DiBuildVariant getBuildVariant(DiDCAssembly obj)
    throws DiException
  {
    // The variant is looked up by its stored name in the compartment of the component's software
    // component. This needs DEV_COMPONENT, VENDOR_NAME and BUILD_VARIANT to be set.
    DiDevelopmentComponent component = getDevComp(obj);
    return component.getSoftwareComponent().getCompartment().getBuildVariant(getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.BUILD_VARIANT));
  }
  
  public long getLength(DiDCAssembly obj)
  {
    return getLongProperty(obj, DiPropertyNameList.DiSDICPropertyName.LENGTH);
  }
  
  public DiBuildServerReq getLatestBuildRequest(DiDCAssembly obj)
    throws DiException
  {
    DiDevelopmentComponent component = getDevComp(obj);
    DiBuildVariant variant = component.getSoftwareComponent().getCompartment().getBuildVariant(getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.BUILD_VARIANT));
    
    // Resolves the same component and variant as getBuildVariant, then asks the build-request
    // accessor for that pair's latest request rather than the one recorded on the assembly.
    return ((BuildServerReqAccessor)getAccessor(DiBuildServerReq.class)).getLatestBuildRequest(component, variant);
  }
  
  public DiDevelopmentComponent getDevComp(DiDCAssembly obj)
    throws DiException
  {
    // The component is looked up in the manager's development configuration by stored name and
    // vendor.
    return ((DevConfigAccessor)getAccessor(DiDevConfig.class)).getDevelopmentComponent(obj.getManager().getDevConfig(), getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.DEV_COMPONENT), getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME));
  }
  
  public void fillAttributes(DiBuildSpace diBS, DiDCAssembly diArchive, IArchiveResult archive, DiDevelopmentComponent diDC, DiBuildVariant bv, ArchiveTypeEnum type)
    throws DiException
  {
    DiCompartment diComp = diDC.getSoftwareComponent().getCompartment();
    // Takes the build space, compartment, component, vendor and variant names from the given
    // objects and hands them to the name-based overload.
    fillAttributes(diArchive, archive, diBS.getName(), diComp.getCompartmentName(), diDC.getName(), diDC.getVendorName(), bv.getName(), type);
  }
  
  public long getBuildNumber(DiDCAssembly obj)
  {
    return getLongProperty(obj, DiPropertyNameList.DiSDICPropertyName.BUILD_NUMBER);
  }
  
  public void fillAttributes(DiDCAssembly diArchive, IArchiveResult archive, String bsName, String compartmentName, String dcName, String dcVendorName, String bvName, ArchiveTypeEnum type)
    throws DiException
  {
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.BUILD_NUMBER, archive.getBuildNumber());
    // The length is stored twice: LENGTH widened to long and CONTENT_LENGTH as the original int.
    int archivelength = archive.getLength();
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.LENGTH, (long)archivelength);
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.CONTENT_LENGTH, archivelength);
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME, compartmentName);
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.DEV_COMPONENT, dcName);
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME, dcVendorName);
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE, bsName);
    // BUILDSPACE_ID is made from the build space name alone, so it does not depend on the
    // component or build.
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.BUILDSPACE_ID, new IDProperty(createGUID(bsName)));
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.BUILD_VARIANT, bvName);
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.ARCHIVE_TYPE, type);
    // PUBLIC_PART is read from diArchive, not set here. For a PP_ARCHIVE it is part of both IDs,
    // so the caller must set it before this call.
    String ppName = (String)getProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.PUBLIC_PART);
    IGUID ArchiveGuid = generateArchiveID(bsName, compartmentName, dcName, dcVendorName, bvName, ppName, type);
    // The content-store ID uses the same fields as the archive ID plus the archive's build number.
    IGUID contentStoreGuid = generateContentStoreID(bsName, compartmentName, dcName, dcVendorName, bvName, ppName, type, archive.getBuildNumber());
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.ARCHIVE_ID, new IDProperty(ArchiveGuid));
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.CONTENTSTORE_ID, new IDProperty(contentStoreGuid));
  }
  
  public long[] getLatestBuildNumbers(DiManager manager, String cbsurl, String buildspacename, String[] compartmentNames, String[] dcNames, String[] dcVendorNames, String[] bvnames, int length)
    throws DiException
  {
    // One build space lookup is shared by all entries.
    IBuildSpace cbsBS = getCBSHost(manager, cbsurl).getBuildServer().getBuildSpace(buildspacename);
    // The name arrays are parallel and indexed by position; each must hold at least length
    // elements. A length of zero makes no server call after the lookup and returns an empty array.
    long[] buildnos = new long[length];
    for (int i = 0; i < length; i++) {
      try
      {
        buildnos[i] = cbsBS.getLatestBuildNumber(compartmentNames[i], dcVendorNames[i], dcNames[i], bvnames[i]);
      }
      catch (CBSServerException e)
      {
        // A DCInconsistentException on one entry stores -1 for it and moves on. Any other server
        // or communication error aborts the whole call.
        if (!((Object)e instanceof DCInconsistentException)) {
          throw new DiRemoteServerException(TRACE, e);
        }
        buildnos[i] = -1L;
      }
      catch (CommunicationException e)
      {
        throw new DiRemoteServerException(TRACE, e);
      }
    }
    return buildnos;
  }
  
  public void fillAttributes(DiDCAssembly diArchive, Properties prop, String bsName, String compartmentName, String dcName, String dcVendorName, String bvName, ArchiveTypeEnum type)
    throws DiException
  {
    // Values are copied from prop without conversion, except that BUILD_NUMBER is later cast to
    // Long for the content-store ID. If it is missing or of another type, that step throws.
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.BUILD_NUMBER, prop.get(DiPropertyNameList.DiSDICPropertyName.BUILD_NUMBER));
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.LENGTH, prop.get(DiPropertyNameList.DiSDICPropertyName.LENGTH));
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME, compartmentName);
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.DEV_COMPONENT, dcName);
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME, dcVendorName);
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE, bsName);
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.BUILDSPACE_ID, new IDProperty(createGUID(bsName)));
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.BUILD_VARIANT, bvName);
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.ARCHIVE_TYPE, type);
    String ppName = (String)getProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.PUBLIC_PART);
    IGUID ArchiveGuid = generateArchiveID(bsName, compartmentName, dcName, dcVendorName, bvName, ppName, type);
    IGUID contentStoreGuid = generateContentStoreID(bsName, compartmentName, dcName, dcVendorName, bvName, ppName, type, ((Long)prop.get(DiPropertyNameList.DiSDICPropertyName.BUILD_NUMBER)).longValue());
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.ARCHIVE_ID, new IDProperty(ArchiveGuid));
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.CONTENTSTORE_ID, new IDProperty(contentStoreGuid));
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.CONTENT_LENGTH, prop.get(DiPropertyNameList.DiSDICPropertyName.CONTENT_LENGTH));
    // SYNC_STATE is only set by this overload; the prop entry must hold a DiSyncStateEnum or be
    // absent.
    DiSyncStateEnum syncState = (DiSyncStateEnum)prop.get(DiPropertyNameList.DiSDICPropertyName.SYNC_STATE);
    setProperty(diArchive, DiPropertyNameList.DiSDICPropertyName.SYNC_STATE, syncState);
  }
  
  public IGUID generateArchiveID(String bsName, String compartmentName, String dcName, String dcVendor, String buildVariantName, String ppName, ArchiveTypeEnum type)
    throws DiException
  {
    // The archive ID leaves out the build number, so every build of the same archive gets the same
    // input string.
    String archiveString = appendReqString(bsName, compartmentName, dcName, dcVendor, buildVariantName, ppName, type);
    return createGUID(archiveString);
  }
  
  public IGUID generateContentStoreID(String bsName, String compartmentName, String dcName, String dcVendor, String buildVariantName, String ppName, ArchiveTypeEnum type, long buildNo)
    throws DiException
  {
    String archiveString = appendReqString(bsName, compartmentName, dcName, dcVendor, buildVariantName, ppName, type);
    // The build number is appended as decimal text to the path string; for build 42 the input ends
    // in "42".
    return createGUID(archiveString + buildNo);
  }
  
  private String appendReqString(String bsName, String compartmentName, String dcName, String dcVendor, String buildVariantName, String ppName, ArchiveTypeEnum type)
  {
    // The type decides which fields enter the string. DC_DEF_ARCHIVE uses space, compartment,
    // component, vendor and type. DC_ARCHIVE adds the build variant. PP_ARCHIVE adds the variant
    // and the public part name. Any other type returns null.
    String archiveString = null;
    if (type == ArchiveTypeEnum.DC_DEF_ARCHIVE) {
      archiveString = PathUtilities.concatenate(new Object[] { bsName, compartmentName, dcName, dcVendor, type });
    } else if (type == ArchiveTypeEnum.DC_ARCHIVE) {
      archiveString = PathUtilities.concatenate(new Object[] { bsName, compartmentName, dcName, dcVendor, buildVariantName, type });
    } else if (type == ArchiveTypeEnum.PP_ARCHIVE) {
      archiveString = PathUtilities.concatenate(new Object[] { bsName, compartmentName, dcName, dcVendor, buildVariantName, ppName, type });
    }
    return archiveString;
  }
  
  public void fillAttributes(DiDCAssembly diDcAssembly, Properties archiveProperties)
    throws DiException
  {
    // All values, including ARCHIVE_ID and CONTENTSTORE_ID, are copied as stored in the map rather
    // than regenerated. Only BUILDSPACE_ID is recomputed from the build space name.
    String bsName = (String)archiveProperties.get(DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE);
    setProperty(diDcAssembly, DiPropertyNameList.DiSDICPropertyName.BUILD_SPACE, bsName);
    setProperty(diDcAssembly, DiPropertyNameList.DiSDICPropertyName.BUILDSPACE_ID, new IDProperty(createGUID(bsName)));
    setProperty(diDcAssembly, DiPropertyNameList.DiSDICPropertyName.BUILD_NUMBER, archiveProperties.get(DiPropertyNameList.DiSDICPropertyName.BUILD_NUMBER));
    setProperty(diDcAssembly, DiPropertyNameList.DiSDICPropertyName.LENGTH, archiveProperties.get(DiPropertyNameList.DiSDICPropertyName.LENGTH));
    setProperty(diDcAssembly, DiPropertyNameList.DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME, archiveProperties.get(DiPropertyNameList.DiSDICPropertyName.ASSOCIATED_COMPARTMENT_NAME));
    setProperty(diDcAssembly, DiPropertyNameList.DiSDICPropertyName.DEV_COMPONENT, archiveProperties.get(DiPropertyNameList.DiSDICPropertyName.DEV_COMPONENT));
    setProperty(diDcAssembly, DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME, archiveProperties.get(DiPropertyNameList.DiSDICPropertyName.VENDOR_NAME));
    setProperty(diDcAssembly, DiPropertyNameList.DiSDICPropertyName.BUILD_VARIANT, archiveProperties.get(DiPropertyNameList.DiSDICPropertyName.BUILD_VARIANT));
    setProperty(diDcAssembly, DiPropertyNameList.DiSDICPropertyName.ARCHIVE_TYPE, archiveProperties.get(DiPropertyNameList.DiSDICPropertyName.ARCHIVE_TYPE));
    setProperty(diDcAssembly, DiPropertyNameList.DiSDICPropertyName.PUBLIC_PART, archiveProperties.get(DiPropertyNameList.DiSDICPropertyName.PUBLIC_PART));
    setProperty(diDcAssembly, DiPropertyNameList.DiSDICPropertyName.ARCHIVE_ID, archiveProperties.get(DiPropertyNameList.DiSDICPropertyName.ARCHIVE_ID));
    setProperty(diDcAssembly, DiPropertyNameList.DiSDICPropertyName.CONTENTSTORE_ID, archiveProperties.get(DiPropertyNameList.DiSDICPropertyName.CONTENTSTORE_ID));
  }
  
  public DCAssemblyAccessor.ArchiveStub[] getLatestBuildNo(IBuildSpace iBuildSpace, String compartmentName, IDCRef[] iDcRefs, String buildVariant)
    throws DiException
  {
    List<DCAssemblyAccessor.ArchiveStub> list = new ArrayList();
    try
    {
      // References are walked from last to first, so the stubs come back in reverse of iDcRefs.
      for (int j = iDcRefs.length - 1; j >= 0; j--)
      {
        String dcName = iDcRefs[j].getName();
        String dcVendor = iDcRefs[j].getVendor();
        long buildNo = iBuildSpace.getLatestBuildNumber(compartmentName, dcVendor, dcName, buildVariant);
        list.add(new DCAssemblyAccessor.ArchiveStub(compartmentName, dcName, dcVendor, buildNo));
      }
    }
    catch (CBSServerException e)
    {
      // Unlike getLatestBuildNumbers, a server error on any single component, inconsistent or not,
      // aborts the call and discards the stubs gathered so far.
      throw new DiRemoteServerException(TRACE, e);
    }
    catch (CommunicationException e)
    {
      throw new DiRemoteServerException(TRACE, e);
    }
    return list.toArray(new DCAssemblyAccessor.ArchiveStub[list.size()]);
  }
}
