/*
 * Holds the name "SWComplianceBySite" and the names of its thirteen fields as string constants,
 * each paired with an int giving its position, numbered 1 through 13 in declaration order. The
 * class is final and its only constructor is private, so it serves as a namespace for these
 * constants and is never instantiated.
 */
package com.adventnet.asset;

public final class SWCOMPLIANCEBYSITE 
{
  /**
   * The private constructor blocks instantiation, since nothing in the class needs an instance.
   */
  private SWCOMPLIANCEBYSITE() {}

  public static final String TABLE = "SWComplianceBySite";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String SWCOMPID = "SWCOMPID";
  /**
   * Positions start at 1, not 0, so SWCOMPID_IDX is 1 and the last one, SWCOMPLIANCETYPEID_IDX, is
   * 13.
   */
  public static final int SWCOMPID_IDX = 1;

  public static final String SOFTWAREID = "SOFTWAREID";
  public static final int SOFTWAREID_IDX = 2;

  public static final String SITEID = "SITEID";
  public static final int SITEID_IDX = 3;

  public static final String TOTALSITELICENSES = "TOTALSITELICENSES";
  public static final int TOTALSITELICENSES_IDX = 4;

  public static final String INSTALLED = "INSTALLED";
  public static final int INSTALLED_IDX = 5;

  public static final String ALLOCATED = "ALLOCATED";
  public static final int ALLOCATED_IDX = 6;

  public static final String ALLOCATEDTODOWNGRADESW = "ALLOCATEDTODOWNGRADESW";
  public static final int ALLOCATEDTODOWNGRADESW_IDX = 7;

  public static final String AVAILABLE = "AVAILABLE";
  public static final int AVAILABLE_IDX = 8;

  public static final String FREQUENTLYUSED = "FREQUENTLYUSED";
  public static final int FREQUENTLYUSED_IDX = 9;

  public static final String RARELYUSED = "RARELYUSED";
  public static final int RARELYUSED_IDX = 10;

  public static final String OCCASIONALLYUSED = "OCCASIONALLYUSED";
  public static final int OCCASIONALLYUSED_IDX = 11;

  public static final String CALCOUNT = "CALCOUNT";
  public static final int CALCOUNT_IDX = 12;

  public static final String SWCOMPLIANCETYPEID = "SWCOMPLIANCETYPEID";
  public static final int SWCOMPLIANCETYPEID_IDX = 13;

}
