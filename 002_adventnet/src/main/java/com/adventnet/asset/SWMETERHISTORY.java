/*
 * Names the "SWMeterHistory" table and its five fields as string constants with 1-based positions
 * 1 to 5, grouped in a final class that is never instantiated.
 */
package com.adventnet.asset;

public final class SWMETERHISTORY 
{
  private SWMETERHISTORY() {}

  public static final String TABLE = "SWMeterHistory";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String SWHISTORYID = "SWHISTORYID";
  public static final int SWHISTORYID_IDX = 1;

  public static final String SOFTWAREID = "SOFTWAREID";
  /**
   * SOFTWAREID and WORKSTATIONID keep positions 2 and 3, as in SWMETER, while the start and end
   * time fields take 4 and 5.
   */
  public static final int SOFTWAREID_IDX = 2;

  public static final String WORKSTATIONID = "WORKSTATIONID";
  public static final int WORKSTATIONID_IDX = 3;

  public static final String SWSTARTTIME = "SWSTARTTIME";
  public static final int SWSTARTTIME_IDX = 4;

  public static final String SWENDTIME = "SWENDTIME";
  public static final int SWENDTIME_IDX = 5;

}
