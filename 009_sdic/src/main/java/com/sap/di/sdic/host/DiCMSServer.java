package com.sap.di.sdic.host;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.landscape.DiDomain;

/**
 * A server that holds domains. getDomain returns null for an unknown name rather than throwing.
 */
public interface DiCMSServer extends DiServer {

    /**
     * Returns DiDomain list of this CMS server.
     *
     * @return DiDomain list
     */
    DiDomain[] getDomains() throws DiException;

    /**
     * Returns DiDomain object of given domain name or null, if the domain doesn't exists
     *
     * @param domainName - the domain name
     * @return null or DiDomain object for the given domain name
     */
    DiDomain getDomain(String domainName) throws DiException;
}
