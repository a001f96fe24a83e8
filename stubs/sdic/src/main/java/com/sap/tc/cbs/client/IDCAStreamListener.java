// Stand-in for the build service's client library (outside code, see README).
package com.sap.tc.cbs.client;

import java.io.IOException;
import java.io.OutputStream;

/** Receives the archives of a download one by one. */
public interface IDCAStreamListener {
    OutputStream notifyDCATransferBegin(String archiveName) throws IOException;

    void notifyDCATransferEnd(OutputStream out, String archiveName) throws IOException;

    void notifyException(String archiveName, Throwable e);
}
