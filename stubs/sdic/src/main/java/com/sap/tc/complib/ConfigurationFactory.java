// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib;

import com.sap.tc.complib.provider.ProviderException;
import com.sap.tc.complib.provider.StreamConfigInputProvider;
import com.sap.tc.complib.validate.ValidationException;
import com.sap.tc.complib.xml.XMLException;

/** Reads development configurations from their documents. */
public class ConfigurationFactory {
    public static DevelopmentConfiguration initializeDevelopmentConfiguration(StreamConfigInputProvider provider)
            throws XMLException, ProviderException, ValidationException {
        throw new UnsupportedOperationException("ConfigurationFactory.initializeDevelopmentConfiguration");
    }
}
