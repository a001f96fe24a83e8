// Stand-in for the localization library (outside code, see README): a text that cannot be found or formatted.
package com.sap.localization;

public class LocalizationException extends Exception {
    private static final long serialVersionUID = 1L;

    LocalizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
