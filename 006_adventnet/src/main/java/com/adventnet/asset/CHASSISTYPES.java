/*
 * Names the ChassisTypes table and its four columns as string constants, with each column's
 * 1-based position in an _IDX constant.
 */
package com.adventnet.asset;

public final class CHASSISTYPES {
  private CHASSISTYPES() {
  }

  public static final String TABLE = "ChassisTypes";

  public static final String ID = "ID";

  public static final int ID_IDX = 1;

  public static final String NAME = "NAME";

  public static final int NAME_IDX = 2;

  public static final String WMIWINDOWSCHASSISID = "WMIWINDOWSCHASSISID";

  public static final int WMIWINDOWSCHASSISID_IDX = 3;

  /**
   * The same column name appears in the ComponentDefinitionComputer table.
   */
  public static final String COMPUTERGROUPID = "COMPUTERGROUPID";

  public static final int COMPUTERGROUPID_IDX = 4;

}
