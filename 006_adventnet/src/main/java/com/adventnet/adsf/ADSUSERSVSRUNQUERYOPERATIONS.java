package com.adventnet.adsf;

/**
 * Constants for the two-column ADSUsersVsRunQueryOperations table.
 */
public final class ADSUSERSVSRUNQUERYOPERATIONS
{
    /**
     * Creates an instance of <code>ADSUSERSVSRUNQUERYOPERATIONS</code> 
     */
    private ADSUSERSVSRUNQUERYOPERATIONS()
    {
    }

    /**
     * The Constant TABLE
     */
    public static final java.lang.String TABLE = "ADSUsersVsRunQueryOperations";

    /**
     * USER_ID at 1 and SQL_TASK_ID at 2 are the only columns.
     */
    public static final java.lang.String USER_ID = "USER_ID";

    /**
     * This field is used to get index of <code>USER_ID</code> element in TableRow
     */
    public static final int USER_ID_IDX = 1;

    public static final java.lang.String SQL_TASK_ID = "SQL_TASK_ID";

    /**
     * This field is used to get index of <code>SQL_TASK_ID</code> element in TableRow
     */
    public static final int SQL_TASK_ID_IDX = 2;

}
