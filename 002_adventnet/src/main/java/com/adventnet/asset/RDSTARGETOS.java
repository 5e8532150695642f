/*
 * Names the "RdsTargetOS" table and its four columns: TARGETID at 1, RDSCOMMANDID at 2, OSTYPEID
 * at 3 and HELPDESKID at 4.
 */
package com.adventnet.asset;

public final class RDSTARGETOS
{
  private RDSTARGETOS()
  {
  }

  public static final String TABLE = "RdsTargetOS";

  public static final String TARGETID = "TARGETID";

  public static final int TARGETID_IDX = 1;

  /**
   * RDSCOMMANDID uses the same column string as the first column of the RdsCommands constants.
   */
  public static final String RDSCOMMANDID = "RDSCOMMANDID";

  public static final int RDSCOMMANDID_IDX = 2;

  public static final String OSTYPEID = "OSTYPEID";

  public static final int OSTYPEID_IDX = 3;

 public static final String HELPDESKID = "HELPDESKID";

 public static final int HELPDESKID_IDX = 4;

}
