package com.sap.di.sdic.configuration.update.action;

/**
 * This action class imposes a "SYNC" on an existing compartment. This means, that the local DI Repository needs to be
 * updated with the properties of the compartment as defined on the Central DI Services repository.
 * 
 * 
 */
public interface DiUpdateDevConfigSyncAction extends DiCompartmentLevelRepositoryAction {
}
