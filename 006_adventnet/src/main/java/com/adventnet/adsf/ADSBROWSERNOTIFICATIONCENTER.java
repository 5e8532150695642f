/*
 * Holds the ADSBrowserNotificationCenter table name and its four column names, each paired with a
 * position from 1 to 4 in declared order.
 */
package com.adventnet.adsf;

public final class ADSBROWSERNOTIFICATIONCENTER
{
    private ADSBROWSERNOTIFICATIONCENTER(){
    }

    public static final String TABLE="ADSBrowserNotificationCenter";

    public static final String NOTIFICATION_ID="NOTIFICATION_ID";
    public static final int NOTIFICATION_ID_IDX=1;

    public static final String NOTIFICATION_NAME="NOTIFICATION_NAME";
    public static final int NOTIFICATION_NAME_IDX=2;

    /**
     * IMPL_CLASS sits at position 3, between NOTIFICATION_NAME and IS_ENABLED. Moving it would
     * shift IS_ENABLED_IDX as well.
     */
    public static final String IMPL_CLASS="IMPL_CLASS";
    public static final int IMPL_CLASS_IDX=3;

    public static final String IS_ENABLED="IS_ENABLED";
    public static final int IS_ENABLED_IDX=4;

}
