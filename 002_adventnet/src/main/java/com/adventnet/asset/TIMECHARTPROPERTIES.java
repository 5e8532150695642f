/*
 * Names the "TimeChartProperties" table and its seven fields as string constants, each with a
 * 1-based position from REPORTID at 1 to TIMEYTARGETTO at 7, in a final class that is never
 * instantiated.
 */
package com.adventnet.asset;

public final class TIMECHARTPROPERTIES 
{
  private TIMECHARTPROPERTIES() {}

  public static final String TABLE = "TimeChartProperties";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String REPORTID = "REPORTID";
  public static final int REPORTID_IDX = 1;

  public static final String TIMEXDATE = "TIMEXDATE";
  public static final int TIMEXDATE_IDX = 2;

  public static final String TIMEXGROUP = "TIMEXGROUP";
  public static final int TIMEXGROUP_IDX = 3;

  /**
   * The string value repeats the constant name letter for letter, including its spelling, so a
   * lookup by this name uses exactly this text.
   */
  public static final String TIMEYCOUNTCOULMN = "TIMEYCOUNTCOULMN";
  public static final int TIMEYCOUNTCOULMN_IDX = 4;

  public static final String DATEFORMAT = "DATEFORMAT";
  public static final int DATEFORMAT_IDX = 5;

  public static final String TIMEYTARGETFROM = "TIMEYTARGETFROM";
  public static final int TIMEYTARGETFROM_IDX = 6;

  public static final String TIMEYTARGETTO = "TIMEYTARGETTO";
  public static final int TIMEYTARGETTO_IDX = 7;

}
