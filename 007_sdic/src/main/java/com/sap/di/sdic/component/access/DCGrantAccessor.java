package com.sap.di.sdic.component.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.component.DiDCGrant;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.exception.DiException;
import com.sap.tc.complib.ComponentReference;
import com.sap.tc.complib.DevelopmentComponent;
import com.sap.tc.complib.PublicPart;

/** Accessor for the runtime object {@link DiDCGrant}.
*/
public interface DCGrantAccessor extends Accessor {

  /** Obtains the development component granted to the dependency target (or the {@link PublicPart} of the development component). 
    */
  DiDevelopmentComponent getTarget(  DiDCGrant dcGrant ) throws DiException;
  
  /** Loads the grant for a given dependency target from a component reference.
   */
  DiDCGrant loadGrantFromComponentReference( DiDependencyTarget dependencyTarget, ComponentReference componentReference ) throws DiException;
  
  /** Adds the grant for a development component to a dependency target.
   */
  DiDCGrant addDCGrantToTarget( DiDependencyTarget dependencyTarget, DevelopmentComponent targetCbsDc, DiDevelopmentComponent dc ) throws DiException;
  
  /** Removes the grant for a development component from a dependency target.
   */
  void removeDCGrantFromTarget( DiDependencyTarget dependencyTarget, DevelopmentComponent targetCbsDc, DiDevelopmentComponent dc ) throws DiException;
  
  /** Adds the grant for a development component to a public part (dependency target).
   */
  DiDCGrant addDCGrantToTarget( DiDependencyTarget dependencyTarget, PublicPart targetCbsPublicPart, DiDevelopmentComponent dc ) throws DiException;
  
  /** Removes the grant for a development component from a public part (dependency target).
   */
  void removeDCGrantFromTarget( DiDependencyTarget dependencyTarget, PublicPart targetCbsPublicPart, DiDevelopmentComponent dc ) throws DiException;
}
