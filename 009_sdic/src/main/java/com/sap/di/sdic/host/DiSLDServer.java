package com.sap.di.sdic.host;

import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.landscape.DiDevConfigHeader;

/**
 * The lookups by URL and by DevConfig name return null when nothing matches. A DiException signals
 * a failed call, so callers must handle both outcomes.
 */
public interface DiSLDServer extends DiServer {

    /**
     * Returns DiDevConfigHeader list in the SLD server.<br></br>
     *
     * @return DiDevConfigHeader list in the SLD server
     */
    DiDevConfigHeader[] getDevConfigHeaders() throws DiException;

    /**
     * Returns DiCMSServer list in the SLD server.<br></br>
     *
     * @return DiCMSServer list in the SLD server
     */
    DiCMSServer[] getCMSServers() throws DiException;

    /**
     * Returns DiCMSServer object for given CMS server URL in SLD.
     *
     * @param url - CMS server URL in SLD
     * @return null or DiCMSServer object for given CMS server URL in SLD
     */
    DiCMSServer getCMSServerByURL(String url) throws DiException;

    /**
     * Returns DiCMSServer object for given DevConfig name in SLD.
     *
     * @param devConfigName - DevConfig name in SLD
     * @return null or DiCMSServer object for given DevConfig name in SLD
     */
    DiCMSServer getCMSServerByDevConfigName(String devConfigName) throws DiException;
}
