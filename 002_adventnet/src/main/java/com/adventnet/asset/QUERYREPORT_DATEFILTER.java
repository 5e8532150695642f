/*
 * Names the "QueryReport_DateFilter" table and its six columns at positions 1 to 6, starting with
 * REPORTID and COLUMN_ID.
 */
package com.adventnet.asset;

public final class QUERYREPORT_DATEFILTER
{
  private QUERYREPORT_DATEFILTER()
  {
  }

  public static final String TABLE = "QueryReport_DateFilter";

  public static final String REPORTID = "REPORTID";
  public static final int REPORTID_IDX = 1;

  public static final String COLUMN_ID = "COLUMN_ID";

  public static final int COLUMN_ID_IDX = 2;

  public static final String TIME_CHOICE = "TIME_CHOICE";

  public static final int TIME_CHOICE_IDX = 3;

  public static final String DATEFILTERTYPE = "DATEFILTERTYPE";

  public static final int DATEFILTERTYPE_IDX = 4;

  /**
   * FROM_DATE and TO_DATE sit next to each other at 5 and 6, after TIME_CHOICE at 3 and
   * DATEFILTERTYPE at 4.
   */
  public static final String FROM_DATE = "FROM_DATE";

  public static final int FROM_DATE_IDX = 5;

  public static final String TO_DATE = "TO_DATE";

  public static final int TO_DATE_IDX = 6;

}
