/*
 * Static entry points that wrap an activity or a versioned resource. Null input yields null, so
 * the wrapper constructors, which dereference their argument, are never called with null.
 */
package com.sap.di.sdic.dummy.impl;

import com.sap.di.sdic.repository.DiActivity;
import com.sap.di.sdic.repository.DiVersionedResource;

public class DummyDiObjectFactory
{
  public static DiActivity createAdminActivity(DiActivity activity)
  {
    if (activity == null) return null;
    return new DiAdminActivityImpl(activity);
  }
  
  public static DiVersionedResource createDummyVersionedResource(DiVersionedResource versionedResource)
  {
    if (versionedResource == null) return null;
    return new DummyDiVersionedResource(versionedResource);
  }
}
