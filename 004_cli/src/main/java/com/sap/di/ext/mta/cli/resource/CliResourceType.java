package com.sap.di.ext.mta.cli.resource;

/**
 * A resource type the tool knows. None is bound yet, so every resource of the descriptor is taken
 * over into the deployment descriptor as it is.
 */
public interface CliResourceType {
}
