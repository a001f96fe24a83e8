/*
 * Passes the release events BeforeRelease, AfterRelease and CancelledRelease from event management
 * on to the registered DiLandscapeCallback objects. The constructor registers these three event
 * classes with the ListenerImpl base, and the three handlers correspond to them. Each handler asks
 * DiInternalManager for the landscape callbacks of every SIDE the event is to be raised for. It
 * then calls begin, end or cancelled on each callback with PROPAGATION_REQUEST_RELEASE, the
 * environment of the object's manager and the released object. A missing callback list counts as
 * success.
 */
package com.sap.di.sdic.landscape.access.event.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiLandscapeCallback;
import com.sap.di.sdic.callback.DiLandscapeOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.Event;
import com.sap.di.sdic.eventmgmt.Listener;
import com.sap.di.sdic.eventmgmt.impl.ListenerImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.landscape.access.event.AfterRelease;
import com.sap.di.sdic.landscape.access.event.BeforeRelease;
import com.sap.di.sdic.landscape.access.event.CancelledRelease;

import java.util.List;

public class LandscapeListener extends ListenerImpl {

  /**
   * Listener constructor with default priority.
   */
  public LandscapeListener() {
    // Callers that give no priority get PRIORITY_MIDDLE.
    this(Listener.Priority.PRIORITY_MIDDLE);
  }

  /**
   * Listener constructor with given priority.
   * 
   * @param priority -
   *          Priority of listener
   */
  public LandscapeListener(
                           Listener.Priority priority) {
    super(priority);

    // Only these three event classes are registered, so the listener is tied to exactly the three
    // release handlers below.
    _registerMethodHandlers(new Class[] {
                                          com.sap.di.sdic.landscape.access.event.BeforeRelease.class,
                                          com.sap.di.sdic.landscape.access.event.AfterRelease.class,
                                          com.sap.di.sdic.landscape.access.event.CancelledRelease.class });

  }

  /**
   * Method to handle Event
   * 
   * @param event -
   *          Event
   */
  @Override
  public boolean handleEvent(Event event) throws DiException {
    // Overridden only to delegate, so the base class behaviour is unchanged.
    return super.handleEvent(event);
  }

 
  /**
   * Method to handle before release event.
   * 
   * @param event -
   *          Event
   */
  public boolean handleBeforeReleaseEvent(BeforeRelease event) throws DiException {

    
    // A null list means no landscape callback is registered for these SIDEs; the event then simply
    // succeeds.
    List<DiLandscapeCallback> callbacks = DiInternalManager.getInstance().getDiLandscapeCallbacks(event.getAllSIDEtoRaise());
    if (callbacks == null) {
        return true;
    }

    DiObject obj = event.getObject();
    DiLandscapeCallback callback = null;
    try
    {   
      // Walks from the last index to the first, so with three callbacks the order is 2, 1, 0. A
      // DiException from one callback stops the loop, and callbacks at lower indices are not
      // called.
      for (int i = callbacks.size() - 1; i >= 0; i--) {
          callback = callbacks.get(i);
          // The fourth argument is passed as null for release propagation.
          callback.beginLandscapeOperation(DiLandscapeOperationTypeEnum.PROPAGATION_REQUEST_RELEASE,
                                                                 obj.getManager().getEnvironment(),
                                                                 obj,
                                                                 null);          
          
      }
    }
    catch(DiException e) 
    {
      // callback is assigned before each call, so it still refers to the callback that threw when
      // handleDIException gets it. Rethrowing then lets the event dispatch see the failure.
      handleDIException( e, callback );
      throw e;
    }
    return true;    
   
  }

  /**
   * Method to handle after release event.
   * 
   * @param event -
   *          Event
   */
  public boolean handleAfterReleaseEvent(AfterRelease event) throws DiException {
    List<DiLandscapeCallback> callbacks = DiInternalManager.getInstance().getDiLandscapeCallbacks(event.getAllSIDEtoRaise());
    if (callbacks == null) {
        return true;
    }

    DiObject obj = event.getObject();
    DiLandscapeCallback callback = null;
    try
    {   
      for (int i = callbacks.size() - 1; i >= 0; i--) {
        callback = callbacks.get(i);
        // Passes event.isSuccessful() so each callback learns whether the release went through.
        callback.endLandscapeOperation(DiLandscapeOperationTypeEnum.PROPAGATION_REQUEST_RELEASE,
                                                             obj.getManager().getEnvironment(),
                                                             obj,
                                                             null,
                                                             event.isSuccessful());        
      }
      
    }
    catch(DiException e) 
    {
      // Same failure handling as the before-release case: report the failing callback, then
      // propagate.
      handleDIException(e, callback);
      throw e;
    }
    
    return true;    
  }

  /**
   * Method to handle cancelled release event.
   * 
   * @param event -
   *          Event
   */
  public boolean handleCancelledReleaseEvent(CancelledRelease event) throws DiException {
    List<DiLandscapeCallback> callbacks = DiInternalManager.getInstance().getDiLandscapeCallbacks(event.getAllSIDEtoRaise());
    if (callbacks == null) {
        return true;
    }

    DiObject obj = event.getObject();
    DiLandscapeCallback callback = null;
    // This loop has no catch block, so a DiException from a callback propagates directly without
    // handleDIException. Each callback also receives the SIDE that raised the event.
    for (int i = callbacks.size() - 1; i >= 0; i--) {
        callback = callbacks.get(i);
        callback.cancelledLandscapeOperation(DiLandscapeOperationTypeEnum.PROPAGATION_REQUEST_RELEASE,
                                                     obj.getManager().getEnvironment(),
                                                     obj,
                                                     null,
                                                     event.getSIDERaised());        
      
    }
    return true;    
  }  
}
