/*
 * Names the SubReportColumns table, pairing a sub report id at position 1 with a query column id
 * at position 2.
 */
package com.adventnet.asset;

public final class SUBREPORTCOLUMNS
{
    private SUBREPORTCOLUMNS ()
    {
    }

    public  static final String TABLE = "SubReportColumns";

    /**
     *Sub Report id
     */

    public static final String SUBREPORT_ID = "SUBREPORT_ID";

    public static final int SUBREPORT_ID_IDX = 1;

    /**
     *query columns id
     */

    public static final String COLUMN_ID = "COLUMN_ID";

    public static final int COLUMN_ID_IDX = 2;

}
