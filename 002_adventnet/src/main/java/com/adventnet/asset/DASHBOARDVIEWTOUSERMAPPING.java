/*
 * Declares the "DashboardViewToUserMapping" table name and four column names with 1-based
 * positions: MDUMID at 1, DVDID at 2, REFERENCE_ID at 3 and REFERENCE_TABLE at 4.
 */
package com.adventnet.asset;

public final class DASHBOARDVIEWTOUSERMAPPING
{
    private DASHBOARDVIEWTOUSERMAPPING()
    {
    }

    public static final String TABLE = "DashboardViewToUserMapping";

    public static final String MDUMID = "MDUMID";

    public static final int MDUMID_IDX = 1;

    public static final String DVDID = "DVDID";

    public static final int DVDID_IDX = 2;

    public static final String REFERENCE_ID = "REFERENCE_ID";

    public static final int REFERENCE_ID_IDX = 3;

    public static final String REFERENCE_TABLE = "REFERENCE_TABLE";

    public static final int REFERENCE_TABLE_IDX = 4;
}
