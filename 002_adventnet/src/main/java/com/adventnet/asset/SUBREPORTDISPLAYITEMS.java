/*
 * Names the SubReportDisplayItems table, which links a report id and a sub report id with a
 * display order, giving each column a 1-based _IDX position.
 */
package com.adventnet.asset;

public final class SUBREPORTDISPLAYITEMS
{
    private SUBREPORTDISPLAYITEMS ()
    {
    }

    public  static final String TABLE = "SubReportDisplayItems";

    /**
     *Report id
     */

    public static final String REPORTID = "REPORTID";

    public static final int REPORTID_IDX = 1;

    /**
     * Sub Report id
     */

    public static final String SUBREPORT_ID = "SUBREPORT_ID";

    public static final int SUBREPORT_ID_IDX = 2;

    /**
     *display order
     */

    public static final String DISPLAY_ORDER = "DISPLAY_ORDER";

    public static final int DISPLAY_ORDER_IDX = 3;

}
