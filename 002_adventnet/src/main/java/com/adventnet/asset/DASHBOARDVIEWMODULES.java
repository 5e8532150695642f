/*
 * Declares the "DashboardViewModules" table name and its two columns, MODULEID at position 1 and
 * MODULENAME at 2.
 */
package com.adventnet.asset;

public final class DASHBOARDVIEWMODULES
{
    private DASHBOARDVIEWMODULES()
    {
    }

    public static final String TABLE = "DashboardViewModules";

    public static final String MODULEID = "MODULEID";

    public static final int MODULEID_IDX = 1;

    public static final String MODULENAME = "MODULENAME";

    public static final int MODULENAME_IDX = 2;
}
