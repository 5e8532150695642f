/*
 * Holds the table name "ADSDiskSpaceAlertSettings" and eight column names as string constants.
 * Each is paired with an index running from 1 to 8 in declaration order. The private constructor
 * keeps the class static-only.
 */
package com.adventnet.adsf;

public final class ADSDISKSPACEALERTSETTINGS {

    private ADSDISKSPACEALERTSETTINGS() {
       
    }

    public static final String TABLE = "ADSDiskSpaceAlertSettings";
    
    public static final String DISK_SPACE_ALERT_ID = "DISK_SPACE_ALERT_ID";
    
    public static final int DISK_SPACE_ALERT_ID_IDX = 1;

    /**
     * These constants name columns only; no limit value or unit for FREE_SPACE_LIMIT is fixed
     * here.
     */
    public static final String FREE_SPACE_LIMIT = "FREE_SPACE_LIMIT";
    
    public static final int FREE_SPACE_LIMIT_IDX = 2;
    
    public static final String IS_ALERT_ENABLED = "IS_ALERT_ENABLED";
    
    public static final int IS_ALERT_ENABLED_IDX = 3;
    
    public static final String IS_EMAIL_ALERT_ENABLED = "IS_EMAIL_ALERT_ENABLED";
    
    public static final int IS_EMAIL_ALERT_ENABLED_IDX = 4;
    
    public static final String EMAIL_IDS = "EMAIL_IDS";
    
    public static final int EMAIL_IDS_IDX = 5;
    
    /**
     * MAIL_SUBJECT also names a column in ADSFEEDBACKFORMS, where it sits at index 5 instead of 6.
     */
    public static final String MAIL_SUBJECT = "MAIL_SUBJECT";
    
    public static final int MAIL_SUBJECT_IDX = 6;
    
    public static final String MAIL_CONTENT = "MAIL_CONTENT";
    
    public static final int MAIL_CONTENT_IDX = 7;
    
    public static final String MAIL_PRIORITY = "MAIL_PRIORITY";
    
    public static final int MAIL_PRIORITY_IDX = 8;
}
