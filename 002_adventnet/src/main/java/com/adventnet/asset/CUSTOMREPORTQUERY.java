/*
 * Declares the "CustomReportQuery" table name and five column names with 1-based positions:
 * REPORTID at 1, then CHART_QUERY and REPORT_QUERY, then two REPORT_QUERY variants suffixed MSSQL
 * and POSTGRESQL at 4 and 5.
 */
package com.adventnet.asset;

public final class CUSTOMREPORTQUERY
{
    /**
     * Private; no instances exist.
     */
    private CUSTOMREPORTQUERY()
    {
    }

    public static final String TABLE = "CustomReportQuery";

    public static final String REPORTID = "REPORTID";

    public static final int REPORTID_IDX = 1;

    public static final String CHART_QUERY = "CHART_QUERY";

    public static final int CHART_QUERY_IDX = 2;

    public static final String REPORT_QUERY = "REPORT_QUERY";

    public static final int REPORT_QUERY_IDX = 3;

    public static final String REPORT_QUERY_MSSQL = "REPORT_QUERY_MSSQL";

    public static final int REPORT_QUERY_MSSQL_IDX = 4;

    public static final String REPORT_QUERY_POSTGRESQL = "REPORT_QUERY_POSTGRESQL";

    public static final int REPORT_QUERY_POSTGRESQL_IDX = 5;
}
