/*
 * Pool contract: a caller acquires an object, uses it, then releases it back.
 */
package com.sap.di.sdic.pool;

import com.sap.di.sdic.exception.DiException;

public interface DiPool<T> {
    public T acquireObjectFromPool() throws DiException;

    public void releaseObjectToPool(T object) throws DiException;
}
