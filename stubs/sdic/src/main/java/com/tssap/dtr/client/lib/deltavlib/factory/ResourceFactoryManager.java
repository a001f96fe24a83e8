// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.factory;

import com.tssap.dtr.client.lib.deltavlib.IPersistentResourceFactory;
import com.tssap.dtr.client.lib.deltavlib.IResourceFactory;
import com.tssap.dtr.client.lib.deltavlib.xcm.IExternalResourceFactory;

public final class ResourceFactoryManager {
    private static final ResourceFactoryManager INSTANCE = new ResourceFactoryManager();

    private ResourceFactoryManager() {
    }
    public static ResourceFactoryManager getInstance() {
        return INSTANCE;
    }
    public IResourceFactory getLocatorFactory() {
        throw new UnsupportedOperationException("ResourceFactoryManager.getLocatorFactory");
    }
    public IResourceFactory getProxyFactory() {
        throw new UnsupportedOperationException("ResourceFactoryManager.getProxyFactory");
    }
    public IPersistentResourceFactory getPersistenceFactory() {
        throw new UnsupportedOperationException("ResourceFactoryManager.getPersistenceFactory");
    }
    public IExternalResourceFactory getExternalResourceFactory() {
        throw new UnsupportedOperationException("ResourceFactoryManager.getExternalResourceFactory");
    }
}
