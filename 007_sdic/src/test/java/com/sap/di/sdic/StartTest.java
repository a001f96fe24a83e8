/*
 * Tests starting the library from a Properties object: DiInternalFactoryProvider builds a factory
 * around the given parameters, and the deprecated DiFactoryProvider hands back that same factory
 * while swapping in new parameters, including the system identifier the internal manager reports.
 * It ends by creating a custom property through the property factory.
 */
package com.sap.di.sdic;

import com.sap.di.sdic.impl.DiConfigurationParametersImpl;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.test.TestLandscape;
import org.junit.jupiter.api.Test;

import java.util.Properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

/** Starting the library from its caller's settings. */
class StartTest {

    @Test
    void startsOneFactoryFromTheSettingsAndTheDeprecatedProviderSwapsThem() throws Exception {
        DiConfigurationParameters config = new DiConfigurationParametersImpl(TestLandscape.settings(), null);
        DiManagerFactory factory = DiInternalFactoryProvider.getManagerFactory(config);
        assertSame(config, factory.getConfigurationParameters());
        // For TestLandscape.settings() the parameters report a read timeout of 300000.
        assertEquals(300000, factory.getConfigurationParameters().getReadTimeout());

        Properties other = TestLandscape.settings();
        other.setProperty("sdic.default.devconfig", "EXD_TOOLS_D");
        other.setProperty("sdic.system.identifier", "SYS");
        DiConfigurationParameters otherConfig = new DiConfigurationParametersImpl(other, null);
        // Asking the deprecated provider with other parameters does not create a second factory;
        // it returns the existing one and, as the next line checks, replaces its parameters.
        assertSame(factory, DiFactoryProvider.getManagerFactory(otherConfig));
        assertSame(otherConfig, factory.getConfigurationParameters());
        // the system id is read under the key the settings declare for it
        assertEquals("SYS", DiInternalManager.getInstance().getSystemID());

        DiProperty property = DiFactoryProvider.getPropertyFactory().createCustomProperty("urn:test", "owner", "me");
        assertEquals("urn:test", property.getNamespace());
        // A property created in a caller-chosen namespace such as "urn:test" is not counted as an
        // SDIC property.
        assertFalse(property.isSDICProperty());
    }
}
