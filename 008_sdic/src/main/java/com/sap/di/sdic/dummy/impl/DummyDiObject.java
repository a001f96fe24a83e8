/*
 * Base class for the wrappers. It keeps the wrapped DiObject and passes its manager to the
 * DiObjectImpl superclass. raiseException gives subclasses one call that refuses an operation by
 * throwing DiActionForbiddenException.
 */
package com.sap.di.sdic.dummy.impl;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.DiPropertyNameList;
import com.sap.di.sdic.DiReasonCode;
import com.sap.di.sdic.exception.DiActionForbiddenException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.tc.logging.Location;

public class DummyDiObject extends DiObjectImpl
{
  private DiObject _diObject;

  public DummyDiObject(DiObject diObject)
  {
    super(diObject.getManager());
    _diObject = diObject;
  }

  protected void raiseException(Location location) throws DiActionForbiddenException
  {
    // Passes a null reason, which the two-argument form replaces with READ_ONLY_ENTITY.
    raiseException(location, null);
  }

  @SuppressWarnings("deprecation")
  protected void raiseException(Location location, DiReasonCode reason) throws DiActionForbiddenException
  {
    // A null reason defaults to READ_ONLY_ENTITY and a supplied reason is kept; either way the
    // method ends in a throw and never returns normally.
    reason = (reason == null) ? DiReasonCode.READ_ONLY_ENTITY : reason;
    throw new DiActionForbiddenException(location, reason);
  }

  public DiObject getModel()
  {
    return _diObject;
  }

  @Override
  public Object getSDICProperty(DiPropertyNameList.DiSDICPropertyName name)
  {
    // The cast assumes the wrapped object is a DiObjectImpl; any other DiObject implementation
    // throws ClassCastException here.
    return ((DiObjectImpl)_diObject).getSDICProperty(name);
  }
}
