package com.sap.di.ext.mta.yaml;

import com.sap.di.ext.mta.MtaException;

/**
 * A descriptor text that cannot be read or edited.
 */
public class MtaYamlException extends MtaException {

    private static final long serialVersionUID = -2530744618163125862L;

    public MtaYamlException(String message) {
        super(message);
    }

    public MtaYamlException(String message, Throwable cause) {
        super(message, cause);
    }
}
