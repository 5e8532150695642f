/*
 * Declares the "CustomReport_Summary" table name and six column names with 1-based positions,
 * SUMMARYID at 1 through SUMMARY_ONLY at 6.
 */
package com.adventnet.asset;

public final class CUSTOMREPORT_SUMMARY
{
    private CUSTOMREPORT_SUMMARY()
    {
    }

    public static final String TABLE = "CustomReport_Summary";

    public static final String SUMMARYID = "SUMMARYID";

    public static final int SUMMARYID_IDX = 1;

    /**
     * REPORTID sits second here, after SUMMARYID, so its position is 2 rather than the 1 it has in
     * several other report tables.
     */
    public static final String REPORTID = "REPORTID";

    public static final int REPORTID_IDX = 2;

    public static final String GROUP_SUMMARY = "GROUP_SUMMARY";

    public static final int GROUP_SUMMARY_IDX = 3;

    public static final String PAGE_SUMMARY = "PAGE_SUMMARY";

    public static final int PAGE_SUMMARY_IDX = 4;

    public static final String REPORT_SUMMARY = "REPORT_SUMMARY";

    public static final int REPORT_SUMMARY_IDX = 5;

    public static final String SUMMARY_ONLY = "SUMMARY_ONLY";

    public static final int SUMMARY_ONLY_IDX = 6;
}
