// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import com.sap.tc.complib.provider.AbstractDCInputProvider;
import com.sap.tc.complib.provider.PPInputProvider;
import com.sap.tc.complib.provider.ProviderException;
import com.sap.tc.complib.xml.XMLException;

import java.io.IOException;

/** Creates development components and their parts, and reads them from their documents. */
public class ComponentFactory {
    public static DevelopmentComponent createDevelopmentComponent(String name, String vendor, ComponentType type) {
        throw new UnsupportedOperationException("ComponentFactory.createDevelopmentComponent");
    }

    public static PublicPart createPublicPart(String name, DevelopmentComponent dc) {
        throw new UnsupportedOperationException("ComponentFactory.createPublicPart");
    }

    public static Entity createEntity(String name, String type, PublicPart publicPart) {
        throw new UnsupportedOperationException("ComponentFactory.createEntity");
    }

    public static ImportedEntity createImportedEntity(String name, String type, PublicPart publicPart) {
        throw new UnsupportedOperationException("ComponentFactory.createImportedEntity");
    }

    public static Dependency createDependency() {
        throw new UnsupportedOperationException("ComponentFactory.createDependency");
    }

    public static DevelopmentComponent initialize(AbstractDCInputProvider provider)
            throws IOException, XMLException, ProviderException {
        throw new UnsupportedOperationException("ComponentFactory.initialize");
    }

    public static PublicPart initialize(PPInputProvider provider) throws IOException, XMLException, ProviderException {
        throw new UnsupportedOperationException("ComponentFactory.initialize");
    }
}
