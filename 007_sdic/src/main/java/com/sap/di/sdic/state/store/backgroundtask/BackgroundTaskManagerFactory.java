/*
 * Factory contract for background task handling: it hands out a DiBackgroundTaskManager for a
 * DiManager, checks actions for a SIDE code, and takes notices when a task definition changes or
 * is deleted.
 */
package com.sap.di.sdic.state.store.backgroundtask;

import com.sap.di.sdic.DiGUID;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.backgroundtask.DiBackgroundTaskManager;
import com.sap.di.sdic.exception.DiException;

public interface BackgroundTaskManagerFactory {
    
  public DiBackgroundTaskManager getBackgroundTaskManager(DiManager manager) throws DiException;
  
  public void validateActionsForSIDE(String sideCode, DiManager manager) throws DiException;
  

  public void taskDefinitionChanged(String sideCode, DiGUID taskDefinitionID, int changeKind) throws DiException;

  public void taskDeleted(String sideCode, DiGUID taskDefinitionID) throws DiException;

}
