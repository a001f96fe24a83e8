package com.sap.di.text;

import com.sap.di.util.ExternalStringsSource;

/**
 * Implemented by enums whose constants are message keys. The enum carries {@link NlsOptions}; the
 * text of a constant is read from that bundle under the prefix plus the constant's name.
 */
public interface NlsEnum {

	String name();

	/**
	 * Formats the constant's text with the given arguments, e.g. "Module {0} failed" with "web".
	 */
	default String get(Object... args) {
		NlsOptions options = ((Enum<?>) this).getDeclaringClass().getAnnotation(NlsOptions.class);
		return new ExternalStringsSource(options.bundle()).getString(options.prefix() + name(), args);
	}
}
