/*
 * Holds a design descriptor with its application and schema versions, plus module and resource
 * handler lists that start empty. Callers fill the lists through the mutable getters, while the
 * compiled views wrap the same lists read-only.
 */
package com.sap.di.ext.mta.proc;

import com.sap.di.ext.mta.dto.DesignDescriptor;
import com.vdurmont.semver4j.Semver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DescriptorInfo implements CompiledDescriptor{

	private final DesignDescriptor _manifest;
	private final Semver _semVersion;
	private final Semver schemaVersion;
	private List<ModuleHandler> _modules;
	private List<ResourceHandler> _resources;


	public DescriptorInfo(DesignDescriptor manifest_,
			Semver semVersion,
			Semver schemaVersion) {
		_modules = new ArrayList<>();
		_resources = new ArrayList<>();
		_manifest = manifest_;
		_semVersion = semVersion;
		this.schemaVersion = schemaVersion;
	}


	public List<ModuleHandler> getModules() {
		return _modules;
	}

	public List<ResourceHandler> getResources() {
		return _resources;
	}
	
	@Override
	public DesignDescriptor getManifest() {
		return _manifest;
	}


	public Semver getApplicationVersion() {
		return _semVersion;
	}
	
	public Semver getSchemaVersion() {
		return schemaVersion;
	}
	
	/**
	 * Read-only view over the live list rather than a copy, so handlers added later through
	 * getModules appear here too.
	 */
	@Override
	public List<? extends CompiledModule> getCompiledModules() {
		return Collections.unmodifiableList(_modules);
	}
	
	public List<? extends CompiledResource> getCompiledResources() {
		return Collections.unmodifiableList(_resources);
	}


}
