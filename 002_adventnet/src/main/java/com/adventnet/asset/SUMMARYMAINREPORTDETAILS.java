/*
 * Names the SummaryMainReportDetails table and its seven columns, covering a report's title,
 * parameter column, module, header column, icon file and helpdesk id, each as a String name with a
 * 1-based _IDX position.
 */
package com.adventnet.asset;

public final class SUMMARYMAINREPORTDETAILS
{
    private SUMMARYMAINREPORTDETAILS ()
    {
    }

    public  static final String TABLE = "SummaryMainReportDetails";

    /**
     *Report Id
     */

    public static final String REPORTID = "REPORTID";

    /**
     * The report key is REPORTID here but REPORT_ID in SUBREPORTMAPPING, so the two column-name
     * strings are not interchangeable.
     */
    public static final int REPORTID_IDX = 1;

    /**
     *Report Title
     */

    public static final String REPORT_TITLE = "REPORT_TITLE";

    public static final int REPORT_TITLE_IDX = 2;

    /**
     *Parameter column
     */

    public static final String PARAM_COLUMN = "PARAM_COLUMN";

    public static final int PARAM_COLUMN_IDX = 3;

    /**
     *Module Id
     */

    public static final String MODULE_ID = "MODULE_ID";

    public static final int MODULE_ID_IDX = 4;

    /**
     *Header column
     */

    public static final String HEADER_COLUMN = "HEADER_COLUMN";

    public static final int HEADER_COLUMN_IDX = 5;

    /**
     *Icon file
     */

    public static final String ICON_FILE = "ICON_FILE";

    public static final int ICON_FILE_IDX = 6;

    /**
     *helpdesk id
     */

    public static final String HELPDESKID = "HELPDESKID";

    public static final int HELPDESKID_IDX = 7;

}
