// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.factory;

import com.tssap.dtr.client.lib.deltavlib.IRepositoryOptions;

public final class RepositoryOptionsAccess {
    private static final IRepositoryOptions INSTANCE = new com.tssap.dtr.client.lib.deltavlib.memory.Reports.RepositoryOptions();

    private RepositoryOptionsAccess() {
    }
    public static IRepositoryOptions getInstance() {
        return INSTANCE;
    }
}
