package com.sap.di.sdic.component.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.component.DiSource;
import com.sap.di.sdic.component.impl.DiDevelopmentComponentImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.repository.DiVersionedFolder;
import com.sap.tc.complib.DevelopmentComponent;

/**
 * The SourceAccessor allows for the access to the source folders of DevelopmentComponents.
 */
public interface SourceAccessor extends Accessor {
	
	/**
     * This method returns the folders of the given source.
     */
	DiVersionedFolder[] getFolders(DiSource source) throws DiException;

	/**
     * Loads the source folder of the given development component.
     */
    DiSource loadSourceFolder(DevelopmentComponent diDC, DiDevelopmentComponentImpl diDCProxy) throws DiException;

    /**
     * Loads the package folder of the given development component.
     */
    DiSource loadPackageFolder(DevelopmentComponent diDC, DiDevelopmentComponentImpl diDCProxy) throws DiException;

}
