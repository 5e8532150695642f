/*
 * Declares the "CustomReport_DateFilter" table name and six column names with 1-based positions,
 * from REPORTID at 1 to TO_DATE at 6.
 */
package com.adventnet.asset;

public final class CUSTOMREPORT_DATEFILTER
{
    private CUSTOMREPORT_DATEFILTER()
    {
    }

    public static final String TABLE = "CustomReport_DateFilter";

    public static final String REPORTID = "REPORTID";

    public static final int REPORTID_IDX = 1;

    public static final String COLUMN_ID = "COLUMN_ID";

    public static final int COLUMN_ID_IDX = 2;

    /**
     * TIME_CHOICE has the same string value as the TIME_CHOICE constant in CUSTOMREPORTTIMECHOICE,
     * but here it sits at position 3 rather than 2.
     */
    public static final String TIME_CHOICE = "TIME_CHOICE";

    public static final int TIME_CHOICE_IDX = 3;

    public static final String DATEFILTERTYPE = "DATEFILTERTYPE";

    public static final int DATEFILTERTYPE_IDX = 4;

    public static final String FROM_DATE = "FROM_DATE";

    public static final int FROM_DATE_IDX = 5;

    public static final String TO_DATE = "TO_DATE";

    public static final int TO_DATE_IDX = 6;
}
