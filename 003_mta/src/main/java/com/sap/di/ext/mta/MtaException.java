package com.sap.di.ext.mta;

/**
 * A failure of MTA processing whose message is meant for the user.
 */
public class MtaException extends Exception {

    private static final long serialVersionUID = 3713563165178430313L;

    public MtaException(String message) {
        super(message);
    }

    public MtaException(String message, Throwable cause) {
        super(message, cause);
    }
}
