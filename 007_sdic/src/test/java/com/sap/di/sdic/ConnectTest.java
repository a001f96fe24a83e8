/*
 * Tests how a DiManagerFactory turns an environment table into a DiManager: which development
 * configuration it binds, which principal, credentials and authentication mode it requires, and
 * when it refuses to hand out managers. Most cases take a fresh copy of
 * TestLandscape.environment(), change or remove one key, and expect either a working manager or
 * one specific DiException subtype. SSO2 is the authentication given to a separately built factory
 * for the single sign-on case. The migration case changes the factory state through the core
 * callback from AccessorFactory, which the factory created beforehand also sees, and restores it
 * in a finally block so later tests can still connect.
 */
package com.sap.di.sdic;

import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.exception.DiAuthenticationException;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.exception.DiInitializationException;
import com.sap.di.sdic.exception.DiRemoteServerException;
import com.sap.di.sdic.exception.DiSecurityException;
import com.sap.di.sdic.security.SDICUserPermissionEnum;
import com.sap.di.sdic.state.store.migration.DiMigrationFailedException;
import com.sap.di.sdic.state.store.migration.DiMigrationInProgressException;
import com.sap.di.sdic.test.TestLandscape;
import com.sap.di.sdic.um.DiUserAuthentication;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Connecting a manager to a development configuration, and the rules it rests on. */
class ConnectTest {

    /** Single sign-on as the caller hands it in: the user of the ticket in the environment. */
    private static final DiUserAuthentication SSO2 = new DiUserAuthentication() {
        public String getUserName(Hashtable<String, Object> env) {
            // The user name is derived from the principal in the environment, so the principal
            // from TestLandscape.environment() yields "sso-" + TestLandscape.USER; an absent
            // principal would give "sso-null" through string concatenation.
            return "sso-" + env.get("sdic.security.principal");
        }

        public String getCredentials(Hashtable<String, Object> env) {
            // Returns null when the credentials key is absent; the last step of the single sign-on
            // test removes it and then expects DiInitializationException.
            return (String) env.get("sdic.security.credentials");
        }

        // Performs no check, and hasPermissions below always answers true, so permission checks
        // never stop a manager built with SSO2.
        public void checkPermissions(Hashtable<String, Object> env, SDICUserPermissionEnum permission) {
        }

        public boolean hasPermissions(Hashtable<String, Object> env, SDICUserPermissionEnum permission) {
            return true;
        }
    };

    @Test
    void connectsToTheDevelopmentConfigurationOfTheEnvironment() throws Exception {
        DiManager manager = TestLandscape.connect();

        DiDevConfig devConfig = manager.getDevConfig();
        assertEquals(TestLandscape.DEV_CONFIG, devConfig.getName());
        assertEquals("3", devConfig.getConfigVersion());
        assertEquals("http://cms.test:50000/cms", devConfig.getCMSURL());
        assertEquals(Arrays.asList("example.org_APP_1", "example.org_BASE_1"),
                Arrays.stream(devConfig.getCompartments()).map(DiCompartment::getCompartmentName).toList());
        assertEquals(TestLandscape.USER, manager.getUserName());
        // The manager's environment is read through forEach into a plain map, while the
        // putIfAbsent below must be refused, so callers can read the table but not write to it.
        Hashtable<String, Object> environment = manager.getEnvironment();
        Map<String, Object> seen = new HashMap<>();
        environment.forEach(seen::put);
        assertEquals(TestLandscape.DEV_CONFIG, seen.get("sdic.control.devconfig"));
        assertThrows(UnsupportedOperationException.class, () -> environment.putIfAbsent("sdic.added", "value"));
    }

    @Test
    void withoutADevelopmentConfigurationInTheEnvironmentTheDefaultOneIsUsed() throws Exception {
        Hashtable<String, Object> env = TestLandscape.environment();
        env.remove("sdic.control.devconfig");
        // With the key gone, the factory is expected to fall back to TestLandscape.DEV_CONFIG.
        assertEquals(TestLandscape.DEV_CONFIG, TestLandscape.factory().getDiManager(env).getDevConfig().getName());
    }

    @Test
    void anUnknownDevelopmentConfigurationIsRefused() throws Exception {
        Hashtable<String, Object> env = TestLandscape.environment();
        env.put("sdic.control.devconfig", "EXD_NONE_D");
        // The unknown name must show up in the message so a caller can tell which configuration
        // was refused.
        DiException e = assertThrows(DiRemoteServerException.class, () -> TestLandscape.factory().getDiManager(env));
        assertTrue(e.getMessage().contains("EXD_NONE_D"), e.getMessage());
    }

    @Test
    void aPrincipalAndBasicCredentialsAreRequired() throws Exception {
        DiManagerFactory factory = TestLandscape.factory();
        Hashtable<String, Object> noPrincipal = TestLandscape.environment();
        noPrincipal.remove("sdic.security.principal");
        assertThrows(DiSecurityException.class, () -> factory.getDiManager(noPrincipal));

        Hashtable<String, Object> noPassword = TestLandscape.environment();
        noPassword.remove("sdic.security.credentials");
        assertThrows(DiSecurityException.class, () -> factory.getDiManager(noPassword));

        Hashtable<String, Object> unknownMode = TestLandscape.environment();
        // An authentication mode of "basic" is not accepted, and it fails with an authentication
        // error rather than a security error.
        unknownMode.put("sdic.security.authentication", "basic");
        assertThrows(DiAuthenticationException.class, () -> factory.getDiManager(unknownMode));
    }

    @Test
    void singleSignOnGoesThroughTheAuthenticationTheCallerHandsIn() throws Exception {
        Hashtable<String, Object> env = TestLandscape.environment();
        // With no authentication mode set, the default factory refuses with
        // DiAuthenticationException, while a factory that was given SSO2 accepts the same
        // environment.
        env.remove("sdic.security.authentication");
        env.put("sdic.security.credentials", "ticket");
        assertThrows(DiAuthenticationException.class, () -> TestLandscape.factory().getDiManager(env));

        DiManagerFactory factory = TestLandscape.factory(TestLandscape.settings(), SSO2);
        DiManager manager = factory.getDiManager(env);
        assertEquals("sso-" + TestLandscape.USER, manager.getUserName());
        assertEquals(TestLandscape.DEV_CONFIG, manager.getDevConfig().getName());

        env.remove("sdic.security.credentials");
        // The same SSO2 factory refuses once the ticket is gone, so single sign-on still needs
        // credentials.
        assertThrows(DiInitializationException.class, () -> factory.getDiManager(env));
    }

    @Test
    void noManagerIsHandedOutWhileAMigrationRunsOrAfterItFailed() throws Exception {
        DiManagerFactory factory = TestLandscape.factory();
        // Both factory getters are covered: getDiManager while the state is 0,
        // getDiLandscapeManager while it is 2.
        InternalCoreCallback core = AccessorFactory.getSDICCoreAccessor().getInternalCoreCallback();
        try {
            core.setManagerFactoryState((short) 0);
            assertThrows(DiMigrationInProgressException.class, () -> factory.getDiManager(TestLandscape.environment()));
            core.setManagerFactoryState((short) 2);
            assertThrows(DiMigrationFailedException.class,
                    () -> factory.getDiLandscapeManager(TestLandscape.environment()));
        } finally {
            // Restoring state 1 must happen even when an assertion fails, because every later test
            // in the JVM connects through the same core; the call after the block shows that state
            // 1 lets managers through again.
            core.setManagerFactoryState((short) 1);
        }
        factory.getDiManager(TestLandscape.environment());
    }
}
