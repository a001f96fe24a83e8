/*
 * Runtime exception carrying an HTTP status that DefaultExternalizedExceptionMapper sends back
 * with the exception's message.
 */
package com.sap.di.exception;

@SuppressWarnings("serial")
public class CrossAccountAccessException extends RuntimeException {

  private int responseStatus;

  public CrossAccountAccessException(String message, int status) {
    super(message);
    this.responseStatus = status;
  }

  public int getResponseStatus() {
    return responseStatus;
  }
}
