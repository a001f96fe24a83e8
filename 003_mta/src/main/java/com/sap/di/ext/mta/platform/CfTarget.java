/*
 * Cloud Foundry target platform named "CF". It accepts any deployment descriptor without checks.
 * When design parameter deploy_mode equals "html5-repo", it rewrites the build parameters of
 * html5-type modules in place.
 */
package com.sap.di.ext.mta.platform;

import com.sap.di.ext.mta.dto.DeploymentDescriptor;
import com.sap.di.ext.mta.dto.DesignDescriptor;
import com.sap.di.ext.mta.dto.DesignModule;

import java.util.Collections;

import javax.inject.Singleton;

@Singleton
public class CfTarget implements TargetPlatform {

    public static final String NAME = "CF";
    private static final String HTML5_MODULE_TYPE = "html5";

    private static final String DEPLOY_MODE = "deploy_mode";
    private static final String HTML5_REPO = "html5-repo";

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Empty, so every deployment descriptor passes for this platform.
     */
    @Override
    public void verifyDeployDescriptor(DeploymentDescriptor desc) {

    }

    @Override
    public void verifyDesignDescriptor(DesignDescriptor desc) {
        // The whole adjustment applies only when the parameter map exists and deploy_mode is
        // exactly "html5-repo"; otherwise the descriptor is left untouched.
        if (desc.getParameters() != null && desc.getParameters().get(DEPLOY_MODE) != null
            && desc.getParameters().get(DEPLOY_MODE).equals(HTML5_REPO)) {
            for (DesignModule module : desc.getModules()) {
                if (module.getType() != null && module.getType().equals(HTML5_MODULE_TYPE)) {
                    // Modifies the module's build parameters directly, so this check mutates the
                    // descriptor it is given.
                    module.getBuildParameters().put("supported-platforms", Collections.emptyList());
                    module.getBuildParameters().put("build-result", "dist");
                }
            }
        }
    }
}
