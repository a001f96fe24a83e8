/*
 * A single shared facade that forwards core lookups to other singletons and holds no state of its
 * own. Accessor registration, user authentication, callback lists and the component-callback check
 * go to DiInternalManager. The event manager comes from EventManagerImpl, the transaction manager
 * and task and update factories from DiInternalFactoryProvider, and the internal core callback
 * from DiManagerFactoryImpl. Methods that take a DiManager cast it to DiManagerImpl, so they only
 * work with managers of that implementation; any other class raises ClassCastException.
 */
package com.sap.di.sdic.impl;

import com.sap.di.sdic.DiInternalFactoryProvider;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.InternalCoreCallback;
import com.sap.di.sdic.SDICCoreAccessor;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.callback.DiBuildCallback;
import com.sap.di.sdic.callback.DiCallback;
import com.sap.di.sdic.callback.DiClientCallback;
import com.sap.di.sdic.callback.DiLandscapeCallback;
import com.sap.di.sdic.callback.DiRepositoryCallback;
import com.sap.di.sdic.configuration.update.DiUpdateConfigurationCallback;
import com.sap.di.sdic.eventmgmt.EventManager;
import com.sap.di.sdic.eventmgmt.impl.EventManagerImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.state.store.backgroundtask.BackgroundTaskManagerFactory;
import com.sap.di.sdic.state.store.config.update.DevConfUpdateManagerFactory;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.um.DiUserAuthentication;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SDICCoreAccessorImpl implements SDICCoreAccessor {

  /**
   * Built eagerly during class initialization, so getInstance needs no locking and every caller
   * gets the same object.
   */
  private static final SDICCoreAccessor instance = new SDICCoreAccessorImpl();

  /**
   * Private so that the static instance stays the only one.
   */
  private SDICCoreAccessorImpl() {
  }

  public static SDICCoreAccessor getInstance() {
    return SDICCoreAccessorImpl.instance;
  }


  /**
   * Returns the accessor that registerAccessor stored under the same class key in
   * DiInternalManager.
   */
  public Accessor getAccessor( Class<?> accessorclass ) {
    return DiInternalManager.getInstance().getAccessor(accessorclass);
  }

  public EventManager getEventManager() {
    return EventManagerImpl.getInstance();
  }

  public void registerAccessor( Class<?> accessorClass,
                                Accessor accessor ) {
    DiInternalManager.getInstance().registerAccessor(accessorClass, accessor);
  }

  /**
   * The sub-stores are read from the manager here and written back through
   * setSpecificInternalObjects, both on the DiManagerImpl instance.
   */
  public Object[] getSpecificInternalObjects( DiManager manager ) {
    return ((DiManagerImpl) manager).getSubStores();
  }
  
  public TransactionManager getTransactionManager() {
    return DiInternalFactoryProvider.getTransactionManager();
  }

  @Override
  public DiUserAuthentication getDiUserAuthentication( Hashtable<String, Object> environment )
                                                                                              throws DiException {
    return DiInternalManager.getInstance().getDiUserAuthentication(environment);
  }

  @Override
  public List<DiClientCallback> getDiClientCallbacks( String[] sideIDs ) throws DiException {
    return DiInternalManager.getInstance().getDiClientCallbacks(sideIDs);
  }

  @Override
  public void setSpecificInternalObjects( DiManager manager, Object[] substores ) {
    ((DiManagerImpl) manager).setSubStores(substores);
  }
  
  @Override
  public void setClientOnDiManager(DiManager manager, String clientName) throws DiException {
    ((DiManagerImpl) manager).setClient(clientName);
  }

  /**
   * Dispatch uses exact class equality, so a subtype of one of the five callback interfaces does
   * not match and falls through to the empty list. The unchecked suppression covers returning the
   * differently typed callback lists under one wildcard type.
   */
  @SuppressWarnings("unchecked")
  public List<? extends DiCallback> getRegisteredCallbacks( Class<?> callBacktype, String[] sideIDs ) {
    if (callBacktype.equals(DiClientCallback.class)) {
      return DiInternalManager.getInstance().getDiClientCallbacks(sideIDs);
    } else if (callBacktype.equals(DiRepositoryCallback.class)) {
      return  DiInternalManager.getInstance().getDiRepositoryCallback(sideIDs);
    } else if (callBacktype.equals(DiBuildCallback.class)) {
      return DiInternalManager.getInstance().getDiBuildServerCallback(sideIDs);
    } else if (callBacktype.equals(DiLandscapeCallback.class)) {
      return DiInternalManager.getInstance().getDiLandscapeCallbacks(sideIDs);
    } else if (callBacktype.equals(DiUpdateConfigurationCallback.class)) {
      return DiInternalManager.getInstance().getDiUpdateCallback(sideIDs);
    } else
      return new ArrayList<DiCallback>();
  }

  @Override
  public InternalCoreCallback getInternalCoreCallback() throws DiException  {
    return DiManagerFactoryImpl.getInstance().getInternalCoreCallback();
  }
  
  @Override
  public BackgroundTaskManagerFactory getTaskManagerFactory() {
      return DiInternalFactoryProvider.getBackgroundTaskManagerFactory();
  }

  @Override
  public DevConfUpdateManagerFactory getUpdateDevConfFactory() {
    return DiInternalFactoryProvider.getDevConfUpdateManagerFactory();
  }
  
  /**
   * Answers from DiInternalManager's registrations for the given SIDE.
   */
  public boolean isComponentCallbackRegistered(String SIDE) {
    return DiInternalManager.getInstance().isComponentCallbackRegistered(SIDE);
  }
}
