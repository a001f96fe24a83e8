package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.build.DiDCAssembly;
import com.sap.di.sdic.eventmgmt.impl.BeforeOperationEvent;

/**
 * <p>
 * Event which is raised before accessing the contents of an archive. This
 * event is raised by the source archive on the target archive. This event
 * is used by listeners on the Target Archive to copy the source file to
 * the target file system.
 * </p>
 */
public class FetchArchiveContents extends BeforeOperationEvent {

	/**
	 * Constructor
	 *
	 * @param archive
	 *		Fetch the Contents of this archive
	 */
	public FetchArchiveContents(DiDCAssembly archive) {
		// The event source is the target archive. Its listeners copy the source file into the
		// target file system.
		super((DiObject) archive);
    }
}
