/*
 * Names the "QueryReportMapping" table, pairing REPORTID at position 1 with QUERYID at position 2.
 */
package com.adventnet.asset;

public final class QUERYREPORTMAPPING
{
  private QUERYREPORTMAPPING()
  {
  }

  public static final String TABLE = "QueryReportMapping";

  public static final String REPORTID = "REPORTID";

  public static final int REPORTID_IDX = 1;

  public static final String QUERYID = "QUERYID";
  public static final int QUERYID_IDX = 2;

}
