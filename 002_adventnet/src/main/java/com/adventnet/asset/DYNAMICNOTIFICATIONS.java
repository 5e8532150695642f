/*
 * Names the DynamicNotifications table and its seven columns with 1-based positions in declaration
 * order.
 */
package com.adventnet.asset;

public final class DYNAMICNOTIFICATIONS {

    private DYNAMICNOTIFICATIONS() {
    }

    public static final String TABLE = "DynamicNotifications";
    public static final String DYNAMICNOTIFICATIONID = "DYNAMICNOTIFICATIONID";
    public static final int DYNAMICNOTIFICATIONID_IDX = 1;
    /**
     * MODULE and MODULEID are separate columns at 2 and 3. The underscores in NOTIFY_TYPE and
     * NOTIFY_TIME belong to the column strings themselves, so they must be matched as written.
     */
    public static final String MODULE = "MODULE";
    public static final int MODULE_IDX = 2;
    public static final String MODULEID = "MODULEID";
    public static final int MODULEID_IDX = 3;
    public static final String CUSTOMID = "CUSTOMID";
    public static final int CUSTOMID_IDX = 4;
    public static final String NOTIFY_TYPE = "NOTIFY_TYPE";
    public static final int NOTIFY_TYPE_IDX = 5;
    public static final String NOTIFY_TIME = "NOTIFY_TIME";
    public static final int NOTIFY_TIME_IDX = 6;
    public static final String OWNERID = "OWNERID";
    public static final int OWNERID_IDX = 7;

}
