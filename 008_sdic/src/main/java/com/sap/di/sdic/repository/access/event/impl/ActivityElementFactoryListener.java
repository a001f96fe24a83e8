/*
 * Answers GetActivityElements events by asking one registered activity element factory callback
 * for the activity elements of the event's versioned resources, then storing them on the event.
 * The constructors register GetActivityElements as the only event class this listener takes, and
 * handleGetActivityElementsEvent does the work for it.
 */
package com.sap.di.sdic.repository.access.event.impl;

import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.callback.DiActivityElementFactory;
import com.sap.di.sdic.callback.DiCallback;
import com.sap.di.sdic.eventmgmt.Event;
import com.sap.di.sdic.eventmgmt.Listener;
import com.sap.di.sdic.eventmgmt.impl.ListenerImpl;
import com.sap.di.sdic.exception.DiCallbackNotRegisteredException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiActivityElement;
import com.sap.di.sdic.repository.access.event.GetActivityElements;
import com.sap.tc.logging.Location;

import java.util.List;

public class ActivityElementFactoryListener extends ListenerImpl {

	private static Location TRACE = Location.getLocation(ActivityElementFactoryListener.class);

	public ActivityElementFactoryListener() {
		this(Listener.Priority.PRIORITY_MIDDLE);
	}

	public ActivityElementFactoryListener(Listener.Priority priority) {
		super(priority);
		_registerMethodHandlers(new Class[] { GetActivityElements.class });
	}

	/**
	 * @see com.sap.di.sdic.eventmgmt.impl.ListenerImpl#handleEvent(com.sap.di.sdic.eventmgmt.Event)
	 */
	@Override
	public boolean handleEvent(Event event) throws DiException {
		return super.handleEvent(event);
	}

	/**
	 * Only the first callback found for the event's SIDEs is used, cast to
	 * DiActivityElementFactory, and any further ones are ignored. An empty lookup fails with a
	 * not-registered error that names the first SIDE. Returns true once the elements are set on
	 * the event.
	 */
	public boolean handleGetActivityElementsEvent(GetActivityElements event) throws DiException {
		List<DiCallback> registeredActivityFacotries = DiInternalManager.getInstance()
				.getActivityElementCallback(event.getAllSIDEtoRaise());
		if (registeredActivityFacotries.size() == 0) {
			String[] sides = event.getAllSIDEtoRaise();
			throw new DiCallbackNotRegisteredException(TRACE, DiReasonCode.CALLBACK_NOT_REGISTERED, new Object[] {
					"DiActivityElementFactory", sides[0] }, sides[0]);
		}

		DiActivityElementFactory activityElementFactory = (DiActivityElementFactory) registeredActivityFacotries.get(0);
		try {
			DiActivityElement[] activityElements = activityElementFactory.getActivityElements(event.getObject()
					.getManager().getEnvironment(), event.getVersionedResources());
			event.setActivityElements(activityElements);
			return true;
		} catch (DiException e) {
			handleDIException(e, activityElementFactory);
			throw e;
		}
	}

}
