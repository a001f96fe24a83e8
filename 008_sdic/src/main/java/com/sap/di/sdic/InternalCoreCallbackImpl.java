/*
 * Abstract callback base whose setManagerFactoryState ignores the state, so subclasses need not
 * implement it.
 */
package com.sap.di.sdic;

import com.sap.di.sdic.exception.DiException;

public abstract class InternalCoreCallbackImpl implements InternalCoreCallback{

  @Override
  public void setManagerFactoryState(short factoryState) throws DiException {}

}
