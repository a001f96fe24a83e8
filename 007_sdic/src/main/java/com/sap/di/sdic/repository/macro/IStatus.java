package com.sap.di.sdic.repository.macro;

/**
 * Interface modelling the status types for operations on the repository.
 */
public interface IStatus {

  /**
   * Value indicating an error status.
   */
	public final static int ERROR = 0;
  
  /**
   * Indicates that there is a Warning.
   */
	public final static int WARNING = 1;
  
  /**
   * Indicates that the work was committed successfully.
   */
	public final static int OK = 2;

  /**
   * Indicates that there is Information.
   */
	public final static int INFO = 3;
	
  /**
   * Indicates that an operation is canceled.
   */
	public final static int CANCEL = 4;
}
