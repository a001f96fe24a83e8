package com.sap.di.util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Utility methods for dependency injection. */
public final class InjectionUtils {
	private static final Logger LOG = LoggerFactory.getLogger( InjectionUtils.class );
	
	/**
	 * Creates an unmodifiable map of the given items, keyed by the name determined for each item by the
	 * {@code keyMapper} function. Items without a name or with an already registered name are skipped with a
	 * warning.
	 * 
	 * @param items Collection of items to be registered in the map.
	 * @param keyMapper Method to extract a name for each T.
	 * @return Map of registered T by their names
	 */
	public static <K, T> Map<K, T> makeRegistryMap( Collection<T> items, Function<? super T, K> keyMapper ) {
		// A HashMap is used, so the result does not keep the collection's order.
		Map<K, T> templates = new HashMap<>( items.size() );
		for( T item : items ) {
			K name = keyMapper.apply( item );
			if( name == null ) {
				LOG.warn( "Missing registry name for {}", item );
				continue;
			}
			
			// putIfAbsent keeps the first item for a name. A non-null result means a duplicate,
			// which is logged and dropped.
			T existing = templates.putIfAbsent( name, item );
			if( existing != null ) {
				LOG.warn( "'{}' is already registered as {}, ignoring re-definition {}", name, existing, item );
			}
		}
		return Collections.unmodifiableMap( templates );
	}
}
