/*
 * Value object describing one change to a dependency target: the target before and after, the
 * component operation it came with, and the kind of change. All of these are fixed by the
 * constructor and no method here changes them.
 */
package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.callback.DiComponentOperationTypeEnum;
import com.sap.di.sdic.callback.DiDependencyTargetChange;
import com.sap.di.sdic.callback.DiDependencyTargetChangeTypeEnum;
import com.sap.di.sdic.callback.DiDependencyTargetOperationTypeEnum;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.exception.DiException;

public class DiDependencyTargetChangeImpl implements DiDependencyTargetChange {

  private DiDependencyTarget _oldObject;
  private DiDependencyTarget _newObject;
  private DiComponentOperationTypeEnum _associatedOperationType;
  private DiDependencyTargetChangeTypeEnum _diDependencyTargetChangeTypeEnum;

  /**
   * Arguments are stored as given with no null checks, so the getters return exactly what was
   * passed, null included.
   */
  public DiDependencyTargetChangeImpl(DiDependencyTarget oldObject, DiDependencyTarget newObject,
    DiComponentOperationTypeEnum associatedOperationType, DiDependencyTargetChangeTypeEnum diDependencyTargetChangeTypeEnum) {
    this._oldObject = oldObject;
    this._newObject = newObject;
    this._associatedOperationType = associatedOperationType;
    this._diDependencyTargetChangeTypeEnum = diDependencyTargetChangeTypeEnum;
  }

  /**
   * The getters declare DiException but only return stored fields and do not throw it.
   */
  public DiDependencyTarget getOldDependencyTarget() throws DiException {
    return this._oldObject;
  }

  public DiDependencyTarget getNewDependencyTarget() throws DiException {
    return this._newObject;
  }

  public DiDependencyTargetOperationTypeEnum getOperationType() throws DiException {
    return null;
  }

  public DiComponentOperationTypeEnum getAssociatedOperationType() throws DiException {
    return this._associatedOperationType;
  }

  public DiDependencyTargetChangeTypeEnum getChangeType() throws DiException {
    return this._diDependencyTargetChangeTypeEnum;
  }
}
