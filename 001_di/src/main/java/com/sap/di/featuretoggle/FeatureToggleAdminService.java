/*
 * Serves a read-only REST endpoint, open to the "user" role, that returns each feature toggle's
 * name and enabled or disabled status as a JSON list, delegating to the static configuration
 * shared through FeatureToggleHelper.
 */
package com.sap.di.featuretoggle;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.eclipse.che.api.core.rest.Service;
import org.eclipse.che.api.core.rest.annotations.GenerateLink;

@Singleton
@Path("/admin/featuretoggle")
@RolesAllowed({"user"})
public class FeatureToggleAdminService extends Service {
    @GET
    @Path("/status")
    @ApiOperation(value = "Get feature toggles state",
            notes = "Returns feature toggles as json",
            response = FeatureToggleDescriptor.class,
            responseContainer = "List")
    @ApiResponses(@ApiResponse(code = 200, message = "OK"))
    @GenerateLink(rel = "Get workspace permissions")
    @Produces(APPLICATION_JSON)
    public List<FeatureToggleDescriptor> getFeatureToggleState() {
        // Every FeatureToggleEnum value except DUMMY_FEATURE appears, and all report disabled when
        // the configuration file is missing, empty or contains ALL_FEATURES_OFF.
        return FeatureToggleHelper.getFeatureToggles();
    }
}
