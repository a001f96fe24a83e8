/*
 * Base listener that routes each event to a public handler method found by reflection. A subclass
 * passes its event classes to _registerMethodHandlers, which keeps them for getEventClasses. It
 * also maps each class to a method named "handle" plus the class name after the last dot plus
 * "Event". EventManagerImpl.registerListener(Listener) reads getEventClasses, so that registration
 * call has to come first. handleEvent then picks the method by the event's exact runtime class.
 */
package com.sap.di.sdic.eventmgmt.impl;

import com.sap.di.sdic.callback.DiCallback;
import com.sap.di.sdic.eventmgmt.Event;
import com.sap.di.sdic.eventmgmt.Listener;
import com.sap.di.sdic.exception.DiBaseRuntimeException;
import com.sap.di.sdic.exception.DiCallbackCancelledException;
import com.sap.di.sdic.exception.DiCallbackFailedException;
import com.sap.di.sdic.exception.DiException;
import com.sap.tc.logging.Location;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements a Listener, e.g. to be alerted to specific kinds of events.
 */
public abstract class ListenerImpl implements Listener {
    /** List of handled events */
    protected Class<?>[] _eventClasses = null;

    /** Current priority */
    final private Priority _priority;
	
    /** event handlers */
    protected Map<Class<?>, Method> _eventHandlers = new HashMap<Class<?>, Method>();
	
    private static final Location TRACE = Location.getLocation(ListenerImpl.class);
    
	public ListenerImpl(Priority priority) {
		 this._priority = priority;
	}
	
    public ListenerImpl() {
		 // Without an explicit priority a listener is middle priority, so any number of them can
		 // register for one event.
		 this(Listener.Priority.PRIORITY_MIDDLE);
	}

    /**
     * Query abstract priority. 
     */
    public Priority getPriority() {
    	return _priority;
    }
    
    /* (non-Javadoc)
     * @see com.sap.di.sdic.eventmgmt.Listener#getEventClasses()
     */
    public Class<?>[] getEventClasses() {
    	return _eventClasses;
    }
	
    /** 
     * Handle event by invoking the registered handler method for its class. 
     */
    public boolean handleEvent(Event event) throws DiException {
        // Exact class lookup: an event subclass without a handler of its own gets false back.
        Method method = _eventHandlers.get(event.getClass());
        if (null != method) {
			try {
				// The handler's result is cast to Boolean and unboxed, so handler methods must
				// return boolean.
				return ((Boolean)method.invoke(this, event)).booleanValue();
            }
            catch (IllegalArgumentException e) {
                throw new DiBaseRuntimeException(TRACE, e);
            }
            catch (IllegalAccessException e) {
                throw new DiBaseRuntimeException(TRACE, e);
            }
            catch (InvocationTargetException e) {
    	        // A DiException thrown inside the handler is rethrown unwrapped so callers see its
    	        // real type, such as a cancellation; other causes are wrapped.
    	        Throwable exception = e.getCause(); 
    	        if (exception instanceof DiException) {
    	            throw (DiException)exception;
    	        }
                throw new DiException(TRACE, e);
    	    }
    	    catch (Throwable e) {
    	        throw e;
    	    }
		}
		return false;
    }
    
	/**
	 * Registers for each event class the public method "handle<SimpleName>Event".
	 */
	protected void _registerMethodHandlers(Class<?>[] eventClasses) {
		_eventClasses = eventClasses;
		// Replaces the whole map, so handlers from an earlier call are dropped.
		_eventHandlers = new HashMap<Class<?>, Method>();
		for (int i = 0; i < _eventClasses.length; i++) {
		    // Example: com.x.SaveEvent gives SaveEvent and the handler handleSaveEvent(SaveEvent);
		    // a nested class keeps its $ in the name.
		    String className = _eventClasses[i].getName()
                    .substring(_eventClasses[i].getName().lastIndexOf('.') + 1);
			try {
				// getMethod finds only public methods with exactly this parameter type, so a
				// missing handler fails here at registration rather than when the event arrives.
				_eventHandlers.put(_eventClasses[i], getClass().getMethod("handle" + className + "Event", _eventClasses[i]));
			} catch (SecurityException e) {
            	throw new DiBaseRuntimeException(TRACE, e);
        	} catch (NoSuchMethodException e) {
            	throw new DiBaseRuntimeException(TRACE, e);
        	}
		}
	}
	
	/**
	 * Sets SIDEID in Exception. 
	 * 
	 * @param e		DI Exception
	 * @param cb	Callback reference
	 */
	protected void handleDIException(DiException e, DiCallback cb){
		// Copies the callback's SIDE id into a failed or cancelled exception, changing the passed
		// exception in place.
		if (e instanceof DiCallbackFailedException) {
			((DiCallbackFailedException)e).setSIDEID(cb.getSIDEID());
        }
		else if (e instanceof DiCallbackCancelledException) {
			((DiCallbackCancelledException)e).setSIDEID(cb.getSIDEID());		
        } else {
            DiCallbackFailedException cfe = new DiCallbackFailedException(TRACE, e, cb.getSIDEID());
        }
	}
}
