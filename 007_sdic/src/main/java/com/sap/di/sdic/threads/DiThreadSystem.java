package com.sap.di.sdic.threads;

import com.sap.di.sdic.exception.DiException;

/**
 * Starts work on threads run by the application layer rather than by the caller.
 */
public interface DiThreadSystem {
  /**
   * Starts a thread in some layer (the application layer).
   * 
   * @param runnable
   *          The runnable that will execute the work.
   * @param createUserSession
   *          If true the application layer will create an implicit user
   *          session associated with the running thread.
   */
  public void startThread(Runnable runnable, boolean createUserSession) throws DiException;
}
