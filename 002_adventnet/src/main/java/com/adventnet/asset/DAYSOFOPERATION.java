/*
 * Declares the "DaysOfOperation" table name and four column names with 1-based positions:
 * DAYSOFOPERATIONID at 1, OPERATIONALHOURSDEFID at 2, WEEKDAY at 3 and ISWORKING at 4.
 */
package com.adventnet.asset;

public final class DAYSOFOPERATION
{
    private DAYSOFOPERATION()
    {
    }

    public static final String TABLE = "DaysOfOperation";

    public static final String DAYSOFOPERATIONID = "DAYSOFOPERATIONID";

    public static final int DAYSOFOPERATIONID_IDX = 1;

    public static final String OPERATIONALHOURSDEFID = "OPERATIONALHOURSDEFID";

    public static final int OPERATIONALHOURSDEFID_IDX = 2;

    public static final String WEEKDAY = "WEEKDAY";

    public static final int WEEKDAY_IDX = 3;

    public static final String ISWORKING = "ISWORKING";

    public static final int ISWORKING_IDX = 4;
}
