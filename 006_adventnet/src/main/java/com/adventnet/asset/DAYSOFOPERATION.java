/*
 * Holds the name of the "DaysOfOperation" table and its six column names as string constants. Each
 * column name is paired with an _IDX int that gives its 1-based position, from DAYSOFOPERATIONID
 * at 1 to EXCLUDE_WEEKS at 6.
 */
package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class DAYSOFOPERATION
{
    
    //Default Constructor
    private DAYSOFOPERATION()
    {
    }
    
    /**
     * These are compile-time constants, so their values are copied into each class that uses them,
     * and changing one means rebuilding those classes.
     */
    public static final String TABLE = "DaysOfOperation";
    public static final String DAYSOFOPERATIONID = "DAYSOFOPERATIONID";
    public static final int DAYSOFOPERATIONID_IDX = 1;
    public static final String OPERATIONALHOURSDEFID = "OPERATIONALHOURSDEFID";
    public static final int OPERATIONALHOURSDEFID_IDX = 2;
    public static final String WEEKDAY = "WEEKDAY";
    public static final int WEEKDAY_IDX = 3;
    public static final String ISWORKING = "ISWORKING";
    public static final int ISWORKING_IDX = 4;
    public static final String DAYTYPE = "DAYTYPE";
    public static final int DAYTYPE_IDX = 5;
    public static final String EXCLUDE_WEEKS = "EXCLUDE_WEEKS";
    public static final int EXCLUDE_WEEKS_IDX = 6;
}
