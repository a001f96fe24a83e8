package com.sap.di.sdic.repository.macro;

/**
 * Interface modelling the status information for operations
 * on a single folder item.
 *
 */
public interface IFolderItemStatus {

  /**
   * Gets the status code regarding the processing of the folder item.
   * 
   * @return	one of the <tt>IStatus</tt> values, e.g. <tt>IStatus.OK</tt>,
   * 			<tt>IStatus.CANCEL</tt> or <tt>IStatus.ERROR</tt>.
   */
  public abstract int getSeverity();

  /**
   * Gets a message which indicates the processing results of the operations.
   * 
   * @return a <tt>java.lang.String</tt> message.
   */
  public abstract String getMessage();
}
