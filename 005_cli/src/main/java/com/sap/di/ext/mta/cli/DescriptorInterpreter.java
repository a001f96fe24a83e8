package com.sap.di.ext.mta.cli;

import com.sap.di.ext.mta.MtaException;
import com.sap.di.ext.mta.dto.DesignDescriptor;
import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.dto.ProvidedSymbol;
import com.sap.di.ext.mta.dto.RequiredSymbol;
import com.sap.di.ext.mta.dto.Resource;
import com.sap.di.ext.mta.proc.ParametersHandler;
import com.sap.di.ext.mta.proc.PropertiesHandler;

import javax.inject.Singleton;

/**
 * Checks the merged descriptor's modules, their requirements and provided symbols, and its
 * resources against their metadata, now that the extensions have given their values: metadata
 * must name an existing key, and a value that is neither optional nor overwritable must be set.
 * The descriptor's own parameters are checked when it is processed.
 */
@Singleton
public class DescriptorInterpreter {

	private final ParametersHandler parameters = new ParametersHandler();
	private final PropertiesHandler properties = new PropertiesHandler();

	public void interpret(DesignDescriptor descriptor) throws MtaException {
		for (DesignModule module : descriptor.getModules()) {
			parameters.process(module.getParameters(), module.getParametersMetadata());
			properties.process(module.getProperties(), module.getPropertiesMetadata());
			for (RequiredSymbol required : module.getRequires()) {
				parameters.process(required.getParameters(), required.getParametersMetadata());
				properties.process(required.getProperties(), required.getPropertiesMetadata());
			}
			for (ProvidedSymbol provided : module.getProvides()) {
				properties.process(provided.getProperties(), provided.getPropertiesMetadata());
			}
		}
		for (Resource resource : descriptor.getResources()) {
			parameters.process(resource.getParameters(), resource.getParametersMetadata());
			properties.process(resource.getProperties(), resource.getPropertiesMetadata());
		}
	}
}
