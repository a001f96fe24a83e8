package com.sap.di.sdic.component.access;

import com.sap.di.sdic.access.Accessor;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiDevelopmentComponent;
import com.sap.di.sdic.component.DiGrant;
import com.sap.di.sdic.component.DiPublicPart;
import com.sap.di.sdic.exception.DiException;
import com.sap.tc.complib.DevelopmentComponent;
import com.sap.tc.complib.PublicPart;

import java.util.List;

/** Accessor for the runtime object {@link DiGrant}.
*/
public interface GrantAccessor extends Accessor {

  /** Obtains the dependency target the grant belongs to. */
  DiDependencyTarget getSource( DiGrant grant ) throws DiException;
  
  /** Loads all grants from a CBS development component. */
  List<DiGrant> loadGrantsFromComponent( DiDevelopmentComponent dc, DevelopmentComponent cbsDc ) throws DiException;

  /** Loads all grants from a CBS public part. */
  List<DiGrant> loadGrantsFromPublicPart( DiPublicPart publicPart, PublicPart cbsPublicPart ) throws DiException;
}
