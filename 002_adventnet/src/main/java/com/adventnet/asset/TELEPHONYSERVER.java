/*
 * Names the "TelephonyServer" table and its six fields as string constants with 1-based positions
 * 1 to 6, in a final class that cannot be instantiated.
 */
package com.adventnet.asset;

public final class TELEPHONYSERVER 
{
  private TELEPHONYSERVER() {}

  public static final String TABLE = "TelephonyServer";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String SERVERID = "SERVERID";
  public static final int SERVERID_IDX = 1;

  public static final String SERVICEID = "SERVICEID";
  /**
   * SERVICEID is position 2 here but position 1 in TELEPHONYSERVICE.
   */
  public static final int SERVICEID_IDX = 2;

  public static final String HOSTNAME = "HOSTNAME";
  public static final int HOSTNAME_IDX = 3;

  public static final String TLINK = "TLINK";
  public static final int TLINK_IDX = 4;

  public static final String USERNAME = "USERNAME";
  public static final int USERNAME_IDX = 5;

  public static final String USERPWD = "USERPWD";
  public static final int USERPWD_IDX = 6;

}
