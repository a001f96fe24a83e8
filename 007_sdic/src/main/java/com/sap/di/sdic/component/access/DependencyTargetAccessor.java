package com.sap.di.sdic.component.access;

import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiDependencyTargetStateEnum;
import com.sap.di.sdic.component.DiGrant;
import com.sap.di.sdic.exception.DiException;

/** Accessor for the runtime object {@link DiDependencyTarget}.
*/
public interface DependencyTargetAccessor extends Accessor {

  /**
   * Returns the name of the dependency target (public part or sw component)
   */
  String getName( DiDependencyTarget dependencyTarget );

  /**
   * Returns the caption of the dependency target.
   */
  String getCaption( DiDependencyTarget dependencyTarget );

  /**
   * Returns the description of the dependency target.
   */
  String getDescription( DiDependencyTarget dependencyTarget );
  
  /**
   * Obtains all the grants of a software component or public part of a development component.
   */
  DiGrant[] getAllGrants( DiDependencyTarget dependencyTarget ) throws DiException;

  /**
   * Obtains the state of a software component or public part of a development component.
   */
  DiDependencyTargetStateEnum getState( DiDependencyTarget dependencyTarget );

  /**
   * Obtains the sync state of a software component or public part of a development component.
   */
  DiSyncStateEnum getSyncState( DiDependencyTarget dependencyTarget );
}
