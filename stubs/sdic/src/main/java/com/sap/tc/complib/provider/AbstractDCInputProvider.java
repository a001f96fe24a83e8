// Stand-in for the component model library (outside code, see README).
package com.sap.tc.complib.provider;

import java.io.InputStream;

/** Supplies the document of a development component and those of its public parts. */
public abstract class AbstractDCInputProvider {
    public abstract InputStream getStreamForDC();

    public abstract String[] getPublicParts() throws ProviderException;

    public abstract PPInputProvider getPPInputProvider(String publicPart) throws ProviderException;
}
