/*
 * Holds the ADSBrowserNotification table name and its eleven column names, each paired with a
 * position from 1 to 11 in declared order. NOTIFICATION_ID comes first, and the remaining columns
 * follow in a fixed sequence that the _IDX values mirror.
 */
package com.adventnet.adsf;

public final class ADSBROWSERNOTIFICATION
{
    private ADSBROWSERNOTIFICATION(){
    }

    public static final String TABLE="ADSBrowserNotification";

    public static final String NOTIFICATION_ID="NOTIFICATION_ID";
    public static final int NOTIFICATION_ID_IDX=1;

    public static final String USER_ROLE="USER_ROLE";
    public static final int USER_ROLE_IDX=2;

    public static final String USER_ID="USER_ID";
    public static final int USER_ID_IDX=3;

    public static final String NOTIFICATION_TITLE="NOTIFICATION_TITLE";
    public static final int NOTIFICATION_TITLE_IDX=4;

    public static final String NOTIFICATION_CONTENT="NOTIFICATION_CONTENT";
    public static final int NOTIFICATION_CONTENT_IDX=5;

    public static final String ICON_ID="ICON_ID";
    public static final int ICON_ID_IDX=6;

    public static final String ONCLICK_URL="ONCLICK_URL";
    public static final int ONCLICK_URL_IDX=7;

    public static final String EXPIRY_DATE="EXPIRY_DATE";
    public static final int EXPIRY_DATE_IDX=8;

    /**
     * TYPE_ID is position 9 here but position 1 in ADSBROWSERNOTIFICATIONTYPES, so each index
     * holds only for its own table.
     */
    public static final String TYPE_ID="TYPE_ID";
    public static final int TYPE_ID_IDX=9;

    public static final String EXTRA_PARAMS="EXTRA_PARAMS";
    public static final int EXTRA_PARAMS_IDX=10;

    /**
     * NOTIFICATION_CENTER_ID, at 11, is the last position. ADSBROWSERNOTIFICATIONCENTER names its
     * own first column NOTIFICATION_ID, so the two names do not match as strings.
     */
    public static final String NOTIFICATION_CENTER_ID="NOTIFICATION_CENTER_ID";
    public static final int NOTIFICATION_CENTER_ID_IDX=11;

}
