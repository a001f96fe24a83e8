/*
 * Holds every CliModuleType that the injector supplies as a set, keyed by its name, and answers
 * type lookups for the generic MTA code through the MtaModuleTypeRegistry interface.
 */
package com.sap.di.ext.mta.cli.type;

import com.sap.di.ext.mta.type.MtaModuleType;
import com.sap.di.ext.mta.type.MtaModuleTypeRegistry;
import com.sap.di.util.InjectionUtils;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The module types bound in the tool's module, by name.
 */
@Singleton
public class CliTypesRegistry implements MtaModuleTypeRegistry {

	private final Map<String, CliModuleType> types;

	@Inject
	public CliTypesRegistry(Set<CliModuleType> typesSet) {
		types = InjectionUtils.makeRegistryMap(typesSet, CliModuleType::getName);
	}

	@Override
	public MtaModuleType getModuleType(String typeName) {
		// A type name nobody registered gives null, so the caller decides how to report an unknown
		// type.
		return types.get(typeName);
	}

	/**
	 * Sorted, for messages.
	 */
	@Override
	public Collection<String> getAllModuleTypes() {
		// A new TreeSet on each call, so callers get the names in natural string order and cannot
		// change the registry through it.
		return new TreeSet<>(types.keySet());
	}
}
