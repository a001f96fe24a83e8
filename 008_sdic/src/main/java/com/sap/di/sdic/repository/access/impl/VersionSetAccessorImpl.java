/*
 * Gives SDIC version sets, which are activities or workspaces, their versions, integration data,
 * URL, owner check and property loading. getVersions passes the set to the versioned-resource
 * accessor, and the date, sequence number and URL come from properties already stored on the
 * object. fillAttributes builds the list of property names to load, fetches those properties from
 * the DeltaV resource in one call and then adds the prefetched properties. Property-name
 * collection and prefetched filling are handed to the resource accessor. Three integration queries
 * are not supported and always throw.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionSet;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.repository.access.VersionSetAccessor;
import com.sap.di.sdic.repository.access.VersionedResourceAccessor;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.xcm.IVersionSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implementation for an accessor for version sets.
 * 
 */
public class VersionSetAccessorImpl extends AccessorImpl implements
  VersionSetAccessor {

  private final static Location TRACE =
    Location.getLocation(VersionSetAccessorImpl.class);

  /**
   * Empty, so fillOtherPropertySet adds no names of its own and the required set comes only from
   * the resource accessor.
   */
  private static final String[] requiredVSetPropertyNames = {};

  /**
   * Constructor.
   * 
   * @param internalManager
   *            the internal manager
   */
  public VersionSetAccessorImpl(DiInternalManager internalManager) {
    super(internalManager);
  }

  /**
   * Activities and workspaces take different routes; any other DiVersionSet fails the DiWorkspace
   * cast with a ClassCastException.
   */
  public DiVersionedResource[] getVersions(final DiVersionSet obj)
    throws DiException {
    VersionedResourceAccessor verAcc =
      (VersionedResourceAccessor) getAccessor(DiVersionedResource.class);
    if (obj instanceof DiActivity) {
      // Activities get their resources through getActivityResources with the flag true, while
      // workspaces use getVersions.
      return verAcc.getActivityResources((DiActivity) obj, true);
    } else {
      // obj must be of type DiWorkspace
      return verAcc.getVersions((DiWorkspace) obj);
    }
  }

  /**
   * The workspace argument is ignored, so a version set reports the same date for every workspace.
   */
  public Date getIntegrationDate(DiVersionSet obj, DiWorkspace workspace) {
    // the last-modified date serves as the integration date
    return getDateProperty(obj,
      DiPropertyNameList.DiSDICPropertyName.LAST_MODIFIED);

  }

  /**
   * As with the date, the workspace is ignored and the stored ISN value is returned.
   */
  public int getIntegrationSeqNum(DiVersionSet obj, DiWorkspace workspace) {
    // the integration sequence number is read from property ISN
    return getIntegerProperty(obj,
      DiPropertyNameList.DiSDICPropertyName.ISN);

  }

  /**
   * Not supported: throws SAPUnsupportedOperationException naming the method, as do the two
   * methods below.
   */
  public DiWorkspace[] getIntegrationWorkspaces(DiVersionSet obj) {
    throw new SAPUnsupportedOperationException(TRACE,
      "com.sap.exception.standard_0029", new Object[] {
        "getIntegrationWorkspaces()"
      });
  }

  public String[] getIntegrationWorkspaceURLs(DiVersionSet obj) {
    throw new SAPUnsupportedOperationException(TRACE,
      "com.sap.exception.standard_0029", new Object[] {
        "getIntegrationWorkspaceURLs()"
      });
  }

  public String getPropagationReqID(DiVersionSet obj) {
    throw new SAPUnsupportedOperationException(TRACE,
      "com.sap.exception.standard_0029", new Object[] {
        "getPropagationReqID()"
      });
  }

  /**
   * The URL is the stored PATH property itself, with no host or base path added.
   */
  public String getVersionSetURL(DiVersionSet obj) {
    return getStringProperty(
      obj,
      DiPropertyNameList.DiSDICPropertyName.PATH);
  }

  /**
   * Ownership is a case-insensitive comparison of the creator display name with the manager's user
   * name, for example "Smith" matches "SMITH".
   */
  public boolean isOwnedByUser(DiVersionSet obj) throws DiException {
    final String user = getStringProperty(
      obj,
      DiPropertyNameList.DiSDICPropertyName.CREATOR_DISPLAY_NAME);
    return user.equalsIgnoreCase((((DiManagerImpl) obj.getManager())
      .getUserName()));
  }

  /**
   * Appends to the caller's list rather than building a new one, so names the caller added earlier
   * are kept.
   */
  public void fillOtherPropertySet(List<String> requiredPropertyNames) {
    // 1. add version-set-relevant property names to list of required property names
    for (int i = 0; i < requiredVSetPropertyNames.length; i++) {
      requiredPropertyNames.add(requiredVSetPropertyNames[i]);
    }

    // 2. call fillOtherPropertySet of the resource accessor
    final ResourceAccessor resAcc =
      (ResourceAccessor) getAccessor(DiResource.class);
    resAcc.fillOtherPropertySet(requiredPropertyNames);
  }

  /**
   * Properties are loaded in two stages, first the named set fetched from DTR and then the
   * prefetched ones.
   */
  public void fillAttributes(DiObject sdicObj, IResource dvResource)
    throws DiException {

    List<String> requiredPropertyNames = new ArrayList<String>();
    fillOtherPropertySet(requiredPropertyNames);
    String[] propNames =
      requiredPropertyNames.toArray(new String[requiredPropertyNames.size()]);
    IProperty[] properties;
    try {
      // retrieve properties
      properties = dvResource.getPropertySet(propNames);
      // fill properties to SDIC object
      fillOtherProperties(properties, (DiObjectImpl) sdicObj);
    } catch (VcmFailure e) {
      // A failure while fetching is reported as DiRemoteServerException.
      throw new DiRemoteServerException(TRACE, e);
    }

    // This runs only when the fetch succeeded, because a failure has already thrown above.
    fillPrefetchedProperties(sdicObj, dvResource);
  }

  public void fillPrefetchedProperties(final DiObject res,
    final IResource obj) throws DiException {
    final ResourceAccessor resAcc =
      (ResourceAccessor) getAccessor(DiResource.class);
    resAcc.fillPrefetchedProperties(res, obj);
  }
  
  public void fillPrefetchedPropertiesFromExtractor(final DiObjectImpl impl,
      final PropertyValueExtractor extractor) throws DiException {
    ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
    resAcc.fillPrefetchedPropFromExtractor(impl, extractor);
  }

  /**
   * The set is located by ID under the path "nonvresbyid/" plus the ID, so ID 42 gives
   * "nonvresbyid/42" before ensureBaseServerPath is applied.
   */
  public IVersionSet getVersionSetByID(String oID, DiObject diObject)
      throws DiException {
    DTRHost dtr = _internalManager.getDTRHost(diObject);
    try {
      return dtr.getDeltaVLocatorFactory().createVersionSet(
          dtr.getConnectionID(),
          dtr.ensureBaseServerPath("nonvresbyid/" + oID));
    }
    catch (VcmFailure e) {
      // A failure to create the locator is wrapped as DiRemoteServerException.
      throw new DiRemoteServerException(TRACE, e);
    }
  }

}
