/*
 * Turns any exception reaching JAX-RS through this mapper into a plain-text response. A
 * CrossAccountAccessException keeps its own status and message and is not logged. Every other
 * exception is logged with its stack trace and answered with status 500 and a generic localized
 * text, so its own message never reaches the client.
 */
package com.sap.di.exception;

import com.sap.di.util.CommonMessages;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Provider
public class DefaultExternalizedExceptionMapper implements ExceptionMapper<Exception> {

  private static final Logger LOGGER = LoggerFactory.getLogger(DefaultExternalizedExceptionMapper.class);

  @Override
  public Response toResponse(Exception exception) {
    if (exception instanceof CrossAccountAccessException)
      return Response.status(((CrossAccountAccessException) exception).getResponseStatus()).entity(exception.getMessage()).type(MediaType.TEXT_PLAIN).build();
    String value = CommonMessages.getString("XMSG_DEFAULT_SERVER_ERROR");
    LOGGER.error(exception.getMessage(), exception);
    return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(value).type(MediaType.TEXT_PLAIN).build();
  }

}
