/*
 * Declares the "CustomReportFilterColumns" table name and six column names with 1-based positions,
 * FILTERID at 1 through VALUE at 6.
 */
package com.adventnet.asset;

public final class CUSTOMREPORTFILTERCOLUMNS
{
    private CUSTOMREPORTFILTERCOLUMNS()
    {
    }

    /**
     * Java inlines these literal compile-time constants into calling classes, so a changed value
     * needs those callers recompiled.
     */
    public static final String TABLE = "CustomReportFilterColumns";

    public static final String FILTERID = "FILTERID";

    public static final int FILTERID_IDX = 1;

    public static final String REPORTID = "REPORTID";

    public static final int REPORTID_IDX = 2;

    public static final String COLUMN_ID = "COLUMN_ID";

    public static final int COLUMN_ID_IDX = 3;

    public static final String CRITERIA_ID = "CRITERIA_ID";

    public static final int CRITERIA_ID_IDX = 4;

    public static final String MATCH_TYPE = "MATCH_TYPE";

    public static final int MATCH_TYPE_IDX = 5;

    public static final String VALUE = "VALUE";

    public static final int VALUE_IDX = 6;
}
