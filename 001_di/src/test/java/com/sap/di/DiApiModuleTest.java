/*
 * Runs the REST services bound by DiApiModule, plus a test-only failing resource, through an
 * in-process Everrest processor and checks the status, content type and body of each response.
 * Host builds a Guice injector from the given modules and uses the inherited processBindings to
 * add the bound classes to an EverrestApplication. It then starts the processor, and each get call
 * sends one GET through a ResourceLauncher. The toggle test compares the JSON state endpoint with
 * the static FeatureToggles view. The mapper test checks that a CrossAccountAccessException keeps
 * its own status and message, while any other exception becomes the generic server error text.
 */
package com.sap.di;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.sap.di.exception.CrossAccountAccessException;
import com.sap.di.featuretoggle.FeatureToggleName;
import com.sap.di.featuretoggle.FeatureToggles;
import com.sap.di.util.CommonMessages;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

import org.everrest.core.impl.ApplicationProviderBinder;
import org.everrest.core.impl.ContainerResponse;
import org.everrest.core.impl.EverrestApplication;
import org.everrest.core.impl.EverrestConfiguration;
import org.everrest.core.impl.EverrestProcessor;
import org.everrest.core.impl.RequestDispatcher;
import org.everrest.core.impl.RequestHandlerImpl;
import org.everrest.core.impl.ResourceBinderImpl;
import org.everrest.core.tools.ByteArrayContainerResponseWriter;
import org.everrest.core.tools.ResourceLauncher;
import org.everrest.guice.GuiceDependencySupplier;
import org.everrest.guice.servlet.EverrestGuiceContextListener;
import org.junit.jupiter.api.Test;

/**
 * The services of DiApiModule served in process by Everrest, joined as the Che host joins the bound
 * classes; the test features.config enables DUMMY_FEATURE only.
 */
class DiApiModuleTest {

    /**
     * The second module binds FailingService so that processBindings registers it as a resource
     * next to the services of DiApiModule.
     */
    private final Host host = new Host(new DiApiModule(), new AbstractModule() {
        @Override
        protected void configure() {
            bind(FailingService.class);
        }
    });

    @Test
    void stateListsEachToggleAsFeaturesConfigSetsIt() throws Exception {
        String json = host.get("/admin/featuretoggle/state", 200, "application/json");

        // Exact JSON fragments are matched, so the field order (name, then state) and the
        // uppercase state values are part of what is checked.
        assertTrue(json.contains("{\"name\":\"DUMMY_FEATURE\",\"state\":\"ENABLED\"}"), json);
        assertTrue(json.contains("{\"name\":\"RELEASE_FEATURE_TOGGLE_FEATURE\",\"state\":\"DISABLED\"}"), json);
        // The static FeatureToggles lookup must agree with what the endpoint reported.
        assertTrue(FeatureToggles.isEnabled(FeatureToggleName.DUMMY_FEATURE));
        assertFalse(FeatureToggles.isEnabled(FeatureToggleName.RELEASE_FEATURE_TOGGLE_FEATURE));
    }

    @Test
    void mapperKeepsCrossAccountStatusAndHidesOtherExceptions() throws Exception {
        // The exception's message becomes the plain-text body and its 403 becomes the response
        // status.
        assertEquals("Workspace of another account", host.get("/failing/account", 403, "text/plain"));

        String text = host.get("/failing/state", 500, "text/plain");
        // The body must be the bundle text for the default server error, not the exception's own
        // message.
        assertEquals(CommonMessages.getString("XMSG_DEFAULT_SERVER_ERROR"), text);
        // Equality alone would also pass if both sides produced the same fallback value, so the
        // text must also not begin with "!".
        assertFalse(text.startsWith("!"), text);
    }

    @Path("/failing")
    public static class FailingService {

        @GET
        @Path("/account")
        public String account() {
            throw new CrossAccountAccessException("Workspace of another account", 403);
        }

        @GET
        @Path("/state")
        public String state() {
            // This message must not reach the response body; the mapper replaces it with the
            // generic text.
            throw new IllegalStateException("detail that stays in the log");
        }
    }

    /** Registers the bound @Path and @Provider classes with Everrest, as the Che host's listener does. */
    static class Host extends EverrestGuiceContextListener {

        private final ResourceLauncher launcher;

        Host(Module... modules) {
            Injector injector = Guice.createInjector(modules);
            EverrestApplication application = new EverrestApplication();
            // Adds the @Path and @Provider classes found among the injector's bindings to the
            // application; the processor built below serves only what was added here.
            processBindings(injector, application);
            RequestHandlerImpl handler =
                new RequestHandlerImpl(new RequestDispatcher(new ResourceBinderImpl()), new ApplicationProviderBinder());
            EverrestProcessor processor = new EverrestProcessor(new EverrestConfiguration(),
                new GuiceDependencySupplier(injector), handler, application);
            // The processor must be started before the launcher sends any request through it.
            processor.start();
            launcher = new ResourceLauncher(processor);
        }

        @Override
        protected List<Module> getModules() {
            // Empty because the injector is built from the constructor arguments instead.
            return List.of();
        }

        String get(String path, int status, String type) throws Exception {
            ByteArrayContainerResponseWriter writer = new ByteArrayContainerResponseWriter();
            // GET with an empty base URI, no headers, no entity and no environment context; the
            // body goes to the byte writer.
            ContainerResponse response = launcher.service("GET", path, "", null, null, writer, null);
            assertEquals(status, response.getStatus());
            // String.valueOf turns the MediaType into its text form, such as "text/plain", and
            // turns a missing type into "null".
            assertEquals(type, String.valueOf(response.getContentType()));
            return new String(writer.getBody(), StandardCharsets.UTF_8);
        }
    }
}
