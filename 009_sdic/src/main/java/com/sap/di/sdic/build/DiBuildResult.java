package com.sap.di.sdic.build;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

/**
 * This interface represents the results obtained on an entire build request at
 * the build server. It aggregates the results for any DC build performed during
 * the build request.
 */
public interface DiBuildResult extends DiObject {

    /**
     * Obtain the URL pointing to the build log of this build result.
     * 
     * @return the URL to the log or <code>null</code> if there is no URL for this
     *         build result
     */
    public String getLogURL();

    /**
     * Returns <code>true</code> if the entire build was successful.
     */
    public boolean isSuccessful() throws DiException;

    /**
     * Obtain unsuccessfully built variants.
     * 
     * @return the array of handles to DC build variants that could not be built
     */
    public DiBuildVariantResult[] getBrokenVariants() throws DiException;

    /**
     * Obtain the array of DC build results.
     * 
     * @return the array of results for DCs that were built
     */
    public DiBuildDCResult[] getDcResults() throws DiException;

    /**
     * Return the build request this build result is aggregating.
     * 
     * @return the build request object which caused the generation of this object
     * 
     * @see DiBuildServerReq#getResult
     */
    public DiBuildServerReq getBuildRequest() throws DiException;
}
