/*
 * Looks up keyed message templates in an English resource bundle, loaded once on first lookup
 * through this class's class loader, and fills their placeholders with MessageFormat. A key
 * missing from the bundle is logged as a warning and returned wrapped in exclamation marks, such
 * as "!title!", instead of throwing.
 */
package com.sap.di.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExternalStringsSource {
	private static final Logger LOG = LoggerFactory.getLogger(ExternalStringsSource.class);

	private final String _bundleName;
	private ResourceBundle _bundle;
	
	public ExternalStringsSource(String bundleName) {
		_bundleName = bundleName;
	}
	
	/**
	 * The bundle name is the class's package plus the file name, so package com.sap.di.util and
	 * "messages" give com.sap.di.util.messages.
	 */
	public ExternalStringsSource(Class clazz, String propertyFileName) {
		this(clazz.getPackage().getName() + "." + propertyFileName);
	}
	
	public String getString(String key, Object... params) {
		if (_bundle == null) {
			_bundle = ResourceBundle.getBundle(_bundleName, Locale.ENGLISH, getClass().getClassLoader());
		}
		
		String rawMessage;
		try {
			rawMessage = _bundle.getString(key);
		} catch (MissingResourceException e) {
			String message = e.getMessage();
			LOG.warn("Could not retrieve externally defined string " + key, message);
			return '!' + key + '!';
		}
		return MessageFormat.format(rawMessage, params);
	}
}
