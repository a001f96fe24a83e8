/*
 * Wraps an existing DiActivity and answers the DiActivity interface through it. The constructor
 * stores the wrapped activity inside a monitor request. Read getters pass straight through to the
 * wrapped activity, and so do two state-changing calls, uncheckout() and delete(). Most other
 * operations and lookups call the inherited raiseException, which throws
 * DiActionForbiddenException with reason READ_ONLY_ENTITY. A few members return fixed values
 * without asking the wrapped activity. getActivityResources passes the activity's resources to the
 * versioned-resource accessor and returns what that builds. Instances are made by
 * DummyDiObjectFactory.createAdminActivity, which returns null for a null activity.
 */
package com.sap.di.sdic.dummy.impl;

import com.sap.di.sdic.DiObjectCreationContext;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyName;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiActivityElement;
import com.sap.di.sdic.repository.DiActivityIntegrationModeEnum;
import com.sap.di.sdic.repository.DiActivityStateEnum;
import com.sap.di.sdic.repository.DiCheckInCollision;
import com.sap.di.sdic.repository.DiIntegrateCollision;
import com.sap.di.sdic.repository.DiIntegration;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.VersionedResourceAccessor;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.tc.logging.Location;

import java.util.Date;

public class DiAdminActivityImpl extends DummyDiObject implements DiActivity
{
  private static final Location TRACE = Location.getLocation(DiAdminActivityImpl.class);

  /**
   * The wrapped activity that every forwarding method delegates to; it is assigned once, in the
   * constructor, and never reassigned in this class.
   */
  private DiActivity _activity;

  public DiAdminActivityImpl(DiActivity activity)
  {
    // super(activity) already calls activity.getManager(), so a null activity fails with
    // NullPointerException here; the factory returns null for null input before reaching this
    // constructor.
    super(activity);
    final DiMonitor mon = activity.getManager().getMonitor();
    mon.startRequest(TRACE, "DiAdminActivityImpl::DiAdminActivityImpl");
    try
    {
      _activity = activity;
    }
    finally
    {
      // endRequest sits in finally so the request opened by startRequest is closed even if the
      // body throws; the two calls must stay paired.
      mon.endRequest();
    }
  }

  /* Inherited from DiActivity */

  public Date getCheckedinDate()
  {
    return _activity.getCheckedinDate();
  }

  public DiWorkspace getCreationWorkspace() throws DiException
  {
    // raiseException throws unconditionally, so the return null after it only satisfies the
    // compiler, which cannot see that the call never returns normally.
    raiseException(TRACE);
    return null;
  }

  public DiActivityStateEnum getState()
  {
    return _activity.getState();
  }

  public DiVersionedResource[] getUnchangedElements() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public DiIntegrateCollision[] integrate(DiWorkspace workspace, DiActivityIntegrationModeEnum integrationMode) throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public void uncheckout() throws DiException
  {
    // Unlike most state-changing operations here, the no-argument uncheckout is passed to the
    // wrapped activity rather than refused; the element-array overload further down is refused.
    _activity.uncheckout();
  }

  public void uncheckoutUnchangedFiles() throws DiException
  {
    raiseException(TRACE);
  }

  public void upload(boolean forceUpload) throws DiException
  {
    raiseException(TRACE);
  }

  public DiCheckInCollision[] checkIn() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public void delete() throws DiException
  {
    // Forwarded, so deleting through this wrapper deletes the wrapped activity itself.
    _activity.delete();
  }

  public void download(boolean forceDownload) throws DiException
  {
    raiseException(TRACE);
  }

  public boolean isEmpty() throws DiException
  {
    // Answers false without asking the wrapped activity, so callers see a non-empty activity
    // whatever it actually holds.
    return false;
  }

  public boolean isOpen()
  {
    return _activity.isOpen();
  }

  public boolean isReleased() throws DiException
  {
    raiseException(TRACE);
    return false;
  }

  public DiVersionedResource[] getActivityResources() throws DiException
  {
    // The wrapped activity's resources are fetched first and then handed to the accessor
    // registered for DiVersionedResource; the cast assumes getAccessor returns a
    // VersionedResourceAccessor for that class, otherwise it throws ClassCastException.
    final DiVersionedResource[] versionedResources = _activity.getActivityResources();
    final VersionedResourceAccessor acc = (VersionedResourceAccessor)this.getAccessor(DiVersionedResource.class);
    return acc.createDummyVersionedResources(versionedResources);
  }

  public void uncheckout(DiActivityElement[] activityElements) throws DiException
  {
    raiseException(TRACE);
  }

  public void moveElements(DiActivityElement[] activityElements, DiActivity targetActivity) throws DiException
  {
    raiseException(TRACE);
  }

  public void upload(DiActivityElement[] activityElements, boolean forceUpload) throws DiException
  {
    raiseException(TRACE);
  }

  public DiActivityElement[] getElements() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public void setDescription(String description) throws DiException
  {
    raiseException(TRACE);
  }

  public String getDescription() throws DiException
  {
    return _activity.getDescription();
  }

  public String getSideID()
  {
    return _activity.getSideID();
  }

  public String getSideRelease()
  {
    return _activity.getSideRelease();
  }

  public String getClientName()
  {
    // Client name and, below, created location are fixed nulls rather than values read from the
    // wrapped activity.
    return null;
  }

  public String getCreatedLocation()
  {
    return null;
  }

  public DiObjectCreationContext getCreationContext() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public DiVersionedResource[] getVersions() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public DiWorkspace[] getIntegrationWorkspaces() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public String[] getIntegrationWorkspaceURLs() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public String getPropagationReqID() throws DiException
  {
    raiseException(TRACE);
    return null;
  }

  public String getVersionSetURL() throws DiException
  {
    return _activity.getVersionSetURL();
  }

  public boolean isOwnedByUser() throws DiException
  {
    return _activity.isOwnedByUser();
  }

  public Date getCreationDate() throws DiException
  {
    return _activity.getCreationDate();
  }

  public String getCreatorName() throws DiException
  {
    return _activity.getCreatorName();
  }

  public void setCreatorName(String strName) throws DiException
  {
    raiseException(TRACE);
  }

  public String getDisplayName() throws DiException
  {
    return _activity.getDisplayName();
  }

  public void setDisplayName(String strDispName) throws DiException
  {
    raiseException(TRACE);
  }

  public String getName()
  {
    return _activity.getName();
  }

  public Date getLastModified()
  {
    return _activity.getLastModified();
  }

  public DiProperty[] getCustomProperties() throws DiException
  {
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
    return _activity.getAbsoluteRemotePath();
  }

  public String getObjectID()
  {
    return _activity.getObjectID();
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
    // Both isFile and isCollection report false whatever the wrapped activity is, unlike the
    // versioned-resource wrapper, which forwards these.
    return false;
  }

  public boolean isCollection()
  {
    return false;
  }

  public String getResourceID()
  {
    return _activity.getResourceID();
  }

  public String getPath()
  {
    return _activity.getPath();
  }

  public DiIntegration getIntegration(DiWorkspace diWorkspace) throws DiException
  {
    raiseException(TRACE);
    return null;
  }
}
