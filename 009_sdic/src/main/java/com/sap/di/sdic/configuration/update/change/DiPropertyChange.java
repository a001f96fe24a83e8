package com.sap.di.sdic.configuration.update.change;

import com.sap.di.sdic.DiProperty;

/**
 * Provides access to the old and new state of a changed property.
 */
public interface DiPropertyChange extends DiDevConfigChange {
	/**
	 * Extends DiDevConfigChange directly, holding only the old and new property.
	 */
	DiProperty getOldProperty();
	DiProperty getNewProperty();
}
