// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib.provider;

import java.io.OutputStream;

/** Takes a development configuration document into a stream. */
public class StreamConfigOutputProvider {
    private final OutputStream stream;

    public StreamConfigOutputProvider(OutputStream stream) {
        this.stream = stream;
    }

    public OutputStream getStream() {
        return stream;
    }
}
