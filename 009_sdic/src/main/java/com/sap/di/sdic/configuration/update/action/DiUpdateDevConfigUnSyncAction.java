package com.sap.di.sdic.configuration.update.action;

/**
 * This action class imposes a "UNSYNC" on one of the existing compartment's sync actions. This means, that the DI
 * Repository contains data that needs to be deleted.
 * 
 * 
 */
public interface DiUpdateDevConfigUnSyncAction extends DiCompartmentLevelRepositoryAction {
}
