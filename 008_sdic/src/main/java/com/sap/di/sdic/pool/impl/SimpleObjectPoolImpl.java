package com.sap.di.sdic.pool.impl;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.pool.DiPool;

import java.util.Stack;

/**
 * An object pool that maintains a cache of reusable objects.
 *
 * It stores up to maxPoolSize objects and distributes them as needed.
 */
public abstract class SimpleObjectPoolImpl<T> implements DiPool<T> {
	
	// object store
	private Stack<T> _objectPool = new Stack<T>();
	
	/**
	 * Caps only idle objects kept in the store; objects handed out are not counted, so any number
	 * can be in use at once.
	 */
	private int _maxPoolSize;
	
	/**
	 * constructor
	 */
	public SimpleObjectPoolImpl() {
		// default to store up to 5 objects
		this(5);
	}
	
	/**
	 * constructor
	 */
	public SimpleObjectPoolImpl(int maxPoolSize) {
		// Not checked: zero or a negative value means released objects are never kept and every
		// acquire creates a new one.
		_maxPoolSize = maxPoolSize; 
	}

	/**
	 * Return the next available object not currently in use.
	 * 
	 * If there are no free objects contained in the pool, null is passed to
	 * initialzePooledObject so that a new object gets created.
	 * 
	 * @see com.sap.di.sdic.pool.DiPool#acquireObjectFromPool()
	 */
	public final T acquireObjectFromPool() throws DiException {
		T object = null;
		// synchronize access to the shared object store
		synchronized (_objectPool) {
			// take an object from the pool if one is available
			if (!_objectPool.isEmpty()) {
				// The store is a stack, so the most recently released object is reused first.
				object = _objectPool.pop();
			}
		}
		
		// Runs outside the lock so slow creation does not block other threads; null asks the
		// subclass for a new object.
		return initialzePooledObject(object);
	}

	/**
	 * Implement any object (re)initialization logic specific to the pool
	 * 
	 * @param object the object to initialize, if null, it should return a new object initialized
	 * appropriately
	 * 
	 * @return the initialized pooled object
	 * 
	 * @throws DiException if the initialization cannot be completed
	 */
	protected abstract T initialzePooledObject(T object) throws DiException;

	/**
	 * Implement any pooled object reset logic specific to the pool
	 * 
	 * @param object the object that needs to be reset
	 * @return the reset object
	 * @throws DiException if the object cannot be reset
	 */
	protected abstract T resetPooledObject(T object) throws DiException;
	
	/**
	 * @see com.sap.di.sdic.pool.DiPool#releaseObjectToPool(java.lang.Object)
	 */
	public final void releaseObjectToPool(T object) throws DiException {
		// Reset runs outside the lock; a null result is dropped instead of pooled, and objects
		// beyond the cap are simply discarded.
		T resetObject = resetPooledObject(object);
		
		if (resetObject != null) {
			// synchronize access to the shared object store
			synchronized (_objectPool) {
				//do not allow excess objects to be added to the _objectPool
				if (_objectPool.size() < _maxPoolSize) {
					// add the object back to the pool
					_objectPool.push(resetObject);
				}
			}
		}
	}
}
