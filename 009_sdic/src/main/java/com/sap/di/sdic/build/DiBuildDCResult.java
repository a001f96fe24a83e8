package com.sap.di.sdic.build;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

/**
 * This interface represents the results obtained by the build of a single DC.
 */
public interface DiBuildDCResult extends DiObject {

    /**
     * Short name of this development component.
     */
    public String getName();

    /**
     * Vendor of this development component.
     */
    public String getVendor();

    /**
     * Indicates whether this development component is in the deleted state.
     * 
     * @return <code>true</code> if the component was deleted otherwise <code>false</code>.
     */
    public boolean isDeleted() throws DiException;

    /**
     * Returns the build variant results.
     * 
     * @return result of one or more build variants.
     */
    public DiBuildVariantResult[] getVariantResults() throws DiException;

    /**
     * Returns the build result that is aggregating this development component
     * result.
     */
    public DiBuildResult getBuildResult() throws DiException;

    /**
     * Returns the compartment the development component of this result
     * belongs to.
     */
    public String getCompartment();
}
