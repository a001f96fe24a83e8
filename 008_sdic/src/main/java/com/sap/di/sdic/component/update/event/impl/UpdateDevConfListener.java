/*
 * Delivers development-configuration update events to the registered update callbacks. The
 * constructor registers six event types with the base listener. Each handler fetches the callbacks
 * for the SIDE ids the event is to be raised for, then calls them from last to first. The first
 * DiCallbackFailedException stops the loop, is tagged with the failing callback's SIDE id and is
 * rethrown. The begin, end and changed handlers give each callback its own clone of the manager's
 * environment table. Every handler returns true once all callbacks have run.
 */
package com.sap.di.sdic.component.update.event.impl;

import com.sap.di.sdic.configuration.update.DiUpdateConfigurationCallback;
import com.sap.di.sdic.configuration.update.access.event.AfterUpdateDevConfig;
import com.sap.di.sdic.configuration.update.access.event.BeforeUpdateDevConfig;
import com.sap.di.sdic.configuration.update.access.event.BuildVariantDeleted;
import com.sap.di.sdic.configuration.update.access.event.CompartmentDeleted;
import com.sap.di.sdic.configuration.update.access.event.DevConfigUpdated;
import com.sap.di.sdic.configuration.update.access.event.WorkspaceRemoved;
import com.sap.di.sdic.eventmgmt.Event;
import com.sap.di.sdic.eventmgmt.Listener;
import com.sap.di.sdic.eventmgmt.impl.ListenerImpl;
import com.sap.di.sdic.exception.DiCallbackFailedException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;

import java.util.Hashtable;
import java.util.List;

public class UpdateDevConfListener extends ListenerImpl
{
	public UpdateDevConfListener(Listener.Priority prio)
	{
		super(prio);
		
		// These are the event types this listener accepts; one handle…Event method below exists
		// for each of them.
		Class[] eventClasses = {DevConfigUpdated.class, BeforeUpdateDevConfig.class, AfterUpdateDevConfig.class, WorkspaceRemoved.class, CompartmentDeleted.class, BuildVariantDeleted.class};
		this._registerMethodHandlers(eventClasses);
	}
	
	public UpdateDevConfListener()
	{
		// Without an explicit priority the listener registers at middle priority.
		this(Listener.Priority.PRIORITY_MIDDLE);
	}
	
	public boolean handleWorkspaceRemovedEvent(WorkspaceRemoved workspaceRemovedEvent) throws DiException
	{
		List<DiUpdateConfigurationCallback> callbacks = this._getUpdateCallbacks(workspaceRemovedEvent);
		DiUpdateConfigurationCallback callback = null;
		
		// Runs in reverse list order; an empty list skips the loop and the handler still returns
		// true.
		for (int i = (callbacks.size() - 1) ; i >= 0 ; i--)
		{
			callback = callbacks.get(i);
			try
			{
				callback.workspaceRemoved(workspaceRemovedEvent.getRemovedWorkspace());
			}
			catch (DiCallbackFailedException e)
			{
				// Records which callback failed before rethrowing; callbacks earlier in the list
				// are not called.
				e.setSIDEID(callback.getSIDEID());
				throw e;
			}
		}
		return true;
	}
	
	public boolean handleCompartmentDeletedEvent(CompartmentDeleted compartmentDeletedEvent) throws DiException
	{
		List<DiUpdateConfigurationCallback> callbacks = this._getUpdateCallbacks(compartmentDeletedEvent);
		DiUpdateConfigurationCallback callback = null;
		
		for (int i = (callbacks.size() - 1) ; i >= 0 ; i--)
		{
			callback = callbacks.get(i);
			try
			{
				callback.compartmentDeleted(compartmentDeletedEvent.getDeletedCompartment());
			}
			catch (DiCallbackFailedException e)
			{
				e.setSIDEID(callback.getSIDEID());
				throw e;
			}
		}
		return true;
	}
	
	public boolean handleBuildVariantDeletedEvent(BuildVariantDeleted bvDeletedEvent) throws DiException
	{
		List<DiUpdateConfigurationCallback> callbacks = this._getUpdateCallbacks(bvDeletedEvent);
		DiUpdateConfigurationCallback callback = null;
		
		for (int i = (callbacks.size() - 1) ; i >= 0 ; i--)
		{
			callback = callbacks.get(i);
			try
			{
				callback.buildVariantDeleted(bvDeletedEvent.getDeletedBuildVariants());
			}
			catch (DiCallbackFailedException e)
			{
				e.setSIDEID(callback.getSIDEID());
				throw e;
			}
		}
		return true;
	}
	
	public boolean handleBeforeUpdateDevConfigEvent(BeforeUpdateDevConfig beforeUpdateEvent) throws DiException
	{
		List<DiUpdateConfigurationCallback> callbacks = this._getUpdateCallbacks(beforeUpdateEvent);
		DiUpdateConfigurationCallback callback = null;

		for (int i = (callbacks.size() - 1) ; i >= 0 ; i--)
		{
			callback = callbacks.get(i);
			try
			{
				// Hashtable.clone is a shallow copy, so a callback that adds or removes entries
				// does not change the manager's environment or what later callbacks see, but the
				// value objects are shared.
				callback.beginUpdateDevelopmentConfiguration((Hashtable) beforeUpdateEvent.getManager().getEnvironment().clone());
			}
			catch (DiCallbackFailedException e)
			{
				e.setSIDEID(callback.getSIDEID());
				throw e;
			}
		}
			
		
		return true;
	}
	
	public boolean handleAfterUpdateDevConfigEvent(AfterUpdateDevConfig afterUpdateEvent) throws DiException
	{
		List<DiUpdateConfigurationCallback> callbacks = this._getUpdateCallbacks(afterUpdateEvent);
		DiUpdateConfigurationCallback callback = null;

		for (int i = (callbacks.size() - 1) ; i >= 0 ; i--)
		{
			callback = callbacks.get(i);
			try
			{
				// Besides the cloned environment, the callback learns whether the update
				// succeeded.
				callback.endUpdateDevelopmentConfiguration(
					(Hashtable) afterUpdateEvent.getDiManager().getEnvironment().clone(),afterUpdateEvent.isSuccessful());
			}
			catch (DiCallbackFailedException e)
			{
				e.setSIDEID(callback.getSIDEID());
				throw e;
			}
		}
		return true;
	}
	
	public boolean handleDevConfigUpdatedEvent(DevConfigUpdated devConfigUpdateEvent) throws DiException
	{
		List<DiUpdateConfigurationCallback> callbacks = this._getUpdateCallbacks(devConfigUpdateEvent);
		DiUpdateConfigurationCallback callback = null;
		
		for (int i = (callbacks.size() - 1) ; i >= 0 ; i--)
		{
			callback = callbacks.get(i);
			try
			{
				callback.devConfigChanged(
					devConfigUpdateEvent.getConfiguration(),
					(Hashtable) devConfigUpdateEvent.getDiManager().getEnvironment().clone());
			}
			catch (DiCallbackFailedException e)
			{
				e.setSIDEID(callback.getSIDEID());
				throw e;
			}
		}
		return true;
	}
	
	/**
	 * Callbacks are selected by the set of SIDE ids carried by the event, so only callbacks for
	 * those ids are notified.
	 */
	private List<DiUpdateConfigurationCallback> _getUpdateCallbacks(Event event)
	{
		return DiInternalManager.getInstance().getDiUpdateCallback(event.getAllSIDEtoRaise());
	}
}
