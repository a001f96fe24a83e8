/*
 * Abstract base for objects that dependencies can point to, answering name, caption, description,
 * grants, state and sync state from the accessor registered for DiDependencyTarget, with the
 * object itself as key.
 */
package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.DiSyncStateEnum;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.DiDependencyTargetStateEnum;
import com.sap.di.sdic.component.DiGrant;
import com.sap.di.sdic.component.access.DependencyTargetAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

public abstract class DiDependencyTargetImpl extends DiObjectImpl implements DiDependencyTarget {

  public DiDependencyTargetImpl(DiManager manager) {
    super(manager);
  }

  private DependencyTargetAccessor getAccessor() {
    return (DependencyTargetAccessor) getAccessor(DiDependencyTarget.class);
  }

  public String getName() {
    return getAccessor().getName(this);
  }

  public String getCaption() {
    return getAccessor().getCaption(this);
  }

  public String getDescription() {
    return getAccessor().getDescription(this);
  }

  /**
   * Only the grant lookup runs in its own transaction, committed only after the accessor returns;
   * the other getters call the accessor directly.
   */
  public DiGrant[] getAllGrants() throws DiException {
    TransactionManager tm = getTransactionManager();
    TransactionTicket ticket = tm.startTransaction();
    boolean commitTransaction = false;
    try {
      DiGrant[] res = getAccessor().getAllGrants(this);
      commitTransaction = true;
      return res;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }

  /**
   * State is read without a transaction, and any DiException from the accessor passes straight to
   * the caller.
   */
  public DiDependencyTargetStateEnum getState() throws DiException {
    return getAccessor().getState(this);
  }

  public DiSyncStateEnum getSyncState() {
    return getAccessor().getSyncState(this);
  }
}
