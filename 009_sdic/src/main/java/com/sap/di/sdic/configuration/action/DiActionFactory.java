package com.sap.di.sdic.configuration.action;

/**
 * To create a SyncAction.
 * 
 */
public interface DiActionFactory {

	/**
	 * Returns a sync action for the development configuration named by configName.
	 */
	DiSyncAction createSyncAction(String configName);

}
