/*
 * Names the SummaryMainReportColumns table, pairing a report id at position 1 with a query column
 * id at position 2.
 */
package com.adventnet.asset;

public final class SUMMARYMAINREPORTCOLUMNS
{
    private SUMMARYMAINREPORTCOLUMNS ()
    {
    }

    public  static final String TABLE = "SummaryMainReportColumns";

    /**
     *Report Id
     */

    public static final String REPORTID = "REPORTID";

    public static final int REPORTID_IDX = 1;

    /**
     *Query column_ids
     */

    public static final String COLUMN_ID = "COLUMN_ID";

    public static final int COLUMN_ID_IDX = 2;

}
