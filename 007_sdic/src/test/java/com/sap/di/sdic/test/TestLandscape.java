package com.sap.di.sdic.test;

import com.sap.di.sdic.DiInternalFactoryProvider;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiManagerFactory;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiConfigurationParametersImpl;
import com.sap.di.sdic.um.DiUserAuthentication;

import java.io.File;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Test fixture: the library started and connected as its caller does it, against the stand-ins' in-memory landscape
 * of {@code landscape.xml} beside this class (development configuration {@link #DEV_CONFIG}, whose source
 * compartment {@link #COMPARTMENT} lies on repository {@link #REPOSITORY_URL}).
 */
public final class TestLandscape {
    public static final String DEV_CONFIG = "EXD_APP_D";
    public static final String COMPARTMENT = "example.org_APP_1";
    public static final String REPOSITORY_URL = "http://dtr.test:50000/dtr/";
    public static final String SLD_URL = "http://sld.test:50000/sld";
    public static final String USER = "developer";
    public static final String SIDE_ID = "test.side";

    private TestLandscape() {
    }

    /** Points the stand-ins at the test landscape's data file. */
    public static void useTestData() {
        try {
            File data = new File(TestLandscape.class.getResource("landscape.xml").toURI());
            System.setProperty("sdic.landscape", data.getPath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The library's settings: the landscape directory, the default development configuration, the timeouts. */
    public static Properties settings() {
        Properties props = new Properties();
        props.setProperty("sdic.sld.url", SLD_URL);
        props.setProperty("sdic.default.devconfig", DEV_CONFIG);
        props.setProperty("sdic.nwdiservers.expiretimeout", "10000");
        props.setProperty("sdic.nwdiservers.connecttimeout", "10000");
        props.setProperty("sdic.nwdiservers.readtimeout", "300000");
        return props;
    }

    /** The manager factory started on the settings, with the single sign-on authentication given (or none). */
    public static DiManagerFactory factory(Properties settings, DiUserAuthentication sso2) throws DiException {
        useTestData();
        return DiInternalFactoryProvider.getManagerFactory(new DiConfigurationParametersImpl(settings, sso2));
    }

    /** The manager factory started on {@link #settings()}. */
    public static DiManagerFactory factory() throws DiException {
        return factory(settings(), null);
    }

    /** The environment of a manager: basic authentication as {@link #USER}, {@link #DEV_CONFIG}, {@link #SIDE_ID}. */
    public static Hashtable<String, Object> environment() {
        Hashtable<String, Object> env = new Hashtable<>();
        env.put("sdic.security.authentication", "BASIC");
        env.put("sdic.security.principal", USER);
        env.put("sdic.security.credentials", "secret");
        env.put("sdic.control.devconfig", DEV_CONFIG);
        env.put("sdic.control.side.component.code", SIDE_ID);
        return env;
    }

    /** A manager connected to {@link #DEV_CONFIG}. */
    public static DiManager connect() throws DiException {
        return factory().getDiManager(environment());
    }
}
