/*
 * Keeps one process-wide table that maps each event class name to a priority-ordered map of
 * listeners. The registerListener methods fill the table and unregisterListener empties it.
 * informListeners finds the event's exact runtime class name, copies that listener map and calls
 * each listener's handleEvent in ascending key order. Registration, removal and the snapshot copy
 * all synchronize on the single instance, while the listener calls themselves run outside that
 * lock.
 */
package com.sap.di.sdic.eventmgmt.impl;

import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.eventmgmt.Event;
import com.sap.di.sdic.eventmgmt.EventManager;
import com.sap.di.sdic.eventmgmt.Listener;
import com.sap.di.sdic.eventmgmt.ListenerFactory;
import com.sap.di.sdic.exception.DiException;
import com.sap.tc.logging.Location;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Manages the informing of listeners upon an event.
 */
public class EventManagerImpl implements EventManager {
	private static final Location TRACE = Location.getLocation(EventManagerImpl.class);	
	/**
	 * Created eagerly, and the constructors are private, so getInstance is how callers reach the
	 * manager.
	 */
	private static EventManager theInstance = new EventManagerImpl();

	private EventManagerImpl() {
	}
	
	private EventManagerImpl(ListenerFactory factory) {
		
	}
	
	public static EventManager getInstance() {
		return theInstance;
	}
	    
	public static class DiEventPriorityReasonCode extends DiReasonCode {
		private static final long serialVersionUID = 6778502173441226053L;

		public static final DiReasonCode CANNOT_ADD_FIRSTPRIORITY_FILTER =
				new DiEventPriorityReasonCode("cannot-add-firstpriorty-filter","XMSG_CANNOT_ADD_FIRSTPRIORITY_FILTER");
		
		public static final DiReasonCode CANNOT_ADD_LASTPRIORITY_FILTER =
				new DiEventPriorityReasonCode("cannot-add-lastpriorty-filter","XMSG_CANNOT_ADD_LASTPRIORITY_FILTER");
		
	    protected DiEventPriorityReasonCode(String name, String key) {
			super(name,key);
		}

	}

	/** Listeners of one event class, ordered by priority key. */
	protected static class PriorityMap {
		/**
		 * Keys give the call order: Integer.MIN_VALUE for the one first listener, MAX_VALUE for
		 * the one last listener, and 10, 11, 12 and so on for middle listeners in registration
		 * order.
		 */
		Map<Integer,Listener> map = null;
		boolean firstSet = false;
		boolean lastSet = false;
		/**
		 * Next key for a middle listener; it only grows, so keys stay unique even after removals.
		 */
		int usePriority = 10;
		public PriorityMap() {
			map = Collections.synchronizedMap(new TreeMap<Integer,Listener>());
		}
	}

	/**
	 * Keyed by Class.getName(), so a listener registered for a superclass or interface is not
	 * found for a subclass event.
	 */
	protected final static Map<String,PriorityMap> eventMap = Collections.synchronizedMap(new TreeMap<String,PriorityMap>());

	
	/* (non-Javadoc)
	 * @see com.sap.di.sdic.eventmgmt.EventManager#registerListener(java.lang.Class, com.sap.di.sdic.eventmgmt.Listener)
	 */
	public synchronized void registerListener(Class<?> event, Listener filter) throws DiEventPriorityException {
		 	Listener.Priority priority = filter.getPriority();
		    // The map for this event class is created and stored before the priority checks, so a
		    // rejected registration still leaves an entry behind.
		    Object obj = eventMap.get(event.getName());
		    PriorityMap list = (PriorityMap)obj;
		    if(null == list) {
		    	list = new PriorityMap();
		    	eventMap.put(event.getName(), list);
		    }
		    // Example: registering middle A, first B, middle C and last D gives keys 10 A, 11 C,
		    // MIN_VALUE B, MAX_VALUE D, so the call order is B, A, C, D.
		    if (Listener.Priority.PRIORITY_FIRST == priority) {
		    	if ( list.firstSet) { 
		    		// The flag is tested before the put, so an existing first or last listener is
		    		// never overwritten.
		    		throw new DiEventPriorityException(TRACE, DiEventPriorityReasonCode.CANNOT_ADD_FIRSTPRIORITY_FILTER);
		    	}
		    	list.map.put(Integer.MIN_VALUE,filter);
		    	list.firstSet = true;
		    }
		    // A listener with INVALID_PRIORITY passes none of these three tests and is not stored.
		    if (Listener.Priority.PRIORITY_MIDDLE == priority) {
		    	list.map.put(list.usePriority++, filter);
		    }
		    if (Listener.Priority.PRIORITY_LAST == priority) {
		    	if ( list.lastSet) {
		    		throw new DiEventPriorityException(TRACE, DiEventPriorityReasonCode.CANNOT_ADD_LASTPRIORITY_FILTER);
		    	}
		    	list.map.put(Integer.MAX_VALUE,filter);
		    	list.lastSet = true;
		    }
	}

