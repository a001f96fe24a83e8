// Stand-in for the repository server's client library (outside code, see README).
package com.sap.dtr.client.lib.protocol;

import java.io.IOException;
import java.io.InputStream;

public interface IResponseStream {
    int read(byte[] buffer, int offset, int length) throws IOException;
    int read(StringBuffer buffer, String encoding) throws IOException;
    int available() throws IOException;
    long skip(long count) throws IOException;
    void skipContent() throws IOException;
    InputStream asStream();
}
