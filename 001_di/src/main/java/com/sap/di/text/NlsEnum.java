package com.sap.di.text;

import com.sap.di.util.ExternalStringsSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
		Class<?> type = ((Enum<?>) this).getDeclaringClass();
		NlsOptions options = type.getAnnotation(NlsOptions.class);
		return Sources.BY_ENUM.computeIfAbsent(type, t -> new ExternalStringsSource(options.bundle()))
				.getString(options.prefix() + name(), args);
	}

	/**
	 * One string source per enum, so each bundle is loaded once.
	 */
	final class Sources {
		static final Map<Class<?>, ExternalStringsSource> BY_ENUM = new ConcurrentHashMap<>();

		private Sources() {
		}
	}
}
