package com.sap.di.sdic.build;

import com.sap.di.sdic.exception.DiException;

import java.io.OutputStream;

/**
 * Listener interface to obtain the destinations where the archive's content should be
 * downloaded to.
 */
public interface DiStreamListener {

	/**
	 * This method is called when the client app should provide an output stream as destination of the archive's content.
	 * @param fileName The name of the destination file.
	 * @return OutputStream Output stream to write the archive's content to.
	 */
	public OutputStream notifyTransferBegin(String fileName) throws DiException;

	/**
	 * Is called when the transfer of the archive's content is done
	 * @param streamHandle The output stream, which was supplied by the client during method {@link #notifyTransferBegin(String)},
	 * that the client should close.
	 * @param fileName The name of the destination file.
	 */
	public void notifyTransferEnd(OutputStream streamHandle, String fileName) throws DiException;

	/**
	 * Is called when an error occurs while downloading an archive's content
	 * @param fileName The file in which an error has occurred
	 * @param exception The Throwable object which should contain information about the occurred error.
	 */
	public void notifyException(String fileName, Throwable exception);
}
