package com.sap.di.sdic;

/**
 * An instance of this interface is used to determine the user, client and system
 *
 */
public interface DiObjectCreationContext {
  /**
   * Each accessor is independent. No relation between client, user and system is defined here.
   */
  public String getClientName();

  public String getUserName();

  public String getSystemID();

  public String getSystemName();
}
