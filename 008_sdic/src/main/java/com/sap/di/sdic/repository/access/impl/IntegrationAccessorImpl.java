package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiIntegration;
import com.sap.di.sdic.repository.DiPropagatableVSet;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.IntegrationAccessor;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.repository.access.WorkspaceAccessor;
import com.sap.di.sdic.repository.impl.DiIntegrationImpl;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.exception.standard.SAPUnsupportedOperationException;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.factory.DefaultPropertyManagerAccess;
import com.tssap.dtr.client.lib.deltavlib.properties.ICachedPropertyManager;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegration;

import java.util.ArrayList;
import java.util.List;

/**
 * This class deals with access operations required to retrieve information
 * about DiIntegration objects.
 *
 * @see DiIntegration
 */
public class IntegrationAccessorImpl extends AccessorImpl implements
    IntegrationAccessor
{
      /**
   * The trace variable.
   */
  private static final Location TRACE = Location.getLocation(
      IntegrationAccessorImpl.class);
  /**
   * Properties required to simulate a pre-fetch (HTTP DAV) for an object.
   */
  private static final DiPropertyNameList.DiSDICPropertyName[]
      requiredIntPropertyNames = new
      DiPropertyNameList.DiSDICPropertyName[]
      {DiPropertyNameList.DiSDICPropertyName.INTEGRATION_ISN,
      DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE,
      DiPropertyNameList.DiSDICPropertyName.DAV_CREATION_DATE,
      DiPropertyNameList.DiSDICPropertyName.LAST_MODIFIED
  };

  /**
   * Creates a new IntegrationAccessor object.
   *
   * @param mgr
   */
  public IntegrationAccessorImpl(DiInternalManager mgr)
  {
    // The constructor registers the integration property names with the shared cached property
    // manager for IIntegration. It calls the overridable getRequiredIntPropertyNames, so an
    // override runs before the subclass fields are initialised.
    super(mgr);

      List<String> props = new ArrayList<String>();

    fillOtherPropertySet(props);

      ICachedPropertyManager cachedPropMgr = DefaultPropertyManagerAccess.getInstance();


    // Names already registered for the class are appended, so this registration extends the
    // existing set instead of replacing it.
    for (String cachedProperty :  cachedPropMgr.getResourceCachedProperties_(getDVClass()) )
      props.add(cachedProperty);

    cachedPropMgr.setResourceCachedProperties(getDVClass(),
        props.toArray(new String[props.size()]));
  }

  /**
   * Returns IIntegration.class.
   *
   * @return Class object for the DeltaV proxy object
   */
  protected Class getDVClass()
  {
    // Key under which cached properties are registered and read. An override changes both the
    // constructor and fillAttributes.
    return IIntegration.class;
  }

  /**
   * Returns the required integration properties.
   *
   * @return an array of property names to pre-fetch
   */
  protected DiPropertyNameList.DiSDICPropertyName[] getRequiredIntPropertyNames()
  {
    // Read through this method by fillOtherPropertySet, so an override changes the pre-fetched
    // set.
    return requiredIntPropertyNames;
  }

  /**
   * Returns the workspace object.
   *
   * @param diIntegration
   *
   * @throws DiException
   *
   * @return The target workspace
   *
   * @see DiIntegration
   */
  public DiWorkspace getTargetWorkspace(DiIntegration diIntegration)
      throws DiException
  {
    // Holds the first-child value that fillAttributes stores for DAV_WORKSPACE, not the raw
    // property.
    String path = this.getStringProperty(diIntegration,
        DiPropertyNameList.DiSDICPropertyName
        .DAV_WORKSPACE);
    return
        ( (WorkspaceAccessor) this.getAccessor(DiWorkspace.class))
        .getWorkspace(path, diIntegration);
  }

  /**
   * This method returns the source version of this integration.<br>
   *
   * @param diIntegration
   *
   * @return The source version set
   *
   * @see DiIntegration
   */
  public DiPropagatableVSet getSourceVersionSet(DiIntegration diIntegration)
  {
    // Always throws.
    throw new SAPUnsupportedOperationException(TRACE,
        "com.sap.exception.standard_0029",
        new Object[]
        {"getSourceVersionSet()"});
  }

  /**
   * Returns the number of collisions that occurred during the integration.
   *
   * @param diIntegration
   *
   * @return The number of collisions
   *
   * @see DiIntegration
   */
  public int getCollisionCount(DiIntegration diIntegration)
  {
    // Always throws.
    throw new SAPUnsupportedOperationException(TRACE,
        "com.sap.exception.standard_0029",
        new Object[]
        {"getCollisionCount()"});
  }

  /**
   * Returns the incremental integration sequence number of this instance.
   *
   * @param diIntegration
   *
   * @return The isn of this integration
   *
   * @see DiIntegration
   */
  public int getSequenceNumber(DiIntegration diIntegration)
  {
    return this.getIntegerProperty(diIntegration,
                                   DiPropertyNameList.DiSDICPropertyName
                                   .INTEGRATION_ISN);
  }

  /**
   * fillAttributes
   *
   * @param impl,
   * @param dvResource the integration whose cached property values are copied
   *
   * @throws DiException
   */
  public void fillAttributes(DiObjectImpl impl, IIntegration dvResource)
	throws DiException
  {
    // Copies every registered cached property present on the DeltaV integration. Absent ones are
    // skipped and keep their previous value.
    DiMonitor monitor = impl.getManager().getMonitor();

    monitor.startRequest(TRACE, "IntegrationAccessor#fillAttributes");

    IProperty prop;

    try
    {
        ICachedPropertyManager cachedPropMgr = DefaultPropertyManagerAccess.getInstance();
        String[] cachedProperties =
            cachedPropMgr.getResourceCachedProperties_(getDVClass());

      for (String cachedProperty : cachedProperties)
      {
          prop =  dvResource.getProperty(cachedProperty);

        if (prop != null)
        {
          impl.setSDICProperty(
              DiPropertyNameList.DiPropertyNameImpl.getFromName(cachedProperty),
              prop.getValue());
        }
      }

      // the DAV workspace value is taken from the first child of the property
      prop =  dvResource.getProperty(DiPropertyNameList.DiSDICPropertyName
    		  .DAV_WORKSPACE.getQualifiedName());
      if (prop != null)
      {
          impl.setSDICProperty(
              DiPropertyNameList.DiSDICPropertyName.DAV_WORKSPACE, prop.getFirstChild().getValue());
      }

      // Runs last, so resource-level prefetched values override those copied above.
      fillPrefetchedProperties(impl, dvResource);
    }
    catch (VcmFailure e)
    {
      throw new DiRemoteServerException(TRACE, e);
    }
    finally
    {
      monitor.endRequest();
    }
  }

  /**
   * fillOtherPropertySet
   *
   * @param requiredPropertyNames
   */
  public void fillOtherPropertySet(List<String> requiredPropertyNames) {

	  // Stored as qualified names, the form the cached property manager and getFromName use; the
	  // resource accessor then adds its names.
	  for ( DiPropertyNameList.DiSDICPropertyName requiredIntPropertyName : getRequiredIntPropertyNames())
      requiredPropertyNames.add(requiredIntPropertyName.getQualifiedName()
                                );
    ResourceAccessor resAcc = (ResourceAccessor) this.getAccessor(DiResource.class);

    resAcc.fillOtherPropertySet(requiredPropertyNames);
  }

  /**
   * fillPrefetchedProperties
   *
   * @param res
   * @param obj
   *
   * @exception com.sap.di.sdic.exception.DiException
   */
  public void fillPrefetchedProperties(DiObjectImpl res, IIntegration obj) throws
      DiException 
  {
    ResourceAccessor resAcc = (ResourceAccessor) this.getAccessor(
        DiResource.class);

    resAcc.fillPrefetchedProperties(res, obj);
  }

  public DiIntegration getDiIntegration(DiWorkspace diWorkspace,
                                 IIntegration dvIntegration) throws DiException
  {
    DiIntegrationImpl diIntegration = new DiIntegrationImpl(diWorkspace.
        getManager());

    // fill default URL key
    setURLKey(diWorkspace, diIntegration);
    this.fillAttributes(diIntegration, dvIntegration);

    return diIntegration;

  }

  /**
   * Return the integration for the given activity or null if there isn't one.
   *
   * @param diWorkspace diIntegration workspace.
   * @param dvActivity A Deltav activity
   *
   * @return DiIntegration for that activity or null if it doesn't exist;
   *
   * @exception DiException
   */
  public DiIntegration getDiIntegration(DiWorkspace diWorkspace,
      IActivity dvActivity) throws DiException
  {
    // Returns the first integration whose workspace path equals the workspace's absolute remote
    // path, compared as exact strings. It returns null when none matches.
    DiIntegration ret = null;

    try
    {
        for (IIntegration dvIntegration : dvActivity.getIntegrationSet())
      {
        if( dvIntegration.getWorkspace().getPath().equals(diWorkspace.
            getAbsoluteRemotePath()))
        {
          ret = getDiIntegration(diWorkspace, dvIntegration);
          // Only the first match is used; any later integrations for the same workspace are
          // ignored.
          break;
        }
      }
    }
    catch(VcmFailure e)
    {
        throw new DiRemoteServerException(TRACE, e);
    }

    return ret;
  }
    
}
