package com.sap.di.ext.mta.proc;

import com.sap.di.ext.mta.dto.DesignModule;
import com.sap.di.ext.mta.mtar.ModuleArtifact;

import java.util.Collection;

/**
 * A processed module: its deployment type on the target platform and its built artifact.
 */
public interface CompiledModule extends CompiledElement {

    /**
     * Build parameter listing the platforms the module is deployed on; an empty list means the
     * module is built but deployed by other means.
     */
    String SUPPORTED_PLATFORMS = "supported-platforms";

    /**
     * Name of the module's entry in the archive, before the suffix: "web" gives "web/data.zip".
     */
    String DEFAULT_ARTIFACT_NAME = "data";

    @Override
    DesignModule getSymbol();

    String getTargetType();

    ModuleArtifact getArtifact();

    /**
     * Only runtime artifacts go into the archive and the deployment descriptor.
     */
    default boolean isRuntimeArtifact() {
        Object platforms = getSymbol().getBuildParameters().get(SUPPORTED_PLATFORMS);
        return !(platforms instanceof Collection) || !((Collection<?>) platforms).isEmpty();
    }

    default String getArtifactName() {
        return DEFAULT_ARTIFACT_NAME;
    }
}
