/*
 * Names the "RdsSummary" table and its ten columns. Each has a 1-based position in declaration
 * order, from SUMMARYID at 1 to USERCOMMENT at 10.
 */
package com.adventnet.asset;

public final class RDSSUMMARY
{
  private RDSSUMMARY()
  {
  }

  public static final String TABLE = "RdsSummary";

  public static final String SUMMARYID = "SUMMARYID";

  public static final int SUMMARYID_IDX = 1;

  public static final String RDSID = "RDSID";

  public static final int RDSID_IDX = 2;

  public static final String WORKSTATIONID = "WORKSTATIONID";

  public static final int WORKSTATIONID_IDX = 3;

  public static final String REMOTEFROM = "REMOTEFROM";

  public static final int REMOTEFROM_IDX = 4;

  public static final String USERID = "USERID";

  public static final int USERID_IDX = 5;

  /**
   * STARTTIME and ENDTIME sit at 6 and 7, just before ISSUCCESS at 8.
   */
  public static final String STARTTIME = "STARTTIME";

  public static final int STARTTIME_IDX = 6;

  public static final String ENDTIME = "ENDTIME";

  public static final int ENDTIME_IDX = 7;

  public static final String ISSUCCESS = "ISSUCCESS";

  public static final int ISSUCCESS_IDX = 8;

  /**
   * COMMENTS and USERCOMMENT are two separate columns at 9 and 10, so a new column appended after
   * them would take 11.
   */
  public static final String COMMENTS = "COMMENTS";

  public static final int COMMENTS_IDX = 9;

  public static final String USERCOMMENT = "USERCOMMENT";

  public static final int USERCOMMENT_IDX = 10;

}
