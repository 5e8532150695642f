/*
 * Names the "SWMeter" table and its four fields with 1-based positions 1 to 4, held as constants
 * in a final class with a private constructor.
 */
package com.adventnet.asset;

public final class SWMETER 
{
  private SWMETER() {}

  public static final String TABLE = "SWMeter";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String SWMETERID = "SWMETERID";
  public static final int SWMETERID_IDX = 1;

  public static final String SOFTWAREID = "SOFTWAREID";
  public static final int SOFTWAREID_IDX = 2;

  public static final String WORKSTATIONID = "WORKSTATIONID";
  public static final int WORKSTATIONID_IDX = 3;

  /**
   * This constant shares its class's name, so callers refer to it as SWMETER.SWMETER.
   */
  public static final String SWMETER = "SWMETER";
  public static final int SWMETER_IDX = 4;

}
