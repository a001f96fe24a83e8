// Stand-in for the repository server's client library (outside code, see README).
package com.tssap.dtr.client.lib.deltavlib.factory;

import com.tssap.dtr.client.lib.deltavlib.IRepositoryOptions;

public final class RepositoryOptionsAccess {
    private RepositoryOptionsAccess() {
    }
    public static IRepositoryOptions getInstance() {
        throw new UnsupportedOperationException("RepositoryOptionsAccess.getInstance");
    }
}
