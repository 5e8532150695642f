/*
 * Names the SubReportMapping table and its five columns, report id, sub report id, title, icon
 * file and MAP2, with positions 1 to 5.
 */
package com.adventnet.asset;

public final class SUBREPORTMAPPING
{
    private SUBREPORTMAPPING ()
    {
    }

    public  static final String TABLE = "SubReportMapping";

    /**
     *REPORT ID
     */

    public static final String REPORT_ID = "REPORT_ID";

    /**
     * Column names here use underscores, as in REPORT_ID and SUBREPORT_ID, while
     * SUBREPORTDISPLAYITEMS spells its report column REPORTID, so the two strings differ.
     */
    public static final int REPORT_ID_IDX = 1;

    /**
     *SUB REPORT ID
     */

    public static final String SUBREPORT_ID = "SUBREPORT_ID";

    public static final int SUBREPORT_ID_IDX = 2;

    /**
     *REPORT TITLE
     */

    public static final String REPORT_TITLE = "REPORT_TITLE";

    public static final int REPORT_TITLE_IDX = 3;

    /**
     *ICON_FILE
     */

    public static final String ICON_FILE = "ICON_FILE";

    public static final int ICON_FILE_IDX = 4;

    /**
     *MAP2
     */

    public static final String MAP2 = "MAP2";

    public static final int MAP2_IDX = 5;

}
