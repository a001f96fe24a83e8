package com.sap.di.util;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.eclipse.che.commons.lang.concurrent.ThreadLocalPropagateContext;

public class AdditionalRequestContext {
    /**
     * This key shares the metadata map with setValue, so setValue("headers", x) replaces the
     * headers.
     */
    private final String HEADERS_TAG = "headers";
    
    private Map<String, Object> metaData = new HashMap<>();

    private static ThreadLocal<AdditionalRequestContext> current =
          new ThreadLocal<AdditionalRequestContext>() {
             @Override
             protected AdditionalRequestContext initialValue() {
                 return new AdditionalRequestContext();
             }
         };

    static {
        // once AdditionalRequestContext class is loaded, the current thread local can be propagated to asynchronous threads.
        ThreadLocalPropagateContext.addThreadLocal(current);
    }

    /** Retrieves the current AdditionalRequestContext that is stored in a thread local.
     * 
     * @return the current AdditionalRequestContext that is stored in a thread local
     */
    public static AdditionalRequestContext getCurrent() {
        return current.get();
    }
    
    /**
     * Sets the current AdditionalRequestContext to point to a certain AdditionalRequestContext
     * 
     * @param  newContext The AdditionalRequestContext that needs to be set as current
     */
    public static void setCurrent(AdditionalRequestContext newContext) {
        // Passing null makes getCurrent return null until reset is called, because initialValue
        // only runs when no value has been set.
        current.set(newContext);
    }

    public static void reset() {
        // After removal, the next getCurrent builds a new empty context, so all earlier metadata,
        // headers included, is gone.
        current.remove();
    }

    // get the headers from the thread local storage
    public MultivaluedMap<String, Object> getHeaders() {
        if (getValue(HEADERS_TAG) == null) {
            return null;
        }
        // If a non-MultivaluedMap value was stored under the headers key, this cast throws
        // ClassCastException.
        return (MultivaluedMap<String, Object>) metaData.get(HEADERS_TAG);
    }

    // set the headers in the thread local storage
    public void setHeaders(MultivaluedMap<String, Object> headers) {
        setValue(HEADERS_TAG, headers);
    }

    // remove the headers from the thread local storage
    public void resetHeaders() {
        resetValue(HEADERS_TAG);
    }

    // set the key-value pair information into the metadata
    public void setValue(String key, Object value) {
        metaData.put(key, value);
    }
    
    // get the value of the key-value pair from the metadata
    public Object getValue(String key) {
        return metaData.get(key);                
    }

    // remove the key-value pair from the metadata
    public void resetValue(String key) {
        metaData.remove(key);
    }
}
