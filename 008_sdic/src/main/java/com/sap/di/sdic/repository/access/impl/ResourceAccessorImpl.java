/*
 * Maps SDIC DiResource objects onto remote DeltaV resources on a DTR server, reading their
 * attributes into the SDIC object and writing changed values back. The constructor adds a fixed
 * set of default property names to the cached property manager. fillAttributes and
 * fillAttributesFromExtractor then copy values for the registered names into a DiObjectImpl,
 * either from a fetched resource or from a PropertyValueExtractor. Lookups by path or by ID go
 * through the DTRHost chosen for the object, and a server 404 becomes null while any other
 * VcmFailure is wrapped in DiRemoteServerException. Most remote calls are bracketed by monitor
 * startRequest and endRequest, with endRequest in a finally block.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiFactoryProvider;
import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyName;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiPropertyNameList.DiPropertyNameImpl;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.IDProperty;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.host.DTRHost;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.impl.DiPropertyFactoryImpl;
import com.sap.di.sdic.impl.DiSDICPropertyImpl;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.sap.di.sdic.util.Constants;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.PathUtilities;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IFile;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.IVersionControlledResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.factory.DefaultPropertyManagerAccess;
import com.tssap.dtr.client.lib.deltavlib.factory.PropertyFactoryAccess;
import com.tssap.dtr.client.lib.deltavlib.properties.ICachedPropertyManager;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.properties.IPropertyNameIterator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Accessor used for remote access to resources. Access is done via DTR.
 */
public class ResourceAccessorImpl extends AccessorImpl implements ResourceAccessor {

  /**
   * Class/tracing location.
   */
  private static final Location TRACE = Location.getLocation(ResourceAccessorImpl.class);

  /**
   * This String array represents all DIP Resource properties which are retrieved by defauld when the Resource is
   * fetched from the server
   */
  private static final String[] requiredResourcePropertyNames = new String[] {
    DiSDICPropertyName.DISPLAY_NAME.getQualifiedName(),
    DiSDICPropertyName.CREATOR_DISPLAY_NAME.getQualifiedName(),
    DiSDICPropertyName.DAV_CREATION_DATE.getQualifiedName(),
    DiSDICPropertyName.LAST_MODIFIED.getQualifiedName(),
    DiSDICPropertyName.OID.getQualifiedName(),
    DiSDICPropertyName.RESOURCE_TYPE.getQualifiedName(),
    DiSDICPropertyName.RESOURCETYPE.getQualifiedName(),
    DiSDICPropertyName.PATH.getQualifiedName(),
    DiSDICPropertyName.RESOURCEID.getQualifiedName(),
    DiSDICPropertyName.GETETAG.getQualifiedName()
  };

  /**
   * @see AccessorImpl#AccessorImpl(DiInternalManager)
   */
  public ResourceAccessorImpl(DiInternalManager mgr) {
    // Merges the ten default names from requiredResourcePropertyNames with the names already
    // registered for IResource, then writes the union back. The HashSet drops duplicates, so
    // building a second accessor leaves the registered list the same size.
    super(mgr);
    HashSet<String> set = new HashSet<String>();
    List<String> props = new ArrayList<String>();
    fillOtherPropertySet(props);
    set.addAll(props);

    // fillAttributesFromExtractor reads the IResource name list back through the same getInstance
    // call, so the names added here are the ones it restores.
    ICachedPropertyManager cachedPropMgr = DefaultPropertyManagerAccess.getInstance();

    IPropertyNameIterator iterator = cachedPropMgr
        .getResourceCachedProperties(IResource.class);
    while (iterator.hasNext()) {
      set.add(iterator.next());
    }
    // The HashSet does not keep insertion order, so the registered array may list names in any
    // order.
    cachedPropMgr.setResourceCachedProperties(IResource.class, set
        .toArray(new String[set.size()]));

  }

