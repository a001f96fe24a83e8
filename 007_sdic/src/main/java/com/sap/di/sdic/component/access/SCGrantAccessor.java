package com.sap.di.sdic.component.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiSCGrant;
import com.sap.di.sdic.component.DiSWComponent;
import com.sap.di.sdic.exception.DiException;
import com.sap.tc.complib.ComponentReference;
import com.sap.tc.complib.DevelopmentComponent;
import com.sap.tc.complib.PublicPart;

/**
 * The SCGrantAccessor allows for the persistent modification of SCGrant relations.
 * <br>
 * Technically the SCGrantAccessor allows for accessing a SCGrant based on a ComponentReference
 * and offers update methods for adding and removing SCGrants on a dependency target.
 * <br><br>
 * Grants can be added or removed either for a development component or for a public part.
 * @see com.sap.di.sdic.component.DiSCGrant
 */
public interface SCGrantAccessor extends Accessor {

    /**
     * Returns the SCGrant target of a SCGrant
     * 
     * @param    grant    The SCGrant entity of the SDIC API.
     * @return   The SWComponent for which the SCGrant is valid.
     * @exception DiException
     */
    DiSWComponent getTarget(DiSCGrant grant) throws DiException;

    /**
     * Loads the grant described by a component reference for the given source.
     *@param source the dependency target the grant belongs to.
     *@param grantRef the component ref that need to be loaded.
     * @exception DiException
     */
    DiSCGrant loadGrantFromComponentReference(DiDependencyTarget source, ComponentReference grantRef) throws DiException;

    /**
     * Adds a grant for the given development component to the source.
     * 
     *@param source the consumer side from which the grant comes
     *@param target the development component for which the grant is valid
     *@param targetProvider the SWComponent providing the grant
     *@exception DiException
     */
    DiSCGrant addSCGrantToTarget(DiDependencyTarget source, DevelopmentComponent target, DiSWComponent targetProvider) throws DiException;

    /**
     * Removes the grant for the given development component from the source.
     */
     void removeSCGrantFromTarget(DiDependencyTarget source, DevelopmentComponent target, DiSWComponent targetProvider) throws DiException;

    /**
     * Adds a grant for the given public part to the source.
     * 
     *@param source the consumer side from which the grant comes
     *@param target the public part for which the grant is valid
     *@param targetProvider the SWComponent providing the grant
     *@exception DiException
     */
    DiSCGrant addSCGrantToTarget(DiDependencyTarget source, PublicPart target, DiSWComponent targetProvider) throws DiException;

    /**
     * Removes the grant for the given public part from the source.
     */
     void removeSCGrantFromTarget(DiDependencyTarget source, PublicPart target, DiSWComponent targetProvider) throws DiException;
}