	public synchronized void unregisterListener(Listener listener) {
		
		// Scans every event class because one listener can be registered under several; every
		// entry whose listener equals the argument is removed through the iterator, and emptied
		// maps stay in eventMap.
		Iterator<Map.Entry<String, PriorityMap>> events = eventMap.entrySet().iterator();
		while (events.hasNext()) {
			Map.Entry<String, PriorityMap> entry = events.next();
			PriorityMap eventsMap = entry.getValue();
			
			Iterator<Map.Entry<Integer, Listener>> listeners = eventsMap.map.entrySet().iterator();
			
			while (listeners.hasNext()) {
				Map.Entry<Integer, Listener> lEntry = listeners.next();
				Listener lListener = lEntry.getValue();
				
				if (lListener.equals(listener)) {
					// Clearing the flag frees the reserved slot, so another listener of that
					// priority can register later.
					if (lEntry.getKey().intValue() == Integer.MIN_VALUE) {
						eventsMap.firstSet = false;
					}
					if (lEntry.getKey().intValue() == Integer.MAX_VALUE) {
						eventsMap.lastSet = false;
					}
					listeners.remove();
				}
			}

		}
    }
	
	public synchronized void addListeners(ListenerFactory anotherFactory) {
		
	}
	
	/**
	 * Inform all listeners registered for the class of the event, one by one,
	 * in priority order.
	 * If something went wrong, the appropriate exception is thrown, and further processing
	 * of the event stops.
	 * 
	 * @see com.sap.di.sdic.eventmgmt.EventManager#informListeners(com.sap.di.sdic.eventmgmt.Event)
	 * @param event event input
	 * @throws DiException all predefined application exceptions possible
	 */
	public void informListeners(Event event) throws DiException {
		   // Nothing registered for this exact class name means nothing happens.
		   PriorityMap filterList = eventMap.get(event.getClass().getName());
           if (filterList != null) {
                   Iterator<Map.Entry<Integer,Listener>> it;
                   synchronized (this) {
                           // The loop runs over a copy taken under the lock, so a listener that
                           // registers or unregisters during handleEvent does not disturb it; such
                           // changes take effect for the next event.
                           it = new TreeMap<Integer,Listener>(filterList.map).entrySet().iterator();
                   }
                   while ( it.hasNext() ) {
                           long startMillis = System.currentTimeMillis();
                           Map.Entry<Integer,Listener> entry = it.next();
                           Listener listener = entry.getValue();
                           String eventClName = null;
                           String listenerClName = null ;                           
                           if ( TRACE.bePath() ) {
                                   eventClName = event.getClass().getName();
                                   listenerClName = listener.getClass().getName();


                                   TRACE.pathT("Passing event " + eventClName + " to listener " + listenerClName);                                                                                                     

                           }

                           // The return value is ignored; an exception from a listener propagates
                           // and stops the remaining listeners.
                           listener.handleEvent(event);

                           if ( TRACE.bePath() ) {
                                   long endMillis = System.currentTimeMillis();
                                   int listenerDotIndex=0;
                                   int eventDotIndex=0;
                                   // Strips the package, so com.x.SaveListener with
                                   // com.x.SaveEvent traces as SaveListener.handleSaveEvent(); a
                                   // name without a dot gives index 0 and is kept whole.
                                   listenerDotIndex = listenerClName.lastIndexOf('.')+1;
                                   eventDotIndex = eventClName.lastIndexOf('.')+1;                                               
                                                  
                                   String listenerName = listenerClName.substring(listenerDotIndex);
                                   String eventName = eventClName.substring(eventDotIndex);
                                   TRACE.pathT("End handleEvent: " + listenerName + ".handle" + eventName + "Event()");
                                   TRACE.pathT("Duration of event in ms: " + (endMillis - startMillis));
                           }
                   }
           }
	}
	
	public void registerListener(Listener listener) throws DiEventPriorityException {
		// Registers under each class the listener reports, one at a time; if one registration
		// throws, the classes before it stay registered.
		Class<?>[] events = listener.getEventClasses();
		for (int i=0; i < events.length; i++) {
			registerListener(events[i], listener);
		}
	}

}
