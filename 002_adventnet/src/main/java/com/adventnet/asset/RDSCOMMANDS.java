/*
 * Names the "RdsCommands" table and its five columns, from RDSCOMMANDID at position 1 to
 * HELPDESKID at 5.
 */
package com.adventnet.asset;

public final class RDSCOMMANDS
{
  private RDSCOMMANDS()
  {
  }

  public static final String TABLE = "RdsCommands";

  public static final String RDSCOMMANDID = "RDSCOMMANDID";

  public static final int RDSCOMMANDID_IDX = 1;

  public static final String RDSID = "RDSID";

  public static final int RDSID_IDX = 2;

  public static final String OSTYPEID = "OSTYPEID";

  public static final int OSTYPEID_IDX = 3;

  public static final String COMMANDID = "COMMANDID";

  public static final int COMMANDID_IDX = 4;

 /**
  * HELPDESKID is the last column, at 5, following COMMANDID at 4.
  */
 public static final String HELPDESKID = "HELPDESKID";

 public static final int HELPDESKID_IDX = 5;

}
