/*
 * Traces nested request and component calls per thread, logging entry and exit along with the
 * elapsed nanoseconds. Each thread keeps its own ThreadLocalData with a stack of location
 * descriptors: start calls push the current descriptor and make a new one current, and end calls
 * pop it back. On one thread, each startRequest must be matched by endRequest and each
 * startComponent by endComponent. getMonitorProxy wraps an object behind an interface so that each
 * method call is bracketed by startComponent and endComponent.
 */
package com.sap.di.sdic.util;

import com.sap.di.sdic.impl.DiManagerImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Stack;

public class DiMonitorImpl implements DiMonitor{
	
	public static final String MONITOR_PREFIX = "NW:DI:SDIC:";
	public static final String MONITOR_UNKNOWN_USER = "<unknown>";
	
	/**
	 * Records System.nanoTime when created. endComponent subtracts this from its own nanoTime
	 * reading to get the duration.
	 */
	public class DiLocationDescriptor {
		Location _location = null;
		String _name = null;
		long startTime;
		DiLocationDescriptor(Location loc, String name) {
			_location = loc;
			_name = name;
			startTime = System.nanoTime();
		}
		
	}
	private static final Location TRACE = Location.getLocation(DiMonitor.class);
	private static final Location TIMER = Location.getLocation(DiMonitor.class.getName() + ".time");
	
	//monitoring state is kept per thread
	private static class ThreadLocalData {
		
		/**
		 * _locHistory holds the enclosing descriptors, and _currLoc is the innermost open one,
		 * null when nothing is open.
		 */
		protected Stack<DiLocationDescriptor> _locHistory = new Stack<DiLocationDescriptor>();
		protected DiLocationDescriptor _currLoc = null;
		protected DiLocationDescriptor _startLoc = null;
		 String _userName = null;
	}
	
	/**
	 * Because the ThreadLocal is held per instance, two monitors keep separate state on the same
	 * thread.
	 */
	private ThreadLocal<ThreadLocalData> threadLocal = new ThreadLocal<ThreadLocalData>();
	
	protected DiManagerImpl _manager = null;	
	
	public DiMonitorImpl(DiManagerImpl manager) {
		super();
		this._manager = manager;
	}

	public DiMonitorImpl() {
		 super();
	}
	
	public void startRequest(Location loc, String request) {
		String userName = null;
		String requestName = MONITOR_PREFIX + request;
		ThreadLocalData tld = threadLocal.get();
		// The user name is looked up only when the thread has no data yet, and later requests on
		// that thread reuse it. It stays null when there is no manager and becomes "<unknown>" if
		// the lookup throws.
		if (tld==null) {
			try {
				if (_manager != null) {
					userName = _manager.getUserName();
				}
			} catch (Exception e) {
				userName = MONITOR_UNKNOWN_USER;
				SDICLogUtil.traceDebug(TRACE, "User name is being faked to <unknown> due to exception");
			}
			tld = new ThreadLocalData();
			tld._userName = userName;
			threadLocal.set(tld);
		}
		
		
		// A nested request pushes the outer descriptor first, so endRequest can restore it.
		if (tld._currLoc != null) {
			tld._locHistory.push(tld._currLoc);
			tld._currLoc = new DiLocationDescriptor(loc, requestName);
		} else {
			tld._startLoc = new DiLocationDescriptor(loc, requestName);
			tld._currLoc = tld._startLoc;
			SDICLogUtil.traceDebug(TRACE,"Start of Monitor");
		}
		if(loc != null) {
			loc.debugT("Starting request / component {0} for user {1}",new Object[] { request, tld._userName });
		}
		// A request opens two frames. For request A on an idle thread, _currLoc becomes the
		// request descriptor, then startComponent pushes it and makes a same-named component
		// descriptor current, leaving one history entry. endRequest undoes both.
		startComponent(loc, request);
	}
	
