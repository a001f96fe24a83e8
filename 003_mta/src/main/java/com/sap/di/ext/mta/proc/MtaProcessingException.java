/*
 * Exception for failures during descriptor processing, built from a message with or without the
 * causing throwable.
 */
package com.sap.di.ext.mta.proc;

import com.sap.di.ext.mta.MtaException;

public class MtaProcessingException extends MtaException {

	private static final long serialVersionUID = 1859328442240712704L;

	public MtaProcessingException(String s) {
		super(s);
	}

	public MtaProcessingException(String s, Throwable ex) {
		super(s, ex);
	}

}
