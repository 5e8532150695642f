/*
 * Declares the "Custom_Schedule" table name and eight column names, each with a 1-based position
 * from SCHEDULE_ID at 1 to HELPDESKID at 8.
 */
package com.adventnet.asset;

public final class CUSTOM_SCHEDULE
{
    /**
     * Private and empty, so no instance is ever made.
     */
    private CUSTOM_SCHEDULE()
    {
    }

    public static final String TABLE = "Custom_Schedule";

    public static final String SCHEDULE_ID = "SCHEDULE_ID";

    public static final int SCHEDULE_ID_IDX = 1;

    /**
     * EXECUTORCLASS is a column name only; this class loads or runs nothing.
     */
    public static final String EXECUTORCLASS = "EXECUTORCLASS";

    public static final int EXECUTORCLASS_IDX = 2;

    public static final String EXECUTION_TYPE = "EXECUTION_TYPE";

    public static final int EXECUTION_TYPE_IDX = 3;

    public static final String CREATED_BY = "CREATED_BY";

    public static final int CREATED_BY_IDX = 4;

    /**
     * Only the column name is given here; its type and stored form are not set by this class.
     */
    public static final String CREATED_TIME = "CREATED_TIME";

    public static final int CREATED_TIME_IDX = 5;

    public static final String RESULT = "RESULT";

    public static final int RESULT_IDX = 6;

    public static final String ISSDPDEFAULT = "ISSDPDEFAULT";

    public static final int ISSDPDEFAULT_IDX = 7;

    public static final String HELPDESKID = "HELPDESKID";

    public static final int HELPDESKID_IDX = 8;
}
