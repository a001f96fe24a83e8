package com.sap.di.sdic.host;

import com.sap.di.sdic.DiObject;

/**
 * Common base of the CMS and SLD servers, which are identified by their host URL.
 */
public interface DiServer extends DiObject {

    /**
     * Returns URL of the server
     *
     * @return URL of the server
     */
    String getHostURL();
}
