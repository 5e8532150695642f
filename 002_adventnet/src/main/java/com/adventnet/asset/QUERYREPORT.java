/*
 * Names the "QueryReport" table and its six columns, at positions 1 to 6 in declaration order from
 * QUERYID to ICON_FILE.
 */
package com.adventnet.asset;

public final class QUERYREPORT
{
  private QUERYREPORT()
  {
  }

  public static final String TABLE = "QueryReport";

  /**
   * The same column string "QUERYID" also appears in the QueryReportMapping and QueryFilterColumn
   * constants of this package.
   */
  public static final String QUERYID = "QUERYID";

  public static final int QUERYID_IDX = 1;

  public static final String QUERY = "QUERY";

  public static final int QUERY_IDX = 2;

  public static final String PARAMCOLUMN = "PARAMCOLUMN";

  public static final int PARAMCOLUMN_IDX = 3;

  public static final String HEADERCOLUMN = "HEADERCOLUMN";

  public static final int HEADERCOLUMN_IDX = 4;

  public static final String TITLE = "TITLE";

  public static final int TITLE_IDX = 5;

  public static final String ICON_FILE = "ICON_FILE";

  public static final int ICON_FILE_IDX = 6;

}
