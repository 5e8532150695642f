/*
 * Declares the "DashboardViewToReportMapping" table name and five column names with 1-based
 * positions, from ID at 1 to REPORTID at 5.
 */
package com.adventnet.asset;

public final class DASHBOARDVIEWTOREPORTMAPPING
{
    private DASHBOARDVIEWTOREPORTMAPPING()
    {
    }

    public static final String TABLE = "DashboardViewToReportMapping";

    public static final String ID = "ID";

    public static final int ID_IDX = 1;

    public static final String DVDID = "DVDID";

    public static final int DVDID_IDX = 2;

    public static final String MODULEID = "MODULEID";

    public static final int MODULEID_IDX = 3;

    public static final String WIDGETID = "WIDGETID";

    public static final int WIDGETID_IDX = 4;

    /**
     * REPORTID is last here at 5, unlike the report tables that place it at 1 or 2.
     */
    public static final String REPORTID = "REPORTID";

    public static final int REPORTID_IDX = 5;
}
