package com.sap.di.sdic.landscape;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

/**
 * Header data of a DevConfig. Only getAssociatedSystem declares DiException. The other getters
 * declare no checked exception, so callers need no handling for them.
 */
public interface DiDevConfigHeader extends DiObject {

    /**
     * Returns technical name of DevConfig
     *
     * @return name of the DevConfig
     */
    String getName();

    /**
     * Returns the associated system of the DevConfig
     *
     * @return the associated system of the DevConfig
     */
    DiSystem getAssociatedSystem() throws DiException;

    /**
     * Returns caption of the DevConfig
     *
     * @return caption of the DevConfig
     */
    String getCaption();

    /**
     * Returns description of the DevConfig in the SLD
     *
     * @return description of the DevConfig in the SLD
     */
    String getDescription();

    /**
     * Returns display path of the DevConfig
     *
     * @return display path of the DevConfig
     */
    String getDisplayPath();

    /**
     * Returns build space id of the DevConfig
     *
     * @return build space id of the DevConfig in CMS
     */
    String getBuildSpaceID();

    /**
     * Returns aspects of the DevConfig
     *
     * @return aspects of the DevConfig
     */
    String[] getNatures();

    /**
     * Returns version of the DevConfig
     *
     * @return version of the DevConfig
     */
    String getVersion();
}
