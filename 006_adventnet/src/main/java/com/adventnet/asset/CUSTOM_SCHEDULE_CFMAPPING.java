package com.adventnet.asset;

/**
 * Only two columns. SCHEDULE_ID at 1 shares its name with the id column of Custom_Schedule, and
 * CFDETAILID is at 2.
 */
public final class CUSTOM_SCHEDULE_CFMAPPING {
  private CUSTOM_SCHEDULE_CFMAPPING() {
  }

  public static final String TABLE = "Custom_Schedule_CFMapping";

  /**
   * <p> ID of the schedule.</p>
   */
  public static final String SCHEDULE_ID = "SCHEDULE_ID";

  public static final int SCHEDULE_ID_IDX = 1;

  /**
   * <p> Unique ID of the CF</p>
   */
  public static final String CFDETAILID = "CFDETAILID";

  public static final int CFDETAILID_IDX = 2;

}
