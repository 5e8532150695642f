/*
 * Names the "SWComplianceDetails" table and its eleven fields as string constants, each with a
 * 1-based position constant; the final class with a private constructor only groups these values.
 */
package com.adventnet.asset;

public final class SWCOMPLIANCEDETAILS 
{
  private SWCOMPLIANCEDETAILS() {}

  public static final String TABLE = "SWComplianceDetails";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String SOFTWAREID = "SOFTWAREID";
  public static final int SOFTWAREID_IDX = 1;

  /**
   * Several field names here match those in SWCOMPLIANCEBYSITE, but their positions differ:
   * INSTALLED is 2 here and 5 there. Pair each _IDX with the class its field name came from.
   */
  public static final String INSTALLED = "INSTALLED";
  public static final int INSTALLED_IDX = 2;

  public static final String PURCHASED = "PURCHASED";
  public static final int PURCHASED_IDX = 3;

  public static final String ALLOCATEDTODOWNGRADESW = "ALLOCATEDTODOWNGRADESW";
  public static final int ALLOCATEDTODOWNGRADESW_IDX = 4;

  public static final String ALLOCATED = "ALLOCATED";
  public static final int ALLOCATED_IDX = 5;

  public static final String AVAILABLE = "AVAILABLE";
  public static final int AVAILABLE_IDX = 6;

  public static final String FREQUENTLYUSED = "FREQUENTLYUSED";
  public static final int FREQUENTLYUSED_IDX = 7;

  public static final String RARELYUSED = "RARELYUSED";
  public static final int RARELYUSED_IDX = 8;

  public static final String OCCASIONALLYUSED = "OCCASIONALLYUSED";
  public static final int OCCASIONALLYUSED_IDX = 9;

  public static final String CALCOUNT = "CALCOUNT";
  public static final int CALCOUNT_IDX = 10;

  public static final String SWCOMPLIANCETYPEID = "SWCOMPLIANCETYPEID";
  public static final int SWCOMPLIANCETYPEID_IDX = 11;

}
