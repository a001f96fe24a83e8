package com.sap.di.sdic.repository.macro.impl;

/**
 * Kinds of command a handler can be built for. toString returns the display text, so use name() or
 * valueOf with the constant name, never with the text.
 */
enum CommandType {
  ADD_FILE_COMMAND("Check out for add of a file"),
  ADD_COLLECTION_COMMAND("Check out for add of a file"),
  EDIT_COMMAND("Check out for edit"),
  DELETE_COMMAND("Check out for delete"),
  REVERT_COMMAND("uncheck out"),
  CHECKIN_COMMAND("Check in activity"),
  REVERT_ACTIVITY_COMMAND("Uncheck out activity"),
  UPLOAD_RESOURCE_COMMAND("Upload resource"),
  SET_PROPERTY_COMMAND("Set property");

  /**
   * Display text only; nothing in these files compares it.
   */
  private String m_name;

  /**
   * Constructor
   */
  CommandType(String name) {
    m_name = name;
  }

  /**
   * This method returns the display name of the command type
   * @return String
   */
  public String toString() {
    return m_name;
  }
}
