/*
 * Names the "HoursOfOperation" table and its six columns, each with a 1-based _IDX position from
 * HOURSOFOPERATIONID at 1 to BREAK_ENDTIME at 6.
 */
package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class HOURSOFOPERATION
{
    
    //Default Constructor
    private HOURSOFOPERATION()
    {
    }
    
    public static final String TABLE = "HoursOfOperation";
    public static final String HOURSOFOPERATIONID = "HOURSOFOPERATIONID";
    public static final int HOURSOFOPERATIONID_IDX = 1;
    /**
     * DAYSOFOPERATIONID is position 2 in this table but position 1 in DAYSOFOPERATION, so each
     * index applies only to the class that declares it.
     */
    public static final String DAYSOFOPERATIONID = "DAYSOFOPERATIONID";
    public static final int DAYSOFOPERATIONID_IDX = 2;
    public static final String STARTTIME = "STARTTIME";
    public static final int STARTTIME_IDX = 3;
    public static final String ENDTIME = "ENDTIME";
    public static final int ENDTIME_IDX = 4;
    public static final String BREAK_STARTTIME = "BREAK_STARTTIME";
    public static final int BREAK_STARTTIME_IDX = 5;
    public static final String BREAK_ENDTIME = "BREAK_ENDTIME";
    public static final int BREAK_ENDTIME_IDX = 6;
}
