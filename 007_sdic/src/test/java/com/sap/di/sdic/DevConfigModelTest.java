/*
 * Tests the model of a development configuration that a connected manager exposes: server URLs,
 * the source compartment APP and the archive compartment BASE it uses, alias and
 * default-compartment lookups, and build variants with their options and mappings to used
 * compartments. The second case checks that the server map the manager records is also kept by the
 * factory under the configuration's name.
 */
package com.sap.di.sdic;

import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiBuildVariantMapping;
import com.sap.di.sdic.configuration.DiCompartment;
import com.sap.di.sdic.configuration.DiDevConfig;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.test.TestLandscape;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The development configuration model read from the document of the change management server. */
class DevConfigModelTest {

    @Test
    void readsCompartmentsTheirSourcesUsedCompartmentsAndBuildVariants() throws Exception {
        DiManager manager = TestLandscape.connect();
        DiDevConfig devConfig = manager.getDevConfig();
        assertEquals("http://cbs.test:50000/cbs", devConfig.getCBSURL());
        assertEquals(TestLandscape.SLD_URL, devConfig.getNameServerURL());

        // The cast holds only because APP has source state; BASE does not, so getCompartmentByName
        // can return either kind.
        DiSourceCompartment app = (DiSourceCompartment) devConfig.getCompartmentByName(TestLandscape.COMPARTMENT);
        DiCompartment base = devConfig.getCompartmentByName("example.org_BASE_1");
        assertTrue(app.getHasSourceState());
        assertFalse(base.getHasSourceState());
        assertEquals(TestLandscape.REPOSITORY_URL, app.getRepositoryURL());
        assertEquals("/dtr/ws/EXD/APP/dev/inactive/", app.getInactiveLocation());
        assertEquals("/dtr/ws/EXD/APP/dev/active/", app.getActiveLocation());

        // APP uses exactly one compartment, BASE.
        assertEquals(List.of(base), List.of(app.getUsedCompartments()));
        assertEquals("BASE", app.getSCAlias(base.getCompartmentName()));
        // Alias lookup is relative to the using compartment: "BASE" resolves within APP to the
        // BASE compartment instance itself.
        assertSame(base, devConfig.getCompartmentByAlias(TestLandscape.COMPARTMENT, "BASE"));
        assertSame(base, devConfig.getDefaultCompartmentForSC("BASE", "example.org"));
        // The default compartment for a software component is keyed by name and vendor, so the
        // same name under another vendor finds nothing.
        assertNull(devConfig.getDefaultCompartmentForSC("BASE", "example.com"));

        DiBuildVariant variant = app.getBuildVariant("default");
        assertTrue(variant.getIsRequired());
        assertEquals("jdk.home", variant.getBuildOptions()[0].getName());
        assertEquals(List.of("JDK17_HOME"), variant.getBuildOptions()[0].getValues());
        // The mapping links APP's "default" variant to the variant of the same name in BASE,
        // handing back the same instances.
        DiBuildVariantMapping mapping = variant.getVariantMapping(base);
        assertSame(base, mapping.getUsedCompartment());
        assertSame(base.getBuildVariant("default"), mapping.getUsedVariant());
    }

    @Test
    void theManagerRecordsTheServersOfItsDevelopmentConfiguration() throws Exception {
        DiManagerFactory factory = TestLandscape.factory();
        DiManager manager = factory.getDiManager(TestLandscape.environment());
        Map<String, String> servers = manager.getHostTypeAndURLInfo();
        assertEquals(Map.of("sld", "http://sld.test:50000", "nameserver", "http://sld.test:50000",
                "cms", "http://cms.test:50000", "cbs", "http://cbs.test:50000", "dtr1", "http://dtr.test:50000"),
                servers);
        assertEquals(servers, factory.getInitializedDevelopmentConfigAndURLInfo().get(TestLandscape.DEV_CONFIG));
    }
}
