/*
 * Represents one dependency of a component and delegates every read and write to the accessor
 * registered for DiDependency, passing itself as the key. Reads of the four dependency kinds (run
 * time, build time, deploy time, design time), their qualifiers and the target's name, vendor and
 * public part go to the accessor directly. getTarget and the four setters each wrap their accessor
 * call in a transaction and end it through handleTransactionEnd with a flag that is true only when
 * the call returned.
 */
package com.sap.di.sdic.component.impl;

import com.sap.di.sdic.DiManager;
import com.sap.di.sdic.component.DiDependency;
import com.sap.di.sdic.component.DiDependencyTarget;
import com.sap.di.sdic.component.access.DependencyAccessor;
import com.sap.di.sdic.exception.DiException;
import com.sap.di.sdic.impl.DiObjectImpl;
import com.sap.di.sdic.transaction.TransactionManager;
import com.sap.di.sdic.transaction.TransactionTicket;

public class DiDependencyImpl extends DiObjectImpl implements DiDependency {

  public DiDependencyImpl(DiManager manager) {
    super(manager);
  }

  /**
   * Casts the accessor registered for DiDependency; a different registered accessor type would
   * throw ClassCastException here.
   */
  private DependencyAccessor getAccessor() {
    return (DependencyAccessor) getAccessor(DiDependency.class);
  }

  public DiDependencyTarget getTarget() throws DiException {
    TransactionManager tm = getTransactionManager();
    TransactionTicket ticket = tm.startTransaction();
    // Stays false if the accessor throws, so the transaction end is told the lookup did not
    // complete.
    boolean commitTransaction = false;
    try {
      DiDependencyTarget res = getAccessor().getTarget(this);
      commitTransaction = true;
      return res;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }

  /**
   * Flag and qualifier reads like this one run without a transaction of their own and declare no
   * DiException.
   */
  public boolean isRunTimeDependency() {
    return getAccessor().isRunTimeDependency(this);
  }

  public boolean isBuildTimeDependency() {
    return getAccessor().isBuildTimeDependency(this);
  }

  public boolean isDeployTimeDependency() {
    return getAccessor().isDeployTimeDependency(this);
  }

  public boolean isDesignTimeDependency() {
    return getAccessor().isDesignTimeDependency(this);
  }

  public String getRunTimeQualifier() {
    return getAccessor().getRunTimeQualifier(this);
  }

  public String getBuildTimeQualifier() {
    return getAccessor().getBuildTimeQualifier(this);
  }

  public String getDeployTimeQualifier() {
    return getAccessor().getDeployTimeQualifier(this);
  }

  public String getDesignTimeQualifier() {
    return getAccessor().getDesignTimeQualifier(this);
  }

  /**
   * Sets the run-time flag and its qualifier in one accessor call, committed only if that call
   * returns; the build-time, deploy-time and design-time setters follow the same pattern for their
   * kind.
   */
  public void setRunTimeDependency(boolean isRunTimeDependency, String qualifier) throws DiException {
    TransactionManager tm = getTransactionManager();
    TransactionTicket ticket = tm.startTransaction();
    boolean commitTransaction = false;
    try {
      getAccessor().setRunTimeDependency(this, isRunTimeDependency, qualifier);
      commitTransaction = true;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }

  public void setBuildTimeDependency(boolean isBuildTimeDependency, String qualifier) throws DiException {
    TransactionManager tm = getTransactionManager();
    TransactionTicket ticket = tm.startTransaction();
    boolean commitTransaction = false;
    try {
      getAccessor().setBuildTimeDependency(this, isBuildTimeDependency, qualifier);
      commitTransaction = true;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }

  public void setDeployTimeDependency(boolean isDeployTimeDependency, String qualifier) throws DiException {
    TransactionManager tm = getTransactionManager();
    TransactionTicket ticket = tm.startTransaction();
    boolean commitTransaction = false;
    try {
      getAccessor().setDeployTimeDependency(this, isDeployTimeDependency, qualifier);
      commitTransaction = true;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }

  public void setDesignTimeDependency(boolean isDesignTimeDependency, String qualifier) throws DiException {
    TransactionManager tm = getTransactionManager();
    TransactionTicket ticket = tm.startTransaction();
    boolean commitTransaction = false;
    try {
      getAccessor().setDesignTimeDependency(this, isDesignTimeDependency, qualifier);
      commitTransaction = true;
    } finally {
      handleTransactionEnd(ticket, commitTransaction);
    }
  }

  /**
   * Target vendor, target name and public part name are read from the dependency's own data
   * through the accessor, without calling getTarget or opening a transaction.
   */
  public String getDependecyTargetVendorName() {
    return getAccessor().getDependecyTargetVendorName(this);
  }

  public String getDependencyTargetName() {
    return getAccessor().getDependencyTargetName(this);
  }

  public String getPublicPartName() {
    return getAccessor().getPublicPartName(this);
  }
}
