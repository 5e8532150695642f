/*
 * Declares the "DashboardViewDefinition" table name and five column names with 1-based positions,
 * DVDID at 1 through HELPDESKID at 5.
 */
package com.adventnet.asset;

public final class DASHBOARDVIEWDEFINITION
{
    private DASHBOARDVIEWDEFINITION()
    {
    }

    public static final String TABLE = "DashboardViewDefinition";

    /**
     * The DVDID string also names columns in DASHBOARDVIEWTOREPORTMAPPING and
     * DASHBOARDVIEWTOUSERMAPPING, both at position 2.
     */
    public static final String DVDID = "DVDID";

    public static final int DVDID_IDX = 1;

    public static final String VIEWNAME = "VIEWNAME";

    public static final int VIEWNAME_IDX = 2;

    public static final String DESCRIPTION = "DESCRIPTION";

    public static final int DESCRIPTION_IDX = 3;

    public static final String CREATEDBY = "CREATEDBY";

    public static final int CREATEDBY_IDX = 4;

    public static final String HELPDESKID = "HELPDESKID";

    public static final int HELPDESKID_IDX = 5;
}
