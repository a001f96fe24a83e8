// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib.provider;

import java.io.OutputStream;

/** Takes the document of a public part. */
public interface PPOutputProvider {
    OutputStream getStreamForPublicPart();
}
