/*
 * Two synchronization option constants, each passing a display name and ordinal to DiEnum's
 * constructor.
 */
package com.sap.di.sdic;

public class DiSyncOptionEnum extends DiEnum
{
  protected DiSyncOptionEnum(String name, int ordinal)
  {
    super(name, ordinal);
  }

  public static final DiSyncOptionEnum ALL_SIDE = new DiSyncOptionEnum("All SIDE", 1);
  public static final DiSyncOptionEnum SELF_SIDE = new DiSyncOptionEnum("Self SIDE", 2);
}
