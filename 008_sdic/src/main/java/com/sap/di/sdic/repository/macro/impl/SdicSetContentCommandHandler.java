/*
 * Reports the outcome of a content-setting command back to the current operations group and
 * releases the content stream supplied at construction. The handler owns that stream: both failed
 * and successful close it in a finally block, so each handler serves one command response and the
 * stream must not be read after either callback. Each callback records one status for the
 * handler's versioned resource through SdicOperationsGroup.addFolderItemStatusForCommand, with
 * code 0 from failed, 2 from a normal success, and 1 when success post-processing throws
 * VcmFailure.
 */
package com.sap.di.sdic.repository.macro.impl;

import com.sap.di.sdic.repository.DiLocalResource;
import com.sap.di.sdic.repository.DiVersionedResource;
import com.sap.di.sdic.repository.macro.IOperationsGroup;
import com.sap.tc.logging.Location;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.VcmFailure;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommand;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICommandResponse;
import com.tssap.dtr.client.lib.deltavlib.xcm.ICreateCollectionResponse;
import com.tssap.dtr.client.lib.deltavlib.xcm.ISetContentResponse;

import java.io.IOException;
import java.io.InputStream;

/**
 * The command handler class for SetContent commands
 */
public class SdicSetContentCommandHandler extends SdicCommandHandler {
	
	private static final Location LOCATION =
		Location.getLocation(SdicOperationsManager.class);

   
	/**
	 * Content stream for the command, exposed through getFileIs and closed by whichever callback
	 * runs; close errors are only traced.
	 */
	InputStream m_fileIs;
		
	DiLocalResource m_localResource;
	
	/**
	 * @param localResource
	 * @param is
	 */
	public SdicSetContentCommandHandler(DiLocalResource localResource, InputStream is,
			SdicOperation operation, CommandType cmdType, IActivity activity) {
		super(localResource, operation, cmdType, activity);
		m_localResource = localResource;
		m_fileIs = is;
	}
	
	/**
	 * @param versionedResource
	 * @param is
	 */
	public SdicSetContentCommandHandler(DiVersionedResource versionedResource, InputStream is,
			SdicOperation operation, CommandType cmdType, IActivity activity) {
		super(versionedResource, operation, cmdType, activity);
		// This form leaves m_localResource null.
		m_fileIs = is;
	}

	public InputStream getFileIs() {
		return m_fileIs;
	}

	public void failed(ICommandResponse commandResponse, int taskId) {
		String message = null;
		int status = 0;
		ICommand command = null;
		try {
			// The return still runs the finally block, so a null response records a status with
			// null command, null message and code 0, and the stream is still closed.
			if (commandResponse == null) {
				return;
			}
			command = commandResponse.getCommand();
			if (CommandType.ADD_FILE_COMMAND == _cmdType) {
			}
			message = commandResponse.getFailureMessage();
			status = 0;
		} finally {
			IOperationsGroup operationsGroup = ((SdicOperationsManager) SdicOperationsManager.getInstance()).getCurrentOperationsGroup();
			((SdicOperationsGroup)operationsGroup).addFolderItemStatusForCommand(command, _diVersionedResource, 
					message, status, null);
			try {
				m_fileIs.close();
			} catch (IOException e) {
				LOCATION.catching(e);			}
		}
	}

	
	public void successful(ICommandResponse commandResponse, int taskId) {
		String message = null;
		int status = 0;
		ICommand command = null;
		try {
			command = commandResponse.getCommand();
			if (CommandType.ADD_FILE_COMMAND == _cmdType) {
				if (_diVersionedResource.isFile()) {
					((ISetContentResponse)commandResponse).getCreatedResource();
				} 
				else {
					((ICreateCollectionResponse)commandResponse).getCreatedResource();
				}
			} else if (CommandType.UPLOAD_RESOURCE_COMMAND == _cmdType) {
			}
			message = commandResponse.getStatusMessage();
			status = 2;
		} catch (VcmFailure e) {
			// A VcmFailure keeps the command already read and yields code 1 with the failure text
			// followed by a note that local state was not updated.
			message = e.getMessage() + ":"
					+ "Error during post processing. Local state could not be updated";
			status = 1;
		} finally {
            // Unlike failed, the stream is closed before the status is recorded; a close error is
            // traced and does not stop the status from being added.
            try {
                m_fileIs.close();
            } catch (IOException e) {
                LOCATION.catching(e);
            }
			IOperationsGroup operationsGroup = ((SdicOperationsManager) SdicOperationsManager.getInstance()).getCurrentOperationsGroup();
			((SdicOperationsGroup)operationsGroup).addFolderItemStatusForCommand(command, _diVersionedResource, message, status, null);
		}
	}

}
