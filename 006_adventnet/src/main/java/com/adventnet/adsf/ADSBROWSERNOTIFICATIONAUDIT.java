/*
 * Holds the ADSBrowserNotificationAudit table name and its eight column names, each paired with a
 * position from 1 to 8 in declared order.
 */
package com.adventnet.adsf;

public final class ADSBROWSERNOTIFICATIONAUDIT
{
    private ADSBROWSERNOTIFICATIONAUDIT(){
    }

    public static final String TABLE="ADSBrowserNotificationAudit";

    public static final String AUDIT_ID="AUDIT_ID";
    public static final int AUDIT_ID_IDX=1;

    public static final String USER_ID="USER_ID";
    public static final int USER_ID_IDX=2;

    public static final String STATUS="STATUS";
    public static final int STATUS_IDX=3;

    /**
     * IS_SHOWN, IS_CLICKED and SHOWN_COUNT take positions 4, 5 and 6, one after another.
     */
    public static final String IS_SHOWN="IS_SHOWN";
    public static final int IS_SHOWN_IDX=4;

    public static final String IS_CLICKED="IS_CLICKED";
    public static final int IS_CLICKED_IDX=5;

    public static final String SHOWN_COUNT="SHOWN_COUNT";
    public static final int SHOWN_COUNT_IDX=6;

    public static final String AVAILABLE_TIME="AVAILABLE_TIME";
    public static final int AVAILABLE_TIME_IDX=7;

    /**
     * NOTIFICATION_ID comes last here, at position 8, while ADSBROWSERNOTIFICATION puts the same
     * name first, at position 1.
     */
    public static final String NOTIFICATION_ID="NOTIFICATION_ID";
    public static final int NOTIFICATION_ID_IDX=8;

}
