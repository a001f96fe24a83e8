/*
 * Accessor contract for integrations. It reads the sequence number, collision count, source
 * version set and target workspace, fills a DiObjectImpl from a DeltaV IIntegration, and maps
 * DeltaV objects to DiIntegration wrappers. Among the getters, only the target workspace read
 * declares DiException.
 */
package com.sap.di.sdic.repository.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.repository.DiIntegration;
import com.sap.di.sdic.repository.DiPropagatableVSet;
import com.sap.di.sdic.repository.DiWorkspace;
import com.tssap.dtr.client.lib.deltavlib.IActivity;
import com.tssap.dtr.client.lib.deltavlib.xcm.IIntegration;

import java.util.List;

public interface IntegrationAccessor extends Accessor {
    
    int getSequenceNumber(DiIntegration integration);
    
    int getCollisionCount(DiIntegration integration);
    
    DiPropagatableVSet getSourceVersionSet(DiIntegration integration);

    DiWorkspace getTargetWorkspace(DiIntegration integration) throws DiException;

    public void fillAttributes(DiObjectImpl object, IIntegration integration) throws DiException;
    
    public void fillOtherPropertySet(List<String> propertySet);
    
    public void fillPrefetchedProperties(DiObjectImpl object, IIntegration integration) throws DiException;
    
    public DiIntegration getDiIntegration(DiWorkspace workspace, IIntegration integration) throws  DiException;
    
    /**
     * This overload derives the integration from a DeltaV activity instead of an IIntegration.
     */
    public DiIntegration getDiIntegration(DiWorkspace workspace, IActivity fromDVActivity) throws DiException;
    
}
