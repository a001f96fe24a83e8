/*
 * REST endpoint, restricted to role user, where a GET on /admin/featuretoggle/state returns a JSON
 * array of name and state pairs, e.g. DUMMY_FEATURE with DISABLED when no configuration file is
 * found.
 */
package com.sap.di.featuretoggle.service;

import com.sap.di.featuretoggle.FeatureToggles;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import javax.annotation.security.RolesAllowed;
import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.eclipse.che.api.core.rest.Service;
import org.eclipse.che.api.core.rest.annotations.GenerateLink;

@Singleton
@Path("/admin/featuretoggle")
@RolesAllowed("user")
public class FeatureToggleAdminService extends Service {

  @GET
  @Path("/state")
  @ApiOperation(value = "Get feature toggles state",
      notes = "Returns feature toggles as json",
      response = FeatureToggleDescriptor.class,
      responseContainer = "List")
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "OK")
  })
  @GenerateLink(rel = "Get Feature toggle state")
  @Produces(MediaType.APPLICATION_JSON)
  public List<FeatureToggleDescriptor> getFeatureToggleState () {
    // Builds a fresh list each call, but from the configuration read once at class load.
    return FeatureToggles.getFeatureToggles();
  }

}
