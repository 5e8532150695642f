/*
 * Holds the table name "ADSCreatorNotification" and seven column names as string constants, each
 * with an index from 1 to 7 in declaration order. The private constructor leaves static access as
 * the only way in.
 */
package com.adventnet.adsf;

public final class ADSCREATORNOTIFICATION
{
    private ADSCREATORNOTIFICATION()
    {
    }

    public static final String TABLE = "ADSCreatorNotification";

    public static final String CREATOR_NOTIFICATION_ID = "CREATOR_NOTIFICATION_ID";


    public static final int CREATOR_NOTIFICATION_ID_IDX = 1;

    public static final String USER_ROLE = "USER_ROLE";


    public static final int USER_ROLE_IDX = 2;

    public static final String NOTIFICATION_TITLE = "NOTIFICATION_TITLE";


    public static final int NOTIFICATION_TITLE_IDX = 3;

    public static final String NOTIFICATION_CONTENT = "NOTIFICATION_CONTENT";


    public static final int NOTIFICATION_CONTENT_IDX = 4;

    public static final String ICON_ID = "ICON_ID";


    public static final int ICON_ID_IDX = 5;

    public static final String ONCLICK_URL = "ONCLICK_URL";


    public static final int ONCLICK_URL_IDX = 6;
    
    /**
     * EXPIRY_DATE is declared last, so it takes index 7, the highest in this class.
     */
    public static final String EXPIRY_DATE = "EXPIRY_DATE";
    
    
    public static final int EXPIRY_DATE_IDX = 7;   
}
