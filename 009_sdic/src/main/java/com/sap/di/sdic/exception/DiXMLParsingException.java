package com.sap.di.sdic.exception;

import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

/**
 * Carries an XML parsing failure either as a wrapped cause or as a localized message.
 */
public class DiXMLParsingException extends DiException {

    private static final long serialVersionUID = 1388658905933559064L;

    public DiXMLParsingException(Location loc, Throwable cause) {
        super(loc, cause);
    }

    public DiXMLParsingException(Location loc, LocalizableText.Msg msg) {
        super(loc, msg);
    }

}
