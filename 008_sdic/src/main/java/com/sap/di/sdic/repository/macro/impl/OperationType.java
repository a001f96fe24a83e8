package com.sap.di.sdic.repository.macro.impl;

/**
 * Operation kinds. toString gives the display text, which is not a valid argument to valueOf.
 */
enum OperationType {
  ADD_OPERATION("ADD"),
  EDIT_OPERATION("EDIT"),
  ADD_EDIT_OPERATION("ADD EDIT"),
  DELETE_OPERATION("DELETE"),
  REVERT_OPERATION("UNCHECKOUT"),
  CHECKIN_ACTIVITY("CHECKIN"),
  REVERT_ACTIVITY_OPERATION("REVERT ACTIVITY"),
  SET_PROPERTY("SET_PROPERTY");
  
  private String m_name;

  /**
   * Constructor
   */
  OperationType(String name) {
    m_name = name;
  }

  /**
   * This method returns the display name of the operation type
   * @return String
   */
  public String toString() {
    return m_name;
  }
}
