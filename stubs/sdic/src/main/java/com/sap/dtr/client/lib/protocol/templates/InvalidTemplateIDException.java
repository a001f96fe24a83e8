// Stand-in for the repository server's client library (outside code, see README).
package com.sap.dtr.client.lib.protocol.templates;

public class InvalidTemplateIDException extends Exception {
    public InvalidTemplateIDException(String message) {
        super(message);
    }
    public InvalidTemplateIDException(String message, Throwable cause) {
        super(message, cause);
    }
}
