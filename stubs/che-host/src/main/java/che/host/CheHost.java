// Stand-in for the Eclipse Che server: it loads the @DynaModule modules and serves their JAX-RS classes.
package che.host;

import com.google.inject.servlet.GuiceFilter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.Principal;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.eclipse.che.inject.CheBootstrap;
import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.everrest.guice.servlet.GuiceEverrestServlet;

/**
 * Serves the REST API under http://localhost:PORT/api as the Che server does: the servlet container
 * hands every class marked @DynaModule to Che's ModuleScanner, CheBootstrap builds the Guice injector
 * from those modules, and Everrest serves the bound JAX-RS classes.
 */
public class CheHost {

    /** Jars and class folders searched for @DynaModule classes. */
    private static final String MODULE_JARS = ".*/(di|mta|che-host)(-[^/]*\\.jar|/target/classes/?)$";

    public static void main(String[] args) throws Exception {
        Server server = new Server(new InetSocketAddress("localhost", Integer.getInteger("che.host.port", 8080)));
        WebAppContext app = new WebAppContext();
        app.setContextPath("/api");
        app.setThrowUnavailableOnStartupException(true);
        app.setResourceBase(Files.createTempDirectory("che-host").toString());
        app.setConfigurations(new Configuration[] {new WebInfConfiguration(), new AnnotationConfiguration()});
        app.setAttribute(WebInfConfiguration.CONTAINER_JAR_PATTERN, MODULE_JARS);
        app.addEventListener(new CheBootstrap());
        app.addFilter(LocalUser.class, "/*", EnumSet.of(DispatcherType.REQUEST));
        app.addFilter(GuiceFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
        app.addServlet(GuiceEverrestServlet.class, "/*");
        server.setHandler(app);
        server.start();
        server.join();
    }

    /**
     * Stand-in for the Che server's sign-in: every request runs as the local user, in the role
     * "user".
     */
    public static class LocalUser implements Filter {

        @Override
        public void init(FilterConfig config) {
        }

        @Override
        public void destroy() {
        }

        @Override
        public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
            String name = System.getProperty("user.name");
            chain.doFilter(new HttpServletRequestWrapper((HttpServletRequest) request) {
                @Override
                public Principal getUserPrincipal() {
                    return () -> name;
                }

                @Override
                public boolean isUserInRole(String role) {
                    return "user".equals(role);
                }
            }, response);
        }
    }
}
