/*
 * Collects the injected target platforms into a map keyed by each platform's name and resolves a
 * requested name to its platform. An unknown name raises an exception whose message includes the
 * sorted known names.
 */
package com.sap.di.ext.mta.platform;

import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.MtaMessage;
import com.sap.di.util.InjectionUtils;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TargetPlatformRegistry {

	private final Map<String, TargetPlatform> platforms;
	private final Set<String> names;

	@Inject
	public TargetPlatformRegistry(Set<TargetPlatform> platforms) {
		this.platforms = InjectionUtils.makeRegistryMap(platforms, TargetPlatform::getName);
		// The TreeSet sorts the keys, and the read-only copy is shared by getNames and the error
		// message in getTarget.
		names = Collections.unmodifiableSet(new TreeSet<>(this.platforms.keySet()));
	}

	public Set<String> getNames() {
		return names;
	}

	public TargetPlatform getTarget(String name) throws MtaException {
		TargetPlatform p = platforms.get(name);
		if (p == null) {
			throw new MtaException(MtaMessage.INVALID_PLATFORM.get(name, names));
		}
		return p;
	}
	
}
