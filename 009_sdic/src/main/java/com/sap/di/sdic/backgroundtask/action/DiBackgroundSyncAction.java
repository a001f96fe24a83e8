package com.sap.di.sdic.backgroundtask.action;

import com.sap.di.sdic.configuration.action.DiSyncAction;

/**
 * A synchronize action, which synchronizes a set of distribution clients
 * during a background task execution.
 */
public interface DiBackgroundSyncAction extends DiBackgroundAction, DiSyncAction {
}
