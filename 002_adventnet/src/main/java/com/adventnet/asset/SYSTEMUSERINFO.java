/*
 * Names the "SystemUserInfo" table and its three fields, WORKSTATIONID, LOCATION and COMMENTS,
 * with 1-based positions 1 to 3, as constants in a final class with a private constructor.
 */
package com.adventnet.asset;

public final class SYSTEMUSERINFO 
{
  private SYSTEMUSERINFO() {}

  public static final String TABLE = "SystemUserInfo";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String WORKSTATIONID = "WORKSTATIONID";
  public static final int WORKSTATIONID_IDX = 1;

  public static final String LOCATION = "LOCATION";
  public static final int LOCATION_IDX = 2;

  public static final String COMMENTS = "COMMENTS";
  public static final int COMMENTS_IDX = 3;

}
