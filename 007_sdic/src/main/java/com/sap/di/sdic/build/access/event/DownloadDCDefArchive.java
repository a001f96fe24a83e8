package com.sap.di.sdic.build.access.event;

import com.sap.di.sdic.DiObject;
import com.sap.di.sdic.callback.DiOperationTypeEnum;
import com.sap.di.sdic.eventmgmt.impl.EventImpl;

import java.util.List;

/**
 * <p>
 * This event is raised if an archive is downloaded to the client.
 * </p>
 */
public class DownloadDCDefArchive extends EventImpl {

  /**
   * Represent the {@link List} of Definition archive name downloaded.
   */
  private List<String> list      = null;

  /**
   * Represent the build space is admin-side or client-side.
   */
  private boolean      adminSync = false;

  /**
   * <p>
   * Constructor to create <code>DownloadDCDefArchive</code> event on the given build space.
   * </p>
   * @param object
   *          Build Space object on which this event is raised
   * @param operationEnum
   *          the operation enum for events with the same type
   */
  public DownloadDCDefArchive(DiObject object, DiOperationTypeEnum operationEnum) {
    // The download result and admin flag are not constructor arguments. They are set afterwards
    // through the setters.
    super(object, operationEnum);
  }

  /**
   * Sets the definition archive name downloaded.
   * @param list
   *          list of definition archive downloaded.
   */
  public void setDownloadResult(List<String> list) {
    // The list is stored by reference, not copied, so later changes by the caller are visible
    // here. It stays null until set.
    this.list = list;
  }

  /**
   * Returns the name of definition archive downloaded.
   * @return list of name of definition archive downloaded.
   */
  public List<String> getDownloadResult() {
    // Returns null if no result was set.
    return list;
  }

  /**
   * Sets true/false if admin-side is enabled.
   * @param adminSync
   *          true, if respective buildspace is admin side otherwise false
   */
  public void setAdminSync(boolean adminSync) {
    // Defaults to false, meaning client side, until set.
    this.adminSync = adminSync;
  }

  /**
   * Return type of buildspace true, if admin-side otherwise false
   */
  public boolean getAdminSync() {
    return adminSync;
  }
}
