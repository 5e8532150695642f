/*
 * Names the "SWComplianceType" table and its four fields, each string constant paired with a
 * 1-based position from 1 to 4, in a class that cannot be instantiated.
 */
package com.adventnet.asset;

public final class SWCOMPLIANCETYPE 
{
  private SWCOMPLIANCETYPE() {}

  public static final String TABLE = "SWComplianceType";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String SWCOMPLIANCETYPEID = "SWCOMPLIANCETYPEID";
  /**
   * SWCOMPLIANCETYPEID carries the same field name string as in SWCOMPLIANCEBYSITE and
   * SWCOMPLIANCEDETAILS.
   */
  public static final int SWCOMPLIANCETYPEID_IDX = 1;

  public static final String COMPLIANCETYPE = "COMPLIANCETYPE";
  public static final int COMPLIANCETYPE_IDX = 2;

  public static final String DESCRIPTION = "DESCRIPTION";
  public static final int DESCRIPTION_IDX = 3;

  public static final String HELPDESKID = "HELPDESKID";
  public static final int HELPDESKID_IDX = 4;

}
