/*
 * Names the "TimeZoneDefinition" table and its four fields as string constants with 1-based
 * positions from TIMEZONEID at 1 to TIMEZONECODE at 4, grouped in a final class with a private
 * constructor.
 */
package com.adventnet.asset;

public final class TIMEZONEDEFINITION 
{
  private TIMEZONEDEFINITION() {}

  public static final String TABLE = "TimeZoneDefinition";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String TIMEZONEID = "TIMEZONEID";
  public static final int TIMEZONEID_IDX = 1;

  public static final String GMTOFFSET = "GMTOFFSET";
  public static final int GMTOFFSET_IDX = 2;

  public static final String DISPLAYNAME = "DISPLAYNAME";
  public static final int DISPLAYNAME_IDX = 3;

  public static final String TIMEZONECODE = "TIMEZONECODE";
  public static final int TIMEZONECODE_IDX = 4;

}
