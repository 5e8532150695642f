/*
 * Names the "EventNotification" table and its sixteen columns. Each column has an _IDX int giving
 * its 1-based position, from RECORD_ID at 1 to IMPACTED_BUILD at 16. The class has only static
 * final fields and a private constructor, so it is never instantiated.
 */
package com.adventnet.asset;

//specific field name constants

/**
 * Defines the table name and the field names of the table
 */

public final class EVENTNOTIFICATION
{
    
    //Default Constructor
    private EVENTNOTIFICATION()
    {
    }
    
    /**
     * Column strings match their constant names exactly, for example TITLE is "TITLE". The values
     * are compile-time constants, so any class using them keeps the old value until it is rebuilt.
     */
    public static final String TABLE = "EventNotification";
    public static final String RECORD_ID = "RECORD_ID";
    public static final int RECORD_ID_IDX = 1;
    public static final String CREATOR_ID = "CREATOR_ID";
    public static final int CREATOR_ID_IDX = 2;
    public static final String CREATOR_LAST_MODIFIED_TIME = "CREATOR_LAST_MODIFIED_TIME";
    public static final int CREATOR_LAST_MODIFIED_TIME_IDX = 3;
    public static final String CATEGORY = "CATEGORY";
    public static final int CATEGORY_IDX = 4;
    public static final String TITLE = "TITLE";
    public static final int TITLE_IDX = 5;
    /**
     * START_DATETIME and END_DATETIME sit next to each other at positions 6 and 7.
     */
    public static final String START_DATETIME = "START_DATETIME";
    public static final int START_DATETIME_IDX = 6;
    public static final String END_DATETIME = "END_DATETIME";
    public static final int END_DATETIME_IDX = 7;
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final int DESCRIPTION_IDX = 8;
    public static final String PRIMARY_URL = "PRIMARY_URL";
    public static final int PRIMARY_URL_IDX = 9;
    public static final String VIEWABLE_BUILD_NUMBER = "VIEWABLE_BUILD_NUMBER";
    public static final int VIEWABLE_BUILD_NUMBER_IDX = 10;
    public static final String REGION_INCLUDE_LIST = "REGION_INCLUDE_LIST";
    public static final int REGION_INCLUDE_LIST_IDX = 11;
    public static final String COUNTRY_EXCLUDE_LIST = "COUNTRY_EXCLUDE_LIST";
    public static final int COUNTRY_EXCLUDE_LIST_IDX = 12;
    public static final String VIEWABLE_LICENSE_TYPE = "VIEWABLE_LICENSE_TYPE";
    public static final int VIEWABLE_LICENSE_TYPE_IDX = 13;
    public static final String IS_VIEWABLE = "IS_VIEWABLE";
    public static final int IS_VIEWABLE_IDX = 14;
    public static final String IS_VIEWABLE_TIMEZONE = "IS_VIEWABLE_TIMEZONE";
    public static final int IS_VIEWABLE_TIMEZONE_IDX = 15;
    /**
     * IMPACTED_BUILD is the last column, so the indices stop at 16 with no gaps.
     */
    public static final String IMPACTED_BUILD = "IMPACTED_BUILD";
    public static final int IMPACTED_BUILD_IDX = 16;
}
