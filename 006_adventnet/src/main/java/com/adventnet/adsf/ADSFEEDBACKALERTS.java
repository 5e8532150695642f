/*
 * Declares the table name "ADSFeedbackAlerts" and eleven column names as string constants, each
 * paired with an index from 1 to 11 in the order declared. The private constructor makes the class
 * a static-only holder.
 */
package com.adventnet.adsf;

public  final class ADSFEEDBACKALERTS
{
    private ADSFEEDBACKALERTS()
    {
    }

    public static final String TABLE = "ADSFeedbackAlerts";

    public static final String ALERT_ID = "ALERT_ID";


    public static final int ALERT_ID_IDX = 1;

    public static final String ALERT_NAME = "ALERT_NAME";


    public static final int ALERT_NAME_IDX = 2;

    public static final String STATUS = "STATUS";


    public static final int STATUS_IDX = 3;

    public static final String POPUP_STATE = "POPUP_STATE";


    public static final int POPUP_STATE_IDX = 4;

    public static final String REMINDER_TIME = "REMINDER_TIME";


    public static final int REMINDER_TIME_IDX = 5;

    public static final String END_TIME = "END_TIME";


    public static final int END_TIME_IDX = 6;

    public static final String DURATION = "DURATION";


    public static final int DURATION_IDX = 7;

    public static final String IS_TRIAL_ALERT = "IS_TRIAL_ALERT";


    public static final int IS_TRIAL_ALERT_IDX = 8;

    public static final String SHOW_DD = "SHOW_DD";


    public static final int SHOW_DD_IDX = 9;

    /**
     * PRIORITY at index 10 is also a column name in ADSFEEDBACKFORMSVSFIELDS, where it sits at
     * index 4.
     */
    public static final String PRIORITY = "PRIORITY";


    public static final int PRIORITY_IDX = 10;

    /**
     * REMINDER_DURATION is declared after the other columns rather than beside REMINDER_TIME. It
     * therefore takes index 11, while REMINDER_TIME has 5 and DURATION has 7.
     */
    public static final String REMINDER_DURATION = "REMINDER_DURATION";


    public static final int REMINDER_DURATION_IDX = 11;
}
