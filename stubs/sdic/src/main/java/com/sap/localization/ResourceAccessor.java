// Stand-in for the localization library (outside code, see README): reads text patterns from the resource bundle it is named after.
package com.sap.localization;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceAccessor implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String bundleName;

    public ResourceAccessor(String bundleName) {
        this.bundleName = bundleName;
    }

    /** The bundle is loaded by the class loader of the (sub)class, so it may sit beside that class. */
    String getPattern(String key, Locale locale) throws LocalizationException {
        try {
            return ResourceBundle.getBundle(bundleName, locale, getClass().getClassLoader()).getString(key);
        } catch (MissingResourceException e) {
            throw new LocalizationException("No text " + key + " in " + bundleName, e);
        }
    }
}
