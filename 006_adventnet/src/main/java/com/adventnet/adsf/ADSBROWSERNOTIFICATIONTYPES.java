/*
 * Holds the ADSBrowserNotificationTypes table name and its seven column names, each paired with a
 * position from 1 to 7 in declared order.
 */
package com.adventnet.adsf;

public final class ADSBROWSERNOTIFICATIONTYPES
{
    private ADSBROWSERNOTIFICATIONTYPES(){
    }

    public static final String TABLE="ADSBrowserNotificationTypes";

    public static final String TYPE_ID="TYPE_ID";
    public static final int TYPE_ID_IDX=1;

    public static final String NOTIFICATION_TYPE="NOTIFICATION_TYPE";
    public static final int NOTIFICATION_TYPE_IDX=2;

    /**
     * IS_SILENT, BUFFER_TIME and IS_REPEATABLE fill positions 3 to 5.
     */
    public static final String IS_SILENT="IS_SILENT";
    public static final int IS_SILENT_IDX=3;

    public static final String BUFFER_TIME="BUFFER_TIME";
    public static final int BUFFER_TIME_IDX=4;

    public static final String IS_REPEATABLE="IS_REPEATABLE";
    public static final int IS_REPEATABLE_IDX=5;

    /**
     * The start and end time columns close the list at positions 6 and 7. These constants fix only
     * names and positions, not formats.
     */
    public static final String NOTIFICATION_START_TIME="NOTIFICATION_START_TIME";
    public static final int NOTIFICATION_START_TIME_IDX=6;

    public static final String NOTIFICATION_END_TIME="NOTIFICATION_END_TIME";
    public static final int NOTIFICATION_END_TIME_IDX=7;

}
