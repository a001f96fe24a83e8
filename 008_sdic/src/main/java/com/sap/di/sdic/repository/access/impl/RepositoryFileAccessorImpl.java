/*
 * Handles files held in the repository: it reads and writes content through a DeltaV proxy file
 * and keeps the cached size and content type in step with each upload. The proxy file is always
 * located through the generic ResourceAccessor, and every public content operation is bracketed by
 * DiMonitor startRequest and endRequest calls. Property loading follows the accessor chain,
 * collecting names and prefetched values from the ResourceAccessor, and then marks the object as a
 * file. The two content overloads that take DeltaV objects turn DiProperty values into string
 * properties and upload them together with the content.
 */
package com.sap.di.sdic.repository.access.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiProperty;
import com.sap.di.sdic.DiPropertyNameList.DiSDICPropertyName;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.callback.DiRepositoryOperationTypeEnum;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.impl.DiSDICPropertyImpl;
import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiRepositoryFile;
import com.sap.di.sdic.repository.DiResource;
import com.sap.di.sdic.repository.DiVersionedFile;
import com.sap.di.sdic.repository.access.RepositoryFileAccessor;
import com.sap.di.sdic.repository.access.ResourceAccessor;
import com.sap.di.sdic.repository.access.VersionedFileAccessor;
import com.sap.di.sdic.repository.access.event.AfterPropertyUpdate;
import com.sap.di.sdic.repository.impl.DiRepositoryFileImpl;
import com.sap.di.sdic.state.store.PropertyValueExtractor;
import com.sap.di.sdic.util.DiMonitor;
import com.sap.di.sdic.util.SDICByteArrayOutputStream;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IFile;
import com.tssap.dtr.client.lib.deltavlib.IResource;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.factory.PropertyFactoryAccess;
import com.tssap.dtr.client.lib.deltavlib.properties.IProperty;
import com.tssap.dtr.client.lib.deltavlib.properties.IPropertyFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RepositoryFileAccessorImpl extends AccessorImpl implements RepositoryFileAccessor {

  private static final Location TRACE = Location.getLocation(RepositoryFileAccessorImpl.class);

  
  private final static String[] requiredResourcePropertyNames = {};
  
  /**
   * Constructor
   * @param mgr DI manager
   */
  public RepositoryFileAccessorImpl(DiInternalManager mgr) {
    super(mgr);
  }

 
  /**
  *  @see RepositoryFileAccessor#getContent
  */
  public InputStream getContent(DiRepositoryFile obj) throws DiException {
    // endRequest sits in finally, so each startRequest is closed even when the request throws.
    DiMonitor mon = obj.getManager().getMonitor();
    mon.startRequest(TRACE, "RepositoryFileAccessor::getContent");
    try {
      ResourceAccessor resAcc = (ResourceAccessor)getAccessor(DiResource.class);
      IFile dvFile = (IFile)resAcc.getDeltaVProxyFileByPath((DiResource)obj, obj.getAbsoluteRemotePath());
      // The whole file is copied into an in-memory buffer before a stream over it is returned, so
      // memory use grows with the file's size.
      SDICByteArrayOutputStream stream = new SDICByteArrayOutputStream();
      dvFile.getContent(stream);
      return stream.getAsInputStream();
    }catch (VcmFailure e) {
      throw new DiRemoteServerException(TRACE, e); 
    }finally {
      mon.endRequest();
    }
  }

  /**
   *  @see RepositoryFileAccessor#setContent
   */
  public void setContent(DiRepositoryFile repositoryFile, InputStream content, String contentType, long length) throws DiException {
    DiMonitor mon = repositoryFile.getManager().getMonitor();
    mon.startRequest(TRACE, "RepositoryFileAccessor::setContent");
    try {
      ResourceAccessor resAcc = (ResourceAccessor)getAccessor(DiResource.class);
      IFile dvFile = (IFile)resAcc.getDeltaVProxyFileByPath(repositoryFile, repositoryFile.getAbsoluteRemotePath());
      dvFile.setContent(content, contentType, length);
      
      //To update local cached data
      setProperty(repositoryFile, DiSDICPropertyName.SIZE, length);
      setProperty(repositoryFile, DiSDICPropertyName.CONTENTTYPE, contentType);
      // Listeners are notified only after both cached values have been written, so they observe a
      // consistent size and type.
      AfterPropertyUpdate update = new AfterPropertyUpdate(repositoryFile, DiRepositoryOperationTypeEnum.REPOSITORY_RESOURCE_PROPERTYUPDATE);
      update.informListeners();
    } catch (VcmFailure e) {
      throw new DiRemoteServerException(TRACE, e); 
    }finally {
      mon.endRequest();
    }
  }

  public DiRepositoryFile addToRepository(DiLocalResource obj) throws DiException {
    
    return null;
  }

  public DiRepositoryFile createRepositoryFile(DiObject obj) {
    // The new object reuses the URL key of the given object, so it addresses the same server
    // resource rather than a copy of it.
    DiRepositoryFileImpl repFile = new DiRepositoryFileImpl(obj.getManager());
    repFile.setURLKey(getURLKey(obj));
    return repFile;
  }
  
  public String getContentType(DiRepositoryFile obj) {
    return getStringProperty(obj, DiSDICPropertyName.CONTENTTYPE);
  }

  public void setContentType(DiRepositoryFile obj, String contentType) throws DiException {
    ResourceAccessor resAcc = (ResourceAccessor)getAccessor(DiResource.class);
    IResource dvRes = (IResource)resAcc.getDeltaVProxyResource(obj);
    try {
      // Unlike setContent, this changes the property on the server through setServerProperties.
      DiSDICPropertyImpl prop = new DiSDICPropertyImpl(DiSDICPropertyName.CONTENTTYPE, contentType);
      setServerProperties(dvRes, obj, new DiProperty[] {prop}, true);
    }catch (VcmFailure e) {
      throw new DiRemoteServerException(TRACE, e); 
    }
  }
  
  public long getContentLength(DiRepositoryFile obj) {
    return getLongProperty(obj, DiSDICPropertyName.SIZE);
  }

  /**
   * The work is done by VersionedFileAccessor; whatever it returns is passed back unchanged.
   */
  public long sync(DiRepositoryFile resource, long lastSyncedISN) throws DiException {
    VersionedFileAccessor verFileAcc = (VersionedFileAccessor) getAccessor(DiVersionedFile.class);
    return verFileAcc.sync(resource, lastSyncedISN);
  }
  
  public void fillOtherPropertySet(List<String> requiredPropertyNames) {
    for (int i = 0; i < requiredResourcePropertyNames.length; i++) {
      requiredPropertyNames.add(requiredResourcePropertyNames[i]);  
    }
    //ResourceAccessor
    ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
    resAcc.fillOtherPropertySet(requiredPropertyNames);
  }
  
  public void fillPrefetchedProperties(DiObject res, IResource obj) throws DiException {
    //ResourceAccessor
    ResourceAccessor resAcc = (ResourceAccessor) getAccessor(DiResource.class);
    resAcc.fillPrefetchedProperties(res, obj);
    
    // These flags are set after the ResourceAccessor fill, so they override any value that fill
    // put in place.
    setProperty(res, DiSDICPropertyName.IS_FILE, Boolean.TRUE);
    setProperty(res, DiSDICPropertyName.IS_COLLECTION, Boolean.FALSE);
  }
  
  public void fillAttributes(DiRepositoryFile sdicObj, IResource dvResource) throws DiException {
    List<String> requiredPropertyNames = new ArrayList<String>();
    fillOtherPropertySet(requiredPropertyNames);
    String[] propNames = requiredPropertyNames.toArray(new String[requiredPropertyNames.size()]);
    try {
      IProperty[] properties = dvResource.getPropertySet(propNames);
      fillOtherProperties(properties, (DiObjectImpl)sdicObj);
    }catch (VcmFailure e) {
      throw new DiRemoteServerException(TRACE, e); 
    }
    fillPrefetchedProperties(sdicObj, dvResource);
  }
  
  public void fillPrefetchedPropFromExtractor(DiObject file, PropertyValueExtractor extractor) throws DiException {
    // Only IS_FILE is set along this path; IS_COLLECTION is left as it was.
    setProperty(file, DiSDICPropertyName.IS_FILE, Boolean.TRUE);
  }
  
  public void setContent(DiObject urlObject, String workingResourcePath, String xcmPath, InputStream content, String contentType, long length, DiProperty[] properties) throws DiException {
    DiMonitor mon = urlObject.getManager().getMonitor();
    mon.startRequest(TRACE, "RepositoryFileAccessor::setContentWithProperties");
    try {
      ResourceAccessor resAcc = (ResourceAccessor)getAccessor(DiResource.class);
      // The proxy file comes from the given working resource path, not from the object's own
      // absolute remote path.
      IFile dvFile = (IFile)resAcc.getDeltaVProxyFileByPath(urlObject, workingResourcePath);
      // When no properties are given, an empty array goes through, and the overload below then
      // skips setting properties. The properties argument must not be null, because its length is
      // read.
      IProperty[] dvproperties = new IProperty[0];
      if (properties.length > 0) {
      IPropertyFactory dvPropertyFactory = PropertyFactoryAccess.getFactory();
      dvproperties = new IProperty[properties.length];
      for (int index = 0; index < properties.length; index++) {
         // Each DiProperty becomes a DeltaV string property with the same namespace, name and
         // value; two inputs give an array of length two.
         dvproperties[index] = dvPropertyFactory.createStringProperty(properties[index].getNamespace(), properties[index].getName(), properties[index].getValue());
         }
      }
      // No catch is needed here, because the overload called converts VcmFailure itself.
      setContent(dvFile, content, contentType, length, dvproperties);
      
    } finally {
      mon.endRequest();
    }
  }
  
  public void setContent(IFile dvFile, InputStream content, String contentType, long length, IProperty[] dvProperties) throws DiException {
    try {
      // Content goes up first and the properties follow in a separate call, so if setProperties
      // fails, the new content is already on the server.
      dvFile.setContent(content, contentType, length);
      if (dvProperties != null && dvProperties.length > 0) {
        dvFile.setProperties(dvProperties);
    }
    } catch (VcmFailure e) {
      throw new DiRemoteServerException(TRACE, e); 
    }

  }
}
