// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib.provider;

/** A provider could not supply or take a document. */
public class ProviderException extends Exception {
    public ProviderException(String message) {
        super(message);
    }

    public ProviderException(String message, Throwable cause) {
        super(message, cause);
    }
}
