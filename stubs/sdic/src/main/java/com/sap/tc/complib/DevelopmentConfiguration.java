// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import com.sap.tc.complib.provider.ProviderException;
import com.sap.tc.complib.provider.StreamConfigOutputProvider;

import java.io.IOException;
import java.util.Map;

/** A development configuration: its servers and its compartments by name. */
public class DevelopmentConfiguration {
    String name;
    String configVersion;
    String caption;
    String description;
    boolean local;
    String nameServer;
    String cms;
    String buildServer;
    Map<String, Compartment> compartments;

    public String getName() {
        return name;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public boolean isLocal() {
        return local;
    }

    public String getNameServer() {
        return nameServer;
    }

    public String getCMS() {
        return cms;
    }

    public String getBuildServer() {
        return buildServer;
    }

    public Map<String, Compartment> getCompartments() {
        return compartments;
    }

    public void serialize(StreamConfigOutputProvider provider) throws IOException, ProviderException {
        // This stub always throws UnsupportedOperationException and writes nothing, unlike the
        // library, whose serialize writes the configuration to the provider.
        throw new UnsupportedOperationException("DevelopmentConfiguration.serialize");
    }
}
