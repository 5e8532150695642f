/*
 * Names the ComputerGroups table and its two columns, ID at position 1 and NAME at 2.
 */
package com.adventnet.asset;

public final class COMPUTERGROUPS {
  private COMPUTERGROUPS() {
  }

  public static final String TABLE = "ComputerGroups";

  public static final String ID = "ID";

  public static final int ID_IDX = 1;

  public static final String NAME = "NAME";

  public static final int NAME_IDX = 2;

}
