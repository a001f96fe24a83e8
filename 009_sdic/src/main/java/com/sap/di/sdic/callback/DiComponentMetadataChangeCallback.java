package com.sap.di.sdic.callback;

import com.sap.di.sdic.exception.DiException;

import java.util.Hashtable;

/**
 * the callback handler interface to inform about changes in the metadata this
 * view contains.
 */
public interface DiComponentMetadataChangeCallback extends DiCallback {

	/**
	 * callback for changes to metadata of a component
	 * 
	 * @param diDependencyTargetChange
	 * @param parameters
	 */
	void componentMetadataChanged(
					final DiDependencyTargetChange diDependencyTargetChange,
					final Hashtable<String, Object> parameters)
					throws DiException;

}
