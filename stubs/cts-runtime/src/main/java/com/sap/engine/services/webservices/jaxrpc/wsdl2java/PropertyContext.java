// Stand-in for the application server's tree of named settings that a stub hands to its binding.
package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values, some of them nested contexts.
 */
public class PropertyContext {
	private final Map<String, Object> properties = new HashMap<>();

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	/** The nested context of that name, made empty on first use. */
	public PropertyContext getSubContext(String name) {
		return (PropertyContext) properties.computeIfAbsent(name, key -> new PropertyContext());
	}

	public void clear() {
		properties.clear();
	}
}
