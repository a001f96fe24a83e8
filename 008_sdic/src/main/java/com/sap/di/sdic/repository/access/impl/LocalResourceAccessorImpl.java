/*
 * Adapts a local workspace resource to the SDIC property model. Almost every getter and setter
 * reads or writes one cached DiSDICPropertyName value through helpers inherited from AccessorImpl,
 * so no server call is made from those paths. The operations that create or resolve server objects
 * instead pick the file or folder accessor from the manager via getAccessor, choosing by whether
 * the resource is a file. Failures from the DeltaV client library surface as
 * DiRemoteServerException, traced to this class's logging location.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiRepositoryFile;
import com.sap.di.sdic.repository.DiRepositoryFolder;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.DiVersionedResourceStateEnum;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.LocalResourceAccessor;
import com.sap.di.sdic.repository.access.RepositoryFileAccessor;
import com.sap.di.sdic.repository.access.RepositoryFolderAccessor;
import com.sap.di.sdic.repository.access.VersionedFileAccessor;
import com.sap.di.sdic.repository.access.VersionedFolderAccessor;
import com.sap.di.sdic.repository.access.WorkspaceAccessor;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;

import java.util.Date;

public class LocalResourceAccessorImpl extends AccessorImpl implements LocalResourceAccessor {

  /**
   * Logging location passed to DiRemoteServerException so remote failures are traced against this
   * accessor.
   */
  private static final Location TRACE = Location.getLocation(LocalResourceAccessorImpl.class);
  
  public LocalResourceAccessorImpl(DiInternalManager mgr) {
    super(mgr);
  }
  
  /**
   * Anything that does not report itself as a file, collections included, is sent to the
   * repository folder accessor; the returned object comes straight from that accessor.
   */
  public DiResource addToRepository(DiLocalResource obj) throws DiException {
    if (obj.isFile()) {
      RepositoryFileAccessor acc = (RepositoryFileAccessor) getAccessor(DiRepositoryFile.class);
      return acc.addToRepository(obj);    
    }
    RepositoryFolderAccessor acc = (RepositoryFolderAccessor) getAccessor(DiRepositoryFolder.class);
    return acc.addToRepository(obj);
  }
  
  /**
   * Same file or folder dispatch as addToRepository, but through the versioned accessors; the
   * activity is passed along unchanged to whichever one is chosen.
   */
  public DiVersionedResource addToVersionControl(DiLocalResource obj, DiActivity activity) throws DiException {
    if (obj.isFile()) {
      VersionedFileAccessor acc = (VersionedFileAccessor) getAccessor(DiVersionedFile.class);
      return acc.addToVersionControl(obj, activity);      
    }
    VersionedFolderAccessor acc = (VersionedFolderAccessor) getAccessor(DiVersionedFolder.class);
    return acc.addToVersionControl(obj, activity);
  }
  
  public void readProperties(DiLocalResource obj, DiPropertyNameList wantedProperties){
    // no-op
  }

  public Date getCreationDate(DiLocalResource obj) {
    return getDateProperty(obj, DiSDICPropertyName.DAV_CREATION_DATE);
  }
  
  public void setCreationDate(DiLocalResource obj, Date date) {
    setProperty(obj, DiSDICPropertyName.DAV_CREATION_DATE, date);
  }

  public String getCreatorName(DiLocalResource obj) {
    return getStringProperty(obj, DiSDICPropertyName.CREATOR_DISPLAY_NAME);
  }

  public void setCreatorName(DiLocalResource obj, String strName) {
    setProperty(obj, DiSDICPropertyName.CREATOR_DISPLAY_NAME, strName);
  }

  public String getComment(DiLocalResource obj) {
      // Unlike the other string getters here, the value is read with
      // getSDICByteArrayInputStreamAsString instead of getStringProperty.
      return getSDICByteArrayInputStreamAsString(obj, DiSDICPropertyName.COMMENT);
  }
  
  public void setComment(DiLocalResource obj, String strComment) {
    setProperty(obj, DiSDICPropertyName.COMMENT, strComment);
  }

  public String getPath(DiLocalResource obj) {
    return getStringProperty(obj, DiSDICPropertyName.PATH);
  }

  public void setPath(DiLocalResource obj, String strDecPath) {
    setProperty(obj, DiSDICPropertyName.PATH, strDecPath);
  }

  public String getName(DiLocalResource obj) {
    return getStringProperty(obj, DiSDICPropertyName.DISPLAY_NAME);
  }

  public void setName(DiLocalResource obj, String strDispName){
    setProperty(obj, DiSDICPropertyName.DISPLAY_NAME, strDispName);
  }

  public long getSize(DiLocalResource obj) {
    return getLongProperty(obj, DiSDICPropertyName.SIZE);
  }

  public void setSize(DiLocalResource obj, long size) {
    setProperty(obj, DiSDICPropertyName.SIZE, size);
  }

  public String getDescription(DiLocalResource obj) {
    return getStringProperty(obj, DiSDICPropertyName.DESCRIPTION);
  }
  
  public void setDescription(DiLocalResource obj, String description) {
    setProperty(obj, DiSDICPropertyName.DESCRIPTION, description);
  }


  public boolean isFile(DiLocalResource obj) {
    return getBooleanProperty(obj, DiSDICPropertyName.IS_FILE);
  }

  public void setIsFile(DiLocalResource obj, boolean file){
    setProperty(obj, DiSDICPropertyName.IS_FILE, file);
  }

  public boolean isCollection(DiLocalResource obj) {
    return getBooleanProperty(obj, DiSDICPropertyName.IS_COLLECTION);
  }

  public boolean isModifiable(DiLocalResource obj) {
    return getBooleanProperty(obj, DiSDICPropertyName.IS_MODIFICATION_ALLOWED);
  }

  public void setIsModifiable(DiLocalResource obj, boolean mod) {
    setProperty(obj, DiSDICPropertyName.IS_MODIFICATION_ALLOWED, mod);
  }

  public String getAbsoluteRemotePath(DiLocalResource obj) {
    return getStringProperty(obj, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH);
  }


  /**
   * Writes the same ABSOLUTE_REMOTE_PATH property that getAbsoluteRemotePath reads, so the two
   * form a pair despite the different method names.
   */
  public void setAbsolutePath(DiLocalResource obj, String strPath) {
    setProperty(obj, DiSDICPropertyName.ABSOLUTE_REMOTE_PATH, strPath);
  }
  
  /**
   * The choice between file and folder depends on the DeltaV resource just created, not on the
   * local resource's cached IS_FILE flag, so the server's view decides which versioned wrapper is
   * built.
   */
  public DiVersionedResource getDiResource(DiLocalResource localResource , IResource createdResource) throws DiException {
    
    try {
      if(createdResource.isFile()) {
        VersionedFileAccessor acc = (VersionedFileAccessor) getAccessor(DiVersionedFile.class);
        return acc.getVersionedFileFromResource(localResource, createdResource);
      } else {
        VersionedFolderAccessor acc = (VersionedFolderAccessor) getAccessor(DiVersionedFolder.class);
        return acc.getVersionedFolderFromResource(localResource, createdResource);
      }
    } catch (VcmFailure e) {
      // Converting VcmFailure here keeps DeltaV library exceptions from reaching callers, who see
      // only DiException subtypes.
      throw new DiRemoteServerException(TRACE, e); 
    }
  }
  
  public DiWorkspace  getRelatedWorkspace(DiLocalResource diLocalResource) throws DiException {
      // The workspace is found through the path stored in the DAV_WORKSPACE property; the
      // WorkspaceAccessor resolves it and also receives the local resource as context.
      String workspacePath = getStringProperty(diLocalResource, DiSDICPropertyName.DAV_WORKSPACE);
      WorkspaceAccessor workspaceAccessor = (WorkspaceAccessor) getAccessor(DiWorkspace.class);
      return workspaceAccessor.getWorkspace(workspacePath, diLocalResource);
  }
  
  public DiVersionedResourceStateEnum getVersionState(DiLocalResource diLocalResource) {
      // The raw property value is cast, so whatever was stored under VERSION_STATE must be a
      // DiVersionedResourceStateEnum or null, or a ClassCastException follows.
      return (DiVersionedResourceStateEnum)getProperty(diLocalResource, DiSDICPropertyName.VERSION_STATE);
  }

}
