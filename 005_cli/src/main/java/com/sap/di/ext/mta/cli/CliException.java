package com.sap.di.ext.mta.cli;

import com.sap.di.ext.mta.MtaException;
import com.sap.di.text.NlsEnum;

/**
 * An error of the command-line tool, with its text from the tool's message bundle.
 */
public class CliException extends MtaException {

	private static final long serialVersionUID = -6064541911283213208L;

	public CliException(NlsEnum msg, Object... args) {
		super(msg.get(args));
	}

	public CliException(Throwable cause, NlsEnum msg, Object... args) {
		super(msg.get(args), cause);
	}
}
