package com.sap.di.sdic.build;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.exception.DiException;

/**
 * Handle for a development component's build variant result. Such a handle is
 * created by the build process and wraps the fact that the build variant either
 * was successfully built and the resulting content - the DC archive - can be
 * requested for download (action {@link DiDCArchive#downloadStreams}), or the build variant has caused problems in which
 * case the build results can be used to obtain more information about the build
 * problems.
 */
public interface DiBuildVariantResult extends DiObject {

    /**
     * Obtain the URL pointing to the build log of this build result.
     * 
     * @return the URL to the archive build log
     */
    public String getLogURL();

    /**
     * Returns the name of the build variant of this variant result.
     */
    public String getName();

    /**
     * Return a handle to the development component's build variant.
     * 
     * @return the development component's build variant.
     */
    public DiDCBuildVariant getDCVariant() throws DiException;
    
    /**
     * Indicates if the build of this variant result was successful.
     * @return <code>true</code> if everything went fine, <code>false</code> otherwise
     */
    public boolean isSuccessful();
    
    /**
     * Returns if this build variant is deployable or not.
     * @return <code>true</code> if the build variant is deployable, <code>false</code> otherwise
     */
    public boolean isDeployable();

}
