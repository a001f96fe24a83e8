/*
 * Answers questions about a source compartment. The permission flags, locations and repository URL
 * are read from properties stored when CompartmentAccessorImpl.constructDiCompartment built it.
 * Workspaces, the inactive software component and build requests are obtained from the matching
 * accessors, looked up by model class. getWorkspace picks the inactive or active workspace from
 * the state of a software component.
 */
package com.sap.di.sdic.configuration.access.impl;

import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.access.impl.AccessorImpl;
import com.sap.di.sdic.build.DiDCBuildRequest;
import com.sap.di.sdic.build.access.DCBuildRequestAccessor;
import com.sap.di.sdic.component.DiSCStateEnum;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.component.access.SWComponentAccessor;
import com.sap.di.sdic.configuration.DiBuildVariant;
import com.sap.di.sdic.configuration.DiSourceCompartment;
import com.sap.di.sdic.configuration.DiSourceState;
import com.sap.di.sdic.configuration.access.SourceCompartmentAccessor;
import com.sap.di.sdic.configuration.impl.DiSourceStateImpl;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiInternalManager;
import com.sap.di.sdic.repository.DiWorkspace;
import com.sap.di.sdic.repository.access.WorkspaceAccessor;

/**
 * This class provides an accessor to configuration source compartment.
 * It is a member of the accessor.impl class hierarchy and the access class
 * hierarchy.
 */
public class SourceCompartmentAccessorImpl extends AccessorImpl implements SourceCompartmentAccessor {

    /**
     * Constructs an instance of the accessor of the configuration source compartment class.
     *
     * @param mgr the Configuration Manager.
     */
    public SourceCompartmentAccessorImpl(DiInternalManager mgr) {
        super(mgr);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isActivationAllowed(DiSourceCompartment obj) {
        return getBooleanProperty(obj, DiPropertyNameList.DiSDICPropertyName.IS_ACTIVATION_ALLOWED);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isModificationAllowed(DiSourceCompartment obj) {
        return getBooleanProperty(obj, DiPropertyNameList.DiSDICPropertyName.IS_MODIFICATION_ALLOWED);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isChangeInActiveLocationAllowed(DiSourceCompartment obj) {
        return getBooleanProperty(obj, DiPropertyNameList.DiSDICPropertyName.IS_CHANGE_IN_ACTIVE_LOCATION_ALLOWED);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSourceLocal(DiSourceCompartment obj) {
        return getBooleanProperty(obj, DiPropertyNameList.DiSDICPropertyName.IS_SOURCE_LOCAL);
    }

    /**
     * {@inheritDoc}
     */
    public String getInactiveLocation(DiSourceCompartment obj) {
        return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.INACTIVE_LOCATION);
    }

    /**
     * {@inheritDoc}
     */
    public String getActiveLocation(DiSourceCompartment obj) {
        return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.ACTIVE_LOCATION);
    }

    /**
     * {@inheritDoc}
     */
    public String getRepositoryURL(DiSourceCompartment obj) {
        return getStringProperty(obj, DiPropertyNameList.DiSDICPropertyName.REPOSITORY_URL);
    }

    /**
     * {@inheritDoc}
     */
    public DiWorkspace getActiveWorkspace(DiSourceCompartment obj) throws DiException {
        // The flag passed to getWorkspace is false for the active workspace and true for the
        // inactive one.
        return ((WorkspaceAccessor) getAccessor(DiWorkspace.class)).getWorkspace(obj, false);
    }

    /**
     * {@inheritDoc}
     */
    public DiWorkspace getInactiveWorkspace(DiSourceCompartment obj) throws DiException {
        return ((WorkspaceAccessor) getAccessor(DiWorkspace.class)).getWorkspace(obj, true);
    }

    /**
     * {@inheritDoc}
     */
    public DiSWComponent getInactiveSoftwareComponent(DiSourceCompartment obj) throws DiException {
        // The flag is the reverse of the workspace flag: false loads the inactive software
        // component, while CompartmentAccessorImpl.getActiveSoftwareComponent passes true.
        return ((SWComponentAccessor) getAccessor(DiSWComponent.class)).loadSWComponentFromCompartment(obj, false);
    }

    /**
     * {@inheritDoc}
     */
    public DiDCBuildRequest createBuildRequest(DiSourceCompartment obj, DiBuildVariant[] diBuildVariants) throws DiException {
        // Build request creation is handed to the DC build request accessor for the given
        // variants.
        return ((DCBuildRequestAccessor) getAccessor(DiDCBuildRequest.class)).createBuildRequest(obj, diBuildVariants);
    }

    /**
     * {@inheritDoc}
     */
    public DiSourceState getSourceState(DiSourceCompartment obj) {
        // Returns a new wrapper on every call, so two calls give distinct objects over the same
        // compartment.
        return new DiSourceStateImpl(obj);
    }

    /**
     * {@inheritDoc}
     */
    public DiWorkspace getWorkspace(DiSWComponent diSWComponent, DiSourceCompartment diSourceCompartment) throws DiException {
        // Both accessors come from the registry, including the one for this class. Only the state
        // INACTIVE selects the inactive workspace; any other state returned by getState selects
        // the active one.
        SWComponentAccessor swCompAcc = (SWComponentAccessor) getAccessor(DiSWComponent.class);
        SourceCompartmentAccessor sourceCompartmentAcc = (SourceCompartmentAccessor) getAccessor(DiSourceCompartment.class);
        DiWorkspace workspace = null;
        if (swCompAcc.getState(diSWComponent) == DiSCStateEnum.INACTIVE) {
            workspace = sourceCompartmentAcc.getInactiveWorkspace(diSourceCompartment);
        } else {
            workspace = sourceCompartmentAcc.getActiveWorkspace(diSourceCompartment);
        }
        return workspace;
    }
}
