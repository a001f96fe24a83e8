/*
 * Forwards component metadata change events to the registered callbacks that handle them. The
 * constructor registers ComponentMetadataChangeEvent with the ListenerImpl base, and handleEvent
 * passes each event to that base. For a metadata change event,
 * handleComponentMetadataChangeEventEvent asks the DiInternalManager singleton for the callbacks
 * tied to the event's SIDE list. It wraps the event's old object, new object, operation context
 * and change type in a DiDependencyTargetChange and passes it, with the manager's environment, to
 * each DiComponentMetadataChangeCallback.
 */
package com.sap.di.sdic.component.access.event.impl;

import com.sap.di.sdic.callback.DiCallback;
import com.sap.di.sdic.callback.DiComponentMetadataChangeCallback;
import com.sap.di.sdic.callback.DiComponentOperationTypeEnum;
import com.sap.di.sdic.callback.DiDependencyTargetChange;
import com.sap.di.sdic.component.access.event.ComponentMetadataChangeEvent;
import com.sap.di.sdic.component.impl.DiDependencyTargetChangeImpl;
import com.sap.di.sdic.eventmgmt.Event;
import com.sap.di.sdic.eventmgmt.Listener;
import com.sap.di.sdic.eventmgmt.impl.ListenerImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;

import java.util.List;

/**
 * Listener for component metadata change
 */
public class ComponentListener extends ListenerImpl {

  public ComponentListener() {

    // With no priority given, the listener uses PRIORITY_MIDDLE.
    this(Listener.Priority.PRIORITY_MIDDLE);
  }

  public ComponentListener(Listener.Priority priority) {

    super(priority);

    // Registers ComponentMetadataChangeEvent as the one event class this listener handles.
    this
      ._registerMethodHandlers(new Class[] { ComponentMetadataChangeEvent.class });
  }

  /**
   * Get all DevelopmentComponent callbacks that are registered for this event
   *
   * @param event
   *          The event
   * @return The List of DevelopmentComponent callbacks that are registered for
   *         the event
   */
  private List<DiCallback> _getComponentCallBacks(Event event) {

    // The callbacks are looked up from everything getAllSIDEtoRaise returns for the event.
    return
      DiInternalManager.getInstance().getDiComponentCallback(
        event.getAllSIDEtoRaise());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean handleEvent(Event event) throws DiException {

    return super.handleEvent(event);
  }

  /**
   * Handle ComponentMetadataChangeEvent
   *
   * @param event
   *          The event
   * @return true
   * @throws DiException
   */
  public boolean handleComponentMetadataChangeEventEvent(
    ComponentMetadataChangeEvent event) throws DiException {

    List<DiCallback> callbacks = _getComponentCallBacks(event);

    // Walks the list from its last entry to its first, so later callbacks are notified first; an
    // empty list notifies no one.
    for (int i = callbacks.size() - 1; i >= 0; i--) {

      DiCallback callback = callbacks.get(i);
      // Other callback types in the list are skipped.
      if (callback instanceof DiComponentMetadataChangeCallback) {

        // A new change object is built for each matching callback; if the operation context is not
        // a DiComponentOperationTypeEnum, the cast throws ClassCastException.
        DiDependencyTargetChange change =
          new DiDependencyTargetChangeImpl(event.getOldObject(), event
            .getNewObject(),
            (DiComponentOperationTypeEnum) (Object) event
              .getOperationContext(), event.getDependencyTargetChangeType());
        ((DiComponentMetadataChangeCallback) callback).componentMetadataChanged(
          change, event.getManager().getEnvironment());
      }
    }
    // Returns true whether or not any callback was notified.
    return true;
  }
}
