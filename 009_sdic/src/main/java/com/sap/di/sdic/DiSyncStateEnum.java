/*
 * Three synchronization state constants, numbered 0 to 2, each passing a display name and ordinal
 * to DiEnum's constructor.
 */
package com.sap.di.sdic;

public class DiSyncStateEnum extends DiEnum
{
  protected DiSyncStateEnum(String name, int ordinal)
  {
    super(name, ordinal);
  }

  public static final DiSyncStateEnum IN_SYNC = new DiSyncStateEnum("In sync", 0);
  public static final DiSyncStateEnum OUT_OF_SYNC = new DiSyncStateEnum("Out of sync", 1);
  public static final DiSyncStateEnum REMOTE = new DiSyncStateEnum("Remote", 2);
}