	public void endRequest() {
		// The thread must already have called startRequest or startComponent, because tld is used
		// here without a null check.
		ThreadLocalData tld = threadLocal.get();
		
		// This first pops the component frame opened in startRequest, which makes the request
		// descriptor current for the log line below.
		endComponent();
		
		if ((tld._currLoc != null) && (tld._currLoc._location != null) && tld._currLoc._location.beDebug()) {
			tld._currLoc._location.debugT("Ending request / component {0} for user {1}",new Object[] { tld._currLoc._name, tld._userName });
		}
		if (!tld._locHistory.empty()) {
			tld._currLoc = tld._locHistory.pop();
		} else {
			// With nothing left on the history, the next startRequest treats itself as the
			// outermost one again.
			tld._currLoc = null;
			SDICLogUtil.traceDebug(TRACE, "End of Monitor due to empty stack");
		}
		
	}
	
	public void startComponent(Location loc, String component) {
		String componentName = MONITOR_PREFIX + component;
		ThreadLocalData tld = threadLocal.get();
		
		// Without thread data, the call goes to startRequest, which creates the data and calls
		// back here, so this component also gets a request frame.
		if (tld==null) {
			startRequest(loc,component);
			return;
		}
		
		if (tld._currLoc != null) {
			tld._locHistory.push(tld._currLoc);
		} 
		tld._currLoc = new DiLocationDescriptor(loc, componentName);
		// Entry and exit timing go to TIMER, a location separate from TRACE.
		TIMER.debugT("entering "+ tld._currLoc._name);   
	}
	
	
	public void endComponent() {
		
		long endTime = System.nanoTime();
		ThreadLocalData tld = threadLocal.get();
		// Popping and timing happen only when the history is non-empty; otherwise only a trace is
		// written and _currLoc is left as it is. For example, a start at 1000 ns and an end at
		// 4500 ns logs "3500 ns".
		if (!tld._locHistory.empty()) {
			long time = endTime - tld._currLoc.startTime;
			TIMER.debugT("exiting  "+tld._currLoc._name + ": " + time + " ns");
			tld._currLoc = tld._locHistory.pop();
			
		} else {
			SDICLogUtil.traceDebug(TRACE, "Incorrect stack information - check if all startComponents have corr endComponent calls");
		}
		
	}
	
	@Deprecated
	public List<DiLocationDescriptor> getStack() {
		List<DiLocationDescriptor> retval = null;
		// Returns the live history stack itself, not a copy, or null when this thread has no data.
		ThreadLocalData tld = threadLocal.get();
		if (tld==null)
			retval = null;
		else
			retval = tld._locHistory;
		return retval;
	}
	
	private class MonitoringHandler implements InvocationHandler {
		private Object obj;
		private Location loc; 
		private MonitoringHandler(Object obj) {
			super();
			this.obj = obj;
			// Traces use the location of the wrapped object's class.
			loc = Location.getLocation(obj.getClass()); 
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			Object result=null;
			// For example, method bar on an object of class Foo opens the component
			// "NW:DI:SDIC:Foo.bar".
			String comp = obj.getClass().getSimpleName()+"."+method.getName();
			startComponent(loc, comp);
			try {
				result=method.invoke(obj, args);
			} catch (IllegalArgumentException e) {
				SimpleLogger.traceThrowable(Severity.WARNING, TRACE, "Internal error: Exception in MonitoringHandler", e);
				throw e;
			} catch (IllegalAccessException e) {
				SimpleLogger.traceThrowable(Severity.WARNING, TRACE, "Internal error: Exception in MonitoringHandler", e);
				// IllegalAccessException is checked, so it is wrapped in an unchecked
				// RuntimeException before being rethrown.
				throw new RuntimeException(e);
			} catch (InvocationTargetException e) {
				SimpleLogger.traceThrowable(Severity.WARNING, TRACE, "Internal error: Exception in MonitoringHandler", e);
				// The reflection wrapper is removed, so the caller sees the exception that the
				// target method itself threw.
				throw e.getTargetException();
			} finally {
				// The finally block closes the component whether the call returns or throws, which
				// keeps the stack balanced.
				endComponent();
			}
			return result;
		}

	}
	

	@SuppressWarnings("unchecked")
	public <T> T getMonitorProxy(Object obj, Class<T> interfaceClass) {
		// The proxy implements only interfaceClass and is defined in obj's class loader. obj must
		// implement that interface, or method.invoke fails with IllegalArgumentException.
		return (T) Proxy.newProxyInstance(obj.getClass().getClassLoader(),
                  new Class[] {interfaceClass}, new MonitoringHandler(obj));
	}	
	
	
}
