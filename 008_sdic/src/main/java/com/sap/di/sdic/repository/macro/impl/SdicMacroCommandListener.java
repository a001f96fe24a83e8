/*
 * Reuses MacroCommandListenerImpl unchanged, routing macro responses for the given operations
 * group.
 */
package com.sap.di.sdic.repository.macro.impl;

public class SdicMacroCommandListener extends MacroCommandListenerImpl{
  
  public SdicMacroCommandListener(OperationsGroup opnGroup) {
    super(opnGroup);
  }
}
