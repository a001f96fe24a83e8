/*
 * Command-line entry point that loads settings, builds one environment table, obtains a DiManager
 * through the factory, and prints its development configuration. It then either prints the
 * landscape tree or hands factory, table and manager to SdicWork. The same table is passed to
 * every manager and landscape request, so whatever is put into it before the first call applies to
 * all of them. A DiException ends the program with status 1 after one line on standard error.
 */
package com.sap.di.examples.sdic;

import com.sap.di.sdic.DiInternalFactoryProvider;
import com.sap.di.sdic.DiLandscapeManager;
import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiManagerFactory;
import com.sap.di.sdic.configuration.DiBuildOption;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.host.DiCMSServer;
import com.sap.di.sdic.host.DiSLDServer;
import com.sap.di.sdic.impl.DiConfigurationParametersImpl;
import com.sap.di.sdic.landscape.DiDomain;
import com.sap.di.sdic.landscape.DiSystem;
import com.sap.di.sdic.landscape.DiTrack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

/**
 * A caller of the library: starts it from the settings file that the system property sdic.example.settings names,
 * connects to a development configuration (the first argument, else the default of the settings) and prints its
 * compartments, then browses the landscape: change management servers, domains, tracks and systems. With the second
 * argument "work" it does the library's work in DEMO_WEB_D instead of browsing (see {@link SdicWork}).
 */
public class SdicExample {

    public static void main(String[] args) throws IOException {
        Properties settings = new Properties();
        // The path comes from the system property and otherwise falls back to sdic.properties in
        // the working directory. A missing or unreadable file ends main with an IOException before
        // anything connects.
        try (InputStream in = new FileInputStream(System.getProperty("sdic.example.settings", "sdic.properties"))) {
            settings.load(in);
        }
        // The keys are the library's environment names: authentication mode, principal and
        // credentials, plus the side component code that SdicWork later hands to its client as the
        // side ID.
        Hashtable<String, Object> env = new Hashtable<>();
        env.put("sdic.security.authentication", "BASIC");
        env.put("sdic.security.principal", "demo");
        env.put("sdic.security.credentials", "demo");
        env.put("sdic.control.side.component.code", "sdic.example");
        // Only the first argument selects the configuration, and an empty string is still put into
        // the table as given.
        if (args.length > 0) {
            env.put("sdic.control.devconfig", args[0]);
        }
        try {
            DiManagerFactory factory = DiInternalFactoryProvider.getManagerFactory(
                    new DiConfigurationParametersImpl(settings, null));
            DiManager manager = factory.getDiManager(env);
            printDevConfig(manager);
            // The comparison is exact and case-sensitive, so any other second argument, such as
            // Work, falls through to browsing.
            if (args.length > 1 && args[1].equals("work")) {
                new SdicWork(factory, env, manager).run();
            } else {
                printLandscape(factory.getDiLandscapeManager(env));
            }
        } catch (DiException e) {
            System.err.println("Refused: " + e.getClass().getSimpleName() + ": " + e.getMessage());
            System.exit(1);
        }
    }

    private static void printDevConfig(DiManager manager) throws DiException {
        DiDevConfig devConfig = manager.getDevConfig();
        System.out.println("Development configuration " + devConfig.getName() + " (version "
                + devConfig.getConfigVersion() + "): " + devConfig.getCaption());
        System.out.println("  change management " + devConfig.getCMSURL() + ", build service " + devConfig.getCBSURL()
                + ", name server " + devConfig.getNameServerURL());
        for (DiCompartment compartment : devConfig.getCompartments()) {
            // The source-state flag decides both the label and whether the downcast to
            // DiSourceCompartment below runs, so an archive compartment never reaches that cast.
            String kind = compartment.getHasSourceState() ? "sources" : "archives";
            System.out.println("  compartment " + compartment.getCompartmentName() + ": " + kind + " of "
                    + compartment.getSCVendor() + "/" + compartment.getSCName()
                    + (compartment.isDefaultCompartment() ? " (default)" : ""));
            if (compartment.getHasSourceState()) {
                DiSourceCompartment source = (DiSourceCompartment) compartment;
                System.out.println("    repository " + source.getRepositoryURL() + ", inactive "
                        + source.getInactiveLocation() + ", active " + source.getActiveLocation());
            }
            for (DiCompartment used : compartment.getUsedCompartments()) {
                // Each used compartment is printed with the alias that this compartment gives it,
                // looked up by the used compartment's name.
                System.out.println("    uses " + used.getCompartmentName() + " as "
                        + compartment.getSCAlias(used.getCompartmentName()));
            }
            for (DiBuildVariant variant : compartment.getBuildVariants()) {
                List<String> options = new ArrayList<>();
                for (DiBuildOption option : variant.getBuildOptions()) {
                    // getValues() is concatenated as it is, so its own string form shapes the
                    // output of each option.
                    options.add(option.getName() + "=" + option.getValues());
                }
                System.out.println("    build variant " + variant.getName() + " " + options);
            }
        }
    }

    private static void printLandscape(DiLandscapeManager landscape) throws DiException {
        DiSLDServer sld = landscape.getSLDServer();
        System.out.println("Landscape directory " + sld.getHostURL());
        for (DiCMSServer cms : sld.getCMSServers()) {
            System.out.println("  change management server " + cms.getHostURL());
            for (DiDomain domain : cms.getDomains()) {
                System.out.println("    domain " + domain.getDomainID() + " (" + domain.getDomainName() + ")");
                // The roles of a track's systems are gathered into one list, so each track prints
                // on a single line.
                for (DiTrack track : domain.getTrackList()) {
                    List<String> roles = new ArrayList<>();
                    for (DiSystem system : track.getSystemList()) {
                        roles.add(system.getRole());
                    }
                    System.out.println("      track " + track.getID() + " (" + track.getName() + "), repository "
                            + track.getRepositoryURL() + ", systems " + roles + ", development configurations "
                            + List.of(track.getDevConfigList()));
                }
            }
        }
    }
}