  public void readProperties(DiResource obj, DiPropertyNameList wantedProperties) {
    // Every call throws SAPUnsupportedOperationException, so callers cannot use this entry point
    // to load properties.
    throw new SAPUnsupportedOperationException(TRACE, "com.sap.exception.standard_0029",
        new Object[] {"readProperties(DiPropertyNameList wantedProperties)"});
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getCreationDate(com.sap.di.sdic.repository.DiResource)
   */
  public Date getCreationDate(DiResource obj) {
    return getDateProperty(obj, DiPropertyNameList.DiSDICPropertyName.DAV_CREATION_DATE);
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getCreatorName(com.sap.di.sdic.repository.DiResource)
   */
  public String getCreatorName(DiResource obj) {
    // Reads the locally held value and makes no server round trip; the value changes only after a
    // fill or a setter.
    return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.CREATOR_DISPLAY_NAME);
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#setCreatorName(com.sap.di.sdic.repository.DiResource,
   *      java.lang.String)
   */
  public void setCreatorName(DiResource resource, String creatorName) throws DiException {
    // Goes through the proxy locator rather than getResource. The property comes from the
    // factory's createCustomProperty and is cast to DiSDICPropertyImpl before it is handed to the
    // inherited setServerProperties with the flag true.
    IResource dvRes = (IResource) getDeltaVProxyResource(resource);
    try {
      DiSDICPropertyImpl prop = (DiSDICPropertyImpl) DiPropertyFactoryImpl.getInstance()
          .createCustomProperty(DiSDICPropertyName.CREATOR_DISPLAY_NAME, creatorName);
      setServerProperties(dvRes, resource, new DiSDICPropertyImpl[] {prop}, true);
    } catch (VcmFailure e) {
      // A DTR VcmFailure is wrapped so that callers see only DiException subtypes.
      throw new DiRemoteServerException(TRACE, e);
    }
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getComment(com.sap.di.sdic.repository.DiResource)
   */
  public String getComment(DiResource obj) {
    // Unlike the other string getters, the comment is read through the byte-array stream helper
    // and returned as a String.
    return getSDICByteArrayInputStreamAsString(obj, DiPropertyNameList.DiSDICPropertyName.COMMENT);
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#setComment(com.sap.di.sdic.repository.DiResource,
   *      java.lang.String)
   */
  public void setComment(DiResource resource, String comment) throws DiException {
    IResource dvRes = (IResource) getDeltaVProxyResource(resource);
    try {
      // Here the property is built directly rather than through the factory, but it is passed to
      // setServerProperties with the same flag as in setCreatorName.
      DiSDICPropertyImpl prop = new DiSDICPropertyImpl(DiSDICPropertyName.COMMENT, comment);
      setServerProperties(dvRes, resource, new DiProperty[] {prop}, true);
    } catch (VcmFailure e) {
      throw new DiRemoteServerException(TRACE, e);
    }
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getDisplayName(com.sap.di.sdic.repository.DiResource)
   */
  public String getDisplayName(DiResource obj) {
    return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.DISPLAY_NAME);
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#setDisplayName(com.sap.di.sdic.repository.DiResource,
   *      java.lang.String)
   */
  public void setDisplayName(DiResource resource, String displayName) throws DiException {
    IResource dvRes = (IResource) getDeltaVProxyResource(resource);
    try {
      DiSDICPropertyImpl prop = new DiSDICPropertyImpl(DiSDICPropertyName.DISPLAY_NAME, displayName);
      setServerProperties(dvRes, resource, new DiProperty[] {prop}, true);
    } catch (VcmFailure e) {
      throw new DiRemoteServerException(TRACE, e);
    }
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getName(com.sap.di.sdic.repository.DiResource)
   */
  public String getName(DiResource obj) {
    return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.NAME);
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getSize(com.sap.di.sdic.repository.DiResource)
   */
  public long getSize(DiResource obj) {
    // The size is returned as a primitive long, so any handling of a missing value happens in the
    // inherited getLongProperty.
    return getLongProperty(obj, DiPropertyNameList.DiSDICPropertyName.SIZE);
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getDescription(com.sap.di.sdic.repository.DiResource)
   */
  public String getDescription(DiResource obj) {
    return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.DESCRIPTION);
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getLastModified(com.sap.di.sdic.repository.DiResource)
   */
  public Date getLastModified(DiResource obj) {
    return getDateProperty(obj, DiPropertyNameList.DiSDICPropertyName.LAST_MODIFIED);
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getLastModifier(com.sap.di.sdic.repository.DiResource)
   */
  public String getLastModifier(DiResource obj) {
    return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.LAST_MODIFIER);
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#isFile(com.sap.di.sdic.repository.DiResource)
   */
  public boolean isFile(DiResource obj) {
    Boolean isFile = getBooleanProperty(obj, DiPropertyNameList.DiSDICPropertyName.IS_FILE);
    // An unset property yields a null Boolean, which is reported as false rather than raising an
    // error.
    return (isFile != null) ? isFile.booleanValue() : false;
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#isCollection(com.sap.di.sdic.repository.DiResource)
   */
  public boolean isCollection(DiResource obj) {
    Boolean isFile = getBooleanProperty(obj, DiPropertyNameList.DiSDICPropertyName.IS_COLLECTION);
    // As in isFile, a missing IS_COLLECTION value counts as false.
    return (isFile != null) ? isFile.booleanValue() : false;
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#isModifiable(com.sap.di.sdic.repository.DiResource)
   */
  public boolean isModifiable(DiResource obj) throws DiException {
    try {
      // This is a live server query: the resource is fetched again and cast to
      // IVersionControlledResource, and its checked-out state is the result.
      IVersionControlledResource vcr = (IVersionControlledResource) getResource(obj);
      return vcr.isCheckedOut();
    } catch (VcmFailure e) {
      throw new DiRemoteServerException(TRACE, e);
    }
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getAbsoluteRemotePath(com.sap.di.sdic.repository.DiResource)
   */
  public String getAbsoluteRemotePath(DiResource obj) {
    return getStringProperty(obj, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getObjectID(com.sap.di.sdic.repository.DiResource)
   */
  public String getObjectID(DiResource obj) {
    // OID is held as an IDProperty. It is returned as a hex string, and a DiException during the
    // conversion yields null instead of propagating.
    IDProperty prop = (IDProperty) getProperty(obj, DiPropertyNameList.DiSDICPropertyName.OID);
    try {
      return prop.getAsHexString();
    } catch (DiException e) {
      return null;
    }
  }


  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#fillAttributes(com.sap.di.sdic.repository.DiResource,
   *      com.tssap.dtr.client.lib.deltavlib.IResource)
   */
  public void fillAttributes(DiResource sdicObj, IResource dvResource)
      throws DiException {

    // The monitor request is closed in finally, so it also ends when a VcmFailure is rethrown
    // partway through the loop.
    DiMonitor monitor = sdicObj.getManager().getMonitor();
    monitor.startRequest(TRACE, "ResourceAccessor#fillAttributes");
    try {
      ICachedPropertyManager cachedPropMgr = DefaultPropertyManagerAccess.getInstance();

      // The names iterated here are those registered for IVersionControlledResource, not the
      // IResource list the constructor extends.
      IPropertyNameIterator iterator = cachedPropMgr
          .getResourceCachedProperties(IVersionControlledResource.class);
      DiObjectImpl impl = (DiObjectImpl) sdicObj;
      while (iterator.hasNext()) {
        try {
          String propName = iterator.next();
          IProperty prop = dvResource
              .getProperty(propName);
          // Names the resource does not carry are skipped, so any earlier value on impl for that
          // name is kept rather than cleared.
          if (prop != null) {
            impl.setSDICProperty(
                DiPropertyNameImpl.getFromName(propName),
                prop.getValue());
          }
        } catch (VcmFailure e) {
          throw new DiRemoteServerException(TRACE, e);
        }
      }
      // fillPrefetchedProperties reads PATH from impl, so it has to run after the loop that may
      // have set PATH from the server.
      fillPrefetchedProperties(impl, dvResource);
    } finally {
      monitor.endRequest();
    }
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getResource(com.sap.di.sdic.repository.DiResource)
   */
  public IResource getResource(DiResource obj) throws DiException {
    // Uses the plain locator factory through getResourceByPath, not the proxy factory that
    // getDeltaVProxyResource uses, and returns null on 404.
    return getResourceByPath(obj, obj.getAbsoluteRemotePath());
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#setCustomProperties(com.sap.di.sdic.repository.DiResource,
   *      com.sap.di.sdic.DiProperty[])
   */
  public void setCustomProperties(DiResource res, DiProperty[] properties)
      throws DiException {

    DiMonitor monitor = res.getManager().getMonitor();
    monitor.startRequest(TRACE, "ResourceAccessor#setCustomProperties");
    try {

      // Each SDIC property becomes a DeltaV string property with the same namespace, name and
      // value, in the same order. An empty input array sends an empty set.
      IProperty[] dvProperties = new IProperty[properties.length];
      for (int index = 0; index < properties.length; index++) {
        dvProperties[index] = PropertyFactoryAccess.getFactory()
            .createStringProperty(
                properties[index].getNamespace(),
                properties[index].getName(),
                properties[index].getValue());
      }
      try {
        getDeltaVProxyResource(res).setProperties(dvProperties);
      } catch (VcmFailure e) {
        throw new DiRemoteServerException(TRACE, e);
      }
    } finally {
      monitor.endRequest();
    }
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getSIDEProperty(com.sap.di.sdic.repository.DiResource,
   *      DiPropertyName)
   */
  public DiProperty getSIDEProperty(DiResource res, DiPropertyName propertyName)
      throws DiException {
    try {
      // A missing resource (404) gives null rather than an empty property.
      IResource resource = getResource(res);
      if (resource == null)
        return null;
      // The dead-property value is read by the inherited getDeadProperty and wrapped in a custom
      // property with the same namespace and name.
      String propValue = getDeadProperty(resource,
          propertyName.getNamespace(), propertyName.getName());
      return DiFactoryProvider.getPropertyFactory().createCustomProperty(
          propertyName.getNamespace(),
          propertyName.getName(),
          propValue);
    } catch (VcmFailure e) {
      throw new DiRemoteServerException(TRACE, e);
    }
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#refresh(com.sap.di.sdic.repository.DiResource)
   */
  public void refresh(DiResource res) throws DiException {
    // Fetches the resource afresh by its absolute remote path and overwrites the object's
    // attributes through fillAttributes.
    IResource dvResource = getResourceByPath(res, res.getAbsoluteRemotePath());
    fillAttributes(res, dvResource);
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getResourceByPath(com.sap.di.sdic.DiObject,
   *      java.lang.String)
   */
  public IResource getResourceByPath(DiObject obj, String path)
      throws DiException {
    // Which host is used depends on obj, and ensureBaseServerPath adjusts the path before the
    // locator factory resolves it.
    DTRHost host = getDTRHost(obj);
    DiMonitor mon = obj.getManager().getMonitor();
    mon.startRequest(TRACE, "ResourceAccessor#getResourceByPath");
    try {
      return host.getDeltaVLocatorFactory().createResource(
          host.getConnectionID(), host.ensureBaseServerPath(path));
    } catch (VcmFailure e) {
      // Only status 404 is treated as absence. Every other failure status is wrapped and thrown,
      // and the monitor request still ends in finally.
      if (e.getStatusCode() == 404)
        return null;
      throw new DiRemoteServerException(TRACE, e);
    } finally {
      mon.endRequest();
    }
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#fillAttributesFromExtractor(com.sap.di.sdic.impl.DiObjectImpl,
   *      com.sap.di.sdic.state.store.PropertyValueExtractor)
   */
  public void fillAttributesFromExtractor(DiObjectImpl impl,
      PropertyValueExtractor extractor) throws DiException {

    // filling Resource attributes
    ICachedPropertyManager cachedPropMgr = DefaultPropertyManagerAccess.getInstance();
    // Iterates the IResource list that the constructor extended with the default names. Each name
    // is looked up through getFromName and cast to DiSDICPropertyName, and its value is read from
    // the extractor as a string.
    IPropertyNameIterator iterator = cachedPropMgr
        .getResourceCachedProperties(IResource.class);
    while (iterator.hasNext()) {
      String propName = iterator.next();
      DiSDICPropertyName diPropertyName = (DiSDICPropertyName) DiPropertyNameImpl
          .getFromName(propName);
      impl.setSDICProperty(diPropertyName, extractor
          .getStringPropertyValue(diPropertyName));
    }
  }

  /*
  * (non-Javadoc)
  * @see
  * com.sap.di.sdic.repository.access.impl.AccessorImpl#getResourceByID(com.sap.di.sdic.DiObject
  * , java.lang.String)
  */
  public IResource getResourceByID(DiObject obj, String objID)
      throws DiException {
    // The ID is joined onto the "/nonvresbyid/" prefix and resolved like any other path, so a 404
    // again gives null.
    return getResourceByPath(obj, PathUtilities.joinPath("/nonvresbyid/",
        objID));
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getSDICProperties(com.sap.di.sdic.repository.DiResource,
   *      com.sap.di.sdic.DiPropertyName[])
   */
  public DiProperty[] getSDICProperties(DiResource obj,
      DiPropertyName[] wantedProperties) throws DiException {
    // Collects qualified names in the caller's order. An empty wanted array leads to a
    // property-set request with no names.
    String[] wantedPropertyNames = new String[wantedProperties.length];
    for (int i = 0; i < wantedProperties.length; i++)
      wantedPropertyNames[i] = wantedProperties[i].getQualifiedName();
    IResource resource = getResource(obj);
    // Null when the remote resource does not exist (404), as in getSDICProperties(DiResource).
    if (resource == null)
      return null;
    // Only properties in the DTR resource namespaces survive the conversion, so the result can be
    // shorter than the wanted list.
    return getSDICProperties(getProperties(resource, wantedPropertyNames));
  }

  /**
   * Converts the given DeltaV properties into SDIC properties.
   *
   * @param propertyList
   *          the properties read from a resource
   * @return all SDIC properties which are in the propertyList
   */
  private DiProperty[] getSDICProperties(IProperty[] propertyList) throws DiException {
    // Both loops run from the end, so the output is grouped by namespace in reverse order of
    // DTR_RESOURCE_NAMESPACE_PREFIXES, and reversed within each group. With prefixes [A, B] and
    // properties p1(A), p2(B), p3(A), the result is p2, p3, p1. Properties in any other namespace
    // are dropped.
    List<DiProperty> sdicPropertyList = new ArrayList<DiProperty>();

    // loop over all DTR resource namespaces and collect the properties belonging to them
    for (int i = Constants.DTR_RESOURCE_NAMESPACE_PREFIXES.length - 1; i >= 0; --i) {
      for (int j = propertyList.length - 1; j >= 0; --j)
        if (propertyList[j].getNamespace().equals(
            Constants.DTR_RESOURCE_NAMESPACE_PREFIXES[i])) {
          DiSDICPropertyName propertyName = (DiSDICPropertyName) DiPropertyNameImpl
              .getFromName(propertyList[j].getQualifiedName());
          // getFromName returns null for names it does not know. A fresh DiSDICPropertyName is
          // then made from the qualified name, so custom properties inside DTR namespaces are
          // kept.
          if (propertyName == null) //the actual property is a custom property
            propertyName = new DiSDICPropertyName(propertyList[j]
                .getQualifiedName());
          DiSDICPropertyImpl sdicProp = new DiSDICPropertyImpl(propertyName,
              propertyList[j].getValue());
          sdicPropertyList.add(sdicProp);
        }
    }
    // The array is sized exactly, so toArray fills it and returns an array whose runtime type is
    // DiSDICPropertyImpl[].
    DiSDICPropertyImpl[] sdicProps = new DiSDICPropertyImpl[sdicPropertyList
        .size()];
    return sdicPropertyList.toArray(sdicProps);
  }

  /**
   * Returns the properties of the given <code>resource</code> which are named in <code>properties</code>
   *
   * @param resource
   * @param properties
   * @return the requested properties of the given resource
   */
  private IProperty[] getProperties(IResource resource, String[] properties)
      throws DiException {
    try {
      // A single property-set request fetches all the named properties, and any DTR failure is
      // wrapped in DiRemoteServerException.
      return resource.getPropertySet(properties);
    } catch (VcmFailure e) {
      throw new DiRemoteServerException(TRACE, e);
    }
  }

  /**
   * Returns all SDIC properties for the given <code>DiResource obj</code> parameter
   *
   * @param obj
   * @return the SDIC properties, or null if the remote resource does not exist
   */
  public DiProperty[] getSDICProperties(DiResource obj) throws DiException {
    // getResource is called outside the try, but it raises only DiException itself; the try covers
    // the later name and property-set requests.
    IResource iResource = getResource(obj);
    try {
      if (iResource == null)
        return null;
      // Two remote steps follow: the property names first, then their values in one property-set
      // request.
      String[] resourcePropertyNames = iResource.getPropertyNames();
      return getSDICProperties(getProperties(iResource, resourcePropertyNames));
    } catch (VcmFailure e) {
      throw new DiRemoteServerException(TRACE, e);
    }
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getSIDEProperties(com.sap.di.sdic.repository.DiResource)
   */
  public DiPropertyNameList getSIDEProperties(DiResource obj) {
    return null; //TODO access to property names list of a SIDE part;
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getSDICProperties(com.tssap.dtr.client.lib.deltavlib.IResource)
   */
  public DiProperty[] getSDICProperties(IResource iResource)
      throws DiException {
    try {
      // Same conversion as getSDICProperties(DiResource), but the caller supplies the DeltaV
      // resource, so no 404 check happens here.
      String[] resourcePropertyNames = iResource.getPropertyNames();
      return getSDICProperties(getProperties(iResource, resourcePropertyNames));
    } catch (VcmFailure e) {
      throw new DiRemoteServerException(TRACE, e);
    }
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getAssociatedSCName(com.sap.di.sdic.repository.DiResource
   *      )
   */
  public String getAssociatedSCName(DiResource obj) {
    return getStringProperty(obj, DiSDICPropertyName.SC_NAME);
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getAssociatedSCVendor(com.sap.di.sdic.repository.DiResource
   *      )
   */
  public String getAssociatedSCVendor(DiResource obj) {
    return getStringProperty(obj, DiSDICPropertyName.SC_VENDOR);
  }

  /*
   * (non-Javadoc)
   *
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getResourceID(com.sap.di.sdic.repository.DiResource)
   */
  public String getResourceID(DiResource impl) {
    // Mirrors getObjectID for RESOURCEID: the ID is returned as a hex string, and a conversion
    // DiException gives null.
    IDProperty prop = (IDProperty) getProperty(impl, DiSDICPropertyName.RESOURCEID);
    try {
      return prop.getAsHexString();
    } catch (DiException e) {
      return null;
    }
  }

  /**
   * Fill set of Resource property names which are fetched by the default.
   *
   * @param requiredPropertyNames
   *          list which receives the default property names
   */
  public void fillOtherPropertySet(List<String> requiredPropertyNames) {
    // Appends in array order without clearing the list first, so names the list already holds
    // appear twice.
    for (int i = 0; i < requiredResourcePropertyNames.length; i++) {
      requiredPropertyNames.add(requiredResourcePropertyNames[i]);
    }
  }

  public void fillPrefetchedProperties(DiObject diObj, IResource dvResource) throws DiException {
    // Runs after the main property fill and sets three values derived locally rather than read
    // from the server.
    DiMonitor mon = diObj.getManager().getMonitor();
    mon.startRequest(TRACE, "ResourceAccessor#fillPrefetchedProperties");
    try {
      DiObjectImpl diObjImpl = (DiObjectImpl) diObj;
      // The absolute remote path is taken from the DeltaV resource itself, not from any stored
      // property.
      diObjImpl.setSDICProperty(DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, dvResource.getPath());
      String path = (String) diObjImpl.getSDICProperty(DiSDICPropertyName.PATH);
      // Strips a trailing slash from PATH, splits what remains, and takes element [1] of the split
      // as the NAME property, so collection paths ending in "/" give the same name as the same
      // path written without the slash.
      String name = PathUtilities.splitPath(PathUtilities.removeTrailingSlash(path))[1];
      // Every object filled this way is then marked IN_SYNC, overwriting any sync state it held
      // before.
      diObjImpl.setSDICProperty(DiSDICPropertyName.NAME, name);
      //set the default sync-state for all objects
      diObjImpl.setSDICProperty(DiSDICPropertyName.SYNC_STATE, DiSyncStateEnum.IN_SYNC);
    } finally {
      mon.endRequest();
    }
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getCustomProperties(com.sap.di.sdic.repository.DiResource)
   */
  public DiProperty[] getCustomProperties(DiResource res) throws DiException {
    // The monitor starts before the try, and the early return for a missing resource still passes
    // through the finally that ends it.
    DiMonitor monitor = res.getManager().getMonitor();
    monitor.startRequest(TRACE, "ResourceAccessor#getCustomProperties");
    ArrayList<DiProperty> propertyList = new ArrayList<DiProperty>();
    try {
      IResource dvResource = getResource(res);
      // A null resource means the server answered 404, so there are no custom properties.
      if (dvResource == null)
        return new DiProperty[0];
      String[] resourcePropertyNames = dvResource.getPropertyNames();
      IProperty[] properties = getProperties(dvResource, resourcePropertyNames);
      // Walks the properties from last to first, so custom properties come out in reverse of
      // server order.
      for (int i = properties.length - 1; i >= 0; --i) {
        String ns = properties[i].getNamespace();
        String[] prefixesNotAllowed = Constants.NONCUSTOM_RESOURCE_NAMESPACE_PREFIXES;
        boolean prefixFound = false;
        // The namespace must equal an entry exactly; this is an equality test, not a prefix match.
        // The loop stops at the first hit, and any namespace with no hit counts as custom.
        for (int j = prefixesNotAllowed.length - 1; j >= 0 && !prefixFound; --j) {
          if (ns.equals(prefixesNotAllowed[j])) {
            prefixFound = true;
          }
        }
        if (!prefixFound) {//custom namespace
          propertyList.add(DiFactoryProvider.getPropertyFactory()
              .createCustomProperty(
                  properties[i].getNamespace(),
                  properties[i].getName(),
                  properties[i].getValue()));
        }
      }
    } catch (VcmFailure e) {
      throw new DiRemoteServerException(TRACE, e);
    } finally {
      monitor.endRequest();
    }
    // If no custom namespace is found, the result is a zero-length array.
    return propertyList.toArray(new DiProperty[propertyList.size()]);
  }

  public void fillPrefetchedPropFromExtractor(DiObjectImpl impl,
      PropertyValueExtractor extractor) throws DiException {
    // Restores only NAME and the two IDs. The IDs are read as ID values so that getObjectID and
    // getResourceID can later cast them to IDProperty.
    impl.setSDICProperty(DiSDICPropertyName.NAME, extractor
        .getStringPropertyValue(DiSDICPropertyName.NAME));
    impl.setSDICProperty(DiSDICPropertyName.RESOURCEID, extractor
        .getIDPropertyValue(DiSDICPropertyName.RESOURCEID));
    impl.setSDICProperty(DiSDICPropertyName.OID, extractor
        .getIDPropertyValue(DiSDICPropertyName.OID));
  }

  /**
   * @see com.sap.di.sdic.repository.access.ResourceAccessor#getPath(com.sap.di.sdic.repository.DiResource)
   */
  public String getPath(DiResource diResource) {
    return getStringProperty(diResource, DiSDICPropertyName.PATH);
  }

  /**
   * Retrieves the DeltaV proxy resource associated with <code>obj</code>. <code>obj</code> iterpreted as its
   * absolute remote resource.
   *
   * @param obj
   *          DiResource for which we need the corresponding DeltaV proxy.
   * @return IResource, the DeltaV proxy corresponding to obj.
   */
  public IResource getDeltaVProxyResource(DiResource obj) throws DiException {
    // Resolves the absolute remote path through the proxy locator factory and returns null if the
    // server answers 404.
    return getDeltaVProxyResourceByPath(obj, obj.getAbsoluteRemotePath());
  }

  /**
   * Retrieves the DeltaV proxy resource associated with <code>urlKeyObject</code>.
   *
   * @param urlKeyObject
   *          specified object which is used to obtain the associated DTRHost. Which DTRHost is retrieved is in turn
   *          based on which DIHost the <code>DiObject</code> is associated with.
   * @param resourcePath
   *          resource path whose representation we want to retrieve.
   * @return IResource, the DeltaV proxy corresponding to obj, or null if the server reports 404.
   */
  public IResource getDeltaVProxyResourceByPath(DiObject urlKeyObject, String resourcePath)
      throws DiException {
    DTRHost host = getDTRHost(urlKeyObject);
    try {
      // Uses getDeltaVProxyLocatorFactory, whereas getResourceByPath uses getDeltaVLocatorFactory.
      // This path is also not bracketed by monitor requests.
      return host.getDeltaVProxyLocatorFactory().createResource(
          host.getConnectionID(),
          host.ensureBaseServerPath(resourcePath));
    } catch (VcmFailure e) {
      if (e.getStatusCode() == 404)
        return null;
      throw new DiRemoteServerException(TRACE, e);
    }
  }

  /**
   * @see com.sap.di.sdic.repository.access.impl.AccessorImpl#getDeltaVProxyResourceByID(com.sap.di.sdic.DiObject,
   *      java.lang.String)
   */
  public IResource getDeltaVProxyResourceByID(DiObject urlKeyObject,
      String nonVersionedResourceID) throws DiException {
    // Builds the same "/nonvresbyid/" path form as getResourceByID, but resolves it through the
    // proxy factory.
    return getDeltaVProxyResourceByPath(urlKeyObject, PathUtilities.joinPath(
        "/nonvresbyid/", nonVersionedResourceID));
  }

  /**
   * Retrieves the DeltaV proxy file associated with <code>obj</code>.
   *
   * @param obj
   *          DiResource for which we need the corresponding IFile instance.
   * @return IFile, the DeltaV proxy corresponding to obj.
   */
  public IFile getDeltaVProxyFile(DiResource obj) throws DiException {
    return getDeltaVProxyFileByPath(obj, obj.getAbsoluteRemotePath());
  }

  /**
   * Retrieves the DeltaV proxy file associated with <code>urlKeyObject</code>.
   *
   * @param urlKeyObject
   *          specified object which is used to obtain the associated DTRHost. Which DTRHost is retrieved is in turn
   *          based on which DIHost the <code>DiObject</code> is associated with.
   * @param resourcePath
   *          resource path whose representation we want to retrieve.
   * @return IFile, the DeltaV proxy corresponding to obj, or null if the server reports 404.
   */
  public IFile getDeltaVProxyFileByPath(DiObject urlKeyObject, String resourcePath)
      throws DiException {
    DTRHost host = getDTRHost(urlKeyObject);
    try {
      // Same host, path and 404 handling as getDeltaVProxyResourceByPath, but asks the factory for
      // an IFile.
      return host.getDeltaVProxyLocatorFactory().createFile(
          host.getConnectionID(),
          host.ensureBaseServerPath(resourcePath));
    } catch (VcmFailure e) {
      if (e.getStatusCode() == 404)
        return null;
      throw new DiRemoteServerException(TRACE, e);
    }
  }

  /**
   * Copies the properties named in <code>requiredPropertyNames</code> from <code>sourceIResource</code> to
   * <code>targetDiResource</code>.
   *
   * @param targetDiResource
   * @param sourceIResource
   * @param requiredPropertyNames
   * @throws DiException
   */
  public void setProperties(DiResource targetDiResource, IResource sourceIResource,
      List<String> requiredPropertyNames) throws DiException {
    try {
      // Names are processed in list order. A VcmFailure on any name aborts the copy, and values
      // already set on the target stay.
      for (Iterator<String> iterator = requiredPropertyNames.iterator(); iterator.hasNext();) {
        String propName = iterator.next();
        IProperty prop = sourceIResource.getProperty(propName);
        // Properties the source does not have are skipped, leaving the target's existing value for
        // that name unchanged.
        if (prop != null) {
          setProperty(targetDiResource, DiPropertyNameImpl.getFromName(propName), prop
              .getValue());
        }
      }
    } catch (VcmFailure e) {
      throw new DiRemoteServerException(TRACE, e);
    }
  }
}
