// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib.provider;

import java.io.InputStream;

/** Supplies a development configuration document from a stream. */
public class StreamConfigInputProvider {
    private final InputStream stream;

    public StreamConfigInputProvider(InputStream stream) {
        this.stream = stream;
    }

    public InputStream getStream() {
        return stream;
    }
}
