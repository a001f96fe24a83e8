package com.sap.di.sdic.build;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.exception.DiException;

/**
 * This interface represents the result of a build variant build at the build server.
 */
public interface DiDCBuildVariant extends DiObject {

    /**
     * Return the name of this build variant.
     */
    public String getVariantName();

    /**
     * Obtain the URL pointing to the build log of this build result.
     * 
     * @return the URL to the archive build log
     */
    public String getLogURL();

    /**
     * Return a handle to the development component associated with this build variant
     * result.
     */
    public DiDevelopmentComponent getAssociatedComponent() throws DiException;

    /**
     * Return a handle to the build variant associated with this build result.
     */
    public DiBuildVariant getAssociatedBuildVariant() throws DiException;

    /**
     * Return the public part archives associated to this DC build variant.
     */
    public DiPublicPartArchive[] getPublicPartArchives() throws DiException;

    /**
     * Return the public part archives associated to this DC build variant for a certain build request.
     * @param buildRequest	the build request
     */
    @Deprecated
    public DiPublicPartArchive[] getPublicPartArchives(DiBuildServerReq buildRequest)
        throws DiException;

    /**
     * Return the development component archive associated to this DC build variant.
     */
    public DiDCArchive getDCArchive() throws DiException;

    /**
     * Return the development component archive associated to this DC build variant for a certain build request.
     * @param request	the request
     */
    public DiDCArchive getDCArchive(DiBuildServerReq request) throws DiException;

}
