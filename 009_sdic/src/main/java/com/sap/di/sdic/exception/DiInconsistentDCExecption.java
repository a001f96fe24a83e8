/*
 * Signals an inconsistent DC and exposes the INCONSISTENT_DC text key. Its two constructors take
 * either a cause or a localized message and pass it to DiException.
 */
package com.sap.di.sdic.exception;

import com.sap.di.sdic.resource.TextConstants;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

public class DiInconsistentDCExecption  extends DiException{
	private static final long serialVersionUID = -2061087644450506078L;

	public static final LocalizableText.Key2 INCONSISTENT_DC = TextConstants.INCONSISTENT_DC;
	public DiInconsistentDCExecption(Location location, Throwable cause) {
		super(location, cause);
	}
	public DiInconsistentDCExecption(Location loc, LocalizableText.Msg msg) {
		super(loc, msg);
	}
}
