/*
 * Wraps a DiVersionedResource in the same way DiAdminActivityImpl wraps an activity. The
 * constructor stores the resource inside a monitor request. Identity, state and metadata getters
 * such as getVersionState, getVersionID, isDeleted, isFile and getPath forward to the wrapped
 * resource. Checkout, move, upload, setters, property access and lookups of related activities,
 * workspaces, version data and development components call raiseException, which throws
 * DiActionForbiddenException with reason READ_ONLY_ENTITY. Instances come from
 * DummyDiObjectFactory.createDummyVersionedResource, directly or through the accessor used by
 * DiAdminActivityImpl.getActivityResources.
 */
package com.sap.di.sdic.dummy.impl;

import com.sap.di.sdic.DiGUID;
import com.sap.di.sdic.DiObjectCreationContext;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyName;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.component.DiDCTypeEnum;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiObjectStateEnum;
import com.sap.di.sdic.repository.DiVersionGraph;
import com.sap.di.sdic.repository.DiVersionHistory;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.tc.logging.Location;

import java.util.Date;

public class DummyDiVersionedResource extends DummyDiObject implements DiVersionedResource
{
  private static final Location TRACE = Location.getLocation(DummyDiVersionedResource.class);

  /**
   * The wrapped resource that every forwarding getter delegates to; it is assigned only in the
   * constructor.
   */
  private DiVersionedResource _versionedResource;

  public DummyDiVersionedResource(DiVersionedResource versionedResource)
  {
    // super(versionedResource) calls getManager() on the argument, so null input throws
    // NullPointerException before the monitor is touched; the factory guards against that by
    // returning null.
    super(versionedResource);
    final DiMonitor mon = versionedResource.getManager().getMonitor();
    mon.startRequest(TRACE, "DummyDiVersionedResource::DummyDiVersionedResource");
    try
    {
      _versionedResource = versionedResource;
    }
    finally
    {
      // The finally block closes the monitor request opened above on every path, keeping
      // startRequest and endRequest paired.
      mon.endRequest();
    }
  }

  /* Inherited from DiVersionedResource */

  public void checkOutForDelete(DiActivity activity) throws DiException
  {
    // checkOutForDelete, checkoutForEdit, move, uncheckOut and upload are all refused here,
    // including uncheckOut, even though the activity wrapper forwards its no-argument uncheckout.
    raiseException(TRACE);
  }

  public void checkoutForEdit(DiActivity activity, boolean exclusive) throws DiException
  {
    raiseException(TRACE);
  }

  public void move(DiActivity target) throws DiException
  {
    raiseException(TRACE);
  }

  public void uncheckOut() throws DiException
  {
    raiseException(TRACE);
  }

  public void upload() throws DiException
  {
    raiseException(TRACE);
  }

  public DiVersionedResourceStateEnum getVersionState() throws DiException
  {
    // Version state is forwarded, while the version graph, history and checked-out version ID
    // further down are refused; getVersionID is forwarded.
    return _versionedResource.getVersionState();
  }

  public DiVersionGraph getVersionGraph() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public DiActivity getCreatingActivity() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public DiActivity[] getUsedActivities() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public int getSequenceNumber() throws DiException
  {
    raiseException(TRACE);
    // Returning 0 only satisfies the compiler, because raiseException has already thrown.
    return 0;
  }

  public DiWorkspace getWorkspace() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public DiObjectStateEnum getObjectState() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public String[] getForeignCheckouters() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public DiDCTypeEnum getAssociatedDevelopmentComponentType()
  {
    // Returns null without throwing, unlike getAssociatedDCType just below, which raises; callers
    // of this older-named method get null instead of an exception.
    return null;
  }

  public DiDCTypeEnum getAssociatedDCType() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public String getDocumentType()
  {
    return _versionedResource.getDocumentType();
  }

  public String getFormatVersion()
  {
    return _versionedResource.getFormatVersion();
  }

  public DiSyncStateEnum getResourceSyncState()
  {
    return _versionedResource.getResourceSyncState();
  }

  public void removeFromClient() throws DiException
  {
    // Removal from the client is refused like the other state-changing operations.
    raiseException(TRACE);
  }

  public DiVersionHistory getVersionHistory() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public DiGUID getVersionID() throws DiException
  {
    return _versionedResource.getVersionID();
  }

  public DiGUID getCheckedOutVersionID() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public boolean isExclusivelyCheckedOut() throws DiException
  {
    raiseException(TRACE);
    return false;
  }

  public String[] getForeignCheckouterClientNames() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public DiDevelopmentComponent getRelatedDC() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public DiDevelopmentComponent getAssociatedDevelopmentComponent() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public String getDCRelativePath() throws DiException
  {
    return _versionedResource.getDCRelativePath();
  }

  public boolean isDeleted() throws DiException
  {
    // Deletion status is forwarded, so a wrapped resource that is deleted still reports true here.
    return _versionedResource.isDeleted();
  }

  public DiObjectCreationContext getCreationContext() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public DiObjectCreationContext[] getCheckedoutResourceContexts() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public Date getCreationDate() throws DiException
  {
    return _versionedResource.getCreationDate();
  }

  public String getCreatorName() throws DiException
  {
    return _versionedResource.getCreatorName();
  }

  public void setCreatorName(String strName) throws DiException
  {
    // Both name setters are refused, while the matching getters forward to the wrapped resource.
    raiseException(TRACE);
  }

  public String getDisplayName() throws DiException
  {
    return _versionedResource.getDisplayName();
  }

  public void setDisplayName(String strDispName) throws DiException
  {
    raiseException(TRACE);
  }

  public String getName()
  {
    return _versionedResource.getName();
  }

  public Date getLastModified()
  {
    return _versionedResource.getLastModified();
  }

  public DiProperty[] getCustomProperties() throws DiException
  {
    // Custom, SIDE and SDIC property reads are refused here along with the setters, so no property
    // array or single property is ever returned.
    raiseException(TRACE);
    return null;
  }

  public DiProperty getSIDEProperty(DiPropertyName requiredProperty) throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public void setCustomProperties(DiProperty[] properties) throws DiException
  {
    raiseException(TRACE);
  }

  public String getAbsoluteRemotePath()
  {
    return _versionedResource.getAbsoluteRemotePath();
  }

  public String getObjectID()
  {
    return _versionedResource.getObjectID();
  }

  public DiProperty[] getSDICProperties() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public DiProperty[] getSDICProperties(DiPropertyName[] wantedProperties) throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public void setSDICProperties(DiProperty[] properties) throws DiException
  {
    raiseException(TRACE);
  }

  public boolean isFile()
  {
    // Unlike DiAdminActivityImpl, which answers false for both, isFile and isCollection here come
    // from the wrapped resource.
    return _versionedResource.isFile();
  }

  public boolean isCollection()
  {
    return _versionedResource.isCollection();
  }

  public String getResourceID()
  {
    return _versionedResource.getResourceID();
  }

  public String getPath()
  {
    return _versionedResource.getPath();
  }
}
