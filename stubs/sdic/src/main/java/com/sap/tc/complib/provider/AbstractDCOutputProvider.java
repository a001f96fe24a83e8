// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib.provider;

import java.io.OutputStream;

/** Takes the document of a development component and those of its public parts. */
public abstract class AbstractDCOutputProvider {
    public abstract OutputStream getStreamForDC();

    public abstract PPOutputProvider getPPOutputProvider(String publicPart);
}
