// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.factory;

import com.tssap.dtr.client.lib.deltavlib.IPersistentResourceFactory;
import com.tssap.dtr.client.lib.deltavlib.IResourceFactory;
import com.tssap.dtr.client.lib.deltavlib.memory.External;
import com.tssap.dtr.client.lib.deltavlib.memory.Locator;
import com.tssap.dtr.client.lib.deltavlib.xcm.IExternalResourceFactory;

/**
 * Keeps one shared instance; in this stub the locator and proxy factories are the same Locator
 * object, so both resolve paths identically.
 */
public final class ResourceFactoryManager {
    private static final ResourceFactoryManager INSTANCE = new ResourceFactoryManager();
    private final Locator locator = new Locator();
    private final Locator.Persistence persistence = new Locator.Persistence();
    private final External external = new External();

    private ResourceFactoryManager() {
    }
    public static ResourceFactoryManager getInstance() {
        return INSTANCE;
    }
    public IResourceFactory getLocatorFactory() {
        return locator;
    }
    public IResourceFactory getProxyFactory() {
        return locator;
    }
    public IPersistentResourceFactory getPersistenceFactory() {
        return persistence;
    }
    public IExternalResourceFactory getExternalResourceFactory() {
        return external;
    }
}
