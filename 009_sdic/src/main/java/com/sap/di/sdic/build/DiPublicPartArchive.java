package com.sap.di.sdic.build;

import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.exception.DiException;

/**
 * This interface provides access to a public part archive as built by the build server. The
 * archived file itself resides at the build server and is referenced by the
 * handle. To access the public part archive content use method
 * {@link DiDCAssembly#download}.
 */
public interface DiPublicPartArchive extends DiDCAssembly {

    /**
     * Provides the public part object this archive belongs to.
     * 
     * @return The public part object belonging to this archive.
     */
    public DiPublicPart getDCPublicPart() throws DiException;

}
